/*
 * Runs the student side of a live classroom screen that combines a web whiteboard, RTC video, IM
 * chat and interactive overlays. onCreate sets the content view and then registers room, signal,
 * live-engine and IM handlers. After that, server events decide which fragments, dialogs and
 * Flutter pages are mounted into fixed containers. Encoder settings come from a server-provided
 * config cached in cachedStreamConfigData, and they switch between a student profile and a
 * group-photo profile depending on the group-photo flags. The activity also acts as the view for
 * GSLCloudEnjoyActPresent, so presenter calls come back through the interface overrides here.
 * onDestroy tears down every manager it started.
 */
package com.callerex.gsl.gsl_saas.live

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.getMainHandler
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLive1v6NewBinding
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.model.GslNoticeBean
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.bean.GslStreamConfig
import com.callerex.gsl.gsl_saas.live.bean.SwitchRoomStatusBean
import com.callerex.gsl.gsl_saas.live.bean.UserControlSignal
import com.callerex.gsl.gsl_saas.live.bean.UserDeviceStateChange
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.control.ILiveToolBarNewListener
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.live.groupphoto.GroupPhotoDialogFragment
import com.callerex.gsl.gsl_saas.live.groupphoto.GroupPhotoMember
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.gsl_saas.live.present.GSLCloudEnjoyActPresent
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.live.view.GslFloatIMView
import com.callerex.gsl.gsl_saas.ms.BaseDialogFragment
import com.callerex.gsl.gsl_saas.ms.InteractionType
import com.callerex.gsl.gsl_saas.ms.InteractiveStatus
import com.callerex.gsl.gsl_saas.ms.InteractiveViewModel
import com.callerex.gsl.gsl_saas.ms.MsPlusInteractFragment
import com.callerex.gsl.gsl_saas.ms.PlusOrMinusCoinsFeedbackView
import com.callerex.gsl.gsl_saas.ms.QuestionBean
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.countdown.CountDownPlugin
import com.callerex.gsl.gsl_saas.plugin.gold.GoldPlugin
import com.callerex.gsl.gsl_saas.plugin.signin.SignInPlugin
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.SoftKeyBoardListener
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.utils.animateWidth
import com.callerex.gsl.gsl_saas.utils.convert
import com.callerex.gsl.gsl_saas.utils.convertMessage
import com.callerex.gsl.gsl_saas.utils.showTipsDialog
import com.callerex.gsl.gsl_saas.view.GSLInputSoftWindow
import com.callerex.gsl.gsl_saas.view.GslToastHelper
import com.callerex.gsl.gsl_saas.view.WarnDialog
import com.callerex.gsl.gsl_saas.xss.XssInteractFragment
import com.callerex.gsl.gslcontract.GslHostRequest
import com.callerex.gsl.gslcontract.GslHostResponder
import com.callerex.gsl.gslcontract.GslLiveHostRegistry
import com.callerex.gsl.gslcontract.GslRenderHandle
import com.callerex.gsl.gslcontract.GslScreenRecordHost
import com.callerex.gsl.gslsaascore.common.EventFlutterBean
import com.callerex.gsl.manager.im.IGslImEventHandler
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.IGslImMuteState
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.IGsLiveMessageHandler
import com.callerex.gsl.manager.live.IGslLiveEventHandler
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType
import com.callerex.gsl.manager.room.GslRoomEventHandler
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.beans.CwStu
import com.callerex.gsl.manager.room.beans.GslAssSceneBean
import com.callerex.gsl.manager.room.beans.GslGoldBodyData
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.manager.room.beans.GslSceneBean
import com.callerex.gsl.manager.room.beans.GslTrophyData
import com.callerex.gsl.manager.room.beans.Stu
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalEventHandler
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.bean.GsSignalConfigParam
import com.callerex.gsl.saas.view.DragFlutterContainerView
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration
import com.callerex.gsl.service.live.enums.GslLiveAudioMode
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.enums.GslNetworkQosMode
import com.callerex.gsl.service.live.enums.GslSystemVolumeType
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.utils.PermissionTest
import com.callerex.gsl.utils.StuckReportUtil
import com.callerex.gsl.whiteboard.picture.ImagePickerHelper
import com.renvitix.keyboard.AxxKeyboardManager
import com.renvitix.keyboard.bean.KeyboardInitParams
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The same instance is passed to GSLCloudEnjoyActPresent both as its listener and as its view, so
 * presenter callbacks land in the override methods of this class.
 */
