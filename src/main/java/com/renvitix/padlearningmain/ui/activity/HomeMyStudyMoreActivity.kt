/*
 * Shows a study screen whose pages are fragments picked by tab titles passed in the intent,
 * alongside a custom tab strip. initView reads the titles and the start page. initTab then builds
 * one fragment per recognized title, enlarges the cache of the pager's inner RecyclerView, and
 * links tab clicks and page changes so each follows the other. The back icon finishes the
 * activity.
 */
package com.renvitix.padlearningmain.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.renvitix.padlearningmain.databinding.FoxmainActivityMyStudyMoreLayoutBinding
import com.renvitix.padlearningmain.ui.fragment.HomeLastStudyFragment
import com.renvitix.padlearningmain.ui.fragment.HomeMyCoursePackageFragment
import com.renvitix.padlearningmain.ui.fragment.HomeMyXssCourseFragment
import com.renvitix.padlearningmain.ui.fragment.HomeSelfStudyFragment
import com.brararel.util.animaClick
import com.brararel.base.BaseActivity
import com.brararel.view.HomeTabLayout3

class HomeMyStudyMoreActivity: BaseActivity() {

    private lateinit var binding : FoxmainActivityMyStudyMoreLayoutBinding
    /**
     * Index of the page to open first, from the "curPosition" extra; 0 when that extra is absent.
     */
    private var curPosition = 0
    /**
     * Fragments built once in initTab, in title order; the adapter hands these same instances to
     * the pager.
     */
    private val fragmentList = ArrayList<Fragment>()
    private var titleList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding  = FoxmainActivityMyStudyMoreLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTab()
        initListener()
    }

    override fun initView()  {
        intent?.let {
            curPosition = it.getIntExtra("curPosition",0)
            // Without a "tabs" extra, the two default titles give two pages: recent study and
            // favorites.
            titleList = it.getStringArrayListExtra("tabs") ?: arrayListOf("最近学习","我的收藏")
        }
    }

    private fun initListener(){
        binding.backIv.animaClick {
            finish()
        }
    }
    /**
     * Reads titleList and curPosition, so initView must have filled them before onCreate calls
     * this.
     */
    private fun initTab(){

        // Titles match by exact string, and a title outside these four adds no page. For example,
        // tabs [最近学习, X] build only one fragment.
        titleList.forEach {
            when(it){
                "最近学习"->{
                    fragmentList.add(HomeLastStudyFragment(true))
                }
                "我的收藏"->{
                    fragmentList.add(HomeSelfStudyFragment(true))
                }
                "我的课包"->{
                    fragmentList.add(HomeMyCoursePackageFragment(true))
                }

                "我的课程"->{
                    fragmentList.add(HomeMyXssCourseFragment(true))
                }
            }
        }
        // Runs after the list is filled because it sizes the view cache by fragmentList.size.
        initFragmentList()
        // Swiping is off, so pages change only through tab clicks or the initial setCurrentItem.
        binding.myCoursePager.isUserInputEnabled = false
        binding.myCoursePager.adapter = StudyViewPagerAdapter(this)
        binding.myCoursePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tabLayout.setCurrentItem(position)
            }
        })
        binding.tabLayout.setHomeTabItemClickListener(object : HomeTabLayout3.HomeTabItemClickListener {
            override fun onClickTabItem(position: Int) {
                // Passing false jumps straight to the page with no scroll animation.
                binding.myCoursePager.setCurrentItem(position, false)
            }
        })
        binding.tabLayout.changeData(titleList)
        // Opens on curPosition without animation, and the page callback then highlights the
        // matching tab.
        binding.myCoursePager.setCurrentItem(curPosition,false)
    }
    private fun initFragmentList() {
        try {
            // Reaches ViewPager2's private mRecyclerView field by reflection; if the field is
            // missing or inaccessible, the error is printed and the default settings stay.
            val fieldRecyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            fieldRecyclerView.isAccessible = true
            val recyclerView = fieldRecyclerView[binding.myCoursePager] as RecyclerView
            recyclerView.layoutManager?.isItemPrefetchEnabled = true
            // With the cache size equal to the page count, for example 4 for four tabs, each
            // visited page's view is kept rather than rebuilt.
            recyclerView.setItemViewCacheSize(fragmentList.size)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }

    inner class StudyViewPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            // 返回已创建好的 Fragment 实例
            return fragmentList[position]
        }
    }

    override fun onDestroy() {
        // Empties the list so the activity stops holding the fragment instances.
        fragmentList.clear()
        super.onDestroy()
    }


}
