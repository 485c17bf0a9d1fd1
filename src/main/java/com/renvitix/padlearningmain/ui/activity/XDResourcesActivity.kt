/*
 * Shows a screen of resource tabs, each backed by its own XDResourcesSubjectFragment. onCreate
 * reads the intent extras, builds the grade popup, registers observers and asks
 * XDResourcesViewModel for the tab list. When the tab JSON arrives, initViewPager fills the tab
 * bar and opens the requested tab. Fragments are created once per position, kept in fragmentMap
 * and switched by hiding and showing them. Grades come from changeNowGradeList; picking one in the
 * popup refreshes the fragment at currentPage.
 */
package com.renvitix.padlearningmain.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainActivityXdResourcesBinding
import com.renvitix.padlearningmain.entity.GradeBean
import com.renvitix.padlearningmain.entity.XDResourcesTabBean
import com.renvitix.padlearningmain.ui.fragment.XDResourcesSubjectFragment
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.renvitix.padlearningmain.viewmodel.XDResourcesViewModel
import com.renvitix.padlearningmain.widget.XDResourcesChangeGradePopWindow
import com.soldador.baselib.net.base.ResultState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.util.animaClick
import com.brararel.util.isHuaweiTestUser
import com.brararel.util.showToastBySys
import com.brararel.view.HomeTabLayout3

class XDResourcesActivity: BaseActivity() {

    private lateinit var binding: FoxmainActivityXdResourcesBinding
    /**
     * 根布局
     */
    val resRootView: View get() = binding.rootView
    /**
     * 当前展示的fragment
     */
    private var currentFragment: XDResourcesSubjectFragment? = null
    /**
     * Tab 标题列表
     */
    private val tabTitleList = arrayListOf<String>()
    /**
     * Tab 的数据源
     */
    private var tabDataSources: ArrayList<XDResourcesTabBean> = arrayListOf()
    /**
     * 当前tab页面对应的fragment
     */
    private var fragmentMap: HashMap<Int, XDResourcesSubjectFragment?> = HashMap()

    private val viewModel : XDResourcesViewModel by viewModels()

    private val mHomeViewModel by viewModels<HomeViewModel>()
    /**
     * 跳转页面的tab id
     */
    private var tabId: Int? = -1
    /**
     * 跳转过来的二级选中id
     */
    private var categoryId: Int? = -1

    /**
     * 跳转过来的二级选中id name
     */
    private var categoryName: String = ""
    /**
     * 跳转过来的教材版本id
     */
    private var bookVersionId: Int? = -1

    /**
     * Value of the "source" extra, default 1; it is passed only to the fragment opened for the
     * requested tab.
     */
    private var pageSource = 1

    /**
     * 年级切换pop
     */
    private var selectGradePopWindow: XDResourcesChangeGradePopWindow? = null
    /**
     * 选中的年级
     */
    var selectedGradeBean: GradeBean? = null

    /**
     * Index of the tab now shown; it stays -1 until the first fragment is shown, so fragmentMap
     * lookups find nothing before that.
     */
    private var currentPage = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FoxmainActivityXdResourcesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Missing extras fall back to -1, so after this line tabId, categoryId and bookVersionId
        // are never null.
        tabId = intent.getIntExtra("tabId", -1)
        categoryId = intent.getIntExtra("categoryId", -1)
        categoryName = intent.getStringExtra("categoryName") ?: ""
        bookVersionId = intent.getIntExtra("bookVersionId", -1)
        pageSource = intent.getIntExtra("source", 1)
        LogUtil.e("传递过来的数据：$tabId")
        LogUtil.e("传递过来的数据：$categoryId")
        LogUtil.e("传递过来的数据：$bookVersionId")

