/*
 * Shows a frameless popup, anchored to a draggable seat view, that lists study tasks grouped by
 * day and lets the student enter a live class from it. Opening the view loads the day list from
 * the server and stores it in originData; tabs show one date each, and picking a tab swaps the
 * recycler view's items. The popup is placed by translating the root view relative to the seat
 * position and size passed to create. Tapping an item whose lessonStatus is 3 runs a chain:
 * permission request, personInfo call, then the initCk call that sets up plugins and starts
 * GsLiveManager. One loading dialog stays up across the personInfo and initCk requests.
 */
package com.brararel.live

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.baselib.util.ScreenUtil
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.gold.GoldPlugin
import com.callerex.gsl.gsl_saas.plugin.vote.VotePlugin
import com.callerex.gsl.gsl_saas.plugin.webview.WebviewPlugin
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.DateUtil
import com.brararel.R
import com.brararel.base.BaseDialogFragment
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.brararel.bean.InitCkResponse
import com.brararel.bean.LiveClassInfoData
import com.brararel.bean.LiveClassInfoItemBean
import com.brararel.bean.StudyTaskInfoList
import com.brararel.databinding.FoxmainLiveClassInfoPopLayoutBinding
import com.brararel.util.LoadingDialog
import com.brararel.util.getCurrentActivity
import com.brararel.util.getMainHandler
import com.brararel.util.showToastBySys
import com.brararel.util.showTipsDialog
import com.brararel.view.HomeTabLayout2
import com.lzy.okgo.model.Response
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.PermissionBuilder
import org.json.JSONObject

/**
 * The seat position, the seat view's screen coordinates and its size come in as arguments, so they
 * must be set through create rather than through setters.
 */
class LiveClassInfoDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Packs the seat type as an Int and both arrays into the argument bundle. onViewCreated
         * reads them back and turns the Int into a SeatType through SeatType.parse.
         */
        fun create(seatType: Int, targetViewScreenSize: IntArray, targetViewSize: IntArray): LiveClassInfoDialogFragment {
            return LiveClassInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("seatType", seatType)
                    putIntArray("targetViewScreenSize", targetViewScreenSize)
                    putIntArray("targetViewSize", targetViewSize)
                }
            }
        }
    }

    /**
     * Runs at the start of every updateViewPosition, so once per setupData call, after data has
     * loaded and before the popup is moved. The setter returns this so it can be chained after
     * create.
     */
    private var showCallback: (() -> Unit)? = null
    fun setOnShowCallback(statusCallback: () -> Unit): LiveClassInfoDialogFragment {
        showCallback = statusCallback
        return this
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    /**
     * Kept so that dismissAllowingStateLoss can close whichever PermissionX dialog is still on
     * screen.
     */
    private var permissDialog: PermissionBuilder? = null
    private lateinit var binding: FoxmainLiveClassInfoPopLayoutBinding
    private var mAdapter: LiveClassInfoItemAdapter? = null
    /**
     * The day list from the last successful load. Tab positions index straight into it, so tab i
     * shows originData[i].studyTaskInfoList.
     */
    private var originData: List<LiveClassInfoItemBean>? = null

    /**
     * Tab height is 7.8% of screen height, truncated. For example, a 2000 px screen gives 156 px.
     */
    private val tabHeight: Int by lazy { (ScreenUtil.getScreenHeight() * 0.078).toInt() }
    /**
     * Horizontal shift applied to the popup on the left-side seats. For example, a 2560 px wide
     * screen gives 71 px (71.68 truncated).
     */
    private val leftSpaceOffset: Int by lazy { (ScreenUtil.getScreenWidth() * 0.028).toInt() }
    /**
     * Height of the empty-state block, as 14% of screen width. For example, 2560 px gives 358 px.
     */
    private val noCourseHeight: Int by lazy { (ScreenUtil.getScreenWidth() * 0.14).toInt() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame, so only the inflated layout is drawn and the
        // translations below place it.
        setStyle(STYLE_NO_FRAME, 0)
    }

    /**
     * These defaults stay in use only when arguments is null. Index 0 of each array is used
     * horizontally and index 1 vertically in updateViewPosition.
     */
    private var seatType = DragSeatTouchListener.SeatType.LEFT_BOTTOM
    private var targetViewScreenSize: IntArray = IntArray(2)
    private var targetViewSize: IntArray = IntArray(2)

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainLiveClassInfoPopLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // A missing seatType key falls back to 1 before parsing.
            seatType = DragSeatTouchListener.SeatType.parse(it.getInt("seatType", 1))
            targetViewScreenSize = it.getIntArray("targetViewScreenSize") ?: IntArray(2)
            targetViewSize = it.getIntArray("targetViewSize") ?: IntArray(2)
        }

        // The layout params are assigned back so that the view picks up the new height.
        binding.homeTab.layoutParams?.apply {
            height = tabHeight
            binding.homeTab.layoutParams = this
        }

        // The adapter and its listeners must exist before loadData, because the response callback
        // calls mAdapter.setNewData.
        mAdapter = LiveClassInfoItemAdapter()
        binding.recyclerView.adapter = mAdapter
        initListener()
        loadData()
    }

    private fun initListener() {
        mAdapter?.setOnItemClickListener(object : LiveClassInfoItemAdapter.OnItemClickListener {
            override fun onItemClick(info: StudyTaskInfoList) {
                // Only lessonStatus 3 starts the entry flow. Items with no axxOnline count as 0,
                // so taps on them do nothing.
                if ((info.axxOnline?.lessonStatus ?: 0) == 3) {
                    checkPermiss(info)
                }
            }
        })
        binding.homeTab.setHomeTabItemClickListener(object: HomeTabLayout2.HomeTabItemClickListener {
            // Highlights the tab, then shows that day's tasks. Positions outside originData are
            // ignored in changeData.
            override fun onClickTabItem(position: Int) {
                binding.homeTab.setCurrentItem(position)
                changeData(position)
            }
        })
    }

    /**
     * Asks for camera, microphone and storage permissions. The live class is entered only when
     * every one of them is granted.
     */
    private fun checkPermiss(taskInfo: StudyTaskInfoList) {
        val permissions = arrayListOf(
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        // BLUETOOTH_CONNECT became a runtime permission on Android 12 (API 31, VERSION_CODES.S),
        // so it is only requested there and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add("android.permission.BLUETOOTH_CONNECT")
        }
        // PermissionX shows the reason dialog before the system prompt. When a permission can no
        // longer be asked for, it offers a dialog that leads to app settings. The builder is
        // stored so it can be dismissed with this fragment.
        permissDialog = PermissionX.init(this).permissions(permissions).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "为了更好的学习体验，我们需要访问您的摄像头和麦克风权限。您可以随时在设置中更改这些权限，您的数据将仅用于本应用内。", "确定", "取消")
            }.onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去开启", "取消")
            }
        // On full grant the flow moves on to getPersonInfo. On any denial the user gets a tips
        // dialog and the denied list is logged; no loading dialog has been shown yet at this
        // point.
        permissDialog?.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    getPersonInfo(taskInfo)
                } else {
                    getCurrentActivity()?.let{ it.showTipsDialog(null, "您拒绝了必要权限，无法进入课程") }
                    ReportLog.method(TAG, "checkPermiss", "您拒绝了必要权限，无法进入课程:${deniedList}")
                }
            }
    }

    /**
     * Fetches the student's display name, then always calls getLiveArgs, whatever the outcome. The
     * loading dialog shown here is not dismissed in this method; the initCk callback in
     * getLiveArgs closes it.
     */
    private fun getPersonInfo(taskInfo: StudyTaskInfoList) {
        showLoading()
        val params = JSONObject()
        params.put("studentId", STBaseConstants.userId)
        GSRequest.startRequest("fox/pad/student/personInfo", params, "personInfo", object: GSJsonCallback<HashMap<String, Any>>(){
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<HashMap<String, Any>>) {

                if (result.isSuccess) {
                    // A null body leaves the name as getLiveArgs's default. A personName that is
                    // not a String is passed as "", so getLiveArgs falls back to the stored user
                    // name.
                    result.body?.let {
                        val personName = it["personName"]
                        getLiveArgs(taskInfo, if (personName is String) personName else "")
                    } ?: getLiveArgs(taskInfo)
                } else {
                    getLiveArgs(taskInfo)
                }
            }

            // A failed lookup is logged and entry still goes ahead, without the server-side name.
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                ReportLog.exception(TAG, "获取个人信息失败：$message")
                getLiveArgs(taskInfo)
            }
        })
    }

    /**
     * Requests the first page of up to 100 day entries. A response that is not successful, or has
     * a null body, leaves the view as it is and only closes the loading dialog, with no toast.
     */
    private fun loadData() {
        showLoading()
        val params = JSONObject()
        params.put("pageNum", 1)
        params.put("pageSize", 100)
        GSRequest.startRequest("fox/pad/course/search/lead/list", params, "getLeadClassInfo", object: GSJsonCallback<LiveClassInfoData>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<LiveClassInfoData>) {
                if (result.isSuccess && result.body != null) {
                    // A null taskEveryDay becomes an empty list, so setupData shows the empty
                    // state instead of skipping.
                    val data = result.body.taskEveryDay ?: arrayListOf<LiveClassInfoItemBean>()
                    setupData(data)
                }
                dismissLoading()
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                showToastBySys("获取数据失败，请稍后重试")
                ReportLog.exception(TAG, "获取领学数据失败：$message")
                dismissLoading()
            }
        })
    }


    private fun changeData(index: Int) {
        // The bounds check means a tab position with no matching day is ignored and the current
        // list stays.
        if (!originData.isNullOrEmpty() && index >= 0 && index < originData!!.size) {
            val taskExt = originData!![index]
            val checkData = taskExt.studyTaskInfoList
            val viewProperties = ConstraintProperties(binding.recyclerView)
            // A day with zero or one task gets the shorter 500:170 ratio; two or more tasks get
            // 500:237. For example, a day with 3 tasks uses "500:237".
            val hi = if ((checkData?.size ?: 0) <= 1) "500:170" else "500:237"
            viewProperties.dimensionRatio(hi)
            mAdapter?.setNewData(checkData)
        }
    }

    /**
     * Stores the list for later tab switches, then shows either the empty state or the tabs with
     * day 0 selected. Both branches end in updateViewPosition, which also makes the popup body and
     * arrow visible.
     */
    private fun setupData(data: List<LiveClassInfoItemBean>) {
        originData = data
        if (data.isEmpty()) {
            // With no days, the tab strip and list are hidden and only the no-course block is
            // shown, at its own height.
            binding.hs.hide()
            binding.recyclerView.hide()
            binding.noCourseCl.show()
            binding.noCourseCl.layoutParams?.apply {
                height = noCourseHeight
                binding.noCourseCl.layoutParams = this
            }
            updateViewPosition()
        } else {
            binding.noCourseCl.hide()
            binding.hs.show()
            binding.recyclerView.show()
            // Entries without a taskDate get an empty tab title.
            val titles = data.map {
                // Dates are formatted with the month-day pattern given here, one title per day, in
                // list order, so title i matches originData[i].
                it.taskDate?.let { date -> DateUtil.longToString(date, "MM月dd日") } ?: ""
            }
            binding.homeTab.changeData(titles)
            // Selecting tab 0 here does not go through the click listener, so the first day's
            // items are set directly below with the same ratio rule as changeData.
            binding.homeTab.setCurrentItem(0)

            if (data.isNotEmpty()) {
                val taskExt = data[0]
                val checkData = taskExt.studyTaskInfoList
                val viewProperties = ConstraintProperties(binding.recyclerView)
                val hi = if ((checkData?.size ?: 0) <= 1) "500:170" else "500:237"
                viewProperties.dimensionRatio(hi)
                mAdapter?.setNewData(checkData)
                updateViewPosition()
            }
        }
    }

    /**
     * Moves the popup next to the seat view it was opened from. The top seats put the arrow above
     * the body, and the bottom seats leave the arrow below it as the layout defines. The right
     * seats set horizontal bias 1 to push the arrow and body to the right edge.
     */
    private fun updateViewPosition() {
        showCallback?.invoke()
        when (seatType) {
            // 浮窗在左侧上方
            DragSeatTouchListener.SeatType.LEFT_TOP -> {
                (binding.arrowIv.layoutParams as? ConstraintLayout.LayoutParams)?.let { param ->
                    param.bottomToBottom = -1
                    // Moves the arrow to the top of the parent and turns it to point up, so that
                    // it points at a seat that sits above the popup.
                    param.topToTop = ConstraintSet.PARENT_ID
                }
                binding.arrowIv.setImageResource(R.mipmap.foxmain_live_class_up)
                (binding.rootCLView.layoutParams as ConstraintLayout.LayoutParams).let { param ->
                    param.bottomToTop = -1
                    // Hangs the body under the arrow. The margin comes from a dimension resource,
                    // or from ScreenUtil.px2dp(-2F) when mContext is null.
                    param.topToBottom = binding.arrowIv.id
                    param.topMargin = mContext?.resources?.getDimensionPixelOffset(R.dimen.foxmain_dimens_fu_2dp) ?: (ScreenUtil.px2dp(-2F))
                }
                rootView?.translationX = leftSpaceOffset.toFloat()
                // Drops the popup below the seat. For example, seat top 300 and seat height 100
                // give translationY 400.
                rootView?.translationY = (targetViewScreenSize[1] + targetViewSize[1]).toFloat()
                // Centres the arrow under the seat, less 20 px. For example, seat width 120 gives
                // 120/2 - 20 = 40 px.
                binding.arrowIv.translationX = (targetViewSize[0] / 2 - 20).toFloat()
            }
            // 浮窗在左侧下方
            DragSeatTouchListener.SeatType.LEFT_BOTTOM -> {
                rootView?.translationX = leftSpaceOffset.toFloat()
                // Lifts the popup by the distance from the seat top to the screen bottom. For
                // example, screen height 1600 and seat top 1200 give translationY -400.
                rootView?.translationY = -(ScreenUtil.getScreenHeight() - targetViewScreenSize[1]).toFloat()
                binding.arrowIv.translationX = (targetViewSize[0] / 2 - 20).toFloat()
            }
            // 浮窗在右侧上方
            DragSeatTouchListener.SeatType.RIGHT_TOP -> {
                (binding.arrowIv.layoutParams as? ConstraintLayout.LayoutParams)?.let { param ->
                    param.bottomToBottom = -1
                    param.topToTop = ConstraintSet.PARENT_ID
                    // A horizontal bias of 1 pins the arrow to the right end of its constraints,
                    // which mirrors the left-side layout.
                    param.horizontalBias = 1F
                    binding.arrowIv.layoutParams = param
                }
                binding.arrowIv.setImageResource(R.mipmap.foxmain_live_class_up)
                (binding.rootCLView.layoutParams as ConstraintLayout.LayoutParams).let { param ->
                    param.bottomToTop = -1
                    param.topToBottom = binding.arrowIv.id
                    param.horizontalBias = 1F
                    // Same placement and margin rule as LEFT_TOP, with the body also biased to the
                    // right edge.
                    param.topMargin = mContext?.resources?.getDimensionPixelOffset(R.dimen.foxmain_dimens_fu_2dp) ?: (ScreenUtil.px2dp(-2F))
                    binding.rootCLView.layoutParams = param
                }
                // Shifts the popup left so that its right side lines up with the seat's right edge
                // plus 20 px. For example, screen width 2560, seat x 2300 and seat width 120 give
                // -(2560 - 2300 - 120 + 20) = -160.
                rootView?.translationX = -(ScreenUtil.getScreenWidth() - targetViewScreenSize[0] - targetViewSize[0] + 20).toFloat()
                rootView?.translationY = (targetViewScreenSize[1] + targetViewSize[1]).toFloat()
                // This is the mirror of the left-side arrow offset. For example, seat width 120
                // gives -40.
                binding.arrowIv.translationX = (-(targetViewSize[0] / 2 - 20)).toFloat()
            }
            // 浮窗在右侧下方
            DragSeatTouchListener.SeatType.RIGHT_BOTTOM -> {
                (binding.arrowIv.layoutParams as? ConstraintLayout.LayoutParams)?.let { param ->
                    param.horizontalBias = 1F
                    binding.arrowIv.layoutParams = param
                }
                (binding.rootCLView.layoutParams as ConstraintLayout.LayoutParams).let { param ->
                    param.horizontalBias = 1F
                    binding.rootCLView.layoutParams = param
                }
                rootView?.translationX = -(ScreenUtil.getScreenWidth() - targetViewScreenSize[0] - targetViewSize[0] + 20).toFloat()
                // The vertical lift is the same as LEFT_BOTTOM, and the horizontal shift is the
                // same as RIGHT_TOP.
                rootView?.translationY = -(ScreenUtil.getScreenHeight() - targetViewScreenSize[1]).toFloat()
                binding.arrowIv.translationX = (-(targetViewSize[0] / 2 - 20)).toFloat()
            }
        }
        // Body and arrow are shown only after the translations are set.
        binding.rootCLView.show()
        binding.arrowIv.show()
    }

    /**
     * Requests room-entry data and starts the live session. An empty personName falls back to the
     * stored user name, and then to "". Missing class, lesson and class type ids are sent as "".
     */
    private fun getLiveArgs(taskInfo: StudyTaskInfoList, personName: String = "") {
        val params = JSONObject()
        params.put("studentId", STBaseConstants.userId)
        params.put("classId", taskInfo.classId ?: "")
        params.put("studentName", personName.ifEmpty { STBaseConstants.getUserName() ?: "" })
        params.put("lessonId", taskInfo.lessonId ?: "")
        params.put("classTypeId", taskInfo.classTypeId ?: "")
        GSRequest.startRequest("fox/pad/common/sccApi/ttomvp/live/initCk", params, "", object: GSJsonCallback<InitCkResponse>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<InitCkResponse>) {
                // The loading dialog from getPersonInfo closes first on every success response,
                // whether or not room data came back.
                dismissLoading()
                // Entry needs both a body and gslLiveRoomBean. Otherwise the code field and
                // message are logged, and the user gets a toast.
                if (result.isSuccess && result.body != null && result.body.gslLiveRoomBean != null) {
                    // The callback thread is checked because the live SDK is started with the
                    // current activity. Off the main thread, the whole setup is posted to the main
                    // handler; on it, the same steps run directly in the else branch.
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        getMainHandler().post {
                            // Copies each field from gslPublicLiveRoomBean. Missing strings become
                            // "" and a missing expire becomes 0. The SDK's userId is taken from
                            // userFlag.
                            val liveParams = LiveParams().let {
                                it.appId = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.appId ?: ""
                                it.expire = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.expire ?: 0L
                                it.roomId = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.roomId ?: ""
                                it.requestId = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.requestId ?: ""
                                it.role = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.role ?: ""
                                it.userGroup = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.userGroup ?: ""
                                it.userId = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.userFlag ?: ""
                                it.tokenExpire = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.tokenExpire ?: ""
                                it.liveId = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.liveId ?: ""
                                it.userName = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.userName ?: ""
                                it.random = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.random ?: ""
                                it.sign = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.sign ?: ""
                                it
                            }
                            // Only one trailing slash is removed. For example, "abc/" becomes
                            // "abc" and "abc//" becomes "abc/". Null or empty values are passed on
                            // as "" through the elvis below.
                            var gslBaseUrl = result.body.gslLiveRoomBean?.gslBaseUrl
                            if (!TextUtils.isEmpty(gslBaseUrl)) {
                                if (gslBaseUrl!!.endsWith("/")) {
                                    gslBaseUrl = gslBaseUrl!!.substring(0, gslBaseUrl!!.length - 1)
                                }
                            }
                            // Plugins are registered before GsLiveManager.start. The webview
                            // plugin gets a fresh localParams map with this task's ids and names;
                            // a missing classId is put as 0L, while the other missing values are
                            // put as "".
                            PluginManager.getInstance().run {
                                registerPlugin(WebviewPlugin.getInstance().apply {
                                    localParams = HashMap<String, Any>().apply{
                                        put("axgStudentId", STBaseConstants.userId ?: "")
                                        put("classId", taskInfo.classId ?: 0L)
                                        put("lessonId", taskInfo.lessonId ?: "")
                                        put("institutionId", STBaseConstants.userInfo?.institutionId ?: "")
                                        put("lessonName", taskInfo.lessonName ?: "")
                                        put("className", taskInfo.className ?: "")
                                    }
                                })
                                registerPlugin(VotePlugin.getInstance())
                                registerPlugin(GoldPlugin.getInstance())
                            }
                            // The steps go in order: init with the application and appId, then the
                            // base URL config, then start with the current activity and the filled
                            // LiveParams.
                            GsLiveManager.getInstance().run {
                                init(STBaseApplication.getApplication(), liveParams.appId)
                                initConfig(gslBaseUrl ?: "")
                                start(getCurrentActivity(), liveParams)
                            }
                        }
                    } else {
                        // Same steps as the posted block above, run directly because the callback
                        // is already on the main thread.
                        val liveParams = LiveParams().let {
                            it.appId = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.appId ?: ""
                            it.expire = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.expire ?: 0L
                            it.roomId = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.roomId ?: ""
                            it.requestId = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.requestId ?: ""
                            it.role = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.role ?: ""
                            it.userGroup = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.userGroup ?: ""
                            it.userId = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.userFlag ?: ""
                            it.tokenExpire = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.tokenExpire ?: ""
                            it.liveId = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.liveId ?: ""
                            it.userName = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.userName ?: ""
                            it.random = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.random ?: ""
                            it.sign = result.body.gslLiveRoomBean?.gslPublicLiveRoomBean?.sign ?: ""
                            it
                        }
                        var gslBaseUrl = result.body.gslLiveRoomBean?.gslBaseUrl
                        if (!TextUtils.isEmpty(gslBaseUrl)) {
                            if (gslBaseUrl!!.endsWith("/")) {
                                gslBaseUrl = gslBaseUrl!!.substring(0, gslBaseUrl!!.length - 1)
                            }
                        }
                        PluginManager.getInstance().run {
                            registerPlugin(WebviewPlugin.getInstance().apply {
                                localParams = HashMap<String, Any>().apply{
                                    put("axgStudentId", STBaseConstants.userId ?: "")
                                    put("classId", taskInfo.classId ?: 0L)
                                    put("lessonId", taskInfo.lessonId ?: "")
                                    put("institutionId", STBaseConstants.userInfo?.institutionId ?: "")
                                    put("lessonName", taskInfo.lessonName ?: "")
                                    put("className", taskInfo.className ?: "")
                                }
                            })
                            registerPlugin(VotePlugin.getInstance().apply{})
                            registerPlugin(GoldPlugin.getInstance().apply{})
                        }
                        GsLiveManager.getInstance().run {
                            init(STBaseApplication.getApplication(), liveParams.appId)
                            initConfig(gslBaseUrl ?: "")
                            start(getCurrentActivity(), liveParams)
                        }
                    }
                } else {
                    ReportLog.exception("LeadStudyLiveManager", "获取直播进房参数异常：code=${result.code}|message=${result.message}")
                    showToastBySys("暂无房间资源信息~")
                }
            }

            // On a network error the user gets a toast, the message is logged and the loading
            // dialog is closed, so the chain ends here.
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                showToastBySys("获取数据失败，请稍后重试")
                ReportLog.exception("LeadStudyLiveManager", "获取直播参数失败：$message")
                dismissLoading()
            }
        })
    }

    override fun dismissAllowingStateLoss() {
        // Closes a PermissionX reason or settings dialog that is still showing, so it does not
        // stay on screen after this popup goes away.
        permissDialog?.currentDialog?.takeIf { it.isShowing }?.dismiss()
        super.dismissAllowingStateLoss()
    }

    /**
     * Holds the one loading dialog shared by showLoading and dismissLoading. It is cleared on
     * dismiss.
     */
    private var loadingD: LoadingDialog? = null

    /**
     * Creates and shows the dialog on the main thread, posting there when called from another
     * thread. If there is no current activity, nothing is shown and loadingD stays unchanged.
     */
    private fun showLoading() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post{
                if (getCurrentActivity() != null) {
                    loadingD = LoadingDialog(getCurrentActivity()!!)
                    loadingD?.show()
                }
            }
        } else {
            if (getCurrentActivity() != null) {
                loadingD = LoadingDialog(getCurrentActivity()!!)
                loadingD?.show()
            }
        }
    }

    /**
     * Runs on the main thread, like showLoading, so that a posted show and a posted dismiss run in
     * the order they were called. Clearing the reference makes a second call do nothing.
     */
    private fun dismissLoading() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post{
                loadingD?.dismiss()
                loadingD = null
            }
        } else {
            loadingD?.dismiss()
            loadingD = null
        }
    }
}
