/*
 * Hosts an AI video lesson and lays interactive overlays over it, leaving the rest of the lesson
 * flow to subclasses. onCreate keeps the screen on, dims it, and starts the speech engine and the
 * video SDK keys. It copies the intent extras into AiVideosViewModel and logs them, sets up the
 * observers, then asks for the microphone. A START status from AiInteractiveViewModel closes any
 * open overlay, stores the script for that position, and adds a fragment chosen by type to the
 * interactiveGroup container. STOP removes that fragment and sets videoState. The nullable
 * fragment fields and nowInteractiveScript track what is currently shown.
 */
package com.renvitix.aicompanion.ui

import android.Manifest
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import com.alibaba.fastjson.JSONObject
import com.aliyun.private_service.PrivateService
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionActivityMainBinding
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
import com.renvitix.keys.GetSdkKeyCallback
import com.renvitix.keys.SDKKeys
import com.renvitix.videohelp.PlayConfigOptions
import com.renvitix.videohelp.PlayHelp
import com.blankj.utilcode.util.GsonUtils
import com.easefun.polyvsdk.PolyvSDKClient
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.util.GskLogExpress
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * description：AI视频activity公用类
 */
abstract class BaseAiVideoActivity : BaseActivity() {
  /**
   * Assigned in onCreate before any observer or subclass hook runs, so subclasses may use it from
   * those callbacks.
   */
  protected lateinit var binding: AicompanionActivityMainBinding
  /**
   * Both view models are activity-scoped through viewModels(), so their state survives
   * configuration changes.
   */
  protected val aiInteractiveViewModel: AiInteractiveViewModel by viewModels()
  protected val aiVideosViewModel: AiVideosViewModel by viewModels()
  /**
   * Each field holds the instance last added for its overlay kind so the matching hide method can
   * remove exactly that one; null means none is shown.
   */
  private var countdownFragment: CountdownFragment? = null
  private var answerFragment: AnswerFragment? = null
  private var mRedPkgFragment: InteractionRedPkgFragment? = null
  private var voiceFragment: VoiceFragment? = null
  private var voiceFragment2: VoiceFragment2? = null
  /**
   * Copies of the intent extras, used for logging; openSource falls back to "app" when the extra
   * is absent.
   */
  private var courseName = ""
  private var lessonName = ""
  private var lessonNum = ""
  private var openSource = "app"

  override fun onCreate(savedInstanceState: Bundle?) {
    // Window flags and brightness are set before super.onCreate.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    // The loading dialog stays up until splashStatus posts false.
    showLoadingProgressDialog()
    // 0.6 is a fraction of full brightness and affects only this window.
    setBrightness(0.6f)
    super.onCreate(savedInstanceState)

    binding = AicompanionActivityMainBinding.inflate(layoutInflater)
    setContentView(binding.root)
    //初始化AI识别引擎
    ChivoxManagerUtil.initAIEngine(null)
    // The key arrives asynchronously and only success is handled here; a null key object hands
    // four nulls to the video SDK client.
    SDKKeys.getSdkKey(object : GetSdkKeyCallback {
      override fun onSuccess(sdkKey: JSONObject?) {
        PolyvSDKClient.getInstance().settingsWithUserid(
          sdkKey?.getString("polyvUserid"),
          sdkKey?.getString("polyvSecretkey"),
          sdkKey?.getString("polyvReadtoken"),
          sdkKey?.getString("polyvWritetoken")
        )
      }
    })
    // Extras are read before the observers and the permission request, so the course and lesson
    // ids are in the view model before any hook runs.
    getPageIntentExtra()
    setupObserve()
    // permissionX动态权限检查
    verifyPermiss()
    initPlayConfig()
  }

