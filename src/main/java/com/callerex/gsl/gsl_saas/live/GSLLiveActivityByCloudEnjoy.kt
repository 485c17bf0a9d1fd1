package com.callerex.gsl.gsl_saas.live

import android.graphics.Rect
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSONArray
import com.renvitix.keyboard.AxxKeyboardManager
import com.renvitix.keyboard.bean.KeyboardInitParams
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLive1v6NewBinding
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.bean.GslStreamConfig
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.groupphoto.GroupPhotoDialogFragment
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.listener.IWhiteBoardViewCallBack
import com.callerex.gsl.gsl_saas.live.present.GSLCloudEnjoyActPresent
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.live.view.GslFloatIMView
import com.callerex.gsl.gsl_saas.ms.AnswerResultFeedbackBean
import com.callerex.gsl.gsl_saas.ms.InteractiveStatus
import com.callerex.gsl.gsl_saas.ms.InteractiveViewModel
import com.callerex.gsl.gsl_saas.ms.MsPlusInteractFragment
import com.callerex.gsl.gsl_saas.ms.QuestionBean
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.SoftKeyBoardListener
import com.callerex.gsl.gsl_saas.view.WarnDialog
import com.callerex.gsl.gsl_saas.xss.XssInteractFragment
import com.callerex.gsl.gslcontract.GslRenderHandle
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.beans.GslAssSceneBean
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.utils.StuckReportUtil
import com.callerex.gsl.whiteboard.picture.ImagePickerHelper
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus

class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity(), IActByCloudEnjoyListener,
    ICloudEnjoyActView {

    companion object {
        const val MOD = "ui"
    }

    private lateinit var mHomeBind: GslSaasActivityLive1v6NewBinding
    private var xssInteractFragment: XssInteractFragment? = null
    private var msPlusFragment: MsPlusInteractFragment? = null
    private var singleStepResultRunnable: Runnable? = null
    private val interactiveViewModel: InteractiveViewModel by viewModels()
    private lateinit var imagePickerHelper: ImagePickerHelper
    private var llVideoStu: LinearLayout? = null
    private var groupPhotoDialog: GroupPhotoDialogFragment? = null
    private var isGroupPhotoSelfPreviewOccupying = false
    private var isLiveJoined = false
    private var isGroupPhotoStreamConfigApplied = false
    private var isGroupPhotoStreamConfigRequired = false

    private val mHomeDataObs = GslHomeDataObs()
    private var audioCount: Int = 0
    private val mVideoStateMap = HashMap<String, GslLiveStateCache>()
    private val mAudioStateMap = HashMap<String, GslLiveStateCache>()
    private val mSubVideoStateMap = HashMap<String, GslLiveStateCache>()

    private var stuckUtil: StuckReportUtil? = null

    private var isBackRun = false

    private var cachedStreamConfigData: GslStreamConfig.DataBean? = null
    private var curAssSceneBean: GslAssSceneBean? = null
    private var delayRefreshIm: Runnable? = null
    private var fullScreenStartTime = 0L
    private var imDataBinding: GSLIMDataBinding? = null
    private var inputLayoutWidth = 0
    private var isShowingInputWindow = false
    private var lastScene: String? = null
    private var mChangeLivePlatformDialog: WarnDialog? = null
    private var mRenderFlutterHander: GslRenderHandle? = null

    /**
     * Created on first use, so the callback holds the activity only once it is needed.
     */
    private val mWhiteBoardCallback: IWhiteBoardViewCallBack by lazy {
        WhiteBoardCallback(this)
    }
    /**
     * The load-finished and take-picture callbacks are attached once, when the view is first
     * created.
     */
    private val whiteBoardView: GSCloudEnjoyWebGroup by lazy {
        GSCloudEnjoyWebGroup(this).apply {
            setOnWebLoadFinishedCallBack(WebLoadFinishedCallBack(this@GSLLiveActivityByCloudEnjoy))
            setTakePictureCallback(TakePictureCallback(this@GSLLiveActivityByCloudEnjoy))
        }
    }
    private val floatImView by lazy {
        GslFloatIMView(this)
    }

    private val mPresent: GSLCloudEnjoyActPresent = GSLCloudEnjoyActPresent(this, this)

    /**
     * Iteration never throws ConcurrentModificationException if messages are added or removed
     * meanwhile.
     */
    private val msgList = CopyOnWriteArrayList<GSLIMMessage>()

    private var mSoftKeyBoardListener: SoftKeyBoardListener? = null

    private var isKickOff: Boolean = false

    private var mLiveType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHomeBind = DataBindingUtil.setContentView(
            this,
            R.layout.gsl_saas_activity_live_1v6_new
        )
        mHomeBind.liveSit.setModel(mHomeDataObs)
        mHomeBind.liveSit.setListener(this)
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

        mSoftKeyBoardListener = SoftKeyBoardListener(this).apply {
            registerListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    GslSaasLog.d("显示了键盘,高度:$height")
                    // While the input window is showing, keyboard changes are not forwarded to the
                    // web page.
                    if (!isShowingInputWindow) {
                        whiteBoardView.nativeCallJs("toWeb.event.keyboardChange", "height", height)
                    }
                }

                override fun keyBoardHide(height: Int) {
                    GslSaasLog.d("隐藏了键盘,高度:$height")
                    if (!isShowingInputWindow) {
                        // The page always receives 0 on hide, whatever height the listener
                        // reports.
                        whiteBoardView.nativeCallJs("toWeb.event.keyboardChange", "height", 0)
                    }
                }

            })
        }
        GslBuriedPointExpress.timeline(MOD, "onCreate", "进入云享页面")
        imagePickerHelper = ImagePickerHelper(this) {}
        initAxxKeyBoard()
    }

    private fun initObserver() {
        interactiveViewModel.interactiveStatus.observe(this) {
            // STOP always hides the ms fragment; ANSWER_FINISH is resolved by the view model into
            // hide, publish or nothing.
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

    private fun publishAnswer() {
        // On the last question the result page is requested; on any other question only a short
        // feedback dialog is shown.
        if (interactiveViewModel.isLastQuestion) {
            GslBuriedPointExpress.timeline("msPlus", "publishAnswer", "最后一道题请求结果页")
            // A null question id is sent as an empty string.
            interactiveViewModel.stepTrainingResult(interactiveViewModel.msQuestionId.orEmpty()) {
                showSingleStepResult(it)
            }
        } else {
            GslBuriedPointExpress.timeline("msPlus", "publishAnswer", "展示答案弹窗")
            val rect = Rect()
            // The dialog is placed using the visible on-screen bounds of the ms container.
            getMsContainer().getGlobalVisibleRect(rect)
            val dialog = WarnDialog.create(rect)
            // Feedback is looked up by the current answer result; with no entry the title falls
            // back to "提示" and the content is empty.
            dialog.setTitle((interactiveViewModel.answerResultFeedback[interactiveViewModel.answerResult] as AnswerResultFeedbackBean?)?.title
                ?: "提示")
            dialog.setContent((interactiveViewModel.answerResultFeedback[interactiveViewModel.answerResult] as AnswerResultFeedbackBean?)?.content.orEmpty())
            dialog.setShowBtn(false)
            dialog.showDialog(this)
            dialog.setTouchOut(true)
            // The dialog has no button, so it closes by outside touch or after 4 seconds.
            mainHandler.postDelayed({ dialog.dismiss() }, 4000)
        }
    }

    private fun showSingleStepResult(questionBean: QuestionBean) {
        // Drops the pending hide from an earlier result, so its timer cannot close this newer
        // result before its own 5 seconds.
        cancelSingleStepResultTimer()
        ensureMsPlusFragmentForResult().showSingleStepResult(questionBean)
        // The runnable is kept so cancelSingleStepResultTimer can remove exactly this callback
        // from the main handler.
        val runnable = Runnable { hideMsPlusInteractFrag() }
        mainHandler.postDelayed(runnable, 5_000)
        singleStepResultRunnable = runnable
    }

    private fun cancelSingleStepResultTimer() {
        singleStepResultRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        singleStepResultRunnable = null
    }

    private fun ensureMsPlusFragmentForResult(): MsPlusInteractFragment {
        // Flushes pending transactions first, so a fragment added by a queued transaction counts
        // as added and a second one is not stacked into the same container.
        supportFragmentManager.executePendingTransactions()
        // Reused only while attached and holding a view; an instance that is detached or whose
        // view is gone is replaced by a new result instance.
        val validFragment = msPlusFragment?.takeIf { it.isAdded && it.view != null }
        if (validFragment != null) return validFragment
        GslBuriedPointExpress.timeline("msPlus", "ensureMsPlusFragmentForResult", "创建ms结果页原生容器")
        return MsPlusInteractFragment.newResultInstance().also { fragment ->
            msPlusFragment = fragment
            supportFragmentManager.beginTransaction()
                .add(R.id.msPlusContainer, fragment, "MsPlusInteractFragment")
                .commitNowAllowingStateLoss()
        }
    }

    private fun initAxxKeyBoard() {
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
        GslLiveManager.getInstance().requestForStuckReportConfig { config ->
            stuckUtil = StuckReportUtil().apply {
                setConfig(config.reportConfig)
            }
            // stuckUtil stays null until the config request calls back, so nothing is reported
            // before then.
            stuckUtil?.setOnStreamStuckListener {
                // A report is sent only when the config carries a customer sequence.
                config.customerSeq?.let { it1 ->
                    StuckReport(
                        pageId = UUID.randomUUID().toString(),
                        traceId = traceId,
                        launch_id = launchId,
                        modules = PageConstants.CLOUDENJOY,
                        customer_seq = it1,
                        stream = it["sid"] as String,
                        stream_issue = it["issueType"] as String,
                        stuck_duration_ms = it["issueTime"] as Int
                    ).report()
                }
            }
        }
    }

}