        binding.ivClose?.animaClick {
            finish()
        }
        initPopWindow()
        initListener()
        requestTabList()
    }

    private fun initListener() {
        viewModel.xdResourcesTabList.observe(this) {
            // The loading dialog from requestTabList is dismissed on every emitted state, not only
            // on success or error.
            dismissLoadingProgressDialog()
            when (it) {
                is ResultState.Success -> {
                    val json = it.data
                    val data = Gson().fromJson<ArrayList<XDResourcesTabBean>>(json, object :
                            TypeToken<ArrayList<XDResourcesTabBean>>() {}.type)
                    // An empty tab list cannot be shown, so the screen closes after the toast.
                    if (data.isEmpty()) {
                        showToastBySys("数据异常！")
                        finish()
                    } else {
                        val tempList = arrayListOf<XDResourcesTabBean>()
                        // For test users only the tab whose id is 88 is kept, and it is renamed.
                        // If no such tab exists, tempList stays empty and initViewPager gets no
                        // tabs.
                        if (isHuaweiTestUser()) {
                            val temp = data.filter { item-> item.id == 88}
                            if (temp.isNotEmpty()) {
                                temp[0].name = "知识加油站"
                            }
                            tempList.addAll(temp)
                        } else {
                            tempList.addAll(data)
                        }
                        tabDataSources.addAll(tempList)
                        initViewPager()
                    }
                }
                is ResultState.Error -> {
                    showToastBySys(it.error.errorMsg)
                    finish()
                }
                else -> {}
            }
        }

        viewModel.changeNowGradeList.observe(this) {
            LogUtil.e("需要显示年级筛选~${it?.isEmpty()}")
            // A null or empty grade list hides the grade selector. Otherwise the label shows the
            // first grade with defaultSelect == 1, or blank text if there is none.
            if (it.isNullOrEmpty()) {
                binding.gradeGroup?.visibility = View.GONE
            } else {
                binding.gradeGroup?.visibility = View.VISIBLE
                val defaultGrade = it.firstOrNull{item -> item.defaultSelect == 1}
                binding.tvGradeName?.text = defaultGrade?.name ?: ""
            }
        }

        binding.ivMoreCourseGroup?.animaClick {
            // Nothing is reported when no fragment exists yet for currentPage, for example while
            // it is still -1.
            fragmentMap[currentPage]?.let {
                it.collectClickEvent("gdd-learning-pad_9", it.getPointParams().toString())
            }
        }

        binding.gradeGroup?.animaClick {
            showSelectedGradeWindow()
        }
    }


    /**
     * 加载viewPager
     */
    private fun initViewPager() {
        for (item in tabDataSources) {
            tabTitleList.add(item.name ?: "")
        }

        binding.homeTab?.changeData(tabTitleList)
        binding.homeTab?.setHomeTabItemClickListener(object :HomeTabLayout3.HomeTabItemClickListener {
            override fun onClickTabItem(position: Int) {
                changeCurrentFragment(position)
                binding.homeTab?.setCurrentItem(position)
                // changeCurrentFragment has already updated currentFragment, so this call goes to
                // the fragment of the newly clicked tab.
                currentFragment?.changeGradeList()
            }
        })
        var currentPosition = 0
        // Every index gets a null entry, so fragmentMap.size equals the tab count. The last tab
        // whose id matches tabId becomes the start tab. With ids [5, 88, 9] and tabId 88,
        // currentPosition is 1; with no match it stays 0.
        for (index in 0 until tabDataSources.size) {
            fragmentMap[index] = null
            if (tabDataSources[index].id == tabId) {
                currentPosition = index
            }
        }
        binding.homeTab.setCurrentItem(currentPosition)
        changeCurrentFragment(currentPosition)
    }

    private fun showSelectedGradeWindow() {
        // Returns only for a known empty list. A null list passes this check, but the let below
        // then skips showing the popup.
        if (viewModel.changeNowGradeList.value != null && viewModel.changeNowGradeList.value!!.isEmpty()) {
            return
        }
        selectGradePopWindow ?: initPopWindow()
        // Remembers the grade marked as default before the popup opens, so clickItem can compare
        // the picked grade against it.
        selectedGradeBean = viewModel.changeNowGradeList.value?.firstOrNull { it.defaultSelect == 1 }
        viewModel.changeNowGradeList.value?.let {
            selectGradePopWindow?.updateList(it)
            selectGradePopWindow?.let { pop ->
                pop.showAtLocation(resRootView, Gravity.NO_GRAVITY, binding.gradeGroup)
            }
        }

    }

    private fun initPopWindow() {
        selectGradePopWindow = XDResourcesChangeGradePopWindow(this, null, object : XDResourcesChangeGradePopWindow.ChangeGradeClickListener {
            override fun clickItem(gradeBean: GradeBean) {
                // The click event carries the current fragment's point params plus gradeId, using
                // 0 when the grade has no id.
                if (fragmentMap[currentPage] != null) {
                    val pointParams = fragmentMap[currentPage]?.getPointParams()
                    pointParams?.put("gradeId", gradeBean.id ?: 0)
                    collectClickEvent("gdd-learning-pad_5", pointParams?.toString() ?: "")
                }
                // The fragment refreshes only when the picked grade's defaultSelect differs from
                // the remembered grade's (0 if none was remembered). Picking the grade already
                // marked as default therefore does no reload.
                if (gradeBean.defaultSelect != (selectedGradeBean?.defaultSelect ?: 0)) {
                    refreshNowFragment(gradeBean)
                }
                // Cleared after every pick; showSelectedGradeWindow sets it again on the next
                // open.
                selectedGradeBean = null
                selectGradePopWindow?.dismiss()
            }
        })
    }

    /**
     * 替换展示的fragment
     */
    private fun changeCurrentFragment(newPosition: Int) {
        // Fragments are hidden and shown instead of replaced, so each tab keeps its loaded state.
        // A fragment is added to resourcesDataLayout only the first time its tab is shown.
        val beginTransaction = supportFragmentManager.beginTransaction()
        currentFragment?.let {
            beginTransaction.hide(it)
        }
        val targetFragment = getCurrentFragment(newPosition)
        if (targetFragment.isAdded) {
            beginTransaction.show(targetFragment)
        } else {
            beginTransaction.add(R.id.resourcesDataLayout, targetFragment)
        }
        currentPage = newPosition
        beginTransaction.commit()
        currentFragment = targetFragment
    }

    private fun getCurrentFragment(position: Int): XDResourcesSubjectFragment {
        if (fragmentMap[position] == null) {

            // The intent's category, book version, name and source go to a fragment only if its
            // tab id matches tabId and a category was given. Every other tab is built with
            // pageSource 3 and no category.
            val targetFragment = if (position in 0 until tabDataSources.size && tabDataSources[position].id == tabId
                && (categoryId == null || categoryId != -1)) {
                XDResourcesSubjectFragment.newInstance(
                    gradeId = STBaseConstants.userInfo?.gradeId ?: 0,
                    tabId = tabDataSources[position].id ?: 0,
                    categoryId = categoryId,
                    bookVersionId = if (bookVersionId == null || bookVersionId != -1) bookVersionId else -1,
                    categoryByName = categoryName,
                    pageSource = pageSource
                )
            } else {
                XDResourcesSubjectFragment.newInstance(
                    gradeId = STBaseConstants.userInfo?.gradeId ?: 0,
                    tabId = tabDataSources[position].id ?: 0,
                    categoryByName = categoryName,
                    pageSource = 3
                )
            }
            // Both values are reset after any fragment is created. So the intent's selection
            // applies to at most the first fragment built, which is the start tab from
            // initViewPager.
            tabId = -1
            categoryId = -1
            fragmentMap[position] = targetFragment
        }
        // The entry is non-null here because the branch above filled any missing one.
        return fragmentMap[position]!!
    }

    override fun onDestroy() {
        super.onDestroy()
        tabTitleList.clear()
        fragmentMap.clear()
        // Dismissing the popup here keeps it from outliving the activity window.
        selectGradePopWindow?.dismiss()
        selectGradePopWindow = null
    }

    /**
     * 切换年级后，刷新数据
     */
    private fun refreshNowFragment(grade: GradeBean) {
        // Only the fragment on the current tab reloads, with grade id 0 if the grade has none.
        // Other tabs keep the grade they were built with.
        fragmentMap[currentPage]?.refresh(gradeId=grade.id ?: 0)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.e("请求权益，返回:")
        // The equity status is checked again each time the screen returns to the foreground, not
        // only on first start.
        mHomeViewModel.checkEquityStatusByBusiness()
    }

    private fun requestTabList() {
        showLoadingProgressDialog()
        viewModel.requestTabList()
    }

    override fun pageCnName(): String {
        return "课程资源"
    }



    inner class ResourcesSubjectPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        /**
         * The count follows fragmentMap, whose size initViewPager sets to one entry per tab.
         */
        override fun getItemCount(): Int = fragmentMap.size

        override fun createFragment(position: Int): Fragment {
            if (fragmentMap[position] == null) {
                // As in getCurrentFragment, the intent selection is consumed by the first matching
                // fragment created, and later positions get the plain variant.
                fragmentMap[position] = if (tabDataSources[position].id == tabId && (categoryId == null || categoryId!= -1) ) {
                    tabId = -1
                    categoryId = -1
                    val targetCategory = XDResourcesSubjectFragment.newInstance(
                        gradeId = STBaseConstants.userInfo?.gradeId ?: 0,
                        tabId = tabDataSources[position].id ?: 0,
                        categoryId = categoryId
                    )
                    targetCategory
                } else {
                    XDResourcesSubjectFragment.newInstance(
                        gradeId = STBaseConstants.userInfo?.gradeId ?: 0,
                        tabId = tabDataSources[position].id ?: 0
                    )
                }
            }
            return fragmentMap[position]!!
        }
    }
}