  /**
   * Missing extras get defaults: strings become "", openSource "app", scene 1 and studyMode 0.
   */
  open fun getPageIntentExtra() {
    intent?.let {
      courseName = it.getStringExtra("courseName") ?: ""
      lessonName = it.getStringExtra("lessonName") ?: ""
      lessonNum = it.getStringExtra("lessonNum") ?: ""
      openSource = it.getStringExtra("openSource") ?: "app"
      aiVideosViewModel.courseId = it.getStringExtra("courseId") ?: ""
      aiVideosViewModel.lessonId = it.getStringExtra("lessonId") ?: ""
      aiVideosViewModel.learnSource = it.getStringExtra("learnSource") ?: ""
      aiVideosViewModel.scene = it.getIntExtra("scene", 1)
      aiVideosViewModel.studyMode = it.getIntExtra("studyMode", 0)

      aiVideosViewModel.courseName = courseName
      aiVideosViewModel.lessonName = lessonName
      aiVideosViewModel.lessonNum = lessonNum
    }
    // The payload is built from the values just stored, so it shows those defaults when the intent
    // lacked extras.
    val jsonObject = JSONObject()
    jsonObject["courseId"] = aiVideosViewModel.courseId
    jsonObject["courseName"] = courseName
    jsonObject["lessonId"] = aiVideosViewModel.lessonId
    jsonObject["lessonName"] = lessonName
    jsonObject["lessonNum"] = lessonNum
    jsonObject["learnSource"] = aiVideosViewModel.learnSource
    jsonObject["scene"] = aiVideosViewModel.scene
    jsonObject["studyMode"] = aiVideosViewModel.studyMode
    jsonObject["openSource"] = openSource
    ReportLog.timeLine(TAG, "进入ai视频页面", jsonObject.toString())

    // The same JSON string also goes to the page log.
    collectPageLog("gdd-learning-pad_128", jsonObject.toString())
  }

  private fun initPlayConfig() {
    // Inside the debug branch this is always false, so debug builds skip the white-app check;
    // release builds set no options here.
    val polyvCheckWhiteApp = !STBaseConstants.isDebug
    if (STBaseConstants.isDebug) {
      val options = PlayConfigOptions.Builder()
        .isDebug(true)
        .checkWhiteApp(polyvCheckWhiteApp)
        .touchSpeed(false)
        .freeSeek(true)
        .interactiveFast(true)
        .build()
      PlayHelp.mPlayConfigOptions = options
    }
    // The outer runCatching only covers launching the coroutine; failures while reading or
    // initialising are caught by the inner block and logged with the same code.
    runCatching {
      GlobalScope.launch(Dispatchers.IO) {
        runCatching {
          // The whole asset is read into memory on the IO dispatcher, and use closes the stream
          // even if reading throws.
          val inputStream: InputStream = assets.open("encryptedApp.dat")
          val bytes = inputStream.use { it.readBytes() }
          // Initialisation switches back to the main thread after the bytes are read.
          withContext(Dispatchers.Main) {
            PrivateService.initService(mContext, bytes)
          }
        }.onFailure {
          LogUtil.e(it.message)
          GskLogExpress.exception(TAG, "AXX-XD030034", it.message ?: "读取dat文件异常")
        }
      }
    }.onFailure {
      LogUtil.e(it.message)
      GskLogExpress.exception(TAG, "AXX-XD030034", it.message ?: "读取dat文件异常")
    }
  }

  /**
   * Only RECORD_AUDIO is requested. If every requested permission is granted, the subclass hook
   * runs; any denial finishes the activity, so the hook may assume microphone access.
   */
  private fun verifyPermiss() {
    buildPermissionX(
      "为了让您可以录制语音答题、语音抢红包等语音互动，我们需要麦克风权限。我们保证只在您主动使用相关功能时才启用麦克风，保护您的隐私。",
      arrayListOf(Manifest.permission.RECORD_AUDIO)
    )
      .request { allGranted, grantedList, deniedList ->
        if (allGranted) {
          hasAllPermissBlock()
        } else finish()
      }
  }

  /**
   * Subclass entry point, reached only after microphone permission is granted.
   */
  abstract fun hasAllPermissBlock()

  private fun setBrightness(screenBrightness: Float) {
    // The attributes are reassigned after the change because the window applies new values only
    // when they are set again.
    val params = window.attributes
    params.screenBrightness = screenBrightness
    window.attributes = params
  }

