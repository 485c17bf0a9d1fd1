/*
 * Shows a learner's home study summary: gold balance, cumulative study time, lesson and answer
 * counts, a tabbed pager of study lists, and two cards that lead into live rooms, web pages and
 * detail screens. onViewCreated binds views, rounds corners, wires click and card callbacks, then
 * initData builds the tabs and registers LiveData observers. onResume then asks HomeViewModel for
 * fresh data, and each result feeds the matching views. EventBus events refresh the gold count and
 * rebuild the tabs when the course-package entitlement changes. titleList and fragmentList must
 * stay index-aligned, and wordEntryData carries the chosen word entry from the card callback
 * through the popup check into enterLiveRoom.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainFragmentHomeMyCourseBinding
import com.renvitix.padlearningmain.entity.MyStudyPreviewData
import com.renvitix.padlearningmain.entity.WordLessonEntryData
import com.renvitix.padlearningmain.ui.activity.XDHomeActivity
import com.brararel.util.animaClick
import com.renvitix.padlearningmain.viewmodel.CoursesLectureListViewModel
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.renvitix.padlearningmain.widget.XssComplianceDialogFragment
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState
import android.content.Intent
import com.renvitix.padlearningmain.ui.activity.coin.GoldCoinDetailActivity
import com.soldador.baselib.util.ext.click
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.common.utils.json
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.DateUtil
import com.brararel.base.STBaseConstants
import com.brararel.base.STBaseFragment
import com.brararel.base.BaseActivity
import com.brararel.base.checkLivePermission
import com.brararel.bean.EventPersonInfo
import com.brararel.bean.JurisdictionMap
import com.brararel.util.FakeLiveHelper
import com.brararel.util.WeChatManager
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setRound
import com.brararel.util.showTipsDialog
import com.brararel.util.showToastBySys
import com.brararel.util.strokeWidth
import com.brararel.view.HomeTabLayout3
import com.lihang.ShadowLayout
import java.util.Locale
import kotlin.math.ceil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeMyCourseFragment : STBaseFragment() {
    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException, as
     * with any lateinit property.
     */
    lateinit var binding: FoxmainFragmentHomeMyCourseBinding
    /**
     * These views are looked up in onViewCreated and used through ?., so a missing id only skips
     * that update.
     */
    private var myCoursePager: ViewPager2? = null
    private var tabLayout: HomeTabLayout3? = null
    private var anchorView: View? = null
    private var contentView: View? = null
    private var myGoldTv: TextView? = null
    private var tvCumulativeStudyHour: TextView? = null
    private var totalStudyTv: TextView? = null
    private var aleradyStudyTv: TextView? = null
    private var totalDatiTv: TextView? = null
    private var correctRateTv: TextView? = null
    /**
     * Starts with two titles; initTab may append "我的课包" and always appends "我的课程", so entry i must
     * name fragmentList[i]. The list is also passed as "tabs" to HomeMyStudyMoreActivity.
     */
    private val titleList = arrayListOf("最近学习", "我的收藏")
    /**
     * Read by StudyViewPagerAdapter by position, so its order defines the pager pages.
     */
    private val fragmentList = arrayListOf<Fragment>()
    private val homeViewModel by viewModels<HomeViewModel>()
    private val mViewModel by viewModels<CoursesLectureListViewModel>()
    /**
     * Set by the word card's live-entry callback before popupCheck, and read by the popup confirm
     * and by enterLiveRoom; when it is null, every id sent becomes an empty string.
     */
    var wordEntryData: WordLessonEntryData? = null
    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainFragmentHomeMyCourseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so the @Subscribe methods only run while
        // this view exists.
        EventBus.getDefault().register(this)
        myCoursePager = view.findViewById(R.id.myCoursePager)
        tabLayout = view.findViewById(R.id.tabLayout)
        anchorView = view.findViewById(R.id.anchorView)
        contentView = view.findViewById(R.id.contentView)
        myGoldTv = view.findViewById(R.id.myGoldTv)
        tvCumulativeStudyHour = view.findViewById(R.id.tvCumulativeStudyHour)
        totalStudyTv = view.findViewById(R.id.totalStudyTv)
        aleradyStudyTv = view.findViewById(R.id.aleradyStudyTv)
        totalDatiTv = view.findViewById(R.id.totalDatiTv)
        correctRateTv = view.findViewById(R.id.correctRateTv)
        view.findViewById<TextView>(R.id.tv1).strokeWidth(0.7f)
        view.findViewById<TextView>(R.id.myGoldTip).strokeWidth(0.7f)
        // ShadowLayout takes an Int radius, so the shared Float radius is truncated here, while
        // the other backgrounds below keep the Float value.
        view.findViewById<ShadowLayout>(R.id.anchorView2).setCornerRadius(radiusSizeWith32.toInt())

            ((binding.anchorView.background) as? GradientDrawable)?.cornerRadius = radiusSizeWith32
            ((binding.anchorView3.background) as? GradientDrawable)?.cornerRadius = radiusSizeWith32
            binding.bgGroup1.setRound(radiusSizeWith32)
            binding.bgGroup2.setRound(radiusSizeWith32)
            binding.bgGroup3.setRound(radiusSizeWith32)
            binding.bgGroup4.setRound(radiusSizeWith32)

        // 金币明细
        myGoldTv?.click {
            // The detail screen gets the current gold as "coinCount", or 0 when no user info is
            // loaded.
            startActivity(
                Intent(mContext, GoldCoinDetailActivity::class.java)
                    .putExtra("coinCount", STBaseConstants.userInfo?.gold ?: 0)
            )
        }
        binding.goldMallGroup.click {
            // Opens the coin mall page inside the hybrid web activity through the router.
            AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                .withString("pageName", "https://c.learning.example/partner-h5/#/coins-mall-pad")
                .withString("packageTag", "axx").navigation()
        }

        // First callback: show loading, then fetch group user info. If liveRoomCreate is 1, status
        // 21 loads the group user list before initCK(21), and any other status, with null mapped
        // to 11, goes straight to initCK. Otherwise a wait tip shows and loading is dismissed. The
        // second callback opens playback using FakeLiveHelper.classId and the lesson's ids, with
        // null ids sent as "".
        binding.leadStudyPlanView.setOnActionBlockListener({
            (mContext as? BaseActivity)?.showLoadingProgressDialog()
            FakeLiveHelper.getGroupUserInfo(onSuccess = {
                if (it?.liveRoomCreate == 1) {
                    //有过直播间 正常进入播放样式
                    if (it?.liveStatus == 21) {
                        FakeLiveHelper.getGroupUserList {
                            FakeLiveHelper.initCK(21)
                        }
                    } else {
                        FakeLiveHelper.initCK(it?.liveStatus ?: 11)
                    }
                } else {
                    //未过直播间 提示待老师上课
                    mContext.showTipsDialog(
                        content = "老师还未上课，请耐心等待哦~"
                    )
                    (mContext as? BaseActivity)?.dismissLoadingProgressDialog()
                }
            })
        }, {i,classTypeId->
            AxxRouterManager.getInstance()
                .build("/aicompanion/FakeLivePlaybackActivity")
                .withString("classId",FakeLiveHelper.classId)
                .withString("courseId",classTypeId)
                .withString("axgLessonId",i.lessonId ?: "")
                .withString("lessonId",i.aiLessonId ?: "")
                .navigation()
        })

        // Five callbacks in order: WeChat review jump, reading page, daily report, course detail
        // and live entry.
        binding.wordBreadPlusView.setOnActionBlockListener({
            WeChatManager(mContext).jumpXssFuxi()
        }, {
            // Without a wordPackageId only a toast shows and nothing is opened.
            if(it.wordPackageId==null)
                showToastBySys("请配置词包后在去学习吧~")
            else
                AxxRouterManager.getInstance()
                    .build("/hybrid/AXXWebActivity")
                    .withString("pageName",
                        "https://abc.learning.example/en/readingGPT?wordPackageId=" + it.wordPackageId + "&userId=" + STBaseConstants.businessUserId + "&insId=" + STBaseConstants.userInfo?.institutionId
                    ).navigation()
        },{
            // The report URL carries the current day formatted as yyyy-MM-dd plus the business
            // user id, and opens in vertical mode.
            AxxRouterManager.getInstance()
                .build("/hybrid/AXXWebActivity")
                .withString("pageName",
                    "https://abc.learning.example/en/report?date=" + DateUtil.longToString(System.currentTimeMillis(),"yyyy-MM-dd") + "&userId=" + STBaseConstants.businessUserId + "&&statusBarHeight=25&platform=5"
                )
                .withBoolean("isVertical", true)
                .navigation()
        },{

            AxxRouterManager.getInstance()
                .build("/coursesLectureList/WordCoursesDetailActivity")
                .withString("classId",it.classId?.toString() ?: "")
                .navigation()
        },{
            // Live entry is two-step: store the entry, then ask popupCheck whether a compliance
            // popup is needed; the answer arrives in the popCheckResult observer below.
            showLoadingProcessDialog()
            wordEntryData = it
            mViewModel.popupCheck(it.classId?.toString() ?: "")

        })
        // true shows the compliance dialog, and its confirm calls popupConfirm and then
        // enterLiveRoom; false enters directly. An error still enters the live room and dismisses
        // loading.
        mViewModel.popCheckResult.observe(viewLifecycleOwner) { resultState ->
            val error: (AppException) -> Unit = {
                enterLiveRoom()
                dismissLoadingProcessDialog()
            }
            when (resultState) {
                is ResultState.Loading -> {
                }
                is ResultState.Success -> {
                    // Comparing with == true treats a null payload like false.
                    if (resultState.data == true){
                        XssComplianceDialogFragment.create()
                            .setOnPopupConfirmListener{
                                mViewModel.popupConfirm(wordEntryData?.classId?.toString() ?: "")
                                enterLiveRoom()
                            }.showDialog(mContext)
                    } else {
                        enterLiveRoom()

                    }
                    // Loading is dismissed as soon as the dialog is shown, not when it is
                    // confirmed.
                    dismissLoadingProcessDialog()
                }
                is ResultState.Error -> error(resultState.error)
            }
        }
        // Runs last so the observers exist before onResume issues the first requests.
        initData()
    }

    /**
     * Enters the live room only after checkLivePermission passes. The ids in wordEntryData are
     * copied into FakeLiveHelper before initCK(11). If permission is denied, a tip shows and the
     * denied list is logged.
     */
    fun enterLiveRoom() {
        (mContext as? BaseActivity)?.checkLivePermission({
            (mContext as? BaseActivity)?.showLoadingProgressDialog()
            FakeLiveHelper.classId = wordEntryData?.classId?.toString() ?: ""
            FakeLiveHelper.lessonId = wordEntryData?.lessonId?.toString() ?: ""
            FakeLiveHelper.classTypeId = wordEntryData?.classTypeId?.toString() ?: ""
            FakeLiveHelper.initCK(11)
        }, { deniedList ->
            mContext.showTipsDialog(
                content = "您拒绝了必要权限，无法进入直播"
            )
            ReportLog.timeLine(TAG, "您拒绝了必要权限，无法进入课程:$deniedList")
        })
    }

    private fun initData() {
        // Only coursePackage == 1 adds the course-package tab.
        val hasUserPackage = (STBaseConstants.vipStatus.coursePackage == 1)
        initTab(hasUserPackage)
        initListener()
        this.dismissLoadingProcessDialog()
        updateGold()
    }

    private fun updateGold() {
        // Shows the gold from STBaseConstants.userInfo, or 0 when it is null, so it is refreshed
        // from shared state and not from event payloads.
        myGoldTv?.strokeWidth(0.8f)
        myGoldTv?.text = "${STBaseConstants.userInfo?.gold ?: 0}"
    }

    private fun initTab(need2Add: Boolean) {
        // Rebuilds both lists from scratch. With need2Add true the titles are [最近学习, 我的收藏, 我的课包,
        // 我的课程] with four fragments; with false there are three of each.
        fragmentList.clear()
        // Drop titles added by a previous call so they stay in step with fragmentList
        titleList.remove("我的课包")
        titleList.remove("我的课程")
        fragmentList.add(HomeLastStudyFragment())
        fragmentList.add(HomeSelfStudyFragment())
        if (need2Add) {
            titleList.add("我的课包")
            fragmentList.add(HomeMyCoursePackageFragment())
        } else {
            titleList.remove("我的课包")
        }
        titleList.add("我的课程")
        fragmentList.add(HomeMyXssCourseFragment())

        initFragmentList()
        // Swiping is disabled, so pages change only through tab clicks, which jump with
        // setCurrentItem(position, false) without animation.
        myCoursePager?.isUserInputEnabled = false
        myCoursePager?.apply {
            // Each call installs a fresh adapter that reads the rebuilt fragmentList. Page
            // selection pushes the position to tabLayout and tab clicks push it back, keeping the
            // two in step.
            adapter = StudyViewPagerAdapter(this@HomeMyCourseFragment)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    tabLayout?.setCurrentItem(position)
                }
            })
        }
        tabLayout?.setHomeTabItemClickListener(object : HomeTabLayout3.HomeTabItemClickListener {
            override fun onClickTabItem(position: Int) {
                myCoursePager?.setCurrentItem(position, false)
            }
        })

        // Titles are handed to the tab layout after the adapter is set, using the same order as
        // fragmentList.
        tabLayout?.changeData(titleList)
    }

    // Reaches ViewPager2's inner RecyclerView to enable prefetch and keep every page cached
    private fun initFragmentList() {
        try {
            // Reads ViewPager2's private "mRecyclerView" field by reflection; if the field is
            // absent or inaccessible, the stack trace is printed and the pager keeps its default
            // caching.
            ViewPager2::class.java.getDeclaredField("mRecyclerView").run {
                isAccessible = true
                val recyclerView = get(myCoursePager) as RecyclerView
                recyclerView.layoutManager?.isItemPrefetchEnabled = true
                // The cache size equals the page count, e.g. 4 with the package tab, so no page
                // view is recycled while switching tabs.
                recyclerView.setItemViewCacheSize(fragmentList.size)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private fun initListener() {
        // Passes the titles and current page so the more screen opens on the same tab, falling
        // back to 0 without a pager.
        binding.arrowRightGroup.animaClick {
            AxxRouterManager.getInstance()
                .build("/padlearningmain/HomeMyStudyMoreActivity")
                .withStringArrayList("tabs", titleList)
                .withInt("curPosition", myCoursePager?.currentItem ?: 0)
                .navigation()
        }

        // The success payload is a JSON string parsed by Gson into MyStudyPreviewData; errors are
        // only logged.
        homeViewModel.myStudyPreviewResult.observe(viewLifecycleOwner) { resultState ->
            val error: (AppException) -> Unit = {
                LogUtil.e(it.message)
            }
            when (resultState) {
                is ResultState.Loading -> {}
                is ResultState.Success -> initPreviewData(
                    Gson().fromJson<MyStudyPreviewData>(
                        resultState.data,
                        object : TypeToken<MyStudyPreviewData>() {}.type
                    )
                )
                is ResultState.Error -> error(resultState.error)
            }
        }
        // This result and leadStudyPlanView's other source below are requested alternately by
        // liveCoursePackage, in onResume and vipStatusEvent.
        homeViewModel.leadCourseInfoResult.observe(viewLifecycleOwner) { resultState ->
            val error: (AppException) -> Unit = {
                LogUtil.e(it.message)
            }
            when (resultState) {
                is ResultState.Loading -> {}
                is ResultState.Success -> {
                    binding.leadStudyPlanView.setDataByVIP(resultState.data)
                }
                is ResultState.Error -> error(resultState.error)
            }
        }
        homeViewModel.leadStudyBannerListDResult.observe(viewLifecycleOwner) { resultState ->
            val error: (AppException) -> Unit = {
                LogUtil.e(it.message)
            }
            when (resultState) {
                is ResultState.Loading -> {}
                is ResultState.Success -> {
                    binding.leadStudyPlanView.setDataByNone(resultState.data)
                }
                is ResultState.Error -> error(resultState.error)
            }
        }

        // On error the word card's entry is hidden, not just logged.
        homeViewModel.wordLessonEntryResult.observe(viewLifecycleOwner) { resultState ->
            val error: (AppException) -> Unit = {
                LogUtil.e(it.message)
                binding.wordBreadPlusView.hideEntry()
            }
            when (resultState) {
                is ResultState.Loading -> {}
                is ResultState.Success -> {
                    binding.wordBreadPlusView.setData(resultState.data)
                }
                is ResultState.Error -> error(resultState.error)
            }
        }


    }

    /**
     * A null learnDuration becomes 0, which getTimeStr renders as "0分钟".
     */
    private fun initPreviewData(dataBean: MyStudyPreviewData) {
        val timeStr: String =
            getTimeStr(dataBean.learnDuration?.toLong() ?: 0, true)
        tvCumulativeStudyHour?.text = spanWithText(timeStr, "#000000")
        totalStudyTv?.text = "${dataBean.totalLessonNum ?: 0}"
        aleradyStudyTv?.text = "${dataBean.finishLessonNum ?: 0}"
        totalDatiTv?.text = "${dataBean.answerTotal ?: 0}"
        // A null ratio shows as "0%".
        correctRateTv?.text = "${dataBean.answerCorrectRatio ?: 0}%"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun personInfoEvent(eventBean: EventPersonInfo) {
        LogUtil.d("personInfoEvent：收到个人信息变更通知|" + eventBean.json())
        updateGold()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipStatusEvent(eventBean: JurisdictionMap) {
        LogUtil.d("personInfoEvent：收到权益变更通知|" + eventBean.json())
        // Uses the same liveCoursePackage rule as onResume to choose which lead-card data to
        // request.
        if (eventBean.liveCoursePackage != 1) {
            homeViewModel.getLeadBannerList()
        } else homeViewModel.getLeadCourseInfo()


        // Rebuilds tabs only when the presence of "我的课包" disagrees with the entitlement, so
        // repeated events with the same value do nothing.
        if (eventBean.coursePackage == 1) {
            if (!titleList.contains("我的课包")) {
                initTab(true)
            }
        } else if (titleList.contains("我的课包")) {
            initTab(false)
        }

    }


    /**
     * Formats milliseconds as hours and minutes, rounding minutes up when isUp is set. Example:
     * 5,430,000 ms is 5430 s, giving 1 hour with 1830 s left; ceil(30.5) is 31, so the result is
     * "1小时31分钟". 150,000 ms is 150 s, and ceil(2.5) gives "3分钟".
     */
    private fun getTimeStr(time: Long, isUp: Boolean): String {
        if (time <= 0) return "0分钟"
        var ms = time
        // Integer division drops sub-second remainders.
        ms /= 1000
        val hour = 60 * 60
        val hou = ms / hour
        // Despite its name, min holds the leftover seconds; the minute value is derived from it
        // below.
        val min = ms - hou * hour
        // With hours present, minutes are zero-padded, e.g. 3,660,000 ms gives "1小时01分钟".
        return if (hou > 0) hou.toString() + "小时" + String.format(
            Locale.getDefault(),
            "%02d",
            if (isUp) ceil(min / 60.0).toInt() else (min / 60).toInt()
        ) + "分钟"
        else String.format(
            Locale.getDefault(),
            "%d",
            if (isUp) ceil(min / 60.0).toInt() else (min / 60).toInt()
        ) + "分钟"
    }

    /**
     * Shrinks only the unit words to 12dp and recolors them, leaving the digits in the TextView's
     * own style. For "1小时31分钟" the spans cover [1,3) and [5,7). Only the first occurrence of each
     * unit is styled, and colorStr must be parseable by Color.parseColor.
     */
    private fun spanWithText(str: String, colorStr: String): SpannableString {
        val span = SpannableString(str)
        var i = str.indexOf("小时")
        if (i != -1) {
            span.setSpan(
                AbsoluteSizeSpan(12, true),
                i,
                i + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(Color.parseColor(colorStr)),
                i,
                i + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        i = str.indexOf("分钟")
        if (i != -1) {
            span.setSpan(
                AbsoluteSizeSpan(12, true),
                i,
                i + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(Color.parseColor(colorStr)),
                i,
                i + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return span
    }

    /**
     * Switches the pager to index 1, the second tab, without animation.
     */
    fun h5jump(){
        myCoursePager?.setCurrentItem(1, false)
    }

    override fun onResume() {
        super.onResume()
        (activity as? XDHomeActivity)?.setHomeThemeBg(0)
        // Requests are reissued on every resume, so returning to this screen refreshes the
        // summary, the lead card and the word card.
        homeViewModel.getMyStudyPreviewInfo()
        if (STBaseConstants.vipStatus.liveCoursePackage != 1) {
            homeViewModel.getLeadBannerList()
        } else homeViewModel.getLeadCourseInfo()
        homeViewModel.getWordLessonEntry()
    }

    override fun onDestroyView() {
        // Matches the register in onViewCreated; fragmentList is emptied, and the next initTab
        // call rebuilds it.
        EventBus.getDefault().unregister(this)
        fragmentList.clear()
        super.onDestroyView()
    }

    inner class StudyViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Being an inner class, the adapter reads the outer fragmentList live, so its count
         * follows the current list.
         */
        override fun getItemCount() = fragmentList.size

        /**
         * Returns the stored instance instead of creating a new fragment per call.
         */
        override fun createFragment(position: Int) = fragmentList[position]
    }

}
