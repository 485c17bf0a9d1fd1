/*
 * Shows the user's profile header (name, grade, avatar and frame) above two tabs, "头像" and "头像框".
 * Each tab is a ViewPager2 page holding an AvatarHeaderFragment. onViewCreated asks the
 * activity-scoped view model for person info and registers listeners. The tabs and pager are built
 * only when that request returns Success or Error, and each such result rebuilds them. Tab clicks
 * and page changes are kept in step in both directions.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.renvitix.padlearninglogin.databinding.PadlearingloginAvatarSettingLayoutBinding
import com.renvitix.padlearninglogin.ui.activity.PersonCenterActivity
import com.soldador.baselib.net.base.ResultState
import com.brararel.base.STBaseFragment
import com.brararel.bean.PersonInfoData
import com.brararel.fragment.BaseAsViewModel
import com.brararel.view.HomeTabLayout3
import com.solvadex.base.log.LogUtil

class AvatarSettingFragment : STBaseFragment() {

    /**
     * Scoped to the host activity, so the person info it holds is shared with that activity and
     * any other fragments using the same model.
     */
    private val asViewModel : BaseAsViewModel by activityViewModels()
    private lateinit var binding : PadlearingloginAvatarSettingLayoutBinding
    /**
     * List position equals pager position: each entry pairs the index handed to
     * AvatarHeaderFragment with a callback that writes a chosen value into the header preview.
     */
    private val fragmentConfigs = arrayListOf<Pair<Int, (String) -> Unit>>()
    private lateinit var mActivity: PersonCenterActivity

    companion object {
        fun newInstance(): AvatarSettingFragment {
            return AvatarSettingFragment()
        }
    }
    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = PadlearingloginAvatarSettingLayoutBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if this fragment is hosted by any activity other than
        // PersonCenterActivity.
        mActivity = activity as PersonCenterActivity
        asViewModel.getPersonInfo_2()
        // Registered after the request is started; the observer still receives the current value,
        // because LiveData delivers the latest value to a new active observer.
        initListener()
    }


    fun initView() {
        binding.tabLayout.changeData(arrayListOf("头像", "头像框"))
        // Cleared first so a repeated Success or Error result does not append a second pair of
        // pages.
        fragmentConfigs.clear()
        // Tab 0 maps to index 1 and updates the avatar, and tab 1 maps to index 2 and updates the
        // frame.
        fragmentConfigs.add(1 to { header: String -> binding.headerView.setHeader(header) })
        fragmentConfigs.add(2 to { header: String -> binding.headerView.setHeaderBorder(header) })
        initViewPager()
    }


    private fun initViewPager() {
        // 反射设置RecyclerView缓存
        try {
            // Reads ViewPager2's private inner RecyclerView by reflection to tune its caching.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(binding.viewPager) as RecyclerView
            val layoutManager = recyclerView.layoutManager
            layoutManager?.isItemPrefetchEnabled = true
            // With two pages and a cache of 2, an off-screen page's view can stay cached instead
            // of being rebound.
            recyclerView.setItemViewCacheSize(2) // 根据实际场景调整缓存数量
            // Swiping is disabled, so pages change only through the tab click listener.
            binding.viewPager.isUserInputEnabled = false
            // The adapter is assigned inside the try, so it is set only when the field lookup and
            // read succeed.
            binding.viewPager.adapter = DefaultViewPagerAdapter(this@AvatarSettingFragment)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    inner class DefaultViewPagerAdapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {

        /**
         * Reads the live list, so after onDestroyView clears it the count is 0 until initView
         * fills it again.
         */
        override fun getItemCount(): Int = fragmentConfigs.size

        override fun createFragment(position: Int): Fragment {
            val (index, callback) = fragmentConfigs[position]
            return AvatarHeaderFragment(index, callback)
        }
    }

    private fun initListener(){
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tabLayout.setCurrentItem(position)
            }
        })

        binding.tabLayout.setHomeTabItemClickListener(object : HomeTabLayout3.HomeTabItemClickListener {
            override fun onClickTabItem(position: Int) {
                // Jumps without animation. The page callback above then updates the tab, so both
                // views stay in step.
                binding.viewPager.setCurrentItem(position, false)
            }
        })

        asViewModel.personInfo.observe(viewLifecycleOwner){
            // Loading does nothing, so the pager stays empty until a result arrives.
            when(it){
                is ResultState.Loading ->{

                }
                is ResultState.Success ->{
                    buildViewValue(it.data)
                    initView()
                }
                is ResultState.Error ->{
                    LogUtil.e("获取个人信息失败：${it.error}")
                    // Tabs are built on failure as well, so the user can still pick an avatar
                    // without loaded profile data.
                    initView()
                }
            }
        }
    }


    //设置值
    private fun buildViewValue(result : PersonInfoData?){
        if (null == result){
            // A null result leaves the name, grade and header views unchanged.
            return
        }
        binding.userNameTv?.setText("${result.studentName?.toString()}")
        val userGradeName = result.gradeName
        // A null or empty grade shows as "--".
        binding.userGradeTv?.setText(if (userGradeName.isNullOrEmpty()) "--" else userGradeName)
        binding.headerView.setHeader(result.headImg)
        binding.headerView.setHeaderBorder(result.headImgFrame)
    }



    override fun onDestroyView() {
        // Empties the page configs so their callbacks, which capture the binding, are not held
        // past the view's lifetime.
        fragmentConfigs.clear()
        super.onDestroyView()
    }
}