  open fun setupObserve() {
    // On START, an overlay that is still open is closed first, using its script type or the
    // incoming type when that is null. For example, with answer type 102 open, a START for 100
    // hides the answer fragment, empties the container, stores the script at the new position and
    // shows the countdown.
    aiInteractiveViewModel.aiInteractiveStatus.observe(this) {
      if (it.aiInteractiveStatus == AiInteractiveStatus.START) {
        if (aiInteractiveViewModel.nowInteractiveScript != null) {//当前有弹窗互动
          closeInteractive(
            AiInteractiveBean(
              aiInteractiveViewModel.nowInteractiveScript?.type ?: it.aiInteractiveType,
              AiInteractiveStatus.STOP
            )
          )
        }
        aiInteractiveViewModel.nowInteractiveScript =
          aiVideosViewModel.getInteractiveDataByPosition(it.position)
        interactiveStart(it)
      } else {
        interactiveStop(it)
      }
    }

    // splashStatus true shows the loading dialog and false dismisses it.
    aiVideosViewModel.splashStatus.observe(this) {
      if (it) {
        showLoadingProgressDialog()
      } else {
        dismissLoadingProgressDialog()
      }
    }
  }

  /**
   * Open so subclasses can add work around the default of showing the overlay.
   */
  open fun interactiveStart(it: AiInteractiveBean) {

    showInteractive(it)
  }

  /**
   * The overlay is closed before videoState is set. For these teaControlType values videoState
   * becomes false and the video stays paused; any other value sets true. The script is cleared
   * last.
   */
  open fun interactiveStop(it: AiInteractiveBean) {
    closeInteractive(it)
    // 这些控制类型结束后视频保持暂停
    when (aiInteractiveViewModel.teaControlType) {
      15, 18, 19, 21, 22 -> {
        aiInteractiveViewModel.videoState.value = false
      }
      else -> {
        aiInteractiveViewModel.videoState.value = true
      }
    }
    aiInteractiveViewModel.nowInteractiveScript = null
  }

  fun showInteractive(aiInteractiveBean: AiInteractiveBean) {
    ReportLog.method(TAG, "showNativeInteractive", GsonUtils.toJson(aiInteractiveBean))
    // The flag is set before the type check, so a type with no branch sets it without adding a
    // fragment.
    aiInteractiveViewModel.isShowFragmenting = true
    when (aiInteractiveBean.aiInteractiveType) {
      105 -> {
        //语音抢红包
        showVoiceFragment(aiInteractiveBean.position)
      }
      102, 113, 121 -> {
        //答题
        showAnswerFragment(aiInteractiveBean.position)
      }
      100, 103, 122 -> {
        //倒计时
        showCountdownFragment(aiInteractiveBean.position)
      }
      101 -> {
        //红包互动
        showRedFragment(aiInteractiveBean.position)
      }
    }
  }

  fun closeInteractive(aiInteractiveBean: AiInteractiveBean) {
    ReportLog.method(TAG, "hideNativeInteractive", GsonUtils.toJson(aiInteractiveBean))
    aiInteractiveViewModel.isShowFragmenting = false
    // Hiding by type removes the tracked instance, and clearInteractive then removes whatever
    // fragment is still in the container.
    when (aiInteractiveBean.aiInteractiveType) {
      105 -> hideVoiceFragment()
      102, 113, 121 -> hideAnswerFragment()
      100, 103, 122 -> hideCountdownFragment()
      101 -> hideRedFragment()
    }
    clearInteractive()
  }

  private fun clearInteractive() {
    // findFragmentById returns the most recently added fragment in the container, so each call
    // removes at most one.
    val fragment = supportFragmentManager.findFragmentById(R.id.interactiveGroup)
    fragment?.let {
      val fragmentTransaction = supportFragmentManager.beginTransaction()
      fragmentTransaction.remove(it)
      fragmentTransaction.commitAllowingStateLoss()
    }
  }

