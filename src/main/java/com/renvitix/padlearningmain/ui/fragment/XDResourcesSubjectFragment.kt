/*
 * Shows a grade's learning resources as one vertical RecyclerView, grouped by category. Each
 * category has a title row (itemType 0), rows of four books (itemType 1) and a bottom row with a
 * More button (itemType 2). On the first onResume, initView registers the observers and requests
 * the category list. After that, requestBookList and the courseList observer call each other,
 * loading one category's books at a time until every category is marked isRequest, and then
 * refreshAdapter draws the list and scrolls. The adapter shares dataSources, while
 * subjectViewModel holds the category being requested and the book rows still hidden behind More;
 * the book-version popup, the More button and favorite changes all edit these rows in place.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainFragmentXdResourcesSubjectBinding
import com.renvitix.padlearningmain.entity.BookVersionBean
import com.renvitix.padlearningmain.entity.CategoryBean
import com.renvitix.padlearningmain.entity.CategoryListBean
import com.renvitix.padlearningmain.entity.ResourcesSecondItemBean
import com.renvitix.padlearningmain.entity.ResourcesSubjectItemBean
import com.renvitix.padlearningmain.entity.XDResourcesItemInfoBookBean
import com.renvitix.padlearningmain.entity.XDResourcesRequestCategoryBean
import com.renvitix.padlearningmain.ui.adapter.XDResourcesSubjectAdapter
import com.renvitix.padlearningmain.viewmodel.CourseSubjectListViewModel
import com.renvitix.padlearningmain.viewmodel.XDResourcesSubjectViewModel
import com.renvitix.padlearningmain.viewmodel.XDResourcesViewModel
import com.renvitix.padlearningmain.widget.XDResourcesChangeBookVersionPopWindow
import com.soldador.baselib.net.base.ResultState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseFragment
import com.brararel.bean.EventCourseListBean
import com.brararel.util.animaClick
import com.brararel.util.collectPageLog
import com.brararel.util.showToastBySys
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

//1、这个页面用到的是一个recyclerview，条目类型具体见 XDResourcesSubjectAdapter
//预先创建条目的布局放在adapter的缓存里面，后续只需要用这些view对数据进行填充即可
//2、同时设置RecycledViewPool中各条目类型的缓存数量


class XDResourcesSubjectFragment : STBaseFragment() {
    /**
     * Backing list given to the adapter in initRecyclerPoolCache. A category's rows stay
     * contiguous in the order title, book rows, bottom row, and the lookups below rely on that
     * order.
     */
    private val dataSources = arrayListOf<ResourcesSubjectItemBean>()
    lateinit var binding: FoxmainFragmentXdResourcesSubjectBinding
    /**
     * Fragment-scoped view models hold this page's requests. resourcesViewModel is scoped to the
     * activity and is used only to publish the grade list through changeNowGradeList.
     */
    private val subjectViewModel by viewModels<XDResourcesSubjectViewModel>()
    private val resourcesViewModel by activityViewModels<XDResourcesViewModel>()
    private val courseViewModel by viewModels<CourseSubjectListViewModel>()
    private var layoutInflater: LayoutInflater? = null
    private var adapter: XDResourcesSubjectAdapter? = null
    private var selectBookVersionPopWindow: XDResourcesChangeBookVersionPopWindow? = null
    /**
     * Makes sure initView, and with it the observer registration and the first category request,
     * runs on the first onResume only.
     */
    private var firstLoad = true
    private var initCacheListOver = false
    /**
     * Category to scroll to once after loading, or -1 for none. While its books load, all of its
     * rows are shown at once instead of two.
     */
    private var firstLoadCategoryId = -1
    /**
     * Book version to preselect once, or -1 for none. requestBookList resets it to -1 when it is
     * used.
     */
    private var firstLoadBookVersionId = -1
    private var categoryName: String? = null
    /**
     * Runs before onViewCreated, which needs binding.subjectList to already exist.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainFragmentXdResourcesSubjectBinding.inflate(inflater, container, false)

        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPopWindow()
        // If the fragment is detached, the list is never set up.
        val context = context ?: return
        for (index in 0 until 11) {
            val contentView = ConstraintLayout(context)
            contentView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            contentView.id = R.id.itemRoot
            contentView.setBackgroundColor(Color.WHITE)
            adapter?.cacheViews1?.add(contentView)
        }
        // Creates the adapter over dataSources and configures the RecyclerView.
        initRecyclerPoolCache(context)
    }

    private var source: Int = 0

    /**
     * Keys that newInstance left out come back as -1, or 0 for gradeId and parentCategoryId. That
     * -1 is the "none" marker tested later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            source = it.getInt("source", -1)
            firstLoadCategoryId = it.getInt("categoryId", -1)
            firstLoadBookVersionId = it.getInt("bookVersionId", -1)
            subjectViewModel.gradeId = it.getInt("gradeId", 0)
            subjectViewModel.parentCategoryId = it.getInt("parentCategoryId", 0)
            categoryName = it.getString("categoryName") ?: ""
        }
        // This registration lasts until onDestroy, so events can arrive while no view exists. The
        // handler reaches adapter only through safe calls.
        EventBus.getDefault().register(this)

        val pointParams = JSONObject().apply {
            put("subjectId", subjectViewModel.parentCategoryId ?: 0)
            put("source", source)
        }.toString()
        collectPageLog("gdd-learning-pad_4", pointParams)
    }

    /**
     * Returns a new object on every call with source fixed at 2. Callers add their own fields
     * before logging.
     */
    fun getPointParams(): JSONObject {
        return JSONObject().apply {
            put("source", 2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Scans the book rows for the first course whose id matches the event, copies its favorite
     * flag and redraws that row. The return after the first match means a course listed in several
     * rows updates only its first row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventStatusChanged(eventBean: EventCourseListBean) {
        dataSources.forEachIndexed { index, itemBean ->
            if (itemBean.itemType != 1) {
                return@forEachIndexed
            }
            val infoList = itemBean.secondList?.infoList
            if (infoList.isNullOrEmpty()) {
                return@forEachIndexed
            }
            for (infoIndex in infoList.indices) {
                val info = infoList[infoIndex]
                val courseId = info.courseId ?: 0
                if (courseId != eventBean.courseId) {
                    continue
                }
                infoList[infoIndex].favorite = eventBean.favorite
                // The bounds check runs when the posted block executes, so a list that shrank in
                // the meantime is not indexed past its end.
                mHandler.post {
                    if (index < adapter?.itemCount ?: 0) {
                        adapter?.notifyItemChanged(index)
                    }
                }
                return
            }
        }
    }

    private var isResume = false
    /**
     * isResume is read by the category observer, to decide whether to publish grades, and by
     * initCacheList, which does nothing unless the page is resumed.
     */
    override fun onResume() {
        super.onResume()
        isResume = true
        if (firstLoad) {
            firstLoad = false
            initView()
        }
        if (!initCacheListOver) {
            val context = context
            if (context != null) {
                initCacheList(context)
            }
        }
    }


    /**
     * Publishes the grade list to the activity, or null when categories have not loaded or no
     * grades exist. The isAdded check comes first because activityViewModels needs an attached
     * activity.
     */
    fun changeGradeList() {
        if (!isAdded) {
            return
        }
        if (subjectViewModel.categoryListBean == null) {
            resourcesViewModel.changeNowGradeList.postValue(null)
        } else {
            if (subjectViewModel.gradeList.isEmpty()) {
                resourcesViewModel.changeNowGradeList.postValue(null)
            } else {
                resourcesViewModel.changeNowGradeList.postValue(subjectViewModel.gradeList)
            }
        }

    }

    override fun onStop() {
        super.onStop()
        isResume = false
    }

    /**
     * Does nothing when the fragment has no context, which leaves the popup null.
     */
    private fun initPopWindow() {
        context?.let { context ->
            selectBookVersionPopWindow = XDResourcesChangeBookVersionPopWindow(context, null, object : XDResourcesChangeBookVersionPopWindow.ChangeBookVersionClickListener {
                override fun clickItem(categoryBean: CategoryBean, bookVersionBean: BookVersionBean) {
                    // dataSources.find returns the category's first row, which is its title row.
                    val position = dataSources.find { it.categoryBean?.id == categoryBean.id }
                    if (position != null) {
                        LogUtil.e("要切换的id：${position.selectedBookId},${subjectViewModel.gradeList.size}")
                        // Choosing the version already shown only closes the popup. A different
                        // version makes this category the request target with the current grade
                        // and requests its books again. The courseList observer then finds an
                        // existing title row and replaces that category's book rows.
                        if (bookVersionBean.id != position.selectedBookId) {
                            val pointParams = getPointParams().apply {
                                put("versionId", bookVersionBean.id)
                                put("modelName", categoryBean.name)
                            }
                            collectClickEvent("gdd-learning-pad_6", pointParams.toString())
                            subjectViewModel.requestCategoryBean = XDResourcesRequestCategoryBean().apply {
                                this.categoryBean = categoryBean
                                this.bookVersionBean = bookVersionBean
                                this.gradeBean = subjectViewModel.gradeList.find { it.defaultSelect == 1 }
                            }
                            showLoadingProcessDialog()
                            subjectViewModel.getCourseList_2()
                        }
                    }
                    selectBookVersionPopWindow?.dismiss()
                }
            })
        }
    }


    /**
     * Switches to another grade. Only defaultSelect moves, because the grade list is kept and the
     * category observer refills it only when it is empty. The rows and the hidden More rows are
     * cleared before the new category request, so the whole load chain runs again.
     */
    fun refresh(gradeId: Int) {
        showLoadingProcessDialog()
        subjectViewModel.gradeId = gradeId
        subjectViewModel.gradeList.forEach {
            it.defaultSelect = if (it.id == gradeId) 1 else 0
        }
        dataSources.clear()
        adapter?.notifyDataSetChanged()
        subjectViewModel.secondListMap.clear()
        subjectViewModel.getCategoryList(gradeId)
    }

    /**
     * This no-argument overload is separate from the inflating override above. It is called once,
     * from the first onResume.
     */
    private fun initView() {
        showLoadingProcessDialog()
        subjectViewModel.categoryListResult.observe(this) { result ->
            when (result) {
                is ResultState.Loading -> {

                }
                is ResultState.Success -> {
                    val json = result.data
                    val type = object : TypeToken<CategoryListBean>() {}.type
                    val listBean = Gson().fromJson<CategoryListBean>(json, type)
                    // The grade list is filled only while empty, so refresh keeps its own
                    // selection. If the server marks no grade as default, the first grade becomes
                    // the default.
                    if (subjectViewModel.gradeList.isEmpty()) {
                        listBean.gradeList?.let { subjectViewModel.gradeList.addAll(it) }
                        if (null == subjectViewModel.gradeList.find { it.defaultSelect == 1 } && subjectViewModel.gradeList.isNotEmpty()) {
                            subjectViewModel.gradeList[0].defaultSelect = 1
                        }
                    }

                    subjectViewModel.categoryListBean = listBean

                    val categoryList = subjectViewModel.categoryListBean?.categoryList
                    // With no categories the empty layout is shown and the chain never starts.
                    if (categoryList.isNullOrEmpty()) {
                        binding.emptyLayout?.visibility = View.VISIBLE
                        binding.subjectList?.visibility = View.GONE
                        dismissLoadingProcessDialog()
                    } else {
                        binding.emptyLayout?.visibility = View.GONE
                        binding.subjectList?.visibility = View.VISIBLE
                        // Starts the chain: each requestBookList call requests one category, and
                        // the courseList observer calls it again.
                        requestBookList(true)
                    }
                    // The grade list is published only while resumed. Otherwise changeGradeList
                    // can publish it later.
                    if (isResume) {
                        if (subjectViewModel.categoryListBean != null) {
                            resourcesViewModel.changeNowGradeList.postValue(subjectViewModel.gradeList)
                        }
                    }
                }
                is ResultState.Error -> {
                    dismissLoadingProcessDialog()
                }
            }
        }

        subjectViewModel.courseList.observe(this) {
            // Runs for every state, Loading and Error included. The requested category is marked
            // isRequest here, so the next requestBookList moves on to the next one. requestId
            // stays 0 if no category matches.
            var requestId = 0

            subjectViewModel.categoryListBean?.categoryList?.let { categoryList ->
                for (categoryBean in categoryList) {
                    if (categoryBean.id != (subjectViewModel.requestCategoryBean?.categoryBean?.id ?: 0)) {
                        continue
                    }
                    categoryBean.isRequest = true
                    requestId = categoryBean.id ?: 0
                    break
                }
            }

            var isScrollToPosition = true
            when (it) {
                is ResultState.Loading -> {}
                is ResultState.Success -> {
                    val json = it.data
                    val type = object : TypeToken<ArrayList<XDResourcesItemInfoBookBean>>() {}.type
                    // For example, 10 books are padded by setList1 with 2 placeholders to 12 and
                    // grouped by setList2 into 3 rows of four. An empty response adds no rows for
                    // the category, but the chain still goes on.
                    val list: ArrayList<XDResourcesItemInfoBookBean> = Gson().fromJson(json, type)
                    if (list.isNotEmpty()) {
                        setList1(list)
                        val list2 = setList2(list)
                        // A title row already present means this category is being reloaded after
                        // a version change. Otherwise the category is new and is appended at the
                        // end.
                        val itemBean = dataSources.find { item -> item.categoryBean?.id == requestId && item.itemType == 0 }
                        if (itemBean != null) {
                            // A reload keeps the current scroll position. At that point every
                            // category is already marked, so the call at 337 goes straight to
                            // refreshAdapter(false).
                            isScrollToPosition = false
                            val itemBeanOldPosition = dataSources.indexOf(itemBean)
                            var tempPosition = itemBeanOldPosition + 1

                            // All of the category's previous book rows are removed, so the new
                            // rows can be inserted right after the title at tempPosition.
                            val oldSecondList = dataSources.filter { value -> value.categoryBean?.id == itemBean.categoryBean?.id && value.itemType == 1 }
                            LogUtil.e("需要删除的列表:${oldSecondList.size}")
                            dataSources.removeAll(oldSecondList.toSet())
                            adapter?.notifyDataSetChanged()

                            // At most two rows are shown. For 5 rows, 2 are inserted, the other 3
                            // are kept in secondListMap and the bottom row's moreData becomes
                            // true.
                            val size = list2.size.coerceAtMost(2)
                            for (index in 0 until size) {
                                val bookList = list2[index]
                                dataSources.add(tempPosition, ResourcesSubjectItemBean(1, subjectViewModel.requestCategoryBean?.categoryBean, bookList, parentCategoryId = subjectViewModel.parentCategoryId, lastRow = index == size - 1))
                                tempPosition++
                            }
                            // Dropping the shown rows from the front leaves list2 holding only the
                            // hidden ones.
                            for (index in 0 until size) {
                                list2.removeAt(0)
                            }
                            if (list2.isNotEmpty()) subjectViewModel.requestCategoryBean?.categoryBean?.let { subjectViewModel.secondListMap[it.id ?: 0] = list2 }
                            //更新More按钮状态
                            val moreDataBean = dataSources.find {
                                it.categoryBean?.id == requestId && it.itemType == 2
                            }
                            moreDataBean?.moreData = list2.isNotEmpty()
                            dismissLoadingProcessDialog()
                            adapter?.notifyDataSetChanged()
                        } else {
                            // New category: its title row, its book rows and its bottom row are
                            // appended in that order. Categories are requested in list order, so
                            // blocks appear in that order too.
                            dataSources.add(ResourcesSubjectItemBean(0, subjectViewModel.requestCategoryBean?.categoryBean, parentCategoryId = subjectViewModel.parentCategoryId))
                            LogUtil.e("数据长度：${list2.size}")
                            // openPageJumpCode
                            val isCurrRequestData = subjectViewModel.requestCategoryBean?.categoryBean?.id == firstLoadCategoryId
                            // The category given at opening shows every row. For 5 rows all 5
                            // appear, nothing is kept and moreData is false; any other category
                            // shows at most two.
                            val size = if (isCurrRequestData) list2.size else list2.size.coerceAtMost(2)
                            // openPageJumpCode
                            for (index in 0 until size) {
                                val bookList = list2[index]
                                dataSources.add(ResourcesSubjectItemBean(1, subjectViewModel.requestCategoryBean?.categoryBean, bookList, parentCategoryId = subjectViewModel.parentCategoryId, lastRow = index == size - 1))
                            }
                            // openPageJumpCode
                            for (index in 0 until size) {
                                list2.removeAt(0)
                            }
                            if (list2.isNotEmpty()) subjectViewModel.requestCategoryBean?.categoryBean?.let { subjectViewModel.secondListMap[it.id ?: 0] = list2 }
                            dataSources.add(ResourcesSubjectItemBean(2, subjectViewModel.requestCategoryBean?.categoryBean, moreData = list2.isNotEmpty(), parentCategoryId = subjectViewModel.parentCategoryId))
                        }
                    }
                    // Continues the chain with the next unrequested category. After an Error the
                    // chain stops, and categories not yet reached stay unrequested.
                    requestBookList(isScrollToPosition)
                }
                is ResultState.Error -> {
                    dismissLoadingProcessDialog()
                }
            }

        }
        //关注或者取关
        courseViewModel.updateFavorite.observe(this) {
            // The position comes back from the adapter through addMyCourse or deleteMyCourse and
            // may be stale, so out-of-range positions are ignored.
            if ((it.position ?: 0) >= dataSources.size) {
                return@observe
            }
            // Rows are updated only when the tapped row is a book row. Then every book row holding
            // that course is updated, not just the tapped one.
            if (dataSources[it.position ?: 0].itemType == 1) {
                dataSources.forEachIndexed { index, value ->
                    if (value.itemType == 1) {
                        value.secondList?.infoList?.forEach { bean ->
                            if (bean.courseId == it.courseId) {
                                bean.favorite = it.favorite
                                if (index < adapter?.itemCount ?: 0) {
                                    adapter?.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }
            }


            // A favorite of 1 or 0 shows a confirmation toast. Any other value opens
            // GuidePayDescDialogFragment with show type 2 instead.
            if (it.favorite == 1) {
                showToastBySys("已加入我的收藏") { }
            } else if (it.favorite == 0) {
                showToastBySys("已移出我的收藏") { }
            } else {
                val dialogFragment = GuidePayDescDialogFragment.newInstance()
                dialogFragment.setShowType(2)
                dialogFragment.showDialog(mContext)
            }
        }

        // The first load passes no grade. refresh passes an explicit gradeId.
        subjectViewModel.getCategoryList()
    }


    /**
     * Requests books for the first category whose isRequest is false, so each call issues at most
     * one request.
     */
    fun requestBookList(isScrollToPosition: Boolean) {
        LogUtil.e("请求列表的数据： ${subjectViewModel.categoryListBean?.categoryList}")
        // When no category is left, the request target is cleared and the empty layout is shown
        // only if no rows were built. The chain then ends in refreshAdapter.
        val temp = subjectViewModel.categoryListBean?.categoryList?.find { it.isRequest == false } ?: return run {
            subjectViewModel.requestCategoryBean = null
            if (dataSources.isEmpty()) {
                binding.emptyLayout.visibility = View.VISIBLE
            }
            refreshAdapter(isScrollToPosition)
        }

        subjectViewModel.requestCategoryBean = XDResourcesRequestCategoryBean().apply {
            categoryBean = temp
            // The opening book version is applied once. The first category whose version list
            // contains it gets that version selected, and the id is reset to -1. Each category
            // visited before that keeps its own default version.
            if (firstLoadBookVersionId != -1 && categoryBean?.bookVersionList?.any { it.id == firstLoadBookVersionId } == true) {
                categoryBean?.bookVersionList?.forEach {
                    if (it.id == firstLoadBookVersionId) {
                        it.defaultSelect = 1
                        firstLoadBookVersionId = -1
                    } else {
                        it.defaultSelect = 0
                    }
                }
            }
            // Uses the version marked defaultSelect, or null if none is marked, together with the
            // currently selected grade.
            bookVersionBean = categoryBean?.bookVersionList?.find { it.defaultSelect == 1 }
            gradeBean = subjectViewModel.gradeList.find { it.defaultSelect == 1 }
        }
        subjectViewModel.getCourseList_2()
    }

    /**
     * Runs when the load chain ends. The posted block logs how long it took until the list next
     * handled its message queue.
     */
    private fun refreshAdapter(isScrollToPosition: Boolean) {
        val timeMillis = System.currentTimeMillis()
        LogUtil.e("开始刷新Adapter")
        adapter?.notifyDataSetChanged()
        binding.subjectList?.post {
            LogUtil.e("adapter刷新完毕:${System.currentTimeMillis() - timeMillis}")
        }

        dismissLoadingProcessDialog()
        // With scrolling on and an opening category set, the list jumps to that category's title
        // row. The id is then reset, so later refreshes scroll to the top. If the category is
        // missing, a toast naming categoryName is shown and the list goes to the top.
        if (isScrollToPosition) {
            if (firstLoadCategoryId != -1) {
                val findItemBean = dataSources.find { value -> (value.categoryBean?.id == firstLoadCategoryId) && value.itemType == 0 }
                firstLoadCategoryId = -1 //初始化赋值掉
                if (findItemBean != null) {
                    val indexOf = dataSources.indexOf(findItemBean)
                    binding.subjectList?.scrollToPosition(indexOf)
                } else {
                    showToastBySys("该学科暂无${categoryName},看看别的吧")
                    binding.subjectList?.scrollToPosition(0)
                }
            } else {
                binding.subjectList?.scrollToPosition(0)
            }
        }
    }

    /**
     * Inflates eight views on a new thread. Even indexes 2, 4, 6 and 8 give bottom rows for
     * cacheViews2; odd indexes give title rows for cacheViews0, four of each. The list is passed
     * as parent only for layout params and nothing is attached. On first creation isResume is
     * still false here, so the call from onResume is the one that does the work.
     */
    private fun initCacheList(context: Context) {
        if (!isResume) return
        layoutInflater = LayoutInflater.from(context)
        Thread {
            LogUtil.e("资源页，开始创建缓存3")
            val exeStartTime = System.currentTimeMillis()
            for (index in 1..8) {
                val view: View? = if (index % 2 == 0) {
                    layoutInflater?.inflate(R.layout.foxmain_item_resources_subject_bottom, binding.subjectList, false)?.also {
                        adapter?.cacheViews2?.add(it)
                    }
                } else {
                    layoutInflater?.inflate(R.layout.foxmain_item_resources_subject_title, binding.subjectList, false)?.also {
                        adapter?.cacheViews0?.add(it)
                    }
                }
            }
            LogUtil.e("资源页，缓存初始化完成,总计用时3：${System.currentTimeMillis() - exeStartTime}")
        }.start()
    }

    private fun initRecyclerPoolCache(context: Context) {
        val layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)

        adapter = XDResourcesSubjectAdapter(dataSources)
        binding.subjectList?.layoutManager = layoutManager
        binding.subjectList?.adapter = adapter
        // Sets the recycled-view limit for each type: 4 title rows, 15 book rows and 4 bottom
        // rows.
        binding.subjectList?.recycledViewPool?.setMaxRecycledViews(0, 4)
        binding.subjectList?.recycledViewPool?.setMaxRecycledViews(1, 15)
        binding.subjectList?.recycledViewPool?.setMaxRecycledViews(2, 4)
        binding.subjectList?.isDrawingCacheEnabled = true
        binding.subjectList?.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        // With no item animator, notifyItemChanged redraws a row without a change animation.
        binding.subjectList?.itemAnimator = null
        binding.subjectList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 列表不在顶部时显示回到顶部按钮
                binding.ivUpFloat?.visibility = if (layoutManager.findFirstVisibleItemPosition() > 0) View.VISIBLE else View.GONE
            }
        })
        binding.ivUpFloat?.animaClick {
            binding.subjectList?.scrollToPosition(0)
        }
        // More inserts the hidden rows after the category's last book row. The old last row loses
        // lastRow and the final new row gets it. For 3 hidden rows after row 7, rows 8, 9 and 10
        // are added and row 10 is last. The map entry is then removed, so a second tap returns
        // early.
        adapter?.clickMoreClass = object : XDResourcesSubjectAdapter.MoreClassClickListener {
            override fun clickLoadMore(categoryBean: CategoryBean) {
                val listBeans = subjectViewModel.secondListMap[categoryBean.id]
                val pointParams = getPointParams().apply {
                    put("modelName", categoryBean.name)
                }
                collectClickEvent("gdd-learning-pad_7", pointParams.toString())
                if (listBeans.isNullOrEmpty()) {
                    return
                }
                val position = dataSources.findLast { value -> value.categoryBean?.id == categoryBean.id && value.itemType == 1 }
                var aimPositionIndex = dataSources.indexOf(position)
                dataSources[aimPositionIndex].lastRow = false
                listBeans.forEachIndexed { index, value ->
                    dataSources.add(aimPositionIndex + 1 + index, ResourcesSubjectItemBean(1, categoryBean, value, lastRow = index == listBeans.size - 1))
                }
                adapter?.notifyDataSetChanged()
                subjectViewModel.secondListMap.remove(categoryBean.id)
            }
        }
        // Opens a preview of the category's scheme images that closes on an outside touch.
        adapter?.schemeClickListener = object : XDResourcesSubjectAdapter.SchemeClickListener {
            override fun clickSchemeClick(categoryBean: CategoryBean) {
                collectClickEvent("gdd-learning-pad_8", getPointParams().toString())
                this@XDResourcesSubjectFragment.context?.let {
                    CourseDescPreViewDialogFragment.newInstance(categoryBean.schemeImageUrlList)
                            .setTouchOut(true)
                            .showDialog(it)
                }
            }
        }
        // Fills the popup with this category's versions and shows it anchored to the tapped view
        // inside the root layout.
        adapter?.selectedBookVersion = object : XDResourcesSubjectAdapter.SelectedBookVersionClickListener {
            override fun showSelectedPopWindow(selectBookView: View, categoryBean: CategoryBean?) {
                if (categoryBean != null) {
                    selectBookVersionPopWindow?.updateList(categoryBean)
                    binding.rootContentView?.let { rootView ->
                        selectBookVersionPopWindow?.showAtLocation(rootView, Gravity.NO_GRAVITY, selectBookView)
                    }
                }
            }
        }

        // Any favorite value other than 1 adds the course; 1 removes it. The adapter position is
        // passed along and comes back in updateFavorite for the observer in initView.
        adapter?.collectClickListener = object : XDResourcesSubjectAdapter.CollectClickListener {
            override fun clickCollectClick(position: Int, bookBean: XDResourcesItemInfoBookBean) {
                LogUtil.e("要执行的courseiD: ${bookBean.courseId}")
                if (bookBean.favorite != 1) {
                    collectClickEvent("gdd-learning-pad_216")
                    courseViewModel.addMyCourse(bookBean.courseId ?: 0, position)
                } else {
                    courseViewModel.deleteMyCourse(bookBean.courseId ?: 0, position)
                }
            }
        }
        initCacheList(context)
    }

    /**
     * Pads the list in place with placeholder beans up to a multiple of four. For 10 items, (10 /
     * 4 + 1) * 4 - 10 = 2 are added; an empty list or 8 items gets none.
     */
    private fun setList1(list: ArrayList<XDResourcesItemInfoBookBean>) {
        val size = list.size
        if (size % 4 != 0) {
            val count: Int = (size / 4 + 1) * 4 - size
            var index = 0
            while (index < count) {
                list.add(XDResourcesItemInfoBookBean(true))
                index++
            }
        }
    }

    /**
     * Groups items four at a time; items past the last full group would be dropped. setList1 runs
     * first, so the size is always a multiple of four here.
     */
    private fun setList2(list: ArrayList<XDResourcesItemInfoBookBean>): ArrayList<ResourcesSecondItemBean> {
        val size = list.size / 4
        val newList = arrayListOf<ResourcesSecondItemBean>()
        for (index in 0 until size) {
            val bookBean = ResourcesSecondItemBean()
            bookBean.infoList.add(list[index * 4 + 0])
            bookBean.infoList.add(list[index * 4 + 1])
            bookBean.infoList.add(list[index * 4 + 2])
            bookBean.infoList.add(list[index * 4 + 3])
            newList.add(bookBean)
        }
        return newList
    }

    companion object {
        /**
         * categoryId, bookVersionId and pageSource are stored only when above 0, so null, 0 or
         * negative values read back as -1 in onCreate. A null or empty name is not stored and
         * reads back as an empty string. tabId becomes parentCategoryId.
         */
        fun newInstance(gradeId: Int, tabId: Int, categoryId: Int? = -1, bookVersionId: Int? = -1, categoryByName: String? = "", pageSource: Int? = -1): XDResourcesSubjectFragment {


            val bundle = Bundle()
            bundle.putInt("gradeId", gradeId)
            if ((categoryId ?: 0) > 0) bundle.putInt("categoryId", categoryId ?: 0)
            if ((bookVersionId ?: 0) > 0) bundle.putInt("bookVersionId", bookVersionId ?: 0)
            if ((pageSource ?: 0) > 0) bundle.putInt("source", pageSource ?: 0)
            if (!TextUtils.isEmpty(categoryByName)) bundle.putString("categoryName", categoryByName)
            bundle.putInt("parentCategoryId", tabId)

            val fragment = XDResourcesSubjectFragment()
            fragment.arguments = bundle


            return fragment
        }
    }

}