open class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity(), IActByCloudEnjoyListener,
    ICloudEnjoyActView {

    companion object {
        /**
         * Module tag passed to GslBuriedPointExpress.timeline for the onCreate entry; the other
         * timeline calls pass their tag strings directly.
         */
        const val MOD = "ui"
    }

    /**
     * Assigned by DataBindingUtil in onCreate. Any access before that point throws because it is
     * lateinit.
     */
    private lateinit var mHomeBind: GslSaasActivityLive1v6NewBinding
    /**
     * Non-null only between showXssFrag and hideXssFrag. Several room events check it to decide
     * whether an xss container exists to receive state changes or screenshot requests.
     */
    private var xssInteractFragment: XssInteractFragment? = null
    /**
     * A non-null value means an interactive container already exists. showMsPlusInteractFrag then
     * re-sends data into it instead of adding a second fragment. hideMsPlusInteractFrag clears it.
     */
    private var msPlusFragment: MsPlusInteractFragment? = null
    /**
     * Holds the pending 5-second auto-hide posted by showSingleStepResult, so that a newer result
     * or closeLoopAction can remove it from mainHandler before it fires.
     */
    private var singleStepResultRunnable: Runnable? = null
    /**
     * Activity-scoped view model. Its interactiveStatus LiveData drives initObserver, and its
     * answer fields feed publishAnswer.
     */
    private val interactiveViewModel: InteractiveViewModel by viewModels()
    /**
     * Created in onCreate. onActivityResult forwards picker results to it.
     */
    internal lateinit var imagePickerHelper: ImagePickerHelper
    /**
     * The mic-link video strip taken from the binding. addLinkAreaToFront and addLinkAreaToBack
     * move this single view between two parent groups.
     */
    private var llVideoStu: LinearLayout? = null
    /**
     * Current group-photo dialog, or null. The dismiss callback and dismissGroupPhotoDialog both
     * reset it.
     */
    internal var groupPhotoDialog: GroupPhotoDialogFragment? = null
    /**
     * True while the group-photo grid has taken the student's own live view. ensureSelfPreviewView
     * and startSelfPreviewSilentPublish return early while it is set, so the grid's view is not
     * pulled back.
     */
    internal var isGroupPhotoSelfPreviewOccupying = false
    /**
     * Read by the self-preview helpers, which only rebuild or restart the local preview once this
     * is true.
     */
    internal var isLiveJoined = false
    /**
     * Set once the photo encoder profile has really been pushed to the engine. It stops a second
     * photo push, and it tells restoreNormalStreamConfigIfNeeded whether anything needs undoing.
     */
    private var isGroupPhotoStreamConfigApplied = false
    /**
     * Set by applyGroupPhotoStreamConfigBeforePublish. If the stream config arrives later,
     * setStreamConfig still chooses the photo profile.
     */
    private var isGroupPhotoStreamConfigRequired = false

    /** 主页顶部的各种标题类内容数据统一管理，及时刷新
     * 所有的当前需要显示的视频小画面，在大画面，以及各种消息框等的出现与隐藏
     * 的统一管理
     */
    internal val mHomeDataObs = GslHomeDataObs()
    internal var audioCount: Int = 0
    /** 老师、助教的视频缓存以便快速获取 */
    internal val mVideoStateMap = HashMap<String, GslLiveStateCache>()
    /** 老师、助教的音频缓存以便快速获取 */
    internal val mAudioStateMap = HashMap<String, GslLiveStateCache>()
    /**辅分屏(麦位)状态*/
    internal val mSubVideoStateMap = HashMap<String, GslLiveStateCache>()

    /**
     * Stays null until the asynchronous stuck-report config request in initStuckConfig returns.
     */
    internal var stuckUtil: StuckReportUtil? = null

    /** 是否从后台返回 */
    private var isBackRun = false

    /**
     * Last stream config returned by the presenter, or null when the request failed. Both the
     * photo and the student encoder profiles are read from it, and a null value makes
     * applyNormalStreamConfig fall back to global defaults.
     */
    private var cachedStreamConfigData: GslStreamConfig.DataBean? = null
    /**
     * Last assistant scene that was accepted. onRoomZhujiaoSceneChanged compares against it to
     * skip repeated events, and the presenter reads it through getCurAssSceneBean.
     */
    private var curAssSceneBean: GslAssSceneBean? = null
    /**
     * Non-null while a 500 ms IM flush is queued. Incoming text messages only append to msgList
     * until that flush runs and resets this field to null.
     */
    private var delayRefreshIm: Runnable? = null
    internal var fullScreenStartTime = 0L
    /**
     * Created in initImView only when the im_view exists. The IM flush logs and skips the
     * view-model update when it is null.
     */
    private var imDataBinding: GSLIMDataBinding? = null
    /**
     * Remembered expanded width of the chat input row. The row animates to width 0 when collapsed,
     * so the width must be captured while it is open.
     */
    private var inputLayoutWidth = 0
    /**
     * True while the native comment input window is open. Keyboard height changes are then kept
     * away from the web page.
     */
    private var isShowingInputWindow = false
    /**
     * Newest teacher scene string. It is replayed when an xss group discussion ends.
     */
    private var lastScene: String? = null
    /**
     * Non-null while the line-switch tip is on screen. Teacher scene changes are ignored during
     * that time, and joinAction treats a non-null value as the signal to end the platform change.
     */
    internal var mChangeLivePlatformDialog: WarnDialog? = null
    /**
     * Handle returned by the host renderer for the embedded Flutter page. It is released and
     * nulled on Flutter event 109 and whenever the interactive container is hidden.
     */
    private var mRenderFlutterHander: GslRenderHandle? = null

    /**
     * Created on first use, wrapping this activity. initView hands it to the whiteboard, and the
     * IM and notice views use it for tap handling.
     */
    internal val mWhiteBoardCallback: IWhiteBoardViewCallBack by lazy {
        WhiteBoardCallback(this)
    }
    /**
     * Lazily built web group. Its first access, in initPlugin for web-interact rooms or otherwise
     * in initView, creates it with page-load and take-picture callbacks already attached.
     */
    internal val whiteBoardView: GSCloudEnjoyWebGroup by lazy {
        GSCloudEnjoyWebGroup(this).apply {
            setOnWebLoadFinishedCallBack(WebLoadFinishedCallBack(this@GSLLiveActivityByCloudEnjoy))
            setTakePictureCallback(TakePictureCallback(this@GSLLiveActivityByCloudEnjoy))
        }
    }
    /**
     * Floating IM panel. initView adds it to leftContainerFl, and controlLayoutMode shows it in
     * mode 1 or 2 and hides it otherwise.
     */
    internal val floatImView by lazy {
        GslFloatIMView(this)
    }

    /**
     * Built during construction, which is before onCreate has set the content view.
     */
    internal val mPresent: GSLCloudEnjoyActPresent = GSLCloudEnjoyActPresent(this, this)

    /**
     * Buffer of converted IM messages awaiting the next batched flush. It is copy-on-write, so the
     * flush can hand it to the view model while new messages are appended.
     */
    private val msgList = CopyOnWriteArrayList<GSLIMMessage>()

    private var mSoftKeyBoardListener: SoftKeyBoardListener? = null

    /**
     * Set when the account is kicked off. onDestroy then skips the room logout call.
     */
    private var isKickOff: Boolean = false

    /**
     * Value of additionalLiveContentType. 1 and 2 each pick a loading animation in initView, and 1
     * also makes refresh correct the player progress.
     */
    private var mLiveType = 0

    /**
     * setContentView must run first, because initPlugin and initView look up their containers with
     * findViewById. The init calls then register room, signal, live and IM handlers in sequence
     * before the device permission check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHomeBind = DataBindingUtil.setContentView(
            this,
            R.layout.gsl_saas_activity_live_1v6_new
        )
        mHomeBind.liveSit.setModel(mHomeDataObs)
        mHomeBind.liveSit.setListener(this)
        // Required for onFlutterEvent to receive EventFlutterBean. onDestroy unregisters it.
        EventBus.getDefault().register(this)
        initPlugin()
        initView()

        registerRoomCallback()
        initSignal()
        initLive()
        initIM()
        checkDevice()
        initStuckConfig()
        initObserver()

        // Sends keyboard height to the page as toWeb.event.keyboardChange, and 0 when it hides.
        // Both are skipped while the native input window is showing, so the page does not shift
        // for a keyboard it does not own.
        mSoftKeyBoardListener = SoftKeyBoardListener(this).apply {
            registerListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    GslSaasLog.d("显示了键盘,高度:$height")
                    if (!isShowingInputWindow) {
                        whiteBoardView.nativeCallJs("toWeb.event.keyboardChange", "height", height)
                    }
                }

                override fun keyBoardHide(height: Int) {
                    GslSaasLog.d("隐藏了键盘,高度:$height")
                    if (!isShowingInputWindow) {
                        whiteBoardView.nativeCallJs("toWeb.event.keyboardChange", "height", 0)
                    }
                }

            })
        }
        GslBuriedPointExpress.timeline(MOD, "onCreate", "进入云享页面")
        // The picker is created with an empty completion lambda. Results are delivered later
        // through onActivityResult with a GslPickImageCallback.
        imagePickerHelper = ImagePickerHelper(this) {}
        initAxxKeyBoard()
    }

    /**
     * STOP always removes the interactive containers. ANSWER_FINISH asks the view model which
     * action applies to the interaction code: GO_SILENT hides the containers, PUBLISH_ANSWER shows
     * the result, and any other action does nothing.
     */
    private fun initObserver() {
        interactiveViewModel.interactiveStatus.observe(this) {
            if (it.interactiveStatus == InteractiveStatus.STOP) {
                hideMsPlusInteractFrag()
            }
            if (it.interactiveStatus == InteractiveStatus.ANSWER_FINISH) {
                when (interactiveViewModel.resolveInteractiveAnswerFinishAction(it.interactionCode)) {
                    InteractiveViewModel.InteractiveAnswerFinishAction.GO_SILENT -> {
                        hideMsPlusInteractFrag()
                    }
                    InteractiveViewModel.InteractiveAnswerFinishAction.PUBLISH_ANSWER -> {
                        publishAnswer()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * For the last question, fetches the step-training result for msQuestionId, using an empty id
     * when it is null, and shows it in the fragment. Otherwise, shows a button-less feedback
     * dialog keyed by answerResult and falls back to the title 提示 and empty content when no
     * feedback entry exists.
     */
    private fun publishAnswer() {
        if (interactiveViewModel.isLastQuestion) {
            GslBuriedPointExpress.timeline("msPlus", "publishAnswer", "最后一道题请求结果页")
            interactiveViewModel.stepTrainingResult(interactiveViewModel.msQuestionId.orEmpty()) {
                showSingleStepResult(it)
            }
        } else {
            GslBuriedPointExpress.timeline("msPlus", "publishAnswer", "展示答案弹窗")
            val rect = Rect()
            // The screen rectangle of the ms container is passed to WarnDialog.create so the
            // dialog is positioned over that container.
            msContainer.getGlobalVisibleRect(rect)
            val dialog = WarnDialog.create(rect)
            dialog.setTitle(interactiveViewModel.answerResultFeedback[interactiveViewModel.answerResult]?.title
                ?: "提示")
            dialog.setContent(interactiveViewModel.answerResultFeedback[interactiveViewModel.answerResult]?.content.orEmpty())
            dialog.setShowBtn(false)
            dialog.showDialog(this)
            dialog.setTouchOut(true)
            // Auto-dismiss after 4 seconds on the main handler. onDestroy clears all pending
            // main-handler callbacks, so it cannot fire after the page is gone.
            mainHandler.postDelayed({ dialog.dismiss() }, 4000)
        }
    }

    private fun showSingleStepResult(questionBean: QuestionBean) {
        // Cancels any earlier auto-hide first, so only one 5-second timer is ever pending. For
        // example, a second result arriving 3 s after the first still stays visible for a full 5
        // s.
        cancelSingleStepResultTimer()
        ensureMsPlusFragmentForResult().showSingleStepResult(questionBean)
        val runnable = Runnable { hideMsPlusInteractFrag() }
        mainHandler.postDelayed(runnable, 5_000)
        singleStepResultRunnable = runnable
    }

    /**
     * Safe to call when nothing is pending. It always leaves singleStepResultRunnable null.
     */
    private fun cancelSingleStepResultTimer() {
        singleStepResultRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        singleStepResultRunnable = null
    }

    private fun ensureMsPlusFragmentForResult(): MsPlusInteractFragment {
        // Flushes transactions that commitAllowingStateLoss queued earlier, so that a fragment
        // added a moment ago reports isAdded before the reuse check.
        supportFragmentManager.executePendingTransactions()
        val validFragment = msPlusFragment?.takeIf { it.isAdded && it.view != null }
        if (validFragment != null) return validFragment
        GslBuriedPointExpress.timeline("msPlus", "ensureMsPlusFragmentForResult", "创建ms结果页原生容器")
        // A new result-mode fragment is added with commitNowAllowingStateLoss so it is attached
        // immediately, before the caller invokes showSingleStepResult on it.
        return MsPlusInteractFragment.newResultInstance().also { fragment ->
            msPlusFragment = fragment
            supportFragmentManager.beginTransaction()
                .add(R.id.msPlusContainer, fragment, "MsPlusInteractFragment")
                .commitNowAllowingStateLoss()
        }
    }

    private fun initAxxKeyBoard() {
        // Sends the keyboard manager a JSON array [1, 2, 3] together with the fixed init
        // parameters. closeLoopAction later closes the keyboard through the same singleton.
        val interfaceVersion = JSONArray().apply {
            add(1)
            add(2)
            add(3)
        }
        AxxKeyboardManager.getInstance().setup(
            KeyboardInitParams("yx-native", interfaceVersion, false, true),
            this
        )
    }

    private fun initStuckConfig() {
        // The callback installs a new StuckReportUtil with the returned report config and a
        // StuckListener. Until it runs, stuckUtil stays null.
        GslLiveManager.getInstance().requestForStuckReportConfig { config ->
            stuckUtil = StuckReportUtil().apply {
                this.config = config.reportConfig
            }
            stuckUtil?.setOnStreamStuckListener(StuckListener(this, config))
        }
    }


    private fun initPlugin() {
        // Registers the two plugins and then walks every plugin PluginManager holds, which
        // includes any registered before this call.
        PluginManager.getInstance().registerPlugin(SignInPlugin())
        PluginManager.getInstance().registerPlugin(CountDownPlugin())
        for (plugin in PluginManager.getInstance().plugins) {
            //绑定webView容器
            if (GslRoomManager.getInstance().roomInfo.isWebInteract) {
                plugin.bindWebContainer(whiteBoardView)
            }
            // Each plugin gets the same five containers in a fixed order, with PluginParams(1).
            // Reordering the array changes which container each slot refers to.
            plugin.pluginParentViewIdentifier(
                    this, PluginParams(1),
                    *arrayOf<FrameLayout>(
                            findViewById(R.id.plugincontainer),//互动插件
                            findViewById(R.id.plugincontainer_vote_select),//投票插件
                            findViewById(R.id.ll_gold_coin),//金币
                            findViewById(R.id.plugincontainer_sign_in),//签到
                            findViewById(R.id.plugincontainer_diagnose_plugin)//设备诊断
                    ))
        }

        GslBuriedPointExpress.timeline(
                "ui", "initPlugin",
                "开始注册插件:" + PluginManager.getInstance().allPluginName
        )
    }

    private fun checkDevice() {

        // Device info is reported before the permission probe. Result codes other than -1 and -2
        // skip both dialogs and the page stays open.
        GslRoomManager.getInstance().addDeviceInfo(this, null)
        when (PermissionTest.isDevicePermission(this)) {
            -1//没有打开权限
            -> {
                // Whichever button is pressed, the page finishes. The right button first opens
                // this app's system settings screen.
                showTipsDialog(content = "打开摄像头和麦克风权限参与直播学习互动", leftBtnText = "取消", rightBtnText = "去开启") {
                    if (it == WarnDialog.ButtonType.RIGHT) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    finishPage()
                }
            }
            -2//设备不可用
            -> {
                showTipsDialog(content = "您的摄像头/麦克风不可用，无法参与连麦，请检查设备是否未获取权限或被占用！") {
                    finishPage()
                }
            }
        }

    }

    private fun initSignal() {
        // The handler is registered before IGslSignalManager.initialize so onInitialized cannot be
        // missed. That callback then registers SignalInitializedHandler on the transceiver before
        // initializing it, for the same reason.
        IGslSignalManager.registerEventHandler(object : IGslSignalEventHandler {
            override fun onInitialized() {
                IGslSignalManager.transceiver?.registerEventHandler(SignalInitializedHandler())
                IGslSignalManager.transceiver?.initialize()
            }

            override fun onError(e: GslException) {

            }

            override fun onSendMessageFailure(e: GslException) {

            }

            override fun onKickOff() {
                // Streams are closed and the flag is set before the dialog appears. When the
                // activity is destroyed afterwards, onDestroy sees isKickOff and skips logout.
                closeAllStream()
                isKickOff = true
                showTipsDialog(content = "账号已在其他设备或终端登录", action = KickOffListener(this@GSLLiveActivityByCloudEnjoy))
            }

        })
        // Client-kick detection is enabled here; it is what produces onKickOff.
        IGslSignalManager.initialize(null, GsSignalConfigParam.Builder().enableClientKicked(true).build())

    }

    /**
     * 关闭所有流
     */
    private fun closeAllStream() {
        //主视角 流
        mVideoStateMap.forEach {
            // Only cache entries marked avaiable have a remote view to stop. The main-view map and
            // the sub-stream map go to different engine stop calls.
            if (it.value.avaiable) {
                GslLiveManager.getInstance().liveEngine?.stopRemoteView(it.value.liveId)

            }
        }
        //辅流
        mSubVideoStateMap.forEach {
            if (it.value.avaiable) {
                GslLiveManager.getInstance().liveEngine?.stopRemoteSubStreamView(it.value.liveId)
            }
        }
        //自己切换为观众角色
        GslLiveManager.getInstance().liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        //关闭预览
        GslLiveManager.getInstance().liveEngine?.stopPreview()
        //关闭麦克风流
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(true)
        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(true)

        // Clears both maps so later engine callbacks do not find stale entries. mAudioStateMap is
        // left as it is.
        mVideoStateMap.clear()
        mSubVideoStateMap.clear()
    }


    /**
     * 房间注册回调
     */
    private fun registerRoomCallback() {
        // All room-level server events reach the screen through this one handler. Scene events go
        // to the presenter, while the ms-plus and xss events mount or remove fragments.
        GslRoomManager.getInstance().registerRoomEventHandler(object : GslRoomEventHandler() {

            // While the line-switch dialog exists, scene changes are dropped completely, including
            // the lastScene update. A null new scene is also ignored.
            override fun onRoomSceneChanged(_old: String?, _new: String?) {
                //切换直播平台弹窗显示时不处理场景切换
                if (mChangeLivePlatformDialog != null) {
                    return
                }
                if (_new != null) {
                    lastScene=_new
                    mPresent.dealSceneEvent(GslRole.TEACHER,_new)
                }
            }

            override fun onRoomZhujiaoSceneChanged(bean: GslAssSceneBean) {
                // Drop check, only when a previous bean exists: count the entries in the new
                // bean's cw whose id is the current user. If that count equals the size of the
                // previous cw, the event is ignored. Example: previous cw held 1 entry and the new
                // cw holds the user once, giving 1 = 1, so it is ignored. With 2 previous entries,
                // 1 ≠ 2, so it is processed.
                curAssSceneBean?.let {
                    val bottomData=bean.cw
                    val localData=ArrayList<CwStu>()
                    bottomData.forEach {
                        if (it.id==GslGlobalConfigurator.getInstance().globalInfo?.userId){
                            localData.add(it)
                        }
                    }
                    if (it.cw.size==localData.size){
                        return
                    }
                }
                curAssSceneBean=bean
                mPresent.dealSceneEvent(GslRole.ASSISTANT,json(bean))
            }

            // The toolbar is updated only for a non-null state, but mHomeDataObs receives the
            // state even when it is null.
            override fun onRoomStateChanged(state: GslRoomState?) {
                //房间状态改变
                state?.let {
                    findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setClassStatus(it)
                }
                mHomeDataObs.setRoomState(state)
                when(state){
                    /*结束状态、暂停态*/
                    GslRoomState.ROOM_STATE_END, GslRoomState.ROOM_STATE_SUSPEND ->{
                        // Outside media-flow rooms, an end or suspend while in full screen tells
                        // the page to leave full screen.
                        if (mHomeDataObs.isMediaFlow.not() ){
                            //退出全屏
                            if (mHomeDataObs.isFullScreen){
                                whiteBoardView.nativeCallJs("FULL_SCREEN","isFull",false)
                            }

                        }
                        if (GslRoomState.ROOM_STATE_END==state){
                            // 释放掉web
                            whiteBoardView.release()
                        }

                        //xss暂停上课
                        xssInteractFragment?.stateChangeEvent(0,"")
                    }
                    /*上课中*/
                    GslRoomState.ROOM_STATE_LIVING ->{
                        //未记录开始时间时用本地时间加服务端时间偏移补上
                        if (GslRoomManager.getInstance().roomInfo.startTime==0L)
                            // Example: local clock 1,000,000 ms plus a remote offset of 500 ms
                            // stores 1,000,500 as the class start time.
                            GslRoomManager.getInstance().roomInfo.startTime=System.currentTimeMillis()+GslRoomManager.getInstance().remoteTimeOffset
                        // The page is retried and the loading animation cancelled once the class
                        // is live; initView started that animation only for rooms that were not
                        // yet live.
                        whiteBoardView.retry()

                        if (findViewById<LottieAnimationView>(R.id.lottieView).isAnimating){
                            findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
                        }

                        xssInteractFragment?.stateChangeEvent(1,"")
                    }
                    else -> {
                    }
                }
                GslBuriedPointExpress.timeline(
                    "ui",
                    "onRoomStateChanged",
                    "房间状态改变：state=$state"
                )
            }

            override fun onTeacherSwitchRoom() {
                // Either button finishes the page.
                showTipsDialog(
                    content = "老师切换了直播间，请退出直播间再重新进入",
                    action = { finish() }
                )
            }

            override fun onTeacherSwitchClassMiddle() {
                // The login parameter is read before finish, because onDestroy later logs out and
                // destroys the room manager. Subscribers then receive it through
                // SwitchRoomStatusBean.
                val parm = GslRoomManager.getInstance().getCurrentLoginParam();
                finish()
                EventBus.getDefault().post(SwitchRoomStatusBean(parm))
            }


            override fun onMsPlusEvent(content: String) {
                try {
                    // msgType is read with optInt, which gives 0 when the key is missing, so such
                    // messages match no branch and are ignored.
                    val jsonObj = JSONObject(content)
                    GslBuriedPointExpress.timeline(
                        "msPlus",
                        "onMsPlusEvent",
                        "收到面授信令", content
                    )
                    when(jsonObj.optInt("msgType")){
                        /*监听到直播间给学生发送彩蛋，系统彩蛋打开彩蛋弹窗(103)*/
                        103 ->{
                            val jsonObject = JSON.parseObject(content)
                            val prizeNum = jsonObject.getInteger("prizeNum")
                            val incentiveType = jsonObject.getInteger("incentiveType")
                            // A missing or non-zero incentiveType opens the egg page instead of
                            // adding coins. Only incentiveType 0 passes prizeNum to updateMsCoin.
                            if (null == incentiveType || incentiveType != 0) {
                                //跳转到地址
                                mPresent.jumpCaiDanPage(content)
                                return
                            }
                            updateMsCoin(prizeNum)
                        }
                        110 ->{
                            mPresent.jumpLessonResultPage()
                        }
                        104 ->{
                            //触发加载h5
                            showMsPlusInteractFrag(content,"mq")
                        }
                        109 ->{
                            //关闭容器
                            hideMsPlusInteractFrag()
                        }
                        116 ->{
                            //重新触发通知h5
                            msPlusFragment?.callJsMethod("openTreasureBox",JSONObject(content))
                        }
                        119 ->{
                            //挑战成功时更新金币
                            val  jsonObject = JSON.parseObject(content)
                            val amount = jsonObject?.getInteger("goldCoin") ?:0
                            // The elvis operator binds tighter than ==, so this reads as
                            // (challengeResult or 0) == 1. Example: goldCoin 20 with
                            // challengeResult 1 adds 20 coins, and challengeResult 0 or a missing
                            // goldCoin adds nothing.
                            val success = jsonObject?.getInteger("challengeResult") ?: 0 == 1
                            if (success && amount > 0) {
                                updateMsCoin(amount)
                            }
                        }

                    }

                }catch (e:Throwable){
                    throw  e
                }
            }

            override fun onXssStartEvent(content: String) {
                // 开始xss
                GslBuriedPointExpress.timeline("xss", "onXssStartEvent", "开始xss:$content")
                // showXssFrag removes any existing xss fragment before adding the new one.
                showXssFrag(content)
            }

            override fun onXssStopEvent(content: String) {
                // 结束xss
                GslBuriedPointExpress.timeline("xss", "onXssStopEvent", "关闭xss:$content")
                hideXssFrag()
            }

            // Ignored when no xss fragment is mounted.
            override fun onXssStateChangeEvent(state: Int, content: String) {
                // xss暂停恢复,state 0:暂停 1:恢复
                GslBuriedPointExpress.timeline("xss", "onXssStateChangeEvent", if(state == 1) "恢复xss" else "暂停xss")

                xssInteractFragment?.stateChangeEvent(state, content)
            }

            //分组讨论回调
            override fun onXssGroupChangeEvent(state: Int, content: String) {
                // The presenter handles the group change first. When state is not 1, the last
                // teacher scene is replayed, or an empty string if none was recorded.
                GslBuriedPointExpress.timeline("xss", "onXssGroupChangeEvent", if(state == 1) "开始xss分组讨论:$content" else "结束xss分组讨论:$content")
                mPresent.handleXssGroupChange(state,content)
                //分组讨论结束，恢复老师场景
                if (state != 1){
                    mPresent.dealSceneEvent(GslRole.TEACHER,lastScene?:"")
                }
            }

            //进入或者退出xss上报截图
            override fun onXssUploadScreenshotStatusEvent(state: Int, content: String) {
                // Screenshot recording is tied to the xss container, so the request is ignored
                // when no xss fragment exists.
                if (xssInteractFragment == null) {
                    GslBuriedPointExpress.timeline(
                        "xss",
                        "onXssUploadScreenshotStatusEvent",
                        "xss容器未挂载不响应截图事件"
                    )
                    return
                }
                GslBuriedPointExpress.timeline(
                    "xss",
                    "onXssUploadScreenshotStatusEvent",
                    (if (state == 1) "开始" else "停止") + "上报xss屏幕截图"
                )

                //拿到xss上报屏幕截图接口的宿主
                val host = GslLiveHostRegistry.current() as? GslScreenRecordHost
                // If the registered host is missing or does not implement GslScreenRecordHost, the
                // safe-call makes both start and stop do nothing.
                if (state == 1) {
                    //开启录屏
                    host?.startScreenRecord(null, findViewById<FrameLayout>(R.id.xssContainer), null)
                } else {
                    //关闭录屏
                    host?.stopScreenRecord(null, null)
                }
            }

            //xss推送学习报告
            override fun onXssPushStudyReportStatusEvent(state: Int, content: String) {
                // Showing the report goes through showXssFrag, which replaces any topic fragment
                // already in the xss container.
                if (state == 1){
                    //创建
                    showXssFrag("report")
                }else{
                    //结束
                    hideXssFrag()
                }
            }

        })
    }


    /**
     * 展示互动课件
     */
    override fun showMsPlusInteractFrag(content: String,source:String) {
        // An existing container is reused. closeLoopAction interrupts any pending result timer,
        // the keyboard and the trophy refresh, and then the new payload is dispatched into the
        // same fragment.
        if (msPlusFragment!=null){
            //互动场景中 通知一下接口中断所有动作
            closeLoopAction()
            //重新下发数据
            msPlusFragment?.dispatchRawLoadData(content,source)
            return
        }
        // Clears both the ms-plus and xss containers before a fresh bootstrap fragment is added.
        hideMsPlusInteractFrag()
        val jsonObject = JSON.parseObject(content)
        //确定题目类型
        val progress = if(source == "mq") jsonObject.getInteger("resourceType")
        else if(source == "polling") jsonObject.getJSONObject("progress")?.getInteger("pushType")
        else -1
        val questionType = progress ?: -1
        //此处执行容器的add操作
        msPlusFragment = MsPlusInteractFragment.newBootstrapInstance(content,source)
        // Only the DONGTAI_BANSHU type is placed in xssContainer; every other type uses
        // msPlusContainer.
        supportFragmentManager.beginTransaction().add(if(questionType == InteractionType.DONGTAI_BANSHU.code) R.id.xssContainer else R.id.msPlusContainer,msPlusFragment!!, "MsPlusInteractFragment").commitAllowingStateLoss()
        GslBuriedPointExpress.timeline(
            "msPlus",
            "showMsPlusInteractFrag",
            "创建ms互动容器:题目类型=${InteractionType.parse(questionType).description}"
        )
    }

    private fun showXssFrag(content: String, isPause: Boolean = false) {
        // Removes whatever is in the xss container first, so at most one xss fragment is added by
        // this path.
        hideXssFrag()
        xssInteractFragment = XssInteractFragment.newInstance(content,isPause)
        supportFragmentManager.beginTransaction()
            .add(
                R.id.xssContainer,
                xssInteractFragment!!,
                "XssInteractFragment"
            )
            .commitAllowingStateLoss()

        GslBuriedPointExpress.timeline(
            "xss",
            "showXssFrag",
            "创建xss容器"
        )
    }

    private fun hideXssFrag() {
        val transaction=supportFragmentManager.beginTransaction()
        // Fragments are found by container id rather than by the stored reference, so anything
        // sitting in xssContainer is removed.
        val removeFrag = supportFragmentManager.fragments.filter {
            it.id == R.id.xssContainer
        }.toMutableList()
        removeFrag.forEach {
            transaction.remove(it)
        }
        // Commits only when something was found, yet the reference is cleared either way.
        if (removeFrag.isNotEmpty())
            transaction.commitAllowingStateLoss()

        xssInteractFragment = null
        GslBuriedPointExpress.timeline(
            "xss",
            "hideXssFrag",
            "关闭xss页面"
        )
    }

    // Opens a host Flutter page embedded in the draggable container
    fun mountHostFlutter(route : String, paramsJson:String, tag:String) {

        // With no registered host renderer there is nothing to render into, so the call only posts
        // an error event and returns.
        val renderer = GslLiveHostRegistry.current()
        if (renderer == null) {
            GslBuriedPointExpress.post(
                "ui", "error", *arrayOf(
                "desc" to "宿主未注册 Flutter Renderer，route:${route}"
                )
            )
            return
        }
        // Each mount gets a fresh random request id, and the returned handle replaces
        // mRenderFlutterHander.
        val requestId = UUID.randomUUID().toString()
        mRenderFlutterHander = renderer.openEmbedPage(
            GslHostRequest(requestId, "page.embedFlutter", route, paramsJson),slot = findViewById<DragFlutterContainerView>(R.id.cdContainer).flutterContainer,
            object : GslHostResponder {
                override fun onSuccess(resultJson: String?) {
                    // The drag container becomes visible only after the host reports success.
                    // Errors are posted as events, and the other responder callbacks do nothing.
                    findViewById<DragFlutterContainerView>(R.id.cdContainer).show()
                }

                override fun onError(code: String, message: String, detailsJson: String?) {
                    GslBuriedPointExpress.post(
                        "ui", "error", *arrayOf(
                            "desc" to "mountHostFlutter异常：${code}:${message}, route:${route}"
                        )
                    )
                }

                override fun onEvent(eventJson: String) {
                }

                override fun onCancel() {
                }

                override fun onComplete() {
                }
            }
        )
        GslBuriedPointExpress.timeline("ui", "mountHostFlutter", "打开宿主页面，tag:$tag")
    }

    override fun showGroupPhotoDialog(tid: String) {
        // Members load asynchronously. An empty list shows a toast and no dialog is opened.
        mPresent.loadGroupPhotoMembers { members ->
            if (members.isEmpty()) {
                GslBuriedPointExpress.timeline("ui", "showGroupPhotoDialog", "成员为空，跳过大合照")
                showMsg("没有成员可以合照哦~")
                return@loadGroupPhotoMembers
            }

            // The grid takes at most the first 9 members. The timeline entry at the end logs the
            // full count, so 12 members display 9 tiles and log 12.
            val selectedMembers = members
                .take(9)
            isGroupPhotoSelfPreviewOccupying = selectedMembers.any { StuLinkManagerNew.getInstance().isSelf(it.userId) }
            if (isGroupPhotoSelfPreviewOccupying) {
                GslSaasLog.d("GroupPhoto|showGroupPhotoDialog|大合照开始接管自己的本地预览")
            }
            // A dialog that is added or showing is reused, and only a new one gets the dismiss
            // callback. That callback clears every group-photo flag and restores the normal
            // encoder profile.
            val dialog = groupPhotoDialog?.takeIf { it.isAdded || it.isShowing() }
                ?: GroupPhotoDialogFragment.create(tid).also {
                    groupPhotoDialog = it
                    it.setOnDismissCallback(BaseDialogFragment.OnDismissCallback {
                        groupPhotoDialog = null
                        isGroupPhotoSelfPreviewOccupying = false
                        isGroupPhotoStreamConfigRequired = false
                        restoreNormalStreamConfigIfNeeded()
                    })
                }
            dialog.setTargetTemplateId(tid)
                .setLiveViewBinder(object : GroupPhotoDialogFragment.LiveViewBinder {
                    override fun bindLiveView(member: GroupPhotoMember, container: FrameLayout) {
                        bindGroupPhotoLiveView(member, container)
                    }

                    override fun refreshLiveView(member: GroupPhotoMember, container: FrameLayout) {
                        refreshGroupPhotoLiveView(member, container)
                    }

                    override fun unbindLiveView(member: GroupPhotoMember, container: FrameLayout) {
                        unbindGroupPhotoLiveView(member, container)
                    }
                })
                .updateMembers(selectedMembers)

            // show is skipped for a reused dialog that is already on screen; its template and
            // member list are still refreshed above.
            if (!dialog.isAdded && !dialog.isShowing()) {
                dialog.showDialog(this)
            }
            GslBuriedPointExpress.timeline("ui", "showGroupPhotoDialog", "大合照人数：${members.size}")
        }
    }

    internal fun bindGroupPhotoLiveView(member: GroupPhotoMember, container: FrameLayout) {
        // The user's own tile moves the existing local view into the grid and returns early,
        // without any remote-view setup. The teacher's tile reuses the first child of the anchor
        // view, and other members get a new engine view.
        val liveView = if (StuLinkManagerNew.getInstance().isSelf(member.userId)) {
            // 自己的话，直接把原直播 View 从原容器移出，迁移到大合照宫格中
            val oldLiveView = StuLinkManagerNew.getInstance().getSelfLiveViewForGroupPhoto()
            (oldLiveView?.parent as? ViewGroup)?.removeView(oldLiveView)
            container.addView(oldLiveView)
            GslSaasLog.d("GroupPhoto|bindGroupPhotoLiveView|获取自己的原直播 View 并迁移到大合照宫格容器中。")
            return
        } else if (member.isTeacher) {
            StuLinkManagerNew.getInstance().getAnchorRootView()?.frontLayout?.gsLiveview?.getChildAt(0)
        } else {
            GslLiveManager.getInstance().getLiveEngine()?.newLiveviewInstance(member.userId, this)
        }
        // 注意：必须先从原 parent 中移除，否则会抛：already has a parent
        liveView?.let { (it.parent as? ViewGroup)?.removeView(it) }

        // The liveId comes from mVideoStateMap keyed by business user id. Without an entry, a null
        // liveId is passed to the engine calls.
        val curStateCache = mVideoStateMap[member.userId]

        // 进入大合照时统一用 FILL，使视频充满窗口（居中裁剪，可能一边截掉一点），不留白边
        GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(curStateCache?.liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
        GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(curStateCache?.liveId,liveView)
        GslSaasLog.d("GroupPhoto|bindGroupPhotoLiveView|已绑定可用远端成员，userId:${curStateCache?.liveId}")
        container.addView(liveView)

    }

    internal fun refreshGroupPhotoLiveView(member: GroupPhotoMember, container: FrameLayout) {
        // 重复拍照时自己的预览 View 保持复用，不重建。
        if (StuLinkManagerNew.getInstance().isSelf(member.userId)) {
            GslSaasLog.d("GroupPhoto|refreshGroupPhotoLiveView|自己的预览 View 保持复用，userId:${member.userId}")
            return
        }

        val currentView = container.getChildAt(0)
        // An empty tile falls back to a full bind. An occupied tile only has fill mode and the
        // remote view re-applied to its existing child.
        if (currentView == null) {
            GslSaasLog.d("GroupPhoto|refreshGroupPhotoLiveView|当前宫格无直播 View，重新绑定，userId:${member.userId}")
            bindGroupPhotoLiveView(member,container)
        } else {

            val curStateCache = mVideoStateMap[member.userId]
            // 进入大合照时统一用 FILL，使视频充满窗口（居中裁剪，可能一边截掉一点），不留白边
            GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(curStateCache?.liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
            GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(curStateCache?.liveId, currentView)
            GslSaasLog.d(
                "GroupPhoto|refreshGroupPhotoLiveView|重复拍照刷新直播 View，" +
                        "userId:${member.userId}，liveId:${curStateCache?.liveId}，isTeacher:${member.isTeacher}"
            )

        }

    }

    internal fun unbindGroupPhotoLiveView(member: GroupPhotoMember, container: FrameLayout) {

        // The first child of the tile is detached and the tile cleared before the view is
        // re-parented. Views of other students are simply dropped here.
        val liveView = container.getChildAt(0)
        liveView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // 释放成员 View 前必须清空当前宫格，防止同一个直播 View 同时挂载在大合照容器和普通直播容器中。
        container.removeAllViews()

        if (StuLinkManagerNew.getInstance().isSelf(member.userId)) {
            // 退出大合照时把自己的直播 View 放回独立预览容器，并检查独立预览是否需要重新显示。
            isGroupPhotoSelfPreviewOccupying = false
            var previewContainer =
                StuLinkManagerNew.getInstance().getStuRootView(member.userId)?.frontLayout?.gsLiveview
            previewContainer?.removeAllViews()
            previewContainer?.addView(liveView)
            ensureSelfPreviewView()
            GslSaasLog.d("GroupPhoto|unbindGroupPhotoLiveView|解绑自己的临时预览，恢复我的独立预览")
        } else if (member.isTeacher) {
            // The teacher's view goes back under the anchor's gsLiveview, and the remote view is
            // bound again with fill mode.
            val frontLayout = StuLinkManagerNew.getInstance().getAnchorRootView()?.frontLayout?.gsLiveview
            frontLayout?.removeAllViews()
            frontLayout?.addView(liveView)


            val curStateCache = mVideoStateMap[member.userId]
            GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(curStateCache?.liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
            GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(curStateCache?.liveId,liveView)

            GslSaasLog.d(
                "GroupPhoto|restoreTeacherGroupPhotoLiveView|解绑老师临时视图，恢复原视图，" +
                        "childCount:${frontLayout?.childCount}，liveId:${curStateCache?.liveId}，avaiable:${curStateCache?.avaiable}"
            )
        }
    }

    override fun applyGroupPhotoStreamConfigBeforePublish() {
        // If the stream config has not arrived yet, the apply call returns at once. The flag makes
        // setStreamConfig choose the photo profile once the config arrives.
        isGroupPhotoStreamConfigRequired = true
        applyGroupPhotoStreamConfigIfNeeded()
    }

    override fun dismissGroupPhotoDialog() {
        // The reference is cleared first. With no dialog, the flags and normal profile are reset
        // here. Otherwise the reset is left to the dismiss callback registered when the dialog was
        // created.
        val dialog = groupPhotoDialog
        groupPhotoDialog = null
        // 没有合照弹窗时直接重置合照状态，并恢复正常推流配置。
        if (dialog == null) {
            isGroupPhotoSelfPreviewOccupying = false
            isGroupPhotoStreamConfigRequired = false
            restoreNormalStreamConfigIfNeeded()
        } else {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Delivered on the main thread by EventBus. Only event 109 is handled: the Flutter handle is
     * released and the drag container hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlutterEvent(bean: EventFlutterBean) {
        // 关闭flutter
                when(bean.what) {
                    109 -> {
                        mRenderFlutterHander?.release()
                        mRenderFlutterHander = null
                        findViewById<DragFlutterContainerView>(R.id.cdContainer).hide()
                    }
                }
    }


    private fun hideMsPlusInteractFrag() {
        // Cancels the result timer, closes the keyboard and refreshes trophies before the
        // fragments are removed.
        closeLoopAction()
        val transaction = supportFragmentManager.beginTransaction()
        // Both containers are emptied, so an xss fragment goes too. Any embedded Flutter page is
        // also released, and its container hidden.
        val fragments = supportFragmentManager.fragments
            .filter { it.id == R.id.msPlusContainer || it.id == R.id.xssContainer }
            .toMutableList()
        fragments.forEach { transaction.remove(it) }
        if (fragments.isNotEmpty()) {
            transaction.commitAllowingStateLoss()
            GslBuriedPointExpress.timeline("msPlus", "hideMsPlusInteractFrag", "关闭原生容器页面:hideMsPlusInteractFrag")
        }
        msPlusFragment = null
        mRenderFlutterHander?.release()
        mRenderFlutterHander = null
        findViewById<DragFlutterContainerView>(R.id.cdContainer).hide()
    }

    private fun closeLoopAction() {
        // Shared clean-up for reusing or closing the interactive container. The trailing
        // getTrophyCount refreshes the trophy display.
        cancelSingleStepResultTimer()
        AxxKeyboardManager.getInstance().close(this)
        mPresent.getTrophyCount()
    }

    private fun initView() {
        // Limits how many toasts GslToastHelper shows; the limit is 2.
        GslToastHelper.getInstance().setMaxShow(2)
        // Defaults to 0 when roomInfo is null, which keeps isFaceToFacePlusLayout3 false.
        mHomeDataObs.faceToFacePlus = GslRoomManager.getInstance().roomInfo?.faceToFacePlus ?: 0

        llVideoStu = mHomeBind.liveSit.llVideoStu
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setHomeData(mHomeDataObs, this)
        mLiveType =
            GslRoomManager.getInstance().roomConfigInfo.additionalLiveContentType //直播互动类型

        whiteBoardView.classType = mLiveType
        // The loading animation only starts when the room is not live yet and the type is 1 or 2.
        // The LIVING state callback cancels it.
        if (GslRoomManager.getInstance().roomState != GslRoomState.ROOM_STATE_LIVING) {
            mHomeDataObs.classType = mLiveType
            if (mLiveType == 1 || mLiveType == 2) {
                findViewById<LottieAnimationView>(R.id.lottieView).setAnimation(if (mLiveType == 1) R.raw.dt_load else R.raw.ai_load)
                findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
            }
        }
        whiteBoardView.setWhiteBoardCallBack(mWhiteBoardCallback)
        whiteBoardView.setLiveToolBarListener(object : ILiveToolBarNewListener {
            override fun onClickAlignProgress() {
                findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).startRefeshCountDown()
            }
        })
        findViewById<FrameLayout>(R.id.sitLeftLiveContainer).addView(
                whiteBoardView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )

        // The floating IM panel is sized as a fraction of the screen, 27% wide and 38% high.
        // Example: a 2400×1080 screen gives 648×410 (1080 × 0.38 = 410.4, truncated by toInt),
        // anchored bottom-end.
        val layoutParams = FrameLayout.LayoutParams((ScreenUtils.getScreenWidth() * 0.27).toInt(), (ScreenUtils.getScreenHeight() * 0.38).toInt())
        layoutParams.gravity = Gravity.END or Gravity.BOTTOM
        findViewById<FrameLayout>(R.id.leftContainerFl).addView(floatImView, layoutParams)
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setOnItemClickListener( //点击事件
            object : GSLLiveToolBarNew.OnItemClickListener {
                override fun onZoom() { //切换到悬浮小窗，无悬浮窗权限时先提示开启
                    // Moving to the mini window needs the overlay permission. Without it, a dialog
                    // offers the system overlay-permission screen and the page stays in front.
                    if (Settings.canDrawOverlays(this@GSLLiveActivityByCloudEnjoy)) {
                        this@GSLLiveActivityByCloudEnjoy.moveTaskToBack(true)
                        GslMiniLiveManager.getInstance().initMini(
                            this@GSLLiveActivityByCloudEnjoy,
                            mHomeDataObs.layoutMode
                        )
                    } else {
                        this@GSLLiveActivityByCloudEnjoy.showTipsDialog(
                            content = "为了提供更好的服务，我们需要获取悬浮窗权限。这将允许我们在屏幕上方显示浮动窗口。",
                            leftBtnText = "取消",
                            rightBtnText = "去开启",
                            action = { buttonType ->
                                if (buttonType == WarnDialog.ButtonType.RIGHT) {
                                    startActivity(
                                        Intent(
                                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:$packageName")
                                        )
                                    )
                                }
                            }
                        )
                    }
                }

                override fun onBack() { //收起页面
                    GslBuriedPointExpress.timeline("ui", "onBack", "关闭页面:from=button")
                    finishPage()
                }

                override fun onSend(msg: String) { //发消息
                    sendIMMessage(msg)
                }

                override fun openVideo(isClose: Boolean) {  //打开关闭视频
                    // An xss group toggle returns true when it consumed the click. Note that
                    // isClose is inverted here, so true means the target state is open.
                    if (mPresent.handleXssGroupVideoToggle(!isClose)) return
                    // In face-to-face-plus layout 3, a successful local preview change also
                    // updates the toolbar and the self signal marker. The signal is sent on both
                    // paths.
                    if (isFaceToFacePlusLayout3()) {
                        val targetOpen = !isClose
                        if (StuLinkManagerNew.getInstance().setSelfPreviewVideoAvailable(targetOpen)) {
                            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateVideoStatus(targetOpen)
                            StuLinkManagerNew.getInstance().markSelfVideoSignal(targetOpen)
                            sendMultimediaSignal(isClose, true)
                            return
                        }
                    }
                    sendMultimediaSignal(isClose, true)
                }

                override fun openAudio(isClose: Boolean) {  //打开关闭音频
                    if (mPresent.handleXssGroupAudioToggle(!isClose)) return
                    if (isFaceToFacePlusLayout3()) {
                        val targetOpen = !isClose
                        if (StuLinkManagerNew.getInstance().setSelfPreviewAudioAvailable(targetOpen)) {
                            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateAudioStatus(targetOpen)
                            StuLinkManagerNew.getInstance().markSelfAudioSignal(targetOpen)
                            sendMultimediaSignal(isClose, false)
                            return
                        }
                    }
                    sendMultimediaSignal(isClose, false)
                }

                override fun refesh() {
                    //直播刷新课件
                    if (mLiveType == 1) {
                        whiteBoardView.playerView?.correntProgress()
                        GslBuriedPointExpress.post("ui", "reloadRoomAction")
                    }
                    whiteBoardView.reload()
                    GslBuriedPointExpress.timeline("ui", "refesh", "点击刷新课件h5")
                }
            }
        )

        // Initial toolbar and data state come from the room manager, because room-state callbacks
        // only report later changes.
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setClassStatus(GslRoomManager.getInstance().roomState)
        mHomeDataObs.roomState = GslRoomManager.getInstance().roomState

        //初始化连麦的view
        llVideoStu?.let {
            // The link manager is bound to the strip, and then to the own-preview card. The
            // preview mode is then computed for the current layout.
            StuLinkManagerNew.getInstance().init(it,this)
        }
        StuLinkManagerNew.getInstance().bindSelfContainer(findViewById<CardView>(R.id.myLiveViewLL))
        refreshSelfPreviewMode()
    }

    private fun sendMultimediaSignal(isClose: Boolean, isVideo: Boolean) {
        // The video and audio variants differ only in the signal code. The body carries 1 for open
        // and 0 for close.
        val signalEvent =
            if (isVideo) {
                1012111
            } else {
                1012112
            }
        val signal = GslSignalMessage<Any>(signalEvent).apply {
            body = UserControlSignal(if (!isClose) 1 else 0)
            // Goes only to the teacher when the presenter knows a teacher id, otherwise to the
            // whole room. Example: closing the camera with teaUserId "t1" sends body 0, USER scope
            // and receivers [t1].
            if (mPresent.teaUserId.isEmpty()) {
                scope = GslSignalMessageScope.ROOM
            } else {
                scope = GslSignalMessageScope.USER
                receiveUserList = arrayListOf(mPresent.teaUserId)
            }
        }
        IGslSignalManager.sendMessage(signal)
    }


    //背单词、面授plus

    fun joinAction() {
        // Success and failure both reach setStreamConfig. A failure passes null, which leads to
        // the global default encoder settings.
        mPresent.getStreamConfig({ data ->
            setStreamConfig(data)
        }, {
            setStreamConfig(null)
        })
        if (GslRoomManager.getInstance().roomInfo?.faceToFacePlus == 1) {
            //面授Plus
            GslBuriedPointExpress.timeline("ui", "joinAction", "当前为面授PLUS房间")
            mPresent.loginBonusGoldCoin()
            mPresent.queryProgress()
        }

        if (GslRoomManager.getInstance().roomInfo?.englishClass == 1) {
            GslBuriedPointExpress.timeline("ui", "joinAction", "当前为英语背单词房间")
            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).displayAudioAndVideoBtn(false)
            // Restores xss state on entry: an active discussion is re-joined and the topic
            // fragment shown with its pause flag. A report state then replaces the topic, since
            // showXssFrag clears the container, and screenshot recording resumes.
            mPresent.getXssRoomStatus { data ->

                if (data?.discussionInfo != null && data.discussionInfo?.sessionStatus == "DISCUSSING") {
                    mPresent.getXssGroupRes(
                        data.discussionInfo?.roomId ?: 0,
                        data.discussionInfo?.groupId?.toString() ?: "",
                        data.discussionInfo?.subGroupId?.toString() ?: "",
                        data.discussionInfo?.groupName ?: ""
                    )
                }
                if (data?.roomTopicState == 1) {
                    showXssFrag("", data.studentPauseState == 1)
                }
                if (data?.roomReportState == 1) {
                    showXssFrag("report")
                }
                if ((data?.studentScreenState ?: 0) == 1) {
                    GslBuriedPointExpress.timeline("xss", "firstEnter", "开始上报xss屏幕截图")
                    (GslLiveHostRegistry.current() as? GslScreenRecordHost)?.startScreenRecord(
                        null,
                        findViewById<FrameLayout>(R.id.xssContainer),
                        null
                    )
                }
            }

        }
        mPresent.getTrophyCount()
        // After a line switch, the rejoin closes the dialog and ends the platform change.
        // Otherwise, the stored scene is replayed only when its v field is greater than
        // sceneVersion. Example: v 5 against version 3 replays, while 3 against 3 does not.
        mChangeLivePlatformDialog?.let {
            it.dismiss()
            mChangeLivePlatformDialog = null
            GslLiveManager.getInstance().setChangePlatformEnd()
        } ?: run {// 通过比较场景版本号来确定是否需要恢复场景
            GslRoomManager.getInstance().scene?.let {
                val sv = JSONObject(it).optInt("v")
                val sceneV = GslRoomManager.getInstance().sceneVersion
                if (sv != sceneV && sv > sceneV) {
                    mPresent.dealSceneEvent(GslRole.TEACHER, it)
                }
            }
        }

    }

    /**
     * The event handler is registered before init so onInitialized is received. That callback sets
     * the audio config, turns on volume evaluation with 1000, attaches LiveEventHandler and then
     * joins with joinParam, in that order.
     */
    fun initLive() {
        //注册互动通
        GslLiveManager.getInstance()
            .registerLiveEventHandler(object : IGslLiveEventHandler {
                override fun onStreamStateChanged(
                    streamState: GslStreamState,
                    reasonType: GslStreamStateChangeReasonType
                ) {
                }

                override fun onInitialized() {
                    applyEnglishClassSystemVolumeType()
                    GslLiveManager.getInstance().liveEngine?.enableAudioVolumeEvaluation(1000)
                    GslLiveManager.getInstance().liveEngine?.registerEventHandler(
                        LiveEventHandler(this@GSLLiveActivityByCloudEnjoy)
                    )
                    GslLiveManager.getInstance()
                        .liveEngine?.join(GslLiveManager.getInstance().joinParam)
                }

                override fun onError(error: GslException) {
                    GslBuriedPointExpress.post("ui", "error", "desc" to "直播rtc错误：$error")
                }

                override fun onLiveStartChangeLivePlatformByYX() {
                    // Runs only once per switch: shows the tip, sends an empty scene bean to clear
                    // the scene, and leaves the channel. joinAction dismisses the tip after the
                    // rejoin.
                    if (mChangeLivePlatformDialog == null) {
                        mChangeLivePlatformDialog =
                            this@GSLLiveActivityByCloudEnjoy.showTipsDialog(content = "老师正在切换线路，请耐心等待")
                        //清空场景信息
                        mPresent.dealSceneEvent(GslRole.TEACHER, json(GslSceneBean()))
                        GslLiveManager.getInstance().liveEngine?.leave()
                    }
                }
            })
        //切换互动通的倒计时
        GslLiveManager.getInstance().setChangePlatformTimeout(10 * 1000) {
            mChangeLivePlatformDialog?.dismissAllowingStateLoss()
        }
        GslLiveManager.getInstance().init(this)
        GslLiveManager.getInstance().registerMessageHandler(object : IGsLiveMessageHandler {
            override fun onAgreeMessage() {
            }

            override fun onInviteMessage() {
            }

            override fun onStopMessage() {
            }

            override fun onHandStatus(handStatus: Int) {
                if (handStatus == 1) {
                    showSysMsg("老师发起举手了，踊跃报名吧")
                } else {
                    showSysMsg("本轮举手已结束")
                }
            }

            override fun onSendTrophyData(data: GslTrophyData) {
                // Missing trophy info for the current user shows 0.
                val myTrophy = data.trophyInfos.find { it.userId == GslGlobalConfigurator.getInstance().globalInfo?.userId}
                findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setTrophyNumWithAnim(myTrophy?.trophyCount ?: 0,findViewById<FrameLayout>(R.id.leftContainerFl))
            }

            override fun onSendGoldData(data: GslGoldBodyData) {
                // Coins are added only when the current user id is in userIds, and only through a
                // plugin registered as pluginGold that is a GoldPlugin.
                val exist = data.userIds?.find { GslGlobalConfigurator.getInstance().globalInfo?.userId == it}
                exist?.let {
                    val goldPlugin = PluginManager.getInstance().getPlugin("pluginGold")
                    if (goldPlugin is GoldPlugin) {
                        goldPlugin.addGoldCoin(data.coin, findViewById<FrameLayout>(R.id.leftContainerFl))
                    }
                }
            }

            override fun onShowOrHideTrophyList(originalMessage: String) {
                whiteBoardView.nativeCallJs(
                    "TO_WEB_ACTION_PASS_SIGNAL",
                    JSONObject().put("signal", originalMessage)
                )
            }

        })
    }

    private fun setStreamConfig(dataBean: GslStreamConfig.DataBean?) {
        // The config is cached before choosing a profile, so later restores and group-photo
        // switches read the newest data.
        cachedStreamConfigData = dataBean
        // The photo profile applies while a photo publish is pending or the grid holds the local
        // preview. Once it has been applied, new data does not re-apply it.
        if (isGroupPhotoStreamConfigRequired || isGroupPhotoSelfPreviewOccupying) {
            //大合照推流或自己预览时，都复用photo视频配置
            applyGroupPhotoStreamConfigIfNeeded()
        } else {
            applyNormalStreamConfig()
        }
    }

    //大合照photo推流配置只应用一次
    private fun applyGroupPhotoStreamConfigIfNeeded() {
        // The photo profile is pushed at most once per group-photo session. When photo is missing,
        // the flag stays false so a later config can still apply it.
        if (isGroupPhotoStreamConfigApplied) return
        val photo = cachedStreamConfigData?.streamConfig?.photo ?: run {
            GslSaasLog.d("GroupPhoto|applyGroupPhotoStreamConfigIfNeeded|photo推流配置为空，保持当前配置")
            return
        }
        applyStreamConfigValues(buildStreamValues(photo))
        isGroupPhotoStreamConfigApplied = true
        GslSaasLog.d("GroupPhoto|applyGroupPhotoStreamConfigIfNeeded|已切换大合照photo推流配置")
    }


    // <editor-fold defaultstate="collapsed" desc="画质切换">
    internal fun restoreNormalStreamConfigIfNeeded() {
        // Clears the requirement. The student profile is re-applied only when the photo profile
        // had actually been applied.
        isGroupPhotoStreamConfigRequired = false
        if (!isGroupPhotoStreamConfigApplied) return
        isGroupPhotoStreamConfigApplied = false
        applyNormalStreamConfig()
        GslSaasLog.d("GroupPhoto|restoreNormalStreamConfigIfNeeded|已恢复普通推流配置")
    }

    /**
     * Pushes the student profile, or global defaults when it is missing. engine2 is an extra
     * engine, such as the group engine from onGroupJoined, that receives the same settings.
     */
    private fun applyNormalStreamConfig(engine2: IGslLiveEngine? = null) {
        val bean = cachedStreamConfigData?.streamConfig?.student
        if (bean != null) {
            applyStreamConfigValues(buildStreamValues(bean), engine2)
        } else {
            applyDefaultStreamConfig(engine2)
        }
    }

    private fun applyStreamConfigValues(values: StreamConfigValues, engine2: IGslLiveEngine? = null) {
        val videoEncoderConfiguration = GslVideoEncoderConfiguration()
        videoEncoderConfiguration.bitrate = values.br
        videoEncoderConfiguration.fps = values.fr
        // The numeric res value is turned into a resolution by the encoder configuration's own
        // transResolution.
        videoEncoderConfiguration.resolution = videoEncoderConfiguration.transResolution(values.res)
        videoEncoderConfiguration.miniBitrate = values.lbr
        GslLiveManager.getInstance().liveEngine?.setVideoEncoderConfiguration(
            videoEncoderConfiguration
        )
        engine2?.setVideoEncoderConfiguration(videoEncoderConfiguration)
        val configuration = GslLiveNetworkConfiguration()
        // qos values other than 1 or 2 leave the network configuration at its defaults. Likewise,
        // ap values outside 1 to 3 leave the audio mode unchanged.
        when (values.qos) {
            1 -> configuration.qosMode = GslNetworkQosMode.SMOOTH
            2 -> configuration.qosMode = GslNetworkQosMode.CLEAR
        }

        GslLiveManager.getInstance().liveEngine?.setNetworkConfiguration(configuration)
        engine2?.setNetworkConfiguration(configuration)

        val audioEncoderConfiguration = GslAudioEncoderConfiguration()
        when (values.ap) {
            1 -> audioEncoderConfiguration.audioMode = GslLiveAudioMode.SPEECH
            2 -> audioEncoderConfiguration.audioMode = GslLiveAudioMode.DEFAULT
            3 -> audioEncoderConfiguration.audioMode = GslLiveAudioMode.MUSIC
        }
        // The English-class volume type is set after the audio mode, so both go out in the same
        // audio configuration.
        applyEnglishClassSystemVolumeType(audioEncoderConfiguration)
        GslLiveManager.getInstance().liveEngine?.setAudioEncoderConfiguration(audioEncoderConfiguration)
        engine2?.setAudioEncoderConfiguration(audioEncoderConfiguration)
    }

    private fun applyEnglishClassSystemVolumeType(audioConfig: GslAudioEncoderConfiguration) {
        // Only English-class rooms (englishClass == 1) get the MEDIA system volume type; other
        // rooms keep the default.
        val englishClass = GslRoomManager.getInstance().roomInfo?.englishClass == 1
        if (!englishClass) return
        audioConfig.systemVolumeType = GslSystemVolumeType.MEDIA
    }

    private fun applyEnglishClassSystemVolumeType(engine2: IGslLiveEngine? = null) {
        val audioConfig = GslAudioEncoderConfiguration()
        applyEnglishClassSystemVolumeType(audioConfig)
        // In rooms that are not English classes, the MEDIA type is never set, so no audio
        // configuration is sent. This is the form called from onInitialized before joining.
        if (audioConfig.systemVolumeType != GslSystemVolumeType.MEDIA) return
        GslLiveManager.getInstance().liveEngine?.setAudioEncoderConfiguration(audioConfig)
        engine2?.setAudioEncoderConfiguration(audioConfig)
    }

    private fun applyDefaultStreamConfig(engine2: IGslLiveEngine? = null) {
        // A global value of 0, or a missing one, keeps the encoder default for that field.
        // Example: bitrate 0, fps 15 and resolution 0 change only fps.
        val bps = GslGlobalConfigurator.getInstance().globalInfo?.videoBitrate ?: 0
        val fps = GslGlobalConfigurator.getInstance().globalInfo?.videoFps ?: 0
        val res = GslGlobalConfigurator.getInstance().globalInfo?.videoResolution ?: 0
        val videoEncoderConfiguration = GslVideoEncoderConfiguration().apply {
            if (bps != 0)
                this.bitrate = bps
            if (fps != 0)
                this.fps = fps
            if (res != 0)
                this.resolution = transResolution(res)
        }
        GslLiveManager.getInstance().liveEngine?.setVideoEncoderConfiguration(
            videoEncoderConfiguration
        )
        GslLiveManager.getInstance().liveEngine?.setNetworkConfiguration(
            GslLiveNetworkConfiguration()
        )
        val audioConfig = GslAudioEncoderConfiguration()
        applyEnglishClassSystemVolumeType(audioConfig)
        GslLiveManager.getInstance().liveEngine?.setAudioEncoderConfiguration(audioConfig)
        engine2?.setVideoEncoderConfiguration(videoEncoderConfiguration)
        engine2?.setNetworkConfiguration(GslLiveNetworkConfiguration())
        engine2?.setAudioEncoderConfiguration(audioConfig)
    }

    /**
     * Photo and student beans carry the same six fields. Both overloads copy them into one
     * StreamConfigValues in constructor order.
     */
    private fun buildStreamValues(bean: GslStreamConfig.DataBean.StreamConfigBean.PhotoBean): StreamConfigValues {
        return StreamConfigValues(
            bean.fr, bean.br, bean.res, bean.lbr, bean.qos, bean.ap
        )
    }

    private fun buildStreamValues(bean: GslStreamConfig.DataBean.StreamConfigBean.StudentBean): StreamConfigValues {
        return StreamConfigValues(
            bean.fr, bean.br, bean.res, bean.lbr, bean.qos, bean.ap
        )
    }

    //  </editor-fold/>


    // <editor-fold defaultstate="collapsed" desc="im聊天">
    private fun initIM() {
        // The view is built first so imDataBinding exists before the manager starts delivering
        // messages.
        initImView()
        initImManager()
    }

    private fun initImManager() {
        // The initial mute state is read once the IM manager is initialized. After that it is
        // driven by onMute.
        IGslImManager.registerEventHandler(object : IGslImEventHandler {
            override fun onInitialized() {
                mHomeDataObs.roomMute = IGslImManager.isMute
            }

            override fun onError(e: GslException) {
                GslBuriedPointExpress.post(
                    "ui",
                    "error",
                    "desc" to "收到im错误事件：$e"
                )
            }

            override fun onMute(mute: Boolean, state: IGslImMuteState) {
                mHomeDataObs.roomMute = mute
                GslBuriedPointExpress.timeline(
                    "ui",
                    "onMute",
                    "是否被禁言：mute=$mute"
                )
            }

            override fun onUserMute(userId: String, mute: Boolean) {}

        })
        IGslImManager.registerMessageHandler(object : IGslImMessageHandler {
            override fun onImTextMessage(message: GslImTextMessage) {
                // Messages aimed at another group or subgroup are dropped before logging or
                // buffering.
                if (checkNeedIntercept(message)) {
                    return
                }
                GslBuriedPointExpress.timeline(
                    "ui",
                    "onImTextMessage",
                    "收到im消息：$message"
                )
                try {
                    msgList.add(message.convertMessage())
                    // Only the first message in a 500 ms window schedules a flush; the rest just
                    // append. Example: three messages within 500 ms reach the view model as one
                    // add of three.
                    if (delayRefreshIm == null) {
                        // Batch incoming messages and push them to the view model after a short delay
                        delayRefreshIm = Runnable {
                            val binding = imDataBinding
                            if (binding == null) {
                                GslBuriedPointExpress.timeline(
                                    "ui",
                                    "onImTextMessage",
                                    "binding == null"
                                )
                            } else {
                                val imViewModel = binding.imViewModel
                                if (imViewModel == null) {
                                    GslBuriedPointExpress.timeline(
                                        "ui",
                                        "onImTextMessage",
                                        "imViewModel == null"
                                    )
                                } else {
                                    // The whole buffer is passed to the view model, and then
                                    // cleared and the flush marker reset even when the binding was
                                    // missing. Buffered messages are then lost.
                                    imViewModel.add(msgList)
                                }
                            }
                            msgList.clear()
                            delayRefreshIm = null
                        }
                        delayRefreshIm?.let { runnable ->
                            getMainHandler().postDelayed(runnable, 500)
                        } ?: also {
                            GslBuriedPointExpress.timeline(
                                "ui",
                                "onImTextMessage",
                                "runnable == null"
                            )
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    GslBuriedPointExpress.post(
                        "ui",
                        "error",
                        "desc" to "接收im消息异常：$e"
                    )
                }
            }

            override fun onImNoticeMessage(message: GslImNoticeMessage) {
                // Shows a center toast naming the sender and adds the converted notice to the
                // notice view if it is present.
                showSysMsg("${message.sendUserName}老师在公告栏发布了一条新消息，请及时查看")
                findViewById<GSLNoticeView?>(R.id.notice_view)?.add(message.convert())
            }

            override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {
                // Notices revoked without an id are ignored.
                message.noticeId?.let {
                    findViewById<GSLNoticeView?>(R.id.notice_view)?.revoke(it)
                }
            }
        })
        IGslImManager.initialize()
        // Existing notices are mapped to GslNoticeBean and added in one call. Load failures are
        // ignored.
        IGslImManager.loadNoticeMessage({
            val list = mutableListOf<GslNoticeBean>()
            it.notices.forEach {
                list.add(
                    GslNoticeBean(
                        it.noticeId,
                        it.title,
                        it.imageUrl,
                        it.createTime
                    )
                )
            }
            findViewById<GSLNoticeView?>(R.id.notice_view)?.add(list)
        }, { })
    }

    /**
     * No target group and no target subgroup means the message is shown. A group-only target is
     * dropped when the user's group is known and differs, and a group plus subgroup target is
     * dropped when the user's subgroup is known and differs. A subgroup-only target falls through
     * and is shown.
     */
    private fun checkNeedIntercept(message: GslImTextMessage): Boolean {
        val sourceGroupId = message.targetGroupId
        val sourceSubGroupId = message.targetSubGroupId
        val selfSubGroupId = GslGlobalConfigurator.getInstance().globalInfo.subGroupId
        val selfGroupId = GslGlobalConfigurator.getInstance().globalInfo.groupId
        if (TextUtils.isEmpty(sourceGroupId) && TextUtils.isEmpty(sourceSubGroupId)) {
            return false
        }
        //大组消息摸个小组成员过滤
        if (!TextUtils.isEmpty(sourceGroupId) && TextUtils.isEmpty(sourceSubGroupId)) {
            // Example: a message for group A reaching a user in group B is dropped, while a user
            // whose groupId is empty still sees it.
            if (!TextUtils.isEmpty(selfGroupId) && sourceGroupId != selfGroupId) {
                GslBuriedPointExpress.timeline(
                    "ui",
                    "checkNeedIntercept",
                    "拦截辅导消息:${message.text}",
                    mapOf(
                        "groupId" to sourceGroupId,
                        "subGroupId" to sourceSubGroupId,
                        "selfGroupId" to selfGroupId,
                        "selfSubGroupId" to selfSubGroupId,
                    ).toString()
                )
                return true
            }
        }
        //拦截其他小组学生消息
        if (!TextUtils.isEmpty(sourceGroupId) && !TextUtils.isEmpty(sourceSubGroupId)) {
            if (!TextUtils.isEmpty(selfSubGroupId) && sourceSubGroupId != selfSubGroupId) {
                GslBuriedPointExpress.timeline(
                    "ui",
                    "checkNeedIntercept",
                    "拦截学生消息:${message.text}",
                    mapOf(
                        "groupId" to sourceGroupId,
                        "subGroupId" to sourceSubGroupId,
                        "selfGroupId" to selfGroupId,
                        "selfSubGroupId" to selfSubGroupId,
                    ).toString()
                )
                return true
            }
        }
        return false
    }

    //</editor-fold/>


    /** ------------------IM发消息 --------------------------- */
    private fun initImView() {
        // Sets up the IM view and its data binding, and records the current user id in
        // GSLIMMessage.
        findViewById<GSLIMView>(R.id.im_view)?.apply {
            layoutStyle = GSLIMView.styleNormal
            imDataBinding = GSLIMDataBinding(this@GSLLiveActivityByCloudEnjoy, this)
            setOnContentTapListener { mWhiteBoardCallback.onClick() }
            // currentUserId is set on the GSLIMMessage companion, so it is shared by all messages.
            GSLIMMessage.currentUserId = GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId
            hideRoomInfo()
        }
        findViewById<GSLNoticeView>(R.id.notice_view)?.apply {
            setOnContentTapListener { mWhiteBoardCallback.onClick() }
        }

        imDataBinding?.bindFloatImView(floatImView)

        // The room line shows the room id. onGroupJoined appends the subgroup name and onGroupLeft
        // restores this plain form.
        mHomeDataObs.roomInfo = java.lang.String.format(getString(R.string.gsl_saas_room_id_info), GslGlobalConfigurator.getInstance().getGlobalInfo()?.roomId.toString())
        mHomeBind.liveSit.sendFl.setOnClickListener {
            // Empty input shows a toast and sends nothing. A successful send clears the input
            // text.
            if(mHomeDataObs.inputText.isNullOrEmpty()) {

                val msg = getString(R.string.gsl_saas_im_text_null)
                showSysMsg(msg)

                return@setOnClickListener
            }

            sendIMMessage(mHomeDataObs.inputText.toString())
            mHomeDataObs.inputText = ""
        }
    }

    private fun sendIMMessage(msg: String){
        // Sending requires the signal transceiver to be CONNECTED. Input that trims to nothing is
        // rejected with a toast.
        val currentState = IGslSignalManager.transceiver?.state
        if (currentState != GslSignalTransceiverState.CONNECTED) {
            val msg = getString(R.string.gsl_saas_signal_disconnect_error)
            showSysMsg(msg)

            return
        }

        if(msg.trim().length == 0){

            val msg = getString(R.string.gsl_saas_im_text_null)
            showSysMsg(msg)

            return
        }

        val imMessage = GslImTextMessage(msg)
        // A private message is limited to the user, the primary teacher and the matching
        // assistant, and each id is added only when found. Example: self s1, teacher t1 and no
        // assistant gives receivers [s1, t1].
        if (mHomeDataObs.isSendPrivate) {     //发送私聊消息
            imMessage.scope = GslSignalMessageScope.USER

            val receiveUserList  = mutableListOf<String>()
            val selfId: String? = findSelfId()
            val primaryIds = findPrimaryTeacherIdAndAssistantId()
            val teacherId: String? = primaryIds[GslRole.TEACHER]
            val assistantId: String? = primaryIds[GslRole.ASSISTANT]


            if(selfId.isNullOrEmpty()) GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,学生本人的userId未找到")
            else{
                receiveUserList.add(selfId)
                GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,学生本人userId:${selfId}")
            }

            if(teacherId.isNullOrEmpty()) GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,主讲老师的userId未找到")
            else{
                receiveUserList.add(teacherId)
                GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,主讲老师的userId:${teacherId}")
            }

            if(assistantId.isNullOrEmpty()) GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,助教的groupId未找到")
            else{
                receiveUserList.add(assistantId)
                GslBuriedPointExpress.timeline("ui","sendIMMessage","发送私聊消息时,助教的groupId:${assistantId}")
            }

            imMessage.receiveUserList = receiveUserList
        }

        IGslImManager.sendImMessage(imMessage)
        GslBuriedPointExpress.timeline("ui","sendIMMessage","发送im消息：$imMessage")
    }

    /**
     * The current user's id from the global info, or null when that info is missing.
     */
    private fun findSelfId(): String? = GslGlobalConfigurator.getInstance().getGlobalInfo()?.userId

    /**
     * The teacher slot takes any TEACHER entry and is overwritten by later teachers until an
     * assistant is found. The assistant slot only takes an ASSISTANT whose userId equals the
     * user's groupId. The loop returns as soon as both are filled.
     */
    private fun findPrimaryTeacherIdAndAssistantId(): Map<GslRole,String?>  {
        val map = mutableMapOf<GslRole, String?>()
        GslGlobalConfigurator.getInstance().getGlobalInfo()?.userList?.let {
            for (entry in it) {
                if (entry.value.role == GslRole.TEACHER) {
                    map[GslRole.TEACHER] = entry.value.userId
                    if(!map[GslRole.ASSISTANT].isNullOrEmpty())  {
                        GslSaasLog.d("找到了老师,并且也找到了助教,直接将主讲和助教的id返回")
                        return map
                    }
                }
                else if (entry.value.role == GslRole.ASSISTANT && TextUtils.equals(entry.value.userId , GslGlobalConfigurator.getInstance().getGlobalInfo().groupId)){
                    map[GslRole.ASSISTANT] = entry.value.userId
                    if(!map[GslRole.TEACHER].isNullOrEmpty()){
                        GslSaasLog.d("找到了助教,并且也找到了主讲,直接将主讲和助教的id返回")
                        return map
                    }
                }
            }
        }
        return map
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The toolbar sees every unhandled touch first, and the activity's default handling still
        // runs afterwards.
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)!!.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    /**
     * Any id starting with 11 counts as the anchor. isTeacher and onGroupLeft both depend on this
     * prefix rule.
     */
    internal fun isAnchor(userId: String): Boolean {
        return userId.startsWith("11")
    }

    override fun isTeacher(userId: String): Boolean {
        return isAnchor(userId)
    }


    /**
     * 加入分组：创建自己的画面并更新房间信息
     */
    override fun onGroupJoined(engine: IGslLiveEngine, selfUserId: String, subGroupName: String): View? {

        // The group engine gets the same student encoder profile as the main engine.
        applyNormalStreamConfig(engine)

        val memberManager = StuLinkManagerNew.getInstance()
        val student = Stu().apply {
            this.id = selfUserId
            this.role = GslRole.STUDENT
        }
        // The user's own tile is created as a STUDENT member on the group engine. If no view comes
        // back, null is returned and the room info and toolbar are left as they were.
        val selfView = memberManager.onMemberEnter(student, engine)
        if (selfView == null) {
            //~FIXME 异常处理
            return null
        }
        val memberModel = selfView.frontLayout.model
        if (memberModel != null) {
            memberModel.videoAvaiable = true
            memberModel.audioAvaiable = true
        }

        mHomeDataObs.roomInfo = java.lang.String.format(getString(R.string.gsl_saas_room_id_info), GslGlobalConfigurator.getInstance().getGlobalInfo()?.roomId.toString() + "(" + subGroupName + ")")
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)!!.displayAudioAndVideoBtn(true)
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)!!.updateVideoStatus(true)
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)!!.updateAudioStatus(true)
        // The engine renders into the first child of the tile's live view, and the toolbar is
        // switched to show both controls as on.
        return selfView.frontLayout.gsLiveview.getChildAt(0)
    }

    override fun onRemoteVideoChanged(engine: IGslLiveEngine, rtcUserId: String, businessUserId: String, isTeacher: Boolean, available: Boolean): View? {
        val memberManager = StuLinkManagerNew.getInstance()
        var memberView = memberManager.getStuRootView(businessUserId)
        // A tile is created only when video becomes available for an unknown user; teachers are
        // moved into teaViewLL. Unavailable video for an unknown user returns null.
        if (available && memberView == null) {
            memberView = memberManager.onMemberEnter(Stu().apply {
                this.id = businessUserId
                this.role = if (isTeacher) {
                    GslRole.TEACHER
                } else {
                    GslRole.STUDENT
                }
            }, engine)
            if (isTeacher) {
                StuLinkManagerNew.getInstance().moveMemberToContainer(businessUserId, findViewById<FrameLayout>(R.id.teaViewLL))
            }
        }
        memberView?.frontLayout?.model?.videoAvaiable = available
        return memberView?.frontLayout?.gsLiveview?.getChildAt(0)
    }

    /**
     * Passes the audio change straight to the link manager, keyed by business user id.
     */
    override fun onRemoteAudioChanged(businessUserId: String, available: Boolean) {
        StuLinkManagerNew.getInstance().notifyAudioStatusChanged(businessUserId, available)
    }

    override fun onRemoteUserLeft(businessUserId: String, isTeacher: Boolean) {
        // The teacher's tile is kept but marked without audio or video, and renamed with a suffix.
        // A student's tile is removed.
        if (isTeacher) {
            StuLinkManagerNew.getInstance().getAnchorRootView()?.frontLayout?.model?.let {
                it.videoAvaiable = false
                it.audioAvaiable = false
                it.name = StuLinkManagerNew.getInstance().getUserInfo(businessUserId)?.userName + "(老师不在当前组)"
            }

        }else {
            StuLinkManagerNew.getInstance().onMemberLeave(businessUserId)
        }
    }


    override fun onRemoteUserJoined(businessUserId: String, isTeacher: Boolean) {
        // Marks the teacher tile as without video and renames it with the 已进入 suffix. Students
        // joining need nothing here.
        if (isTeacher) {
            //设置老师无视频时，界面显示
            val anchorLayout = StuLinkManagerNew.getInstance().getAnchorRootView()
            if (anchorLayout != null) {
                val frontVideoLayout = anchorLayout.frontLayout
                if (frontVideoLayout != null) {
                    val model = frontVideoLayout.model
                    if (model != null) {
                        model.videoAvaiable = false
                        val stringHolder = StringBuilder()
                        stringHolder.append(StuLinkManagerNew.getInstance().getUserInfo(businessUserId)?.userName)
                        stringHolder.append("(老师已进入)")
                        model.name = stringHolder.toString()
                    }
                }
            }
        }
    }

    override fun onGroupLeft() {
        // Removes every member tile and hides the controls. The first id with the 11 prefix in the
        // RTC id set is then unmuted on the main engine, and since the set is a HashSet, which one
        // comes first is not defined.
        StuLinkManagerNew.getInstance().onMemberLeaveWithAll()
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).displayAudioAndVideoBtn(false)
        var anchorId: String? = null
        val list: HashSet<String> = GslLiveManager.getInstance().rtcUidList
        for (s in list) {
            if (isAnchor(s)) {
                anchorId = s
                break
            }
        }
        if (anchorId != null) {
            val engine = GslLiveManager.getInstance().liveEngine
            engine?.muteRemoteAudio(anchorId, false)
        }
        // Restores the room line to the room id without the subgroup name.
        var room = getString(R.string.gsl_saas_room_id_info)
        room = String.format(room, GslGlobalConfigurator.getInstance().globalInfo?.roomId.toString())
        mHomeDataObs.roomInfo = room
    }

    /**
     * The maps and binding data handed to the presenter are the same instances this activity uses,
     * not copies.
     */
    override val homeDataObs: GslHomeDataObs
        get() = mHomeDataObs

    /**
     * Looked up on every access instead of being cached.
     */
    override val noticeView: GSLNoticeView
        get() = findViewById<GSLNoticeView>(R.id.notice_view)

    override val subVideoStateMap: HashMap<String, GslLiveStateCache>
        get() = mSubVideoStateMap

    override val videoStateMap: HashMap<String, GslLiveStateCache>
        get() = mVideoStateMap

    override val audioStateMap: HashMap<String, GslLiveStateCache>
        get() = mAudioStateMap

    override val subContainer: ViewGroup
        get() = findViewById<FrameLayout>(R.id.sitLeftLiveContainer)

    override val anchorContainer: ViewGroup
        get() = findViewById<FrameLayout>(R.id.teaViewLL)

    /**
     * Plays the plus-or-minus coin animation over subContainer, then asks the presenter to reload
     * trophy and coin counts.
     */
    override fun updateMsCoin(coin: Int) {
        PlusOrMinusCoinsFeedbackView(this).showAnim(
            coin,
            subContainer
        )
        mPresent.getTrophyCount()
    }

    /**更新学生奖杯数和金币到 ui 及 gold 插件*/
    override fun updateTrophyAndCoin(data: GslTrophyData) {
        // 更新奖杯数量显示
        val trophyNum = data.trophyInfos
        // An empty trophy list leaves the toolbar count as it is. A list without the current user
        // sets 0.
        if (trophyNum.isNotEmpty()) {
            val myTrophyInfo = trophyNum.firstOrNull {
                it.userId == GslGlobalConfigurator.getInstance().globalInfo?.userId
            }
            // 更新界面
            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setTrophyNum(myTrophyInfo?.trophyCount ?:0)
        }
        // 更新金币数量显示
        val plugin = PluginManager.getInstance().getPlugin("pluginGold") as? GoldPlugin
        // The gold count is set whenever the gold plugin is a GoldPlugin, even when the trophy
        // list was empty.
        plugin?.setInitialGoldCoinCount(data.goldCoinNum)
    }

    override val wbView: GSCloudEnjoyWebGroup
        get() = whiteBoardView

    override val videoWallPlace: ViewGroup
        get() = findViewById<FrameLayout>(R.id.videoWallPlace)

    /**
     * Last accepted assistant scene, or null before any arrived.
     */
    override fun getCurAssSceneBean(): GslAssSceneBean? {
        return curAssSceneBean
    }

    /**
     * Goes through the queued toast helper, which is capped at two visible toasts.
     */
    override fun showMsg(msg: String) {
        GslToastHelper.getInstance().addToast(this, msg)
    }

    override fun showMsg(msg: String, showTime: Long) {
        GslToastHelper.getInstance().addToast(this, msg, showTime)
    }

    /**
     * Centered toast, used for system prompts such as mute and send errors.
     */
    override fun showSysMsg(msg: String) {
        ToastUtil.toastCenter(this@GSLLiveActivityByCloudEnjoy, msg)
    }

    override val pointExpress get() = GslBuriedPointExpress

    /**控制布局模式*/
    override fun controlLayoutMode(mode: Int) {
        // Mode 1 hides the IM area but leaves the full-screen flag alone. Mode 2 sets full screen
        // and leaves the IM flag alone. Mode 3 and any other value reset both flags and hide the
        // floating panel.
        when (mode) {
            1 -> {
                addLinkAreaToFront()
                mHomeDataObs.isHideIMArea = true
                floatImView.show(1)
            }
            2 -> {
                addLinkAreaToBack()
                mHomeDataObs.isFullScreen = true
                floatImView.show(2)
            }
            3 -> {
                addLinkAreaToFront()
                mHomeDataObs.isHideIMArea = false
                mHomeDataObs.isFullScreen = false
                floatImView.hide()
            }
            else -> {
                addLinkAreaToFront()
                mHomeDataObs.isHideIMArea = false
                mHomeDataObs.isFullScreen = false
                floatImView.hide()
            }
        }
        // The mode must be stored before refreshSelfPreviewMode, because isFaceToFacePlusLayout3
        // reads layoutMode.
        mHomeDataObs.layoutMode = mode
        mPresent.updateAnchorView(mode)
        refreshSelfPreviewMode()
        // The bottom input group appears whenever the side IM area is not visible, either in full
        // screen or with IM hidden.
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).showBottomImInputGroup(
            mHomeDataObs.isFullScreen ||
                mHomeDataObs.isHideIMArea
        );
        whiteBoardView.nativeCallJs("TO_WEB_EVENT_LAYOUT_MODE", "mode", mode)
        KeyboardUtils.hideSoftInputByToggle(this)

    }

    override fun updateVideoStatus(open: Boolean) {
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateVideoStatus(open)
    }

    override fun updateAudioStatus(open: Boolean) {
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateAudioStatus(open)
    }

    override fun displayAudioAndVideoBtn(visible: Boolean) {
        // Layout 3 of face-to-face-plus ignores visible: the controls stay shown and mirror the
        // local preview state.
        if (isFaceToFacePlusLayout3()) {
            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).displayAudioAndVideoBtn(true)
            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateVideoStatus(
                StuLinkManagerNew.getInstance().isSelfPreviewVideoAvailable()
            )
            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateAudioStatus(
                StuLinkManagerNew.getInstance().isSelfPreviewAudioAvailable()
            )
            return
        }
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).displayAudioAndVideoBtn(visible)
    }

    /**
     * Reported as separated only in face-to-face-plus layout 3.
     */
    override fun isSelfLiveViewSeparated(): Boolean {
        return isFaceToFacePlusLayout3()
    }

    override fun ensureSelfPreviewView() {
        // Skipped while the group photo holds the view, or when the layout is not separate or the
        // live session is not joined.
        if (isGroupPhotoSelfPreviewOccupying) {
            GslSaasLog.d("GroupPhoto|ensureSelfPreviewView|大合照正在接管本地预览，跳过原视图恢复")
            return
        }
        if (!isFaceToFacePlusLayout3() || !isLiveJoined) {
            return
        }
        StuLinkManagerNew.getInstance().ensureSelfPreview()
    }

    override fun startSelfPreviewSilentPublish(audioAvailable: Boolean): Boolean {
        // Returns true while the group photo holds the preview, so the caller treats the request
        // as handled. Returns false when the separate layout or the join is missing.
        if (isGroupPhotoSelfPreviewOccupying) {
            GslSaasLog.d("GroupPhoto|startSelfPreviewSilentPublish|大合照正在接管本地预览，跳过静默推流视图切换")
            return true
        }
        if (!isFaceToFacePlusLayout3() || !isLiveJoined) {
            return false
        }
        return StuLinkManagerNew.getInstance().startSelfPreviewSilentPublish(audioAvailable)
    }

    private fun isFaceToFacePlusLayout3(): Boolean {
        // Both faceToFacePlus 1 and layout mode 3 are required; many toolbar and preview branches
        // depend on this check.
        return mHomeDataObs.getFaceToFacePlus() == 1 &&
            mHomeDataObs.layoutMode == 3
    }

    internal fun refreshSelfPreviewMode() {
        // Separate mode is set first. A separated layout rebuilds the preview only after the live
        // session is joined. A shared layout stops the local preview unless the user is on stage.
        val separated = isFaceToFacePlusLayout3()
        StuLinkManagerNew.getInstance().setSelfSeparateMode(separated)
        if (separated && isLiveJoined) {
            StuLinkManagerNew.getInstance().ensureSelfPreview()
        } else if (!separated) {
            StuLinkManagerNew.getInstance().stopSelfPreviewIfNotUpStage()
        }
    }

    override fun addLinkAreaToBack() {
        // Only moves the strip when the back group is empty, so repeated calls do nothing. Live
        // views are refreshed in back mode only when the presenter has a subView.
        val count = findViewById<FrameLayout>(R.id.backLinkAreaGroup).childCount
        if (count <= 0) {
            if (mPresent.subView != null) {
                StuLinkManagerNew.getInstance().refeshAllLiveView(false)
            }
            // 如果VideoLiveContainer在没脱离Parent容器情况下是不允许
            // 继续add到另外的容器去的
            llVideoStu?.apply {
                (parent as? ViewGroup)?.removeView(llVideoStu)
            }
            findViewById<FrameLayout>(R.id.backLinkAreaGroup).addView(llVideoStu)
        }
    }

    override fun addLinkAreaToFront() {
        val count = findViewById<FrameLayout>(R.id.frontLinkAreaGroup).childCount
        // Same guard for the front group, but the refresh in front mode always runs. The strip
        // must leave its old parent before addView, or Android throws.
        if (count <= 0) {
            StuLinkManagerNew.getInstance().refeshAllLiveView(true)
            llVideoStu?.apply {
                (parent as? ViewGroup)?.removeView(llVideoStu)
            }

            findViewById<FrameLayout>(R.id.frontLinkAreaGroup).addView(llVideoStu)

        }
    }

    override fun imInputOnClick(view: View) {
        // Mute blocks public chat only, and private messages still go through. The check is
        // repeated on send because the mute state can change while the window is open.
        if (mHomeDataObs.isRoomMute && !mHomeDataObs.isSendPrivate) {
            // 老师已关闭IM功能
            val teaDisalbe = getString(R.string.gsl_saas_teacher_close_im)
            showSysMsg(teaDisalbe)
        } else {
            isShowingInputWindow = true
            GslSaasLog.d("显示原生的评论键盘")
            UIController.showInputWindow(
                findViewById<TextView?>(R.id.im_input_tv),
                this,
                object : GSLInputSoftWindow.onClickSendListener {
                    override fun onSend(content: String) {
                        if (mHomeDataObs.isRoomMute && !mHomeDataObs.isSendPrivate) {
                            // 老师已关闭IM功能
                            val teaDisable = getString(R.string.gsl_saas_teacher_close_im)
                            showSysMsg(teaDisable)
                            return
                        } else {
                            sendIMMessage(content)
                            mHomeDataObs.inputText = ""
                        }
                    }

                    override fun onSoftDiss(preInputText: String) {
                        // The window passes back its unsent text, which is kept in inputText for
                        // the next opening.
                        isShowingInputWindow = false
                        GslSaasLog.d("隐藏了原生的评论键盘")
                        mHomeDataObs.inputText = preInputText
                    }
                }
            )
        }
    }


    /**
     * 热世界
     */
    override fun hotWorldOnClick(view: View) {
        // The same mute rule as the input field. A chosen phrase is sent as a normal IM message.
        if (mHomeDataObs.isRoomMute && !mHomeDataObs.isSendPrivate) {
            //房间禁言了
            showSysMsg(getString(R.string.gsl_saas_teacher_close_im))
        } else {
            UIController.showHotWorldDialog(this) { message ->
                sendIMMessage(message)
            }
        }
    }

    override fun sendPrivateOnClick(view: View) {
        // Flipping this changes both the mute check and whether sendIMMessage builds a private
        // receiver list.
        mHomeDataObs.isSendPrivate = !mHomeDataObs.isSendPrivate
    }

    override fun controlInputView(view: View) {
        //计算下聊天区域的宽度
        if (findViewById<LinearLayout>(R.id.inputLayout).width != 0) {
            inputLayoutWidth = findViewById<LinearLayout>(R.id.inputLayout).width
        }

        floatImView.animate().translationX(if (mHomeDataObs.inputClosed) 0f else inputLayoutWidth.toFloat()).setDuration(300L)

        findViewById<LinearLayout>(R.id.inputLayout).animateWidth(if (mHomeDataObs.inputClosed) inputLayoutWidth else 0, 300L)

        // The flag flips after the animations start, so their targets are based on the state
        // before the click.
        mHomeDataObs.inputClosed = !mHomeDataObs.inputClosed
    }


    override fun fullScreenOnClick(view: View) {
        // Only flips the observed flag.
        mHomeDataObs.isFullScreen = !mHomeDataObs.isFullScreen
    }

    override fun imTabOnClick(view: View) {
        // Ignored while the tab is disabled. Any view other than tab_im selects notices, which are
        // scrolled to the bottom.
        if (!mHomeDataObs.isImTabEnable) return
        mHomeDataObs.isSelectTabIm = findViewById<TextView>(R.id.tab_im).id == view.id
        if (!mHomeDataObs.isSelectTabIm) {
            findViewById<GSLNoticeView>(R.id.notice_view)?.scrollToBottom()
        }
    }


    /**
     * 发送设备状态改变信令
     */
    private fun sendDevicesStateSignal(state: Int) {
        // The signal carries 0 on pause and 1 on return to the foreground. It uses the same
        // teacher-or-room scope rule as the media toggles.
        val signal = GslSignalMessage<UserDeviceStateChange>(1012201)
        signal.body = UserDeviceStateChange(state)
        if (mPresent.teaUserId.isEmpty()) {
            //发房间
            signal.scope = GslSignalMessageScope.ROOM
        } else {
            //发老师
            signal.scope = GslSignalMessageScope.USER
            signal.receiveUserList = arrayListOf(mPresent.teaUserId)
        }
        IGslSignalManager.sendMessage(signal)
    }

    //小程序容器
    val msContainer: ViewGroup
        get() = findViewById<FrameLayout>(R.id.msPlusContainer)


    //是否全屏
    fun isFullScreen()= mHomeDataObs.isFullScreen

    /**
     * Informs the whiteboard callback and the web page with the same full-screen value.
     */
    fun fullScreenStatusChange(isFullScreen: Boolean){
        mWhiteBoardCallback.onFullScreenStatusChange(isFullScreen)
        whiteBoardView.nativeCallJs("FULL_SCREEN", "isFull", isFullScreen)
    }

    /**
     * Every exit path in this class, including permission dialogs, kick-off and the back button,
     * funnels through here.
     */
    fun finishPage() {
        finish()
    }

    /**
     * Returns false only when the presenter says no treasure box should open. Otherwise it returns
     * true even if no fragment exists or the JS call fails, and the failure is only logged.
     */
    override fun handleQuickWitAnswerEnd(progressContext: String): Boolean {
        if (!mPresent.shouldOpenQuickWitTreasureBox(progressContext)) {
            GslBuriedPointExpress.timeline("msPlus", "handleQuickWitAnswerEnd", "shouldOpenQuickWitTreasureBox == false")
            return false
        }
        runCatching {
            msPlusFragment?.callJsMethod("openTreasureBox", JSONObject())
            GslBuriedPointExpress.timeline("msPlus", "handleQuickWitAnswerEnd", "准备执行：openTreasureBox")
        }.onFailure {
            GslBuriedPointExpress.timeline("msPlus", "handleQuickWitAnswerEnd", "调用H5开宝箱失败: $it")
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // The first resume has no preceding pause, so no foreground signal is sent. Later resumes
        // send state 1 once per pause.
        if (isBackRun) {
            sendDevicesStateSignal(1)
            GslBuriedPointExpress.timeline("ui", "onResume", "用户回到前台")
        }
        isBackRun = false
    }


    override fun onPause() {
        super.onPause()
        // Stops the toolbar timer and sends device state 0 to the teacher or room.
        isBackRun = true
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).timerFinish()
        sendDevicesStateSignal(0)
        GslBuriedPointExpress.timeline("ui", "onPause", "用户退到后台")
    }

    /**
     * The default back handling runs first and is then logged as a physical back gesture.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        GslBuriedPointExpress.timeline("ui", "onBackPressed", "物理手势返回")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker results are always handled on the main thread, being posted there when they
        // arrive on another thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                imagePickerHelper?.onActivityResult(requestCode, resultCode, data, GslPickImageCallback(this))
            }
        } else {
            imagePickerHelper?.onActivityResult(requestCode, resultCode, data, GslPickImageCallback(this))
        }
    }


    override fun setStatusBar() {
        // Only the window background and the navigation bar are painted black.
        window.decorView.setBackgroundColor(Color.BLACK)
        window.navigationBarColor = Color.BLACK
    }


    /**
     * Logout is skipped after a kick-off, but the room manager is always destroyed. Every manager
     * and helper is released, pending main-handler tasks are cleared and EventBus is unregistered,
     * with super.onDestroy last.
     */
    override fun onDestroy() {

        GslBuriedPointExpress.timeline("ui", "onDestroy", "直播页面销毁")

        mPresent.destroyXssGroup()
        mVideoStateMap.clear()
        mSubVideoStateMap.clear()
        mAudioStateMap.clear()

        whiteBoardView.release()

        if(!isKickOff){
            GslRoomManager.getInstance().logout()
        }
        GslRoomManager.getInstance().destroy()
        GslGlobalConfigurator.getInstance().release()
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)?.unregisterSoftInputChangedListener(this)
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)?.release()
        PluginManager.getInstance().destroy()
        StuLinkManagerNew.destroyStuVideoManager()
        imDataBinding?.destroy()
        GslLiveManager.getInstance().destroy()
        IGslSignalManager.recycle()
        IGslImManager.recycle()
        GslToastHelper.getInstance().release()
        UIController.release()
        mChangeLivePlatformDialog?.dismiss()
        mChangeLivePlatformDialog = null
        // Removes every pending task, including the IM flush, the 5-second result hide and dialog
        // auto-dismisses, so none of them run after teardown.
        mainHandler.removeCallbacksAndMessages(null)
        mSoftKeyBoardListener?.unregisterListener()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Common shape for the photo and student profiles, so applyStreamConfigValues has a single
     * path. The fields are frame rate, bitrate, resolution code, minimum bitrate, qos mode and
     * audio profile, in constructor order.
     */
    private data class StreamConfigValues(
        val fr: Int,
        val br: Int,
        val res: Int,
        val lbr: Int,
        val qos: Int,
        val ap: Int
    )
}