  /**
   * Every show method builds the fragment through its declared no-arg constructor made accessible,
   * with the position and autoPlay=true as arguments.
   */
  private fun showAnswerFragment(position: Double) {
    val bundle = Bundle().apply {
      putDouble("position", position)
      putBoolean("autoPlay", true)
    }
    answerFragment = AnswerFragment::class.java.getDeclaredConstructor()
      .apply { isAccessible = true }
      .newInstance()
      .apply { arguments = bundle }
    answerFragment?.let {
      // Unlike the other show methods this uses commit(), which throws if called after the
      // activity state has been saved.
      supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(
          R.anim.aicompanion_anim_bottom_in,
          R.anim.aicompanion_anim_bottom_out
        )
        add(R.id.interactiveGroup, it)
      }.commit()
    }
  }

  private fun hideAnswerFragment() {
    // The transaction is committed even when no answer fragment is tracked; the field is reset
    // either way.
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    answerFragment?.let { fragmentTransaction.remove(it) }
    fragmentTransaction.commitAllowingStateLoss()
    answerFragment = null
  }

  private fun showVoiceFragment(position: Double) {
    // showTestUI equal to 1 picks VoiceFragment2. Any other value, including a null data source,
    // picks VoiceFragment; both fade in.
    if (aiVideosViewModel.videoDataSource?.showTestUI == 1) {
      //语音拆红包
      val bundle = Bundle().apply {
        putDouble("position", position)
        putBoolean("autoPlay", true)
      }
      voiceFragment2 = VoiceFragment2::class.java.getDeclaredConstructor()
        .apply { isAccessible = true }
        .newInstance()
        .apply { arguments = bundle }
      voiceFragment2?.let {
        supportFragmentManager.beginTransaction().apply {
          setCustomAnimations(
            R.anim.aicompanion_anim_fade_in,
            R.anim.aicompanion_anim_fade_out
          )
          add(R.id.interactiveGroup, it)
        }.commitAllowingStateLoss()
      }
    } else {
      //语音拆红包
      val bundle = Bundle().apply {
        putDouble("position", position)
        putBoolean("autoPlay", true)
      }
      voiceFragment = VoiceFragment::class.java.getDeclaredConstructor()
        .apply { isAccessible = true }
        .newInstance()
        .apply { arguments = bundle }
      voiceFragment?.let {
        supportFragmentManager.beginTransaction().apply {
          setCustomAnimations(
            R.anim.aicompanion_anim_fade_in,
            R.anim.aicompanion_anim_fade_out
          )
          add(R.id.interactiveGroup, it)
        }.commitAllowingStateLoss()
      }
    }
  }

  private fun hideVoiceFragment() {
    // Both voice fields are checked, so whichever variant was shown is removed, and both are reset
    // to null.
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    fragmentTransaction.setCustomAnimations(
      R.anim.aicompanion_anim_fade_in,
      R.anim.aicompanion_anim_fade_out
    )
    voiceFragment?.let { fragmentTransaction.remove(it) }
    voiceFragment2?.let { fragmentTransaction.remove(it) }
    fragmentTransaction.commitAllowingStateLoss()
    voiceFragment = null
    voiceFragment2 = null
  }

  private fun showCountdownFragment(position: Double) {
    val bundle = Bundle().apply {
      putDouble("position", position)
      putBoolean("autoPlay", true)
    }
    countdownFragment = CountdownFragment::class.java.getDeclaredConstructor()
      .apply { isAccessible = true }
      .newInstance()
      .apply { arguments = bundle }
    countdownFragment?.let {
      // The countdown is added without custom animations.
      supportFragmentManager.beginTransaction().apply {
        add(R.id.interactiveGroup, it)
      }.commitAllowingStateLoss()
    }
  }

  private fun hideCountdownFragment() {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    countdownFragment?.let { fragmentTransaction.remove(it) }
    fragmentTransaction.commitAllowingStateLoss()
    countdownFragment = null
  }

  private fun showRedFragment(position: Double) {
    val bundle = Bundle().apply {
      putDouble("position", position)
      putBoolean("autoPlay", true)
    }
    mRedPkgFragment = InteractionRedPkgFragment::class.java.getDeclaredConstructor()
      .apply { isAccessible = true }
      .newInstance()
      .apply { arguments = bundle }
    mRedPkgFragment?.let {
      // The red packet overlay fades in.
      supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(
          R.anim.aicompanion_anim_fade_in,
          R.anim.aicompanion_anim_fade_out
        )
        add(R.id.interactiveGroup, it)
      }.commitAllowingStateLoss()
    }
  }

  private fun hideRedFragment() {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    // Removes the tracked red packet fragment if there is one, then forgets it.
    mRedPkgFragment?.let { fragmentTransaction.remove(it) }
    fragmentTransaction.commitAllowingStateLoss()
    mRedPkgFragment = null
  }

  override fun onDestroy() {
    // The view model, player helper and speech engine are released before super.onDestroy.
    aiInteractiveViewModel.release()
    PlayHelp.release()
    ChivoxManagerUtil.release(null)
    super.onDestroy()
  }
}
