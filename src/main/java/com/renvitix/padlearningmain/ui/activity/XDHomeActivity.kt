/*
 * Builds the home screen and moves the student through guide, grade and tab setup. onCreate
 * attaches LiveData observers in initListener, then asks the view models for dictionary data, the
 * student popup and the guide status. A finished guide, or the end of the in-app guide pages,
 * leads to a grade request. A known grade reloads the tab list, person info and entitlements; a
 * missing grade opens a grade picker first. Tab data rebuilds the tab bar and a ViewPager2 whose
 * fragments match it by position. EventBus subscribers and a pad web-socket listener react to
 * outside events until onDestroy unregisters them.
 */
package com.renvitix.padlearningmain.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelLazy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.keys.SDKKeys
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainActivityXdHomeBinding
import com.renvitix.padlearningmain.entity.CategoryTabData
import com.renvitix.padlearningmain.ui.activity.coin.ShowDialogManagerWithH5
import com.renvitix.padlearningmain.ui.fragment.ActivateLockDialogFragment
import com.renvitix.padlearningmain.ui.fragment.ActivateVerifyDialogFragment
import com.renvitix.padlearningmain.ui.fragment.HomeMyCourseFragment
import com.renvitix.padlearningmain.ui.fragment.StudentPopupDialogFragment
import com.renvitix.padlearningmain.ui.fragment.XDHomeNormalTabFragment
import com.renvitix.padlearningmain.utils.ws.PadWebSocketManager
import com.renvitix.padlearningmain.utils.ws.PadWebSocketServer
import com.renvitix.padlearningmain.viewmodel.HomeViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ext.click
import com.soldador.baselib.util.ext.getMethodJsonString
import com.soldador.hybridcontainer.event.HybridEventBean
import com.soldador.hybridcontainer.utils.HybridContainerCollector
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.live.bean.SwitchRoomStatusBean
import com.google.gson.Gson
import com.solvadex.base.event.EventBean
import com.solvadex.base.log.LogUtil
import com.dalnora.builder.GSConstants
import com.brararel.live.LeadStudyLiveManager
import com.brararel.SDKConfig
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.brararel.base.STBaseFragment
import com.brararel.bean.EventPersonInfo
import com.brararel.bean.GradeInfoData
import com.brararel.bean.PersonInfoData
import com.brararel.event.EventGradeChange
import com.brararel.event.EventShowCoinSuccess
import com.brararel.event.EventShowCoinView
import com.brararel.event.EventShowCollectError
import com.brararel.fragment.BaseAsViewModel
import com.brararel.fragment.SelectGradeDialogFragment
import com.brararel.player.AliVideoDownloadManager
import com.brararel.update.UpdateResUtil
import com.brararel.util.SoundPoolUtil
import com.brararel.util.animaClick
import com.brararel.util.getCurrentActivity
import com.brararel.util.isHuaweiTestUser
import com.brararel.util.loadLocalImage
import com.brararel.util.showToastBySys
import com.brararel.util.strokeWidth
import com.brararel.view.HomeTabLayout
import com.umeng.commonsdk.UMConfigure
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Much of the state here is shared through STBaseConstants.userInfo: observers write grade and
 * name into it, and updateGrade and the grade picker read from it.
 */
class XDHomeActivity : BaseActivity() {
    private lateinit var binding: FoxmainActivityXdHomeBinding

    /**
     * Holds a leading "我的学习" entry with id 0, then the server tabs. Positions match fragmentList,
     * the pager pages and the homeTab items.
     */
    private val tabDataList: ArrayList<CategoryTabData> = ArrayList()

    /**
     * Holds one fragment per tabDataList entry, in the same order. The pager adapter returns these
     * instances directly instead of creating new ones.
     */
    private val fragmentList: ArrayList<STBaseFragment> = ArrayList()

