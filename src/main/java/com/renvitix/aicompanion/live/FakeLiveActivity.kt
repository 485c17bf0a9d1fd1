/*
 * Runs a simulated live lesson. onCreate reads the launch extras into AiVideosViewModel and stops
 * with an exit dialog when joinParam is empty. Otherwise it registers the observers, applies the
 * play configuration and loads group users, which ends with FakeLiveVideoFragment being added to
 * contentGroup. Interactive overlays follow AiInteractiveViewModel.aiInteractiveStatus: a START
 * event closes any open overlay, stores the new script and bean, and adds a fragment to
 * interactiveGroup chosen by aiInteractiveType; an end event removes that fragment.
 * FakeLiveTransView shows the waiting, leave, answering and ending states, which the public
 * methods switch between. Each hide method nulls its fragment field after removal.
 */
package com.renvitix.aicompanion.live

import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieDrawable
import com.alibaba.fastjson.JSONObject
import com.aliyun.private_service.PrivateService
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompantionActivityFakeLiveLayoutBinding
import com.renvitix.aicompanion.entity.AiInteractiveBean
import com.renvitix.aicompanion.entity.AiInteractiveStatus
import com.renvitix.aicompanion.ui.fragment.interactive.AnswerFragment
import com.renvitix.aicompanion.ui.fragment.interactive.CountdownFragment
import com.renvitix.aicompanion.ui.fragment.interactive.InteractionRedPkgFragment
import com.renvitix.aicompanion.ui.fragment.interactive.VoiceFragment
import com.renvitix.aicompanion.ui.fragment.interactive.VoiceFragment2
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel
import com.renvitix.aicompanion.viewmodule.AiVideosViewModel
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import com.renvitix.keys.GetSdkKeyCallback
import com.renvitix.keys.SDKKeys
import com.renvitix.videohelp.PlayConfigOptions
import com.renvitix.videohelp.PlayHelp
import com.blankj.utilcode.util.GsonUtils
import com.easefun.polyvsdk.PolyvSDKClient
import com.soldador.baselib.net.base.ResultState
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.event.EventAnswerInfoBean
import com.brararel.util.FakeLiveHelper
import com.brararel.util.GskLogExpress
import com.brararel.util.mainHandler
import com.brararel.util.showTipsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class FakeLiveActivity : BaseActivity() {

    private val aiVideosViewModel: AiVideosViewModel by viewModels()
    private val aiInteractiveViewModel: AiInteractiveViewModel by viewModels()

    /**
     * Public so that InitDataRunnable can reach liveTransView. It is assigned in onCreate before
     * any other use; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AicompantionActivityFakeLiveLayoutBinding

    /**
     * Read from the intent. When true, initData waits 2000 ms and goes through InitDataRunnable,
     * which fetches group user info before the user list. When false, only the user list is
     * fetched.
     */
    private var teaSwitch = false

    private var aiVideoFragment: FakeLiveVideoFragment? = null
    private var voiceFragment: VoiceFragment? = null
    private var voiceFragment2: VoiceFragment2? = null
    private var answerFragment: AnswerFragment? = null
    private var countdownFragment: CountdownFragment? = null
    private var mRedPkgFragment: InteractionRedPkgFragment? = null
    /**
     * At most one countdown exists at a time. needWaitJoin cancels the old timer before replacing
     * it. The timer is also cancelled on live state 5 and in onDestroy.
     */
    private var waitCDTimer: CountDownTimer? = null
    /**
     * Bean of the overlay currently shown. A new START closes the previous overlay by this bean's
     * type. The field is cleared to null after an end event.
     */
    private var nowInteractiveBean: AiInteractiveBean? = null

    /**
     * Epoch milliseconds set when a voice-bar interaction opens. It is passed as the start time to
     * requestSubmitAnswer when that interaction closes.
     */
    private var yyqdStartTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = AicompantionActivityFakeLiveLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with ChivoxManagerUtil.release(null) in onDestroy.
        ChivoxManagerUtil.initAIEngine(null)

        // Polyv is configured only in onSuccess; no failure path is handled here. A null sdkKey
        // passes null for all four values through the safe calls.
        SDKKeys.getSdkKey(object : GetSdkKeyCallback {
            override fun onSuccess(sdkKey: JSONObject?) {
                PolyvSDKClient.getInstance().settingsWithUserid(sdkKey?.getString("polyvUserid"),
                    sdkKey?.getString("polyvSecretkey"),
                    sdkKey?.getString("polyvReadtoken"),
                    sdkKey?.getString("polyvWritetoken"))
            }
        })

        // Missing course, lesson or lesson-number extras fall back to the values held by
        // FakeLiveHelper. A missing joinParam becomes "", which triggers the exit dialog below.
        intent?.let {
            teaSwitch = it.getBooleanExtra("teaSwitch", false)
            aiVideosViewModel.joinParam = it.getStringExtra("joinParam")?:""
            aiVideosViewModel.courseId = it.getStringExtra("courseId")?:FakeLiveHelper.classTypeId
            aiVideosViewModel.lessonId = it.getStringExtra("lessonId")?:FakeLiveHelper.aiLessonId
            aiVideosViewModel.lessonNum = it.getStringExtra("lessonNum")?:FakeLiveHelper.lessonNum
        }

        if (aiVideosViewModel.joinParam.isEmpty()) {
            showTipsDialog(content = "进入直播间异常，请退出在试下吧~"){
                finish()
            }
            // The return skips the observers, play config and data loading, so nothing else
            // starts. The activity finishes only when the dialog callback runs.
            return
        }

        val logJson  = JSONObject()
        logJson.put("courseId",aiVideosViewModel.courseId)
        logJson.put("lessonId",aiVideosViewModel.lessonId)
        logJson.put("lessonNum",aiVideosViewModel.lessonNum)
        logJson.put("joinParam", aiVideosViewModel.joinParam)
        ReportLog.timeLine(TAG, "进入伪直播ai课",logJson.toString())

        setupObserve()
        initPlayConfig()
        initData()
    }

    override fun initView() {

    }

    /**
     * 设置观察者
     */
    private fun setupObserve() {
        // Example: a type-105 overlay is open and a START of type 101 arrives.
        // closeInteractive(bean105) removes the voice fragment, then the script is replaced and
        // the red-packet fragment is shown. If nowInteractiveBean is null, the incoming bean's
        // type is used for the close. For type 110 that close also submits an answer.
        aiInteractiveViewModel.aiInteractiveStatus.observe(this){
            if (it.aiInteractiveStatus == AiInteractiveStatus.START) {
                //互动开始
                if (aiInteractiveViewModel.nowInteractiveScript != null) {
                    //先关闭之前的
                    closeInteractive(nowInteractiveBean ?: it)
                }
                // The script is looked up by the event's playback position.
                aiInteractiveViewModel.nowInteractiveScript = aiVideosViewModel.getInteractiveDataByPosition(it.position)
                nowInteractiveBean = it
                showInteractive(it)
            } else {
                //互动结束
                closeInteractive(it)
                nowInteractiveBean = null
            }
        }

        aiVideosViewModel.splashStatus.observe(this){
            if (it) {
                showLoadingProgressDialog()
            } else {
                dismissLoadingProgressDialog()
            }
        }

        // The result of requestSubmitAnswer. Success posts event type 1 with the returned coins,
        // or 0 when coins is null. Error posts type 1 with 0. Loading is ignored.
        aiVideosViewModel.aiSubmitResultResponse.observe(this){
            if (it is ResultState.Loading){

            } else if (it is ResultState.Success){
                val data = it.data
                val coins = data.coins
                EventBus.getDefault().post(EventAnswerInfoBean(1,coins?:0))
            } else if (it is ResultState.Error) {
                EventBus.getDefault().post(EventAnswerInfoBean(1,0))
            }
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The preview shows at once, before any user data arrives.
        binding.liveTransView.preview()
        if (teaSwitch){
            mainHandler.postDelayed(InitDataRunnable(this@FakeLiveActivity),2000L)
        } else {
            // The video fragment is created whether or not the list loaded. firstEnter runs only
            // for a non-null list, and a null userList becomes an empty list.
            FakeLiveHelper.getGroupUserList {
                if (FakeLiveHelper.groupUserList != null) {
                    binding.liveTransView.firstEnter(FakeLiveHelper.groupUserList?.userList?: listOf())
                }
                createVideoFragment()
            }
        }
    }

    fun createVideoFragment() {
        // This path never calls getGroupUserInfo itself, so the value depends on what
        // FakeLiveHelper already holds; it is 0 when groupUserInfo is null.
        aiVideosViewModel.scriptVersion = FakeLiveHelper.groupUserInfo?.scriptVersion?:0

        // Values other than 4 and 5 are ignored. Only value 5 cancels the waiting countdown before
        // ending.
        aiVideoFragment = FakeLiveVideoFragment.newInstance().apply {
            setOnLiveStartedListener {
                if (it == 4) { //正常上课
                    this@FakeLiveActivity.binding.liveTransView.setEnterMode(FakeLiveTransView.WAIT_TEACHER_MODE)
                } else if (it == 5) { //结束
                    waitCDTimer?.cancel()
                    this@FakeLiveActivity.binding.liveTransView.end()
                }
            }
        }

        aiVideoFragment?.toolHelpView = binding.btnVideoHelp

        // commitAllowingStateLoss lets the add go through even after onSaveInstanceState. If state
        // is restored later, the add may be lost.
        aiVideoFragment?.let { it ->
            supportFragmentManager.beginTransaction().add(
                binding.contentGroup.id,
                it
            ).commitAllowingStateLoss()
        }
    }

    /**
     * 直播结束，移除视频页并提示退出
     */
    fun liveRoomEnd() {
        // Removes whichever fragment sits in contentGroup. The aiVideoFragment field is left set.
        val fragment = supportFragmentManager.findFragmentById(binding.contentGroup.id)
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        showTipsDialog(content = "直播已结束，即将退出直播间"){
            finish()
        }
    }

    fun onSignalLostTimeout() {
        ReportLog.timeLine(TAG, "老师信令断开超过30s，进入暂时离开页面")
        binding.liveTransView.setEnterMode(FakeLiveTransView.TEACHER_LEAVE_MODE) //暂时离开
        // Replaces the listener set in createVideoFragment. Here value 5 ends the view without
        // cancelling waitCDTimer; onDestroy still cancels it.
        aiVideoFragment?.setOnLiveStartedListener {
            if (it == 4) { //正常上课
                binding.liveTransView.setEnterMode(FakeLiveTransView.WAIT_TEACHER_MODE)
            } else if (it == 5) { //结束
                binding.liveTransView.end()
            }
        }
    }

    /**
     * 课中切换到课后
     */
    fun classMiddleToClassAfter(teaSwitch : Boolean) {
        // The parameter shadows the teaSwitch field. When it is false, only the mode changes and
        // the activity stays open.
        binding.liveTransView.setEnterMode(FakeLiveTransView.MIDDLE_TO_AFTER_MODE)
        if (teaSwitch) {
            val fragment = supportFragmentManager.findFragmentById(binding.contentGroup.id)
            if (fragment != null) {
                // The video fragment is removed first, so it is gone during the 2000 ms before the
                // runnable finishes the activity.
                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            mainHandler.postDelayed(ClassMiddleToClassAfterRunnable(this@FakeLiveActivity),2000L) //延迟两秒后退出

        }
    }

    /**
     * 收到返回需要等待
     */
    fun needWaitJoin(timeDuration : Int) {
        // The full duration is shown first. Each tick then shows whole seconds left, rounded down:
        // 2500 ms left shows 2. onFinish does not change the tips.
        binding.liveTransView.setEnterMode(FakeLiveTransView.ANSWERING_STATUS_MODE)
        binding.liveTransView.setTips(timeDuration)
        waitCDTimer?.cancel()
        // For a duration of 0 or less, CountDownTimer.start calls onFinish at once and never
        // ticks.
        waitCDTimer = object : CountDownTimer((timeDuration * 1000).toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.liveTransView.setTips((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                waitCDTimer?.cancel()
                // Nulling the field makes later cancel calls do nothing.
                waitCDTimer = null
            }
        }
        waitCDTimer?.start()
    }

    /**
     * 初始化
     */
    private fun initPlayConfig(){

        //播放参数配置
        if (STBaseConstants.isDebug) {
            val builder = PlayConfigOptions.Builder()
            val options =
                builder.isDebug(true).checkWhiteApp(false).touchSpeed(false).freeSeek(true)
                    .interactiveFast(true).build()
            PlayHelp.mPlayConfigOptions = options
        }

        // The asset is read on the IO dispatcher and PrivateService is initialised on Main.
        // runCatching also catches a failure inside withContext. The job is launched in
        // GlobalScope, so onDestroy does not cancel it.
        GlobalScope.launch(Dispatchers.IO) {
            runCatching {
                val byteArray = assets.open("encryptedApp.dat").use { it.readBytes() }
                withContext(Dispatchers.Main) {
                    PrivateService.initService(mContext, byteArray)
                }
            }.onFailure {
                LogUtil.e(it.message)
                // A fixed fallback message is used when the exception has no message.
                GskLogExpress.exception(TAG,"AXX-XD030034",it.message?:"读取dat文件异常")
            }
        }

    }


    /**
     * 弹出互动视图
     */
    private fun showInteractive(aiInteractiveBean: AiInteractiveBean) {
        ReportLog.method(TAG,"showNativeInteractive",GsonUtils.toJson(aiInteractiveBean))
        // While this flag is true, onBackPressed ignores back presses until playback finishes. The
        // flag is set even for a type not listed below, where nothing is shown.
        aiInteractiveViewModel.isShowFragmenting = true
        val position = aiInteractiveBean.position
        when (aiInteractiveBean.aiInteractiveType) {
            105 -> { //语音互动
                showVoiceFragment(position)
            }
            110 -> { //语音条互动
                showVoiceTogetherFragment()
            }
            102,
            113,
            121 -> { //答题
                showAnswerFragment(position)
            }
            100,
            103,
            122 -> { //倒计时
                showCountdownFragment(position)
            }
            101 -> { //红包
                showRedFragment(position)
            }
        }
    }

    private fun showVoiceTogetherFragment() {
        // The start time is recorded even when no animation is shown. This interaction adds no
        // fragment; only the Lottie view is used.
        yyqdStartTime = System.currentTimeMillis()
        aiInteractiveViewModel.nowInteractiveScript?.let {
            if (it.params?.voiceBarType == 1) { //语音条类型为1时显示语音条动画
                binding.voiceBarAnimView.show()
                binding.voiceBarAnimView.setAnimation("语音条.json")
                binding.voiceBarAnimView.repeatCount = LottieDrawable.INFINITE
                binding.voiceBarAnimView.playAnimation()
            }
        }
    }


    /**
     * 关闭互动视图
     */
    fun closeInteractive(aiInteractiveBean: AiInteractiveBean) {
        ReportLog.method(TAG,"hideNativeInteractive",GsonUtils.toJson(aiInteractiveBean))
        // The flag is reset before the per-type removal. clearInteractive then removes a fragment
        // still left in interactiveGroup, including one not tracked by the fields.
        aiInteractiveViewModel.isShowFragmenting = false
        when (aiInteractiveBean.aiInteractiveType) {
            105 -> { //语音互动
                hideVoiceFragment()
            }
            110 -> { // 语音条互动
                // Cancelling and hiding happen only when the animation is showing, that is, when
                // voiceBarType was 1.
                if (binding.voiceBarAnimView.isVisible) {
                    binding.voiceBarAnimView.cancelAnimation()
                    binding.voiceBarAnimView.hide()
                }
                // An empty answer and 0 are sent with the span from yyqdStartTime to now. The
                // outcome arrives through the aiSubmitResultResponse observer.
                aiVideosViewModel.requestSubmitAnswer(aiInteractiveViewModel.nowInteractiveScript, "", 0, yyqdStartTime, System.currentTimeMillis())
                //语音条互动也需要请求答案
            }
            102,
            113,
            121 -> { //答题
                hideAnswerFragment()
            }
            100,
            103,
            122 -> { //倒计时
                hideCountdownFragment()
            }
            101 -> { //红包
                hideRedFragment()
            }
        }
        clearInteractive()
    }

    /**
     * 清除互动视图
     */
    private fun clearInteractive() {
        // findFragmentById returns a single fragment, so one call removes at most one.
        val interactiveFragment =
            supportFragmentManager.findFragmentById(R.id.interactiveGroup)
        if (interactiveFragment != null) {
            supportFragmentManager.beginTransaction().remove(interactiveFragment)
                .commitAllowingStateLoss()
        }
    }


    private fun showAnswerFragment(position: Double) {
        val bundle = Bundle()
        bundle.putDouble("position", position)
        bundle.putBoolean("autoPlay", false)
        // `AnswerFragment::class.java.kotlin.java` is the same Class. setAccessible lets a
        // non-public no-argument constructor be used; newInstance throws if no such constructor
        // exists. The fragment gets the position and autoPlay=false as arguments.
        val declaredConstructor = AnswerFragment::class.java.kotlin.java.getDeclaredConstructor()
        declaredConstructor.isAccessible = true
        answerFragment = declaredConstructor.newInstance()
        answerFragment?.arguments = bundle
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.aicompanion_anim_bottom_in,
                R.anim.aicompanion_anim_bottom_out
            )
            .add(R.id.interactiveGroup, answerFragment!!).commit()
    }

    private fun hideAnswerFragment() {
        // When answerIndex is -1 at close time, event (-2, 0) is posted before the fragment is
        // removed. A null index posts nothing.
        answerFragment?.answerIndex?.let {
            if (it == -1) {
                EventBus.getDefault().post(EventAnswerInfoBean(-2,0))
            }
        }

        val transaction = supportFragmentManager.beginTransaction()
        answerFragment?.let { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
        answerFragment = null
    }

    private fun showVoiceFragment(position: Double) {
        // showTestUI equal to 1 selects VoiceFragment2. Any other value, or a null
        // videoDataSource, selects VoiceFragment. Both get the same arguments.
        if (aiVideosViewModel.videoDataSource?.showTestUI == 1) {
            val bundle = Bundle()
            bundle.putDouble("position", position)
            bundle.putBoolean("autoPlay", false)
            val declaredConstructor = VoiceFragment2::class.java.kotlin.java.getDeclaredConstructor()
            declaredConstructor.isAccessible = true
            voiceFragment2 = declaredConstructor.newInstance()
            voiceFragment2?.arguments = bundle
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.aicompanion_anim_fade_in,
                    R.anim.aicompanion_anim_fade_out
                )
                .add(R.id.interactiveGroup, voiceFragment2!!).commitAllowingStateLoss()
        } else {
            val bundle = Bundle()
            bundle.putDouble("position", position)
            bundle.putBoolean("autoPlay", false)
            val declaredConstructor = VoiceFragment::class.java.kotlin.java.getDeclaredConstructor()
            declaredConstructor.isAccessible = true
            voiceFragment = declaredConstructor.newInstance()
            voiceFragment?.arguments = bundle
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.aicompanion_anim_fade_in,
                    R.anim.aicompanion_anim_fade_out
                )
                .add(R.id.interactiveGroup, voiceFragment!!).commitAllowingStateLoss()
        }
    }

    private fun hideVoiceFragment() {
        // Both voice fields are removed if set, so the variant that was shown does not matter. The
        // custom animations apply to this removal.
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.aicompanion_anim_fade_in, R.anim.aicompanion_anim_fade_out)
        voiceFragment?.let { transaction.remove(it) }
        voiceFragment2?.let { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
        voiceFragment = null
        voiceFragment2 = null
    }

    private fun showCountdownFragment(position: Double) {
        val bundle = Bundle()
        bundle.putDouble("position", position)
        bundle.putBoolean("autoPlay", false)
        val declaredConstructor =
            CountdownFragment::class.java.kotlin.java.getDeclaredConstructor()
        declaredConstructor.isAccessible = true
        countdownFragment = declaredConstructor.newInstance()
        countdownFragment?.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.interactiveGroup, countdownFragment!!).commitAllowingStateLoss()
    }

    private fun hideCountdownFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        countdownFragment?.let { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
        countdownFragment = null
    }

    private fun showRedFragment(position: Double) {
        val bundle = Bundle()
        bundle.putDouble("position", position)
        bundle.putBoolean("autoPlay", false)
        val declaredConstructor =
            InteractionRedPkgFragment::class.java.kotlin.java.getDeclaredConstructor()
        declaredConstructor.isAccessible = true
        mRedPkgFragment = declaredConstructor.newInstance()
        mRedPkgFragment?.arguments = bundle
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.aicompanion_anim_fade_in, R.anim.aicompanion_anim_fade_out)
            .add(R.id.interactiveGroup, mRedPkgFragment!!).commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Before playback finishes, back is ignored while an overlay is open. Otherwise it is
        // handed to the video fragment's exit.
        if (aiVideosViewModel.videoPlayFinished) {
            super.onBackPressed()
        } else {
            if (!aiInteractiveViewModel.isShowFragmenting) {
                aiVideoFragment?.exit()
            }
        }
    }

    private fun hideRedFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        mRedPkgFragment?.let { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
        mRedPkgFragment = null
    }

    /**
     * Releases the interactive view model, the countdown, PlayHelp and the speech engine before
     * calling super.onDestroy.
     */
    override fun onDestroy() {
        ReportLog.timeLine(TAG,"退出伪直播ai课")
        aiInteractiveViewModel.release()
        waitCDTimer?.cancel()
        waitCDTimer = null
        PlayHelp.release()
        ChivoxManagerUtil.release(null)
        super.onDestroy()
    }


}