    /**
     * Entitlement badges in the order they were added. addViewToContainer uses the previous entry
     * to chain each new badge to its right.
     */
    private val vipViews = ArrayList<View>()

    /**
     * Created on first access through the given store and factory providers. It is internal so the
     * helper callback classes can reach it.
     */
    internal val homeViewModel by ViewModelLazy(HomeViewModel::class, XDHomeActivityHomeStoreProvider(this), XDHomeActivityHomeFactoryProvider(this))

    /**
     * Set once the guide is known to be done, either from the server or after the last guide page.
     * Until then onResume skips the person-info and entitlement refresh.
     */
    internal var isGuided = false

    private val asViewModel by ViewModelLazy(BaseAsViewModel::class, XDHomeActivityAsStoreProvider(this), XDHomeActivityAsFactoryProvider(this))

    /**
     * -1 means back has not been pressed yet.
     */
    private var lastBackPressTime: Long = -1

    /**
     * Written by the page-change callback. buildTabWidget reads it to keep the same tab selected
     * after the list is rebuilt.
     */
    private var currentTabId: Int = -1 // 当前所处的tab

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window background is removed before super.onCreate. The layout root background set
        // by setHomeThemeBg is what shows.
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        SDKConfig.configUpdate(null)
        SDKKeys.getSdkKey(XDHomeActivityOnCreateSdkKeyCallback())
        // The binding must exist before initOtherConfig and initListener, because both touch its
        // views.
        binding = FoxmainActivityXdHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initOtherConfig()
        initListener()
        // Observers are attached in initListener before these three requests go out. The guide
        // result starts the grade, tab and entitlement chain.
        homeViewModel.commonDictionary()
        homeViewModel.checkStudentPopup()
        homeViewModel.guideInfo()
        // 课中老师控制等消息走pad长连接
        PadWebSocketManager.registerSocketListener(padSocketCallBack)
        // The listener is registered before the connection is opened. onDestroy undoes both steps
        // in reverse.
        PadWebSocketServer.connectSocket()
    }

    /**
     * Property initializers run when the activity is constructed, so this field and
     * padSocketCallBack are ready before onCreate uses them.
     */
    private val showCoinDialogManager = ShowDialogManagerWithH5()

    private val padSocketCallBack = XDHomeActivityPadSocketCallBack(this)

    /**
     * Wires click handlers and one observer per result stream. Each observer ignores states other
     * than Success and Error.
     */
    private fun initListener() {
        binding.enterLiveBtn.click {
            startActivity(Intent(this@XDHomeActivity,TestLiveEnterActivity::class.java))
        }
        binding.userNameTv.strokeWidth(0.7f)
        homeViewModel.guideInfoResult.observe(this) { taskResult ->
            when (taskResult) {
                is ResultState.Success -> taskResult.data.let {
                    // Only guideStatus 1 counts as guided. Any other value runs the local guide
                    // pages, whose last click requests the grade info instead.
                    if(it.guideStatus == 1){
                        isGuided = true
                        homeViewModel.getGradleInfo()
                    }else{
                        startGuidePage()
                    }
                }
                is ResultState.Error -> XDHomeActivityGuideInfoError(this)(taskResult.error)
                else -> {}
            }
        }

        homeViewModel.studentPopupResult.observe(this){ taskResult ->
            when (taskResult) {
                is ResultState.Success -> taskResult.data.let {
                    // A null showPopup is treated like false, so the popup shows only on an
                    // explicit true.
                    if(it.showPopup == true){
                        val url = it.popupQrCodeUrl
                        StudentPopupDialogFragment.create(url).showDialog(this@XDHomeActivity)
                    }
                }
                is ResultState.Error -> XDHomeActivityStudentPopupError(taskResult.error)
                else -> {}
            }
        }

        homeViewModel.gradeInfoResult.observe(this) { taskResult ->
            when (taskResult) {
                is ResultState.Success -> taskResult.data.let {
                    // The result arrives as a JSON string and is parsed with Gson using the type
                    // token.
                    val gradeInfoData: GradeInfoData =
                        Gson().fromJson(
                            it,
                            XDHomeActivityGradeInfoTypeToken().type
                        )
                    // A gradeId of -1 means the student has no grade yet. The loading dialog is
                    // closed before the non-switching picker opens, and tabs and person info wait
                    // until a grade is chosen.
                    if(gradeInfoData.gradeId == -1){
                        ReportLog.timeLine(TAG, "未获取到年级，弹窗选择年级")
                        dismissLoadingProgressDialog()
                        SelectGradeDialogFragment.create(false,-1).setOnGradeInfoCallback(
                            XDHomeActivityFirstGradeCallback(this)
                        ).showDialog(this)
                    }else{
                        // A grade is known, so the grade text and tab list are refreshed, then
                        // person info and entitlements are requested.
                        refeshTabAndGrade(gradeInfoData.gradeId, gradeInfoData.gradeName)
                        requestByAfter()
                    }
                }
                is ResultState.Error -> XDHomeActivityGradeInfoError(this)(taskResult.error)
                else -> {}
            }
        }

        binding.switchGradeGroup.click {
            // The picker opens in switch mode with the current grade preselected, or -1 when there
            // is no user info.
            SelectGradeDialogFragment.create(true,STBaseConstants.userInfo?.gradeId ?: -1).setOnGradeInfoCallback(
                XDHomeActivitySwitchGradeCallback(this)
            ).showDialog(mContext)
        }

        // Saving a grade takes the same path as a known grade: tabs and grade text are refreshed,
        // then person info and entitlements are requested.
        asViewModel.saveGradeResult.observe(this) { taskResult ->
            when (taskResult) {
                is ResultState.Success -> taskResult.data.let {
                    refeshTabAndGrade(it.gradeId, it.gradeName)
                    requestByAfter()
                }
                is ResultState.Error -> XDHomeActivitySaveGradeError(this)(taskResult.error)
                else -> {}
            }
        }


        // 查询权益
        homeViewModel.equityResultByBusiness.observe(this) { taskResult ->
            when (taskResult) {
                is ResultState.Success -> taskResult.data.let {
                    // The container and vipViews are cleared together, so chaining in
                    // addViewToContainer starts again from the parent edge.
                    binding.vipsStatusCl?.removeAllViews()
                    vipViews.clear()
                    val sb = StringBuilder().append("拥有权益：")
                    // gsk == 2 shows a single all-subject badge and skips every subject badge.
                    // Otherwise mathChinese == 1 adds math and Chinese together. Failing that,
                    // math and chinese are checked separately: math=1, chinese=1 gives two badges
                    // and logs "拥有权益：数学语文".
                    if (it.jurisdictions?.gsk == 2) { // 全科
                        addViewToContainer(buildVipView(R.mipmap.foxmain_vip_all))
                        sb.append("全科")
                    } else {
                        if (it.jurisdictions?.mathChinese == 1) { // 数学+语文
                            addViewToContainer(buildVipView(R.mipmap.foxmain_vip_shuxue))
                            addViewToContainer(buildVipView(R.mipmap.foxmain_vip_yuwen))
                            sb.append("数学+语文")
                        } else { //单科
                            if (it.jurisdictions?.math == 1) {
                                addViewToContainer(buildVipView(R.mipmap.foxmain_vip_shuxue))
                                sb.append("数学")
                            }
                            if (it.jurisdictions?.chinese == 1) {
                                addViewToContainer(buildVipView(R.mipmap.foxmain_vip_yuwen))
                                sb.append("语文")
                            }
                        }
                    }

                    // At most one guide badge is added. gsdy == 1 takes priority, and
                    // publishMathGuide is checked only when gsdy is not 1.
                    if (it.jurisdictions?.gsdy == 1) {// 有导引权益
                        addViewToContainer(buildVipView(R.mipmap.foxmain_vip_dy))
                        sb.append("+导引")
                    } else {
                        if (it.jurisdictions?.publishMathGuide == 1) { //有出版社的数学导引权益
                            addViewToContainer(buildVipView(R.mipmap.foxmain_vip_cbs_dy))
                            sb.append("+出版社导引")
                        }
                    }

                    // If no subject or guide badge was added, the container is empty and a single
                    // no-entitlement badge with the wider 88:28 ratio is shown.
                    when (binding.vipsStatusCl?.childCount) { // 没权益的时候显示无权益状态
                        0 -> {
                            addViewToContainer(buildVipView(R.mipmap.foxmain_vip_no, "88:28"))
                            sb.append("无权益")
                            ReportLog.timeLine(TAG, "无权益")
                        }
                        else -> {
                            ReportLog.timeLine(TAG, sb.toString())
                        }
                    }
                    // the lead-study entry shows for a student with any of these entitlements
                    LeadStudyLiveManager.getInstance().checkOverlays()
                }
                is ResultState.Error -> XDHomeActivityInitListener7Error(taskResult.error)
                else -> {}
            }
        }
        // 首页分类tab
        homeViewModel.categoryTabDataResult.observe(this) { taskResult ->
            when (taskResult) {
                is ResultState.Success -> taskResult.data.let {
                    // The tab list JSON is parsed into CategoryTabData objects with a Gson type
                    // token.
                    val tabList: List<CategoryTabData> =
                        Gson().fromJson(
                            it,
                            XDHomeActivityCategoryTabTypeToken().type
                        )
                    val finalTabList = ArrayList<CategoryTabData>()
                    // 华为测试用户只保留id为88的tab
                    if (isHuaweiTestUser()) {
                        // For a test user only the tab with id 88 is kept, renamed to "知识加油站". If
                        // the list has no id 88, only the "我的学习" tab added later remains.
                        val collection = tabList.filter { it.id == 88 }
                        if (collection.isNotEmpty()) collection[0].name = "知识加油站"
                        finalTabList.addAll(collection)
                    } else {
                        finalTabList.addAll(tabList)
                    }
                    // buildTabWidget prepends "我的学习", so position 0 is always the my-course page.
                    buildTabWidget(finalTabList)
                }
                is ResultState.Error -> XDHomeActivityCategoryTabError(this)(taskResult.error)
                else -> {}
            }
        }
        // 学生个人信息缓存
        asViewModel.personInfo.observe(this) { taskResult ->
            when (taskResult) {
                is ResultState.Success -> taskResult.data.let {
                    // Header, border and name come straight from the response. The fields below
                    // copy it into the shared userInfo.
                    binding.headerView.setHeader(it.headImg)
                    binding.headerView.setHeaderBorder(it.headImgFrame)
                    binding.userNameTv?.text = "${it.studentName}"
                    STBaseConstants.userInfo?.truthName = it.studentName ?: ""
                    STBaseConstants.userInfo?.studentName = it.studentName ?: ""
                    // Here a null grade is stored as -1, whereas refeshTabAndGrade stores 0 for a
                    // null grade.
                    STBaseConstants.userInfo?.gradeId = it.gradeId ?: -1
                    STBaseConstants.userInfo?.gradeStr = it.gradeName ?: ""
                    STBaseConstants.userInfo?.gold = it.gold ?: 0
                    // updateGrade reads gradeStr back from userInfo, so it must run after the
                    // assignments above. EventPersonInfo is posted last, so subscribers see the
                    // new values.
                    updateGrade()
                    EventBus.getDefault().post(EventPersonInfo())
                }
                is ResultState.Error -> XDHomeActivityPersonInfoError(taskResult.error)
                else -> {}
            }
        }

        // Logs the click, then opens the person center on tab 0.
        binding.userGroup?.click {
            collectClickEvent("gdd-learning-pad_13")
            jumpPersonInfo()
        }

        // Opens the activation-code dialog with root-view clicks intercepted. The dismiss callback
        // receives this activity.
        binding.activateGroup?.animaClick {
            ReportLog.timeLine(TAG,"点击激活码验证")
            ActivateVerifyDialogFragment.create().isInterceptRootViewClick(true).setOnDismissCallback(
                XDHomeActivityDismissCallback(this)
            ).showDialog(this)
        }
    }

    /**
     * Routes to the person center and passes which of its tabs to select; 0 is the default.
     */
    fun jumpPersonInfo(selectTabId: Int = 0) {
        AxxRouterManager.getInstance().build("/padlearinglogin/PersonCenterActivity")
            .withInt("selectTabId", selectTabId)
            .navigation()
    }

    /**
     * Images and audios are paired by index, not by file number. Index 1 shows foxmain_guide_3
     * while playing audio 2, and index 5 shows foxmain_guide_2 with audio 6.
     */
    private val guideImages = intArrayOf(
            R.mipmap.foxmain_guide_1,
            R.mipmap.foxmain_guide_3,
            R.mipmap.foxmain_guide_4,
            R.mipmap.foxmain_guide_5,
            R.mipmap.foxmain_guide_6,
            R.mipmap.foxmain_guide_2,
            R.mipmap.foxmain_guide_7
    )

    /**
     * Starts at 0 and is only ever increased; it is not reset when the guide finishes.
     */
    private var currentGuideIndex = 0

    private val guideAudios = arrayListOf(
        "audio/foxmain_guide_audio_1.mp3",
        "audio/foxmain_guide_audio_2.mp3",
        "audio/foxmain_guide_audio_3.mp3",
        "audio/foxmain_guide_audio_4.mp3",
        "audio/foxmain_guide_audio_5.mp3",
        "audio/foxmain_guide_audio_6.mp3",
        "audio/foxmain_guide_audio_7.mp3"
    )

    /**
     * Shows image 0 and plays audio 0; each click stops the current audio and moves on one page.
     * With seven images, six clicks step through the pages and the seventh reaches index 7. That
     * releases the sound pool, hides the image, requests grade info and reports the end of the
     * guide. Both arrays hold seven entries, so the size check also keeps the audio index in
     * range; coerceIn clamps the image index to 0..6.
     */
    private fun startGuidePage() {
        binding.guideIv.show()
        binding.guideIv.loadLocalImage(
            guideImages[currentGuideIndex.coerceIn(
                minimumValue = 0,
                maximumValue = guideImages.size - 1
            )]
        )
        SoundPoolUtil.playSound(guideAudios[currentGuideIndex], false)
        binding.guideIv.click {
            SoundPoolUtil.stopSound(guideAudios[currentGuideIndex])
            ++currentGuideIndex
            if(currentGuideIndex < guideImages.size){
                binding.guideIv.loadLocalImage(
                    guideImages[currentGuideIndex.coerceIn(
                        minimumValue = 0,
                        maximumValue = guideImages.size - 1
                    )]
                )
                SoundPoolUtil.playSound(guideAudios[currentGuideIndex], false)
            }else{
                isGuided = true
                SoundPoolUtil.release()
                binding.guideIv.hide()
                homeViewModel.getGradleInfo()
                homeViewModel.guideEnd()
            }
        }
    }



    /**
     * Passes the institution id to the resource updater and GSConstants, and registers for
     * EventBus. It starts an update check with the prompt shown, adds the main interceptor, and
     * fills the log metadata with user, phone, H5 resource version and device id.
     */
    private fun initOtherConfig() {
        UpdateResUtil.getInstance()
            .setInsId(STBaseConstants.userInfo?.institutionId)
        GSConstants.setInsId(STBaseConstants.userInfo?.institutionId)

        // Registered here and unregistered in onDestroy. The @Subscribe methods below only receive
        // events in between.
        EventBus.getDefault().register(this)
        requestIsUpdate(isShow = true)
        mainManager.addIntercepter()

        LogInit.setUserId(STBaseConstants.businessUserId)
        LogInit.setUserName(STBaseConstants.getUserName())
        LogInit.setPhone(STBaseConstants.userInfo?.phone)
        LogInit.setH5Version(UpdateResUtil.getInstance().getResVersionNum("prod-foxy"))
        LogInit.setUmid(UMConfigure.getUMIDString(STBaseApplication.getApplication()))

        // The page-view log carries the student id as a JSON attribute.
        val presetAttr = JSONObject()
        presetAttr["studentId"] = STBaseConstants.userId
        collectPageLog("gdd-learning-pad_121",presetAttr.toString())

        AliVideoDownloadManager.initALiDownload()
    }

    /**
     * Initialized at construction, so it is ready when initOtherConfig calls addIntercepter during
     * onCreate.
     */
    private val mainManager: MainManager = MainManager()

    /**
     * A 0x0 size plus a width:height ratio, with top and bottom tied to the parent, makes the
     * height fill the container and the width follow the ratio. With a 56 px tall container,
     * "72:28" gives 144 px wide.
     */
    private fun buildVipView(redId: Int, radio: String = "72:28"): ImageView {
        val vipImg = ImageView(this).apply {
            id = View.generateViewId()
            setBackgroundResource(redId)
        }
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            dimensionRatio = radio
            topToTop = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
        }
        vipImg.layoutParams = params
        return vipImg
    }

    /**
     * A null grade id is stored as 0 and a null name as "". The tab list is requested again, and
     * its result rebuilds the tabs and fragments.
     */
    private fun refeshTabAndGrade(gradeId: Int?, gradeName: String?) {
        STBaseConstants.userInfo?.gradeId = gradeId ?: 0
        STBaseConstants.userInfo?.gradeStr = gradeName ?: ""
        homeViewModel.getCourseTabList()
        updateGrade()
    }

    /**
     * The view must be added before clone(), because the ConstraintSet only holds constraints for
     * children that are present. Only horizontal links are set here; top and bottom come from
     * buildVipView's layout params.
     */
    private fun addViewToContainer(view: View) {
        binding.vipsStatusCl?.addView(view)
        vipViews.add(view)
        ConstraintSet().apply {
            clone(binding.vipsStatusCl)
            if (vipViews.size == 1) {
                // 第一个子视图左侧连接到ConstraintLayout
                connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            } else {
                // 后面的子视图左侧连接到前一个子视图右侧
                connect(view.id, ConstraintSet.LEFT, vipViews[vipViews.size - 2].id, ConstraintSet.RIGHT)
            }
            applyTo(binding.vipsStatusCl)
        }
    }

    /**
     * Rebuilds the whole tab bar and pager on every tab result. A new adapter is set, and then the
     * page whose id equals currentTabId is selected. If that id is gone, indexOfFirst returns -1
     * and page 0 is shown.
     */
    private fun buildTabWidget(tabList: List<CategoryTabData>) {
        tabDataList.clear()
        tabDataList.add(CategoryTabData("我的学习", 0, 0))
        tabDataList.addAll(tabList)
        val tabs = tabDataList.map { it.name ?: "" }
        binding.homeTab.visibility = View.VISIBLE
        binding.homeTab.changeData(tabs)

        initFragmentList()
        binding.homePager?.adapter = StudyCenterViewPagerAdapter(this)
        // 切换tab索引页
        val tabIndex = tabDataList.indexOfFirst { it.id == currentTabId }
        binding.homePager.setCurrentItem(tabIndex.let { if(it == -1) 0 else it },false)

    }

    /**
     * Id 0 maps to the my-course fragment; any other id builds a normal tab fragment, with a null
     * id passed as -1.
     */
    private  fun initFragmentList() {
        fragmentList.clear()
        tabDataList.forEach {
            if (it.id != 0) {
                fragmentList.add(XDHomeNormalTabFragment.newInstance(it.id ?: -1))
            } else {
                fragmentList.add(HomeMyCourseFragment())
            }
        }
        try {
            //预加载其他在屏幕之外的页面
            val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            val recyclerView = field.get(binding.homePager) as RecyclerView
            recyclerView.layoutManager?.isItemPrefetchEnabled = true
            recyclerView.setItemViewCacheSize(fragmentList.size)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Hands out the prebuilt fragments by position, so the item count always equals
     * fragmentList.size.
     */
    inner class StudyCenterViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }

    fun setHomeThemeBg(id: Int) {
        // Tab id 89 gets its own background; every other id uses the default home background.
        if (id == 89) {
            binding.root.background = ContextCompat.getDrawable(this, R.mipmap.foxmain_home_subject_bg_daoyin)
        } else {
            binding.root.background = ContextCompat.getDrawable(this, R.mipmap.foxmain_home_bg)
        }
    }

    /**
     * The result comes back through asViewModel.saveGradeResult, which refreshes tabs and requests
     * person info.
     */
    internal fun saveGradeInfo(gradeId: Int?) {
        asViewModel.saveGradleInfo(gradeId)
    }

    /**
     * Coin-dialog events are delivered on the main thread and passed on to the H5 dialog manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCoinDialog(eventShowGoldVIew: EventShowCoinView) {
        showCoinDialogManager.onServiceShowCoinDialog(eventShowGoldVIew)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCollectErrorDialog(showCollectError: EventShowCollectError) {
        showCoinDialogManager.onServiceShowCollectErrorDialog()
    }

    /**
     * 激活码验证
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowQrCodeDialog(bean: HybridEventBean) {
        when(bean.what) {
            // what 200100 shows the lock dialog on the current foreground activity, which need not
            // be this one. Nothing happens when there is none.
            200100 -> {
                getCurrentActivity() ?: return
                ActivateLockDialogFragment.create().showDialog(getCurrentActivity()!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomState(roomBean: SwitchRoomStatusBean) {
        // A room-state event logs the join parameters, then routes to the live page with teaSwitch
        // set to true.
        ReportLog.timeLine(TAG, "老师从课前切换到课中", "进房参数：${roomBean.joinParam}")
        AxxRouterManager.getInstance().build("/aicompanion/FakeLiveActivity")
            .withString("joinParam", roomBean.joinParam)
            .withBoolean("teaSwitch", true)
            .navigation()
    }

    /**
     * Shows whatever grade text is currently in the shared userInfo, so callers must write
     * gradeStr first.
     */
    private fun updateGrade() {
        binding.gradeTv.text = STBaseConstants.userInfo?.gradeStr
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowCoinDialogSuccess(event: EventShowCoinSuccess) {
        ReportLog.method(
            TAG,
            "onShowCoinDialogSuccess",getMethodJsonString(event)
        )
        // After 100 ms, the current hybrid container's "showCoinDialog" callback is called with
        // null. Nothing happens if there is no container or no such callback.
        mHandler.postDelayed({
            HybridContainerCollector.getInstance().getCurrentContainer()
                ?.getCallBackFunction("showCoinDialog")?.onCallBack(null)
        }, 100)
    }
    //主页tab切换到我的学习
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showMyStudyPage(eventBean: EventBean) {
        when(eventBean.what) {
            // what 10005 jumps to page 0. h5jump runs only if the first fragment really is the
            // my-course fragment.
            10005 -> {
                binding.homePager?.setCurrentItem(0, false)
                val myCourseFragment = fragmentList[0] as? HomeMyCourseFragment
                if (myCourseFragment != null) {
                    myCourseFragment.h5jump()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gradeChangeEvent(eventBean: EventGradeChange) {
        LogUtil.d("gradeChangeEvent：收到年级变更通知|${eventBean.jsonPrams}")
        // Parses the event JSON as PersonInfoData and refreshes only when the grade id differs
        // from the stored one. Stored 3 and incoming 3 do nothing; incoming 4 reloads the tabs and
        // grade text.
        val info = eventBean.jsonPrams?.parse(PersonInfoData::class)
        if (info?.gradeId != STBaseConstants.userInfo?.gradeId) {
            LogUtil.d("gradeChangeEvent：年级不一致需要刷新")
            refeshTabAndGrade(info?.gradeId, info?.gradeName)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume happens before the guide result arrives, so it skips the refresh. That
        // grade flow calls requestByAfter itself once a grade is known.
        if(isGuided){
            requestByAfter()
        }
    }

    /**
     * Requests person info and entitlement status. Their observers update the header, the shared
     * userInfo and the badge row.
     */
    private fun requestByAfter(){
        asViewModel.getPersonInfo_2()
        homeViewModel.checkEquityStatusByBusiness()
    }

    override fun initView() {
        // The activation entry shows only when the market-OS flag is set. INVISIBLE still keeps
        // its space in the layout.
        binding.activateGroup?.visibility = if(STBaseConstants.isXkhMarketOS) View.VISIBLE else View.INVISIBLE
        binding.homePager?.run {
            // Swiping is disabled, so pages change only through tab clicks, events or code. The
            // callback keeps currentTabId and the tab bar in step with the page.
            isUserInputEnabled = false
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 更新当前tabId
                    currentTabId = tabDataList.getOrNull(position)?.id ?: -1
                    binding.homeTab.setCurrentItem(position)
                }
            })
        }
        binding.homeTab?.run {
            setHomeTabItemClickListener(object :HomeTabLayout.HomeTabItemClickListener{
                override fun onClickTabItem(position: Int) {
                    binding.homePager?.setCurrentItem(position,false)
                    // The clicked position indexes tabDataList directly, because tab items are
                    // built from the same list.
                    ReportLog.timeLine(TAG,"点击首页-${tabDataList[position].name}tab")

                    val presetAttr = JSONObject()
                    presetAttr["subjectId"] = tabDataList[position]?.id
                    collectClickEvent("gdd-learning-pad_16",presetAttr.toString())
                }
            })
        }
    }

    /**
     * Selects the first tab whose courseCount is above 0, treating null as 0. If no tab has
     * courses, page 0 is selected.
     */
    fun jumpFirstStudyPage(){
        val index = tabDataList.indexOfFirst {
            (it.courseCount ?: 0) > 0
        }
        binding.homePager?.setCurrentItem(index.let { if(it == -1)  0 else it }, false)
    }

    override fun pageCnName(): String {
        return "首页"
    }

    /**
     * With the market-OS flag set, exiting needs two presses less than 2000 ms apart. A press at
     * 10000 ms shows a toast; a press at 11500 ms exits, but one at 12500 ms shows the toast again
     * and becomes the new start time. Without the flag the first press exits.
     */
    override fun onBackPressed() {
        when (STBaseConstants.isXkhMarketOS) {
            true -> {
                val currentTime = System.currentTimeMillis()
                // 如果是第一次点击返回按钮，或者点击间隔超过2秒，则提示用户再次点击退出
                if (lastBackPressTime == -1L || currentTime - lastBackPressTime >= 2000) {
                    val name = application.getString(R.string.app_name)
                    showToastBySys("再按一次退出$name")
                    lastBackPressTime = currentTime
                } else {
                    // 用户在2秒内连续点击返回按钮，退出应用程序
                    SDKConfig.exitProcess()
                }
            }

            else -> SDKConfig.exitProcess()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the EventBus registration and the socket listener and connection set up in
        // onCreate, then clears the fragment references.
        EventBus.getDefault().unregister(this)
        PadWebSocketManager.unRegistenerSocketListener(padSocketCallBack)
        PadWebSocketServer.close()
        fragmentList.clear()
    }

}
