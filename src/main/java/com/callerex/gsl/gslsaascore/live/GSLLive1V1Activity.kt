/*
 * Runs the student side of a one-to-one live class. It ties together a signalling centre whose web
 * view sits in the page, a live engine that pushes the student's camera and shows the teacher, and
 * a courseware player manager. onCreate reads LiveParams from the intent, sets the layout and
 * forces the two lazy services into being. A signal connection makes the engine enter the room
 * once, and onEnterRoom seeds liveState from params.status. After that, incoming signals are
 * matched against the signalHandlers table, parsed with Gson and handled on the UI thread. Most of
 * them change liveState, whose setter and notifyLiveStateChanged decide between preview, push,
 * masks and teardown.
 */
package com.callerex.gsl.gslsaascore.live

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.easefun.gspolyvsdk.GSPloyVsdkManager
import com.callerex.gaosil.extension.setVisible
import com.callerex.gaosil.live.GslLiveImp
import com.callerex.gaosil.live.VideoEncoderParam
import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.live.entity.User
import com.callerex.gaosil.live.interfaces.GslLive
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gaosil.signal.GslSignalCenter
import com.callerex.gaosil.signaling.IGslSignalCallBack
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.NetToolsUtil
import com.callerex.gsl.common.utils.NetworkUtils
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.live.GSLLive1V1Activity.LiveState.Companion.END
import com.callerex.gsl.gslsaascore.live.GSLLive1V1Activity.LiveState.Companion.ERR
import com.callerex.gsl.gslsaascore.live.GSLLive1V1Activity.LiveState.Companion.LIVING
import com.callerex.gsl.gslsaascore.live.GSLLive1V1Activity.LiveState.Companion.PAUSE
import com.callerex.gsl.gslsaascore.live.GSLLive1V1Activity.LiveState.Companion.UN_START
import com.callerex.gsl.gslsaascore.live.base.view.GsLiveView
import com.callerex.gsl.gslsaascore.live.skin.MediaToolBar
import com.callerex.gsl.gslsaascore.live.skin.MessageListView
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.callerex.gsl.gslsaascore.signal.bean.BanSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.BreakLinkSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.ChatStatusSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.CourseWareEventSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.EngineChangeSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.GetUserListSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.InviteLinkSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.LiveTrophySignalBean
import com.callerex.gsl.gslsaascore.signal.bean.OnlineSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.ShowLoadingSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.SyncSignalBean
import com.callerex.gsl.gslsaascore.signal.bean.TextSignalBean
import com.callerex.gsl.gslsaascore.utils.GSLObjects
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gslsaascore.utils.SkipLog
import com.callerex.gsl.gslsaascore.utils.Sprite
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.gslsaascore.utils.log
import com.callerex.gsl.gsl_saas.im.view.ChatDrawerView
import com.callerex.gsl.gslsaascore.view.GSLChatView
import com.google.gson.Gson
import com.tencent.trtc.TRTCStatistics
import java.io.Serializable
import java.util.UUID
import kotlin.reflect.KClass
import org.json.JSONObject

class GSLLive1V1Activity : GSLLiveActivity(), IGslSignalCallBack, InterfaceRoomListener {

  /**
   * Built on first access, and in this file that is only a courseware event or onDestroy. The
   * apply block hooks init and PloyvVideoHolderAction onto a created callback and onPause onto a
   * pause callback, so they run only when those callbacks fire.
   */
  private val gsPloyvSdkManager by lazy {
    GSPloyVsdkManager.getInstance().apply {
      doOnCreated {
        init(this@GSLLive1V1Activity)
        PloyvVideoHolderAction(this, this@GSLLive1V1Activity)()
      }
      doOnPause {
        onPause()
      }
    }
  }

  // 信令中心
  private val gslSignalCenter: GslSignalCenter by lazy {
    GslSignalCenter().apply {
      init(
        this@GSLLive1V1Activity,
          params.appId,
          params.token,
          params.userId,
          params.roomId,
          params.liveId,
        mapOf(
          "userName" to params.userName,
          "version" to "2.4.0",
          "isApp" to "1"
        ),
        this@GSLLive1V1Activity.log(IGslSignalCallBack::class),
        GslWebConfig().apply { useLocalResource = params.isUseLocalResource }
      )
      // Makes the web view transparent so the views under container_web show through. The !!
      // throws if init left no web view.
      getWebview()!!.run {
        setBackgroundColor(0)
        background = ColorDrawable(0)
      }
      // The destroy branch is empty, so this hook only attaches the web view.
      doOnCreatedAndDestroy({
        findViewById<FrameLayout>(R.id.container_web).addView(getWebview())
      }) {
      }
    }
  }

  /**
   * Created in onCreate right after the signal centre. The created hook applies
   * GslLiveConfigAction, and the destroy hook leaves the room before destroying the engine.
   */
  private val gslLive: GslLive by lazy {
    GslLiveImp.newInstance(this).apply {
      doOnCreatedAndDestroy({
        GslLiveConfigAction(this, this@GSLLive1V1Activity)()
      }) {
        exitRoom()
        destroy()
      }
    }
  }

  companion object {
    private const val TAG = "GSLLive1V1Activity"
    private const val MOD = TAG

    /**
     * The only way shown to build the launch intent. The params go under KEY_PARAMS as
     * Serializable, and onCreate reads them back with the same key.
     */
    fun intent(context: Context, params: LiveParams) =
      Intent(context, GSLLive1V1Activity::class.java).apply {
        putExtra(KEY_PARAMS, params as Serializable)
      }

    private const val KEY_PARAMS = "PARAMS"

    /**
     * Event names posted with MOD through GslBuriedPointExpress.post.
     */
    private const val ELK_CONNECT = "connect"
    private const val ELK_DISCONNECT = "disconnect"

    private const val ELK_ENTER_ROOM = "enterRoom"
    private const val ELK_ENTER_ROOM_FAIL = "enterRoomFail"
    private const val ELK_ENTER_ROOM_SUCCESS = "enterRoomSuccess"

    private const val ELK_SWITCH_ROLE = "switchRole"

    private const val ELK_APPLY_LINK = "applyLink"
    private const val ELK_INVITE_LINK = "inviteLink"
    private const val ELK_BREAK_LINK = "breakLink"

    private const val ELK_AGREE_APPLY_LINK = "agreeApplyLink"
    private const val ELK_REFUSE_APPLY_LINK = "refuseApplyLink"

    /**
     * Lives in the companion, so one value is shared by every instance of the screen. It is reset
     * to true on each construction, set to false after an engine switch re-enters the room, and
     * read in onEnterRoom.
     */
    private var mIsFirtIn = true
  }


  /**
   * On resume, when the callback flag is true, the current liveState is re-applied, so a change
   * that arrived while paused takes effect now. Every pause stops the push.
   */
  init {
    doOnResumeAndPause({
      if (it) {
        notifyLiveStateChanged()
      }
    }) {
      stopLiveFlowPush()
    }
    mIsFirtIn = true
  }

  // 信令连接建立
  override fun onSignalConnected(isConnected: Boolean) {
    // Both queries go out before the connected flag is stored and before the room is entered.
    gslSignalCenter.run {
      getMuteChatStatus(gslLive.self, "student")
      getUserList()
    }
    signalConnected = isConnected
    // liveConnected is set inside enterRoom, so only the first connection enters the room. Later
    // reconnects skip this.
    runOnUiThread {
      if (!liveConnected) {
        enterRoom(gslSignalCenter)
      }
    }
    // 检测网络信号变化
    doOnCreatedAndDestroy({
      NetToolsUtil.getInstance().registerNetChange(this) {
        gslSignalCenter.sendNetworkStatus(it)
      }
    }) {
    }
  }

  /**
   * Marks Int values that hold one of these codes. Runtime retention keeps the annotation visible
   * to reflection. The value 0 is deliberately not among them.
   */
  @Retention(AnnotationRetention.RUNTIME)
  annotation class LiveState {
    companion object {
      const val ERR = -1
      const val UN_START = 1
      const val LIVING = 2
      const val PAUSE = 3
      const val END = 4
    }
  }

  // 0 为尚未设置状态，此时接受任意状态
  @LiveState
  private var liveState: Int = 0
    set(value) {
      // A new state is accepted only if it is ERR, if no state has been set yet (0), or if it is
      // one of the forward steps UN_START→LIVING, LIVING→PAUSE/END or PAUSE→LIVING/END. Anything else,
      // including setting the same value again, is silently dropped and nothing is notified. For
      // example, END followed by LIVING stays END.
      if (value == ERR
        || field == 0
        || (field == UN_START && value == LIVING)
        || (field == LIVING && (value == PAUSE || value == END))
        || (field == PAUSE && (value == LIVING || value == END))
      ) {
        field = value
        notifyLiveStateChanged()
      }
    }

  /**
   * Does nothing unless the screen is resumed. The resume hook in init calls this again, so a
   * state change made in the background is applied on return. For example, a LIVE_SUSPEND while
   * paused stores PAUSE, and the rest mask, shown for 3000 ms, appears only after resume. Any
   * other value, including ERR from a crowd-out, exits the room and destroys the engine.
   */
  private fun notifyLiveStateChanged() {
    if (resumed) {
      when (liveState) {
        LIVING -> startLiveFlowPush()
        PAUSE -> {
          showLiveStateMask(
            image = R.mipmap.gsl_sass_core_img_livestatus_rest,
            info = "课间休息一下哦，马上回来",
            autoHideDelay = 3000
          )
          stopLiveFlowPush()
        }
        END -> {
          showLiveStateMask(image = R.mipmap.gsl_sass_core_img_livestatus_end, info = "本次课程已结束")
          stopLiveFlowPush()
        }
        UN_START -> startLivePreview()
        else -> {
          gslLive.exitRoom()
          gslLive.destroy()
        }
      }
    }
  }

  /**
   * The window feature and flags are requested before super.onCreate and before any content is
   * set, and a failure there is ignored so the screen still opens.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    try {
      // 全屏并保持屏幕常亮
      requestWindowFeature(Window.FEATURE_NO_TITLE)
      window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
      )
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } catch (e: Exception) {
    }
    super.onCreate(savedInstanceState)
    // With no params, the screen shows a toast, finishes and returns before the layout is set. The
    // lazy services are then never created.
    params = (intent.getSerializableExtra(KEY_PARAMS) as LiveParams?)
      ?: kotlin.run {
        Toast.makeText(this, "页面启动参数为null", Toast.LENGTH_LONG).show()
        finish()
        return
      }
    // The layout must exist before initView, and before the signal centre's hook looks up
    // container_web.
    setContentView(R.layout.gsl_live_1v1_activity)
    initView()
    initElk()
    // Reading the lazy properties forces their creation in this order: signal centre first, then
    // engine.
    gslSignalCenter
    gslLive
  }

  /**
   * Wires static texts, taps and toolbar callbacks. fullscreen = false runs the setter below, so
   * the right panel starts visible and the button shows its collapse label.
   */
  private fun initView() {
    findViewById<TextView>(R.id.tv_student_info).text = params.userName
    findViewById<TextView>(R.id.tv_room_info).text = "房间号 | ${params.roomId}"
    // Taps on the teacher video or its mute cover close the chat drawer.
    findViewById<GsLiveView>(R.id.glv_teacher).setOnClickListener {
      findViewById<ChatDrawerView>(R.id.view_chat_drawer).close()
    }
    findViewById<FrameLayout>(R.id.ll_teacher_mute).setOnClickListener {
      findViewById<ChatDrawerView>(R.id.view_chat_drawer).close()
    }
    fullscreen = false
    findViewById<TextView>(R.id.tv_fullscreen).setOnClickListener {
      fullscreen = !fullscreen
    }
    // An empty listener still consumes clicks on the web area, so they do not fall through to
    // views beneath it.
    findViewById<FrameLayout>(R.id.container_web).setOnClickListener {
      // 拦截点击事件
    }
    // Hand-up and voice-mode controls are turned off on this screen.
    findViewById<MediaToolBar>(R.id.mediaToolBar).setHandUpEnable(false)
    findViewById<MediaToolBar>(R.id.mediaToolBar).setVoiceModeBtnVisible(false)
    findViewById<MediaToolBar>(R.id.mediaToolBar).setOnClickChatListener {
      findViewById<ChatDrawerView>(R.id.view_chat_drawer).open()
    }
    findViewById<MediaToolBar>(R.id.mediaToolBar).setOnItemClickListener(object: MediaToolBar.OnItemClickListener {

      override fun onSwitch(changeToAudio: Boolean) {

      }

      override fun onFullScreen(isFull: Boolean) {

      }

      override fun onBack() {
        finish()
      }

      // The text goes out as a TEXT signal and is added to the list locally. onSignalReceivedText
      // ignores messages from self, so this local echo is the only place the student's own message
      // appears.
      override fun onSend(msg: String) {
        GslSaasLog.d("--->1V1-onSend:$msg")
        gslSignalCenter.sendIMMessage(msg)
        findViewById<GSLChatView>(R.id.recycler_chat).addMessage(
          SendChatMessage(
            params.userId,
            params.userName,
            msg
          )
        )
      }

      override fun onRefresh() {

      }

      override fun onHandUp(currentStatus: Int) {
      }

    })
    // Removes the soft-input listener when the screen is destroyed.
    doOnDestroy {
      KeyBoardUtil.unregisterSoftInputChangedListener(this)
    }
  }

  /**
   * A right-aligned message labelled with the self role text. Each instance gets a random id, but
   * data-class equality uses only the constructor fields, so two sends of the same text by the
   * same user compare equal even though their ids differ.
   */
  private data class SendChatMessage(
    override val senderId: String,
    override val senderName: String,
    override val content: String
  ) :
    GSLChatView.ChatMessage {
    override val senderRole: String? = "我"
    override val id: String = UUID.randomUUID().toString()
    override val gravity: Int = Gravity.END
  }

  /**
   * A left-aligned message. The role is passed in, and it is null for anyone other than the
   * teacher.
   */
  private data class RecvChatMessage(
    override val senderId: String,
    override val senderName: String,
    override val senderRole: String?,
    override val content: String
  ) :
    GSLChatView.ChatMessage {
    override val id: String = UUID.randomUUID().toString()
    override val gravity: Int = Gravity.START
  }

  /**
   * Used for UN_START. It shows the local camera in the student view and sets the audio icon, but
   * does not push.
   */
  private fun startLivePreview() {
    findViewById<FrameLayout>(R.id.ll_student_mute).visibility = View.GONE
    gslLive.startLocalPreview(true, findViewById<GsLiveView>(R.id.glv_student))
    findViewById<TextView>(R.id.tv_student_info).setAudioEnable(true)
  }

  /**
   * Applies the encoder settings from LiveParams, with 0 as the second argument, then connects the
   * student view as a publishing stream. Used for LIVING.
   */
  private fun startLiveFlowPush() {
    gslLive.setVideoEncoderParam(
      VideoEncoderParam(
        params.videoResolution,
        0,
        params.videoBitrate,
        params.videoFps
      )
    )
    findViewById<TextView>(R.id.tv_student_info).setAudioEnable(true)
    findViewById<FrameLayout>(R.id.ll_student_mute).visibility = View.GONE
    gslLive.connectAnchor(findViewById<GsLiveView>(R.id.glv_student))
  }

  /**
   * The reverse of the push: the mute cover is shown, the audio icon is cleared and the link is
   * dropped. It runs on PAUSE, on END and on every pause of the screen.
   */
  private fun stopLiveFlowPush() {
    findViewById<FrameLayout>(R.id.ll_student_mute).visibility = View.VISIBLE
    findViewById<TextView>(R.id.tv_student_info).setAudioEnable(false)
    gslLive.disLink()
  }

  // 进入房间
  private fun enterRoom(gslSignalApi: GslSignalCenter?) {
    //防止重复进房间
    Log.e(TAG, "开始进入TRTC房间")
    // The flag is set before the engine call and nothing here clears it, so onSignalConnected
    // never enters the room a second time, even if onEnterRoom reports a failure.
    liveConnected = true
    // The !! throws on null. The only caller passes the lazily built signal centre.
    gslLive.enterRoom(
      gslSignalApi!!,
      params.appId,
      params.userId,
      params.token,
      params.liveId
    )
    GslBuriedPointExpress.post(MOD, ELK_ENTER_ROOM)
  }

  /**
   * Serializes with the shared Gson instance. It is used to pass courseware payloads to the player
   * as JSON strings.
   */
  private fun Any.json(): String = gson.toJson(this)

  /**
   * Takes the first handler whose parentType equals the signal's, or is null as a wildcard, and
   * whose subType equals the signal's. setOf keeps insertion order, so earlier table entries win.
   * The content is parsed on the calling thread into the handler's contentType. A parse error is
   * caught by the outer try, and an error thrown by the handler on the UI thread is caught by the
   * inner one. Unmatched signals are only logged.
   */
  override fun onSignalReceived(entity: Signal) {
    try {
      signalHandlers.find {
        // 根据parentType和subType定位信令处理
        (it.parentType == null || entity.parentType == it.parentType) && entity.subType == it.subType
      }?.let {
        Log.d(
          TAG,
          "onSignalReceived(√) : ${entity.parentType},${entity.subType} : ${entity.content}"
        )
        val content = gson.fromJson(
          entity.content.toString(),
          it.contentType.java
        )
        runOnUiThread {
          try {
            (it.contentHandler as (Any) -> Unit)(
              content
            )
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      } ?: run {
        Log.d(
          TAG,
          "onSignalReceived(×) : ${entity.parentType},${entity.subType} : ${entity.content}"
        )
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  // 信令处理
  private fun onSignalReceivedLiveStart(data: Any) {
    liveState = LIVING
  }

  /**
   * Records the disconnect event before the state moves to PAUSE.
   */
  private fun onSignalReceivedLiveSuspend(data: Any) {
    GslBuriedPointExpress.post(MOD, ELK_DISCONNECT)
    liveState = PAUSE
  }

  /**
   * Records the disconnect event, then moves to END.
   */
  private fun onSignalReceivedLiveEnd(data: Any) {
    GslBuriedPointExpress.post(MOD, ELK_DISCONNECT)
    liveState = END
  }

  /**
   * Only a teacher entry updates the teacher label. A null user is ignored.
   */
  private fun onSignalReceivedOnline(data: OnlineSignalBean) {
    data.user?.run {
      if (role == "teacher") {
        findViewById<TextView>(R.id.tv_teacher_info).text = userName
      }
    }
  }

  /**
   * 线路变更信息处理
   */
  private fun onEngineChange(status: String?) {
    if (!status.isNullOrEmpty()) {
      GslSaasLog.d("web changeLivePlatform1v1 state:$status")
      when (status) {
        "success" -> {
          GslBuriedPointExpress.post(MOD, "web_changeLivePlatform1v1_success")
          runOnUiThread {
            //SDK未实例化的情况下，不执行切换逻辑
            if (gslLive != null) {
              //切换成功，先自动结束推流
              if (liveState == LIVING) {
                stopLiveFlowPush()
              }
              gslLive.exitOnlyRoom()
              //切换成功，自动重新进房间
              gslLive.enterRoom(gslSignalCenter, params.appId, params.userId, params.token, params.liveId)
              mIsFirtIn = false
            }
          }
        }
        "fail" -> {
          GslBuriedPointExpress.post(MOD, "web_changeLivePlatform1v1_fail")
          hiddenChangeEnginetip()
        }
        "doing" -> {
          GslBuriedPointExpress.post(MOD, "web_changeLivePlatform1v1_doing")
          runOnUiThread {
            findViewById<FrameLayout>(R.id.fl_change_engine)?.run {
              visibility = View.VISIBLE
            }
          }
        }
      }
    }
  }

  /**
   * 隐藏线路切换状态提示框
   */
  private fun hiddenChangeEnginetip() {
    runOnUiThread {
      findViewById<FrameLayout>(R.id.fl_change_engine)?.run {
        visibility = View.GONE
      }
    }
  }

  /**
   * ERR is always accepted, so the engine is torn down if the screen is resumed. The dialog cannot
   * be dismissed, and its only button finishes the screen.
   */
  private fun onSignalReceivedCrowdOut(data: Any) {
    liveState = ERR
    AlertDialog.Builder(this)
      .setMessage("您在其他设备进入了直播间")
      .setPositiveButton("知道了,关闭此页面") { _, _ -> finish() }
      .setCancelable(false)
      .show()
  }

  /**
   * Any missing list, entry or role makes !! throw, which the inner try in onSignalReceived
   * catches. When several teachers are listed, the last one's name stays on the label.
   */
  private fun onSignalReceivedUserListChanged(data: GetUserListSignalBean) {
    data.userList!!.all!!.forEach {
      if (it.role!! == "teacher") {
        findViewById<TextView>(R.id.tv_teacher_info).text = it.userName!!
      }

    }
  }

  /**
   * Ignores trophies meant for other users. The new count is trophyNum when it is present,
   * otherwise one more than the current count. The chained actions pop a trophy in from the left
   * panel: scale 0 to 1.3 in 175, back to 1 in 150, then a flight to the student view shrinking to
   * 0.2 in 325. The counter is updated before the 325 fade and hide.
   */
  private fun onSignalReceivedLiveTrophy(data: LiveTrophySignalBean) {
    val userFlag = data.userFlag
    if (userFlag != params.userId) return
    val newTrophyCount = data.trophyNum?.toInt() ?: (trophyCount + 1)
    Sprite(findViewById<View>(android.R.id.content))
      .texture(R.drawable.gsl_record_player_ic_trophy_show)
      .action(Sprite.PlaySound(this, "music/receive_trophy.ogg"))
      .action(Sprite.Show(Sprite.Attrs()
        .location(findViewById(android.R.id.content),
          findViewById<LinearLayout>(R.id.ll_base_left))
        .scale(0f).alpha(0f)))
      .action(Sprite.Animate(175, Sprite.Attrs().scale(1.3f).alpha(1f)))
      .action(Sprite.Animate(150, Sprite.Attrs().scale(1f)))
      .action(Sprite.Animate(325,
        Sprite.Attrs().location(findViewById(android.R.id.content),
          findViewById<GsLiveView>(R.id.glv_student)).scale(.2f)))
      .action(Sprite.Run { trophyCount = newTrophyCount })
      .action(Sprite.Animate(325, Sprite.Attrs().alpha(0f)))
      .action(Sprite.Hide())
  }

  /**
   * Reads this user's count from the synced map, or 0 when the user is absent. A missing cls or us
   * throws.
   */
  private fun onSignalReceivedSync(data: SyncSignalBean) {
    trophyCount = data.cls!!.us!![params.userId] ?: 0
  }

  /**
   * The label is written before the value is stored. Values above 999 are capped in the text only:
   * 1000 shows "999+", while 999 shows "999".
   */
  private var trophyCount: Int = 0
    set(value) {
      findViewById<TextView>(R.id.tv_student_trophy).text = if (value > 999) "999+" else value.toString()
      field = value
    }

  /**
   * Drops messages from self, because onSend already echoed them, and drops any message with a
   * missing field. Only senders with the teacher role get a role label.
   */
  private fun onSignalReceivedText(data: TextSignalBean) {
    val userFlag = data.userFlag
    val userName = data.userName
    val userRole = data.userRole
    val message = data.message
    if (!gslLive.isSelf(userFlag) && userFlag != null && userName != null && userRole != null && message != null) {
      findViewById<GSLChatView>(R.id.recycler_chat)
        .addMessage(
          if (userRole == "teacher")
            RecvChatMessage(userFlag, userName, "老师", message)
          else RecvChatMessage(userFlag, userName, null, message)
        )
    }
  }

  /**
   * Shows the web loading overlay with the text carried by the signal.
   */
  private fun onSignalReceivedShowLoading(data: ShowLoadingSignalBean) {
    findViewById<RelativeLayout>(R.id.webLoading).visibility = View.VISIBLE
    findViewById<TextView>(R.id.tvLoading).text = data.message
  }

  /**
   * Hides the overlay and clears its text.
   */
  private fun onSignalReceivedHiddenLoading(data: Any) {
    findViewById<RelativeLayout>(R.id.webLoading).visibility = View.GONE
    findViewById<TextView>(R.id.tvLoading).text = ""
  }

  /**
   * Replies with the current network type through the same NET_STATUS_CHANGED signal that network
   * changes use.
   */
  private fun onSignalReceivedGetNetStatus(data: Any) {
    gslSignalCenter.sendNetworkStatus(NetworkUtils.getNetworkType().value)
  }

  /** 课件内容变更通知
   *  PLAYER_BEFORE_GO_PAGE - 翻页或切换课件之前
   *  PLAYER_GO_PAGE        - 翻页
   *  PLAYER_VIDEO_SEEK     - 滚动条时间改变
   *  PLAYER_VIDEO_PLAY_PAUSE - 视频暂停/播放
   *  PLAYER_INFO_POLLING   - 指定ppt或视频的进度
   *  SWITCH_COURSEWARE     - 切换课件
   */
  private fun onSignalReceivedCourseWareEvent(data: CourseWareEventSignalBean) {
    // Events are ignored while the screen is not resumed, and a null action is ignored too.
    // Actions other than the listed ones do nothing. The first event that gets here also creates
    // the player manager.
    if (!resumed) return
    when (data.action ?: return) {
      "SWITCH_COURSEWARE", "PLAYER_BEFORE_GO_PAGE" -> gsPloyvSdkManager.release()
      "PLAYER_GO_PAGE" -> {
        data.actionInfo?.videoInfo?.run {
          gsPloyvSdkManager.goPage(json())
        }
      }
      "PLAYER_VIDEO_SEEK" -> {
        data.actionInfo?.videoInfo?.run {
          gsPloyvSdkManager.seek(json())
        }
      }
      "PLAYER_VIDEO_PLAY_PAUSE" -> {
        data.actionInfo?.videoInfo?.run {
          gsPloyvSdkManager.playOrPause(json())
        }
      }
      "PLAYER_INFO_POLLING" -> {
        data.actionInfo?.widgetsInfo?.run {
          gsPloyvSdkManager.checkTimeline(json())
        }
      }
    }
  }

  /**
   * Forwards a web tap to the media toolbar's controlBar.
   */
  private fun onSignalReceivedActionOnTap(data: Any) {
    findViewById<MediaToolBar>(R.id.mediaToolBar).controlBar()
  }

  /**
   * Acts only on bans aimed at this user. The cover visibility and the local video mute both
   * follow isMute.
   */
  private fun onSignalReceivedBanVideo(data: BanSignalBean) {
    if (gslLive.isSelf(data.user!!.userId)) {
      findViewById<FrameLayout>(R.id.ll_student_mute).setVisible(data.isMute)
      gslLive.muteLocalVideo(data.isMute)
    }
  }

  /**
   * Mutes or unmutes local audio for this user, and the audio icon shows only when not muted.
   */
  private fun onSignalReceivedBanAudio(data: BanSignalBean) {
    if (gslLive.isSelf(data.user!!.userId)) {
      gslLive.muteLocalAudio(data.isMute)
      findViewById<TextView>(R.id.tv_student_info).setAudioEnable(!data.isMute)
    }
  }

  /**
   * Sets or clears the right-hand drawable. Passing 0 as a resource id means no drawable in that
   * slot.
   */
  private fun TextView.setAudioEnable(enable: Boolean) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, if (enable) R.drawable.gsl_sass_core_ic_audio else 0, 0)
  }

  /**
   * Unlike startLiveFlowPush, this connects the student view without setting encoder parameters or
   * the audio icon. The !! throws on a missing user or id.
   */
  private fun onSignalReceivedInviteLink(data: InviteLinkSignalBean) {
    if (gslLive.isSelf(data.user!!.userId!!)) {
      findViewById<FrameLayout>(R.id.ll_student_mute).visibility = View.GONE
      gslLive.connectAnchor(findViewById<GsLiveView>(R.id.glv_student))
    }
  }

  /**
   * Shows the mute cover and drops the link for this user only. The audio icon is left as it is.
   */
  private fun onSignalReceivedBreakLink(data: BreakLinkSignalBean) {
    if (gslLive.isSelf(data.user!!.userId!!)) {
      findViewById<FrameLayout>(R.id.ll_student_mute).visibility = View.VISIBLE
      gslLive.disLink()
    }
  }

  /**
   * The callers pass MUTE_CHAT_STATUS as received and CHAT_STATUS inverted, so both end up as a
   * forbidden flag on the toolbar.
   */
  private fun onSignalReceivedChatStatues(isMute: Boolean) {
    findViewById<MediaToolBar>(R.id.mediaToolBar)?.run {
      isForbidden = isMute
    }
  }

  // TRTC上课房间回调
  override fun onEnterRoom(elapsed: Long) {
    // The switching tip is hidden whether entry succeeded or failed.
    GslSaasLog.d("onEnterRoom time:$elapsed")
    this@GSLLive1V1Activity.hiddenChangeEnginetip()
    if (elapsed > 0) {    //进教室成功
      // A positive elapsed value counts as success, and a non-positive one is posted as the error
      // code. The setter may drop the seeded state. For example, with liveState LIVING and
      // params.status UN_START after a line switch, LIVING to UN_START is rejected, so the
      // explicit notify below is what restarts the push.
      liveState = params.status
      GslBuriedPointExpress.post(MOD, ELK_ENTER_ROOM_SUCCESS)
      //表明开课后有切线路行为
      if (!mIsFirtIn) {
        notifyLiveStateChanged()
      }
    } else {   //进教室失败
      GslBuriedPointExpress.post(MOD, ELK_ENTER_ROOM_FAIL, "errorCode" to elapsed)
    }
  }

  /**
   * Uses the first remote entry whose id has the teacher prefix. Quality 1 maps to GOOD, 3 to POOR
   * and 5 to BAD. Values such as 0, or having no teacher entry at all, show NONE.
   */
  override fun onNetworkQuality(localQuality: GslDef.TRTCQuality, remoteQuality: ArrayList<GslDef.TRTCQuality>) {
    remoteQuality.find {
      // 11xxxxxx - 老师
      it.userId.startsWith("11")
    }?.quality?.run {
      // 网络质量（1：最好，6：最差）
      when (this) {
        1 -> findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.GOOD)
        2, 3 -> findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.POOR)
        4, 5, 6 -> findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.BAD)
        else -> findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.NONE)
      }
    } ?: findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.NONE)
  }

  /**
   * Only the anchor's camera is handled. Its view starts or stops on the UI thread, and the cover
   * is toggled to match.
   */
  override fun onUserVideoAvailable(userId: String, available: Boolean, isAnchor: Boolean) {
    if (isAnchor) {
      runOnUiThread {
        if (available) {
          findViewById<FrameLayout>(R.id.ll_teacher_mute).setVisible(false)
          gslLive.startRemoteView(userId, findViewById<GsLiveView>(R.id.glv_teacher))
        } else {
          findViewById<FrameLayout>(R.id.ll_teacher_mute).setVisible(true)
          gslLive.stopRemoteView(userId)
        }
      }
    }
  }

  /**
   * A null user id is treated as the local student's first frame, and it removes the student
   * cover. A frame from the anchor removes the teacher cover.
   */
  override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
    if (userId == null) {
      findViewById<FrameLayout>(R.id.ll_student_mute).setVisible(false)
    } else if (userId == gslLive.anchor) {
      findViewById<FrameLayout>(R.id.ll_teacher_mute).setVisible(false)
    }
  }

  /**
   * The teacher's audio icon follows availability, and only for the anchor's id.
   */
  override fun onUserAudioAvailable(userId: String, available: Boolean) {
    if (gslLive.anchor == userId) {
      runOnUiThread {
        findViewById<TextView>(R.id.tv_teacher_info).setAudioEnable(available)
      }
    }
  }

  /**
   * Reacts to a sub-stream from any user, not only the anchor, and shows or hides the shared sub
   * view to match.
   */
  override fun onUserSubStreamAvailable(userId: String, available: Boolean, isAnchor: Boolean) {
    runOnUiThread {
      if (available) {
        findViewById<GsLiveView>(R.id.glv_sub).setVisible(true)
        gslLive.startRemoteSubStreamView(userId, findViewById<GsLiveView>(R.id.glv_sub))
      } else {
        findViewById<GsLiveView>(R.id.glv_sub).setVisible(false)
        gslLive.stopRemoteSubStreamView(userId)
      }
    }
  }

  /**
   * True for touches inside the web area while no signal connection has been reported.
   */
  private fun isWebControl(ev: MotionEvent) =
    Tools.isInView(ev, findViewById<FrameLayout>(R.id.container_web)) && !signalConnected

  /**
   * No backing field: the state lives in the button's selected flag. Setting true hides the right
   * panel and switches the vertical label.
   */
  private var fullscreen: Boolean
    get() = findViewById<TextView>(R.id.tv_fullscreen).isSelected
    private set(value) {
      findViewById<TextView>(R.id.tv_fullscreen).isSelected = value
      findViewById<TextView>(R.id.tv_fullscreen).text = if (value) "展\n开" else "收\n起"
      findViewById<ConstraintLayout>(R.id.layout_right).visibility = if (value) View.GONE else View.VISIBLE
    }

  /**
   * Written only by onSignalConnected and read by isWebControl.
   */
  private var signalConnected = false
  /**
   * Set once by enterRoom, and checked so the room is entered only once.
   */
  private var liveConnected = false

  /**
   * Assigned in onCreate before any lazy service is created. Reading it earlier throws.
   */
  lateinit var params: LiveParams

  /**
   * 分发点击事件，topBar、bottomBar、网页区域和全屏按钮以外的点击，或网页不可控时的网页区域点击，交给mediaToolBar处理
   */
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // && binds tighter than ||, so the toolbar gets the touch either when it falls outside all
    // four areas, or when the web area is not yet controlled by signals. The event always
    // continues to super as well.
    if (!Tools.isInView(ev, findViewById<RelativeLayout>(R.id.topBar))
      && !Tools.isInView(ev, findViewById<LinearLayout>(R.id.bottomBar))
      && !Tools.isInView(ev, findViewById<FrameLayout>(R.id.container_web))
      && !Tools.isInView(ev, findViewById<TextView>(R.id.tv_fullscreen))
      || isWebControl(ev)
    ) {
      Log.e(TAG, "dispatchTouchEvent showbar")
      findViewById<MediaToolBar>(R.id.mediaToolBar).dispatchTouchEvent(ev)
    }
    return super.dispatchTouchEvent(ev)
  }

  /**
   * The stub is inflated on first use. After that its id no longer resolves, and the ?. skips the
   * inflate. Only calls with a delay schedule a hide, so the END mask stays up.
   */
  private fun showLiveStateMask(image: Int, info: String, autoHideDelay: Long? = null) {
    findViewById<ViewStub>(R.id.stub_live_state_mask)?.inflate()
    findViewById<LinearLayout>(R.id.layout_live_state_mask).visibility = View.VISIBLE
    findViewById<ImageView>(R.id.iv_live_state_img).setImageResource(image)
    findViewById<TextView>(R.id.tv_live_state_info).text = info
    autoHideDelay?.run {
      findViewById<LinearLayout>(R.id.layout_live_state_mask).postDelayed({
        findViewById<LinearLayout>(R.id.layout_live_state_mask).visibility = View.GONE
      }, this)
    }
  }

  /**
   * Sends the same parentType 1 and TEXT pair, with the userName, userFlag, userRole and message
   * fields that onSignalReceivedText reads. A JSON error is only printed.
   */
  private fun GslSignalCenter.sendIMMessage(msg: String) {
    try {
      val content = JSONObject()
      content.put("userName", params.userName)
      content.put("userFlag", params.userId)
      content.put("userRole", "student")
      content.put("message", msg)
      sendCommonSignal(Signal(1, "TEXT", "", "", content))
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Wraps the status in a 9999/NET_STATUS_CHANGED signal. Both network change events and
   * GET_NET_STATUS replies use it.
   */
  private fun GslSignalCenter.sendNetworkStatus(status: Int) {
    try {
      val content = JSONObject()
      content.put("status", status)
      sendCommonSignal(Signal(9999, "NET_STATUS_CHANGED", "", "", content))
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Equality and hash use only parentType and subType. Two table entries with the same pair
   * therefore count as duplicates, and setOf keeps the first.
   */
  data class SignalHandler<T : Any>(
    val parentType: Int? = null,
    val subType: String,
    val contentType: KClass<T>,
    val contentHandler: (T) -> Unit
  ) {

    override fun hashCode(): Int {
      return GSLObjects.hash(parentType, subType)
    }

    override fun equals(other: Any?): Boolean {
      if (other is SignalHandler<*>) {
        if (other.parentType == parentType
          && other.subType == subType
        ) return true
      }
      return false
    }
  }

  // 根据泛型类型构建信令处理
  private inline fun <reified T : Any> signalFun(
    parentType: Int? = null,
    subType: String,
    noinline contentHandler: (T) -> Unit
  ) = SignalHandler(parentType, subType, T::class, contentHandler)

  /**
   * Order decides matches, and entries without a parentType accept any parentType. The 600 entry
   * matches only an empty subType. MUTE_CHAT_STATUS passes its status straight through, while
   * CHAT_STATUS inverts it before setting the toolbar.
   */
  private val signalHandlers: Set<SignalHandler<*>> =
    setOf<SignalHandler<*>>(
      SignalHandler(
        subType = "GET_USER_LIST",
        contentType = GetUserListSignalBean::class,
        contentHandler = ::onSignalReceivedUserListChanged
      ),
      SignalHandler(
        parentType = 2,
        subType = "LIVE_TROPHY",
        contentType = LiveTrophySignalBean::class,
        contentHandler = ::onSignalReceivedLiveTrophy
      ),
      SignalHandler(
        parentType = 600,
        subType = "",
        contentType = SyncSignalBean::class,
        contentHandler = ::onSignalReceivedSync
      ),
      SignalHandler(
        parentType = 1,
        subType = "TEXT",
        contentType = TextSignalBean::class,
        contentHandler = ::onSignalReceivedText
      ),
      SignalHandler(
        parentType = 9999,
        subType = "SHOW_LOADING",
        contentType = ShowLoadingSignalBean::class,
        contentHandler = ::onSignalReceivedShowLoading
      ),
      SignalHandler(
        parentType = 9999,
        subType = "HIDDEN_LOADING",
        contentType = Any::class,
        contentHandler = ::onSignalReceivedHiddenLoading
      ),
      SignalHandler(
        parentType = 9999,
        subType = "GET_NET_STATUS",
        contentType = Any::class,
        contentHandler = ::onSignalReceivedGetNetStatus
      ),
      SignalHandler(
        parentType = 9999,
        subType = "COURSEWARE_EVNET",
        contentType = CourseWareEventSignalBean::class,
        contentHandler = ::onSignalReceivedCourseWareEvent
      ),
      SignalHandler(
        parentType = 9999,
        subType = "ACTION_ONTAP",
        contentType = Any::class,
        contentHandler = ::onSignalReceivedActionOnTap
      ),
      SignalHandler(
        subType = "BAN_VIDEO",
        contentType = BanSignalBean::class,
        contentHandler = ::onSignalReceivedBanVideo
      ),
      SignalHandler(
        subType = "BAN_AUDIO",
        contentType = BanSignalBean::class,
        contentHandler = ::onSignalReceivedBanAudio
      ),
      SignalHandler(
        parentType = 9999,
        subType = "MUTE_CHAT_STATUS",
        contentType = ChatStatusSignalBean::class,
        contentHandler = { onSignalReceivedChatStatues(it.status) }
      ),
      SignalHandler(
        subType = "INVITE_LINK",
        contentType = InviteLinkSignalBean::class,
        contentHandler = ::onSignalReceivedInviteLink
      ),
      SignalHandler(
        subType = "BREAK_LINK",
        contentType = BreakLinkSignalBean::class,
        contentHandler = ::onSignalReceivedBreakLink
      ),
      SignalHandler(
        parentType = 4, subType = "LIVE_START",
        contentType = Any::class,
        contentHandler = ::onSignalReceivedLiveStart
      ),
      SignalHandler(
        parentType = 4, subType = "LIVE_SUSPEND",
        contentType = Any::class,
        contentHandler = ::onSignalReceivedLiveSuspend
      ),
      SignalHandler(
        parentType = 4, subType = "LIVE_END",
        contentType = Any::class,
        contentHandler = ::onSignalReceivedLiveEnd
      ),
      SignalHandler(
        parentType = 4, subType = "CROWDOUT",
        contentType = Any::class,
        contentHandler = ::onSignalReceivedCrowdOut
      ),
      SignalHandler(
        parentType = 4, subType = "ONLINE",
        contentType = OnlineSignalBean::class,
        contentHandler = ::onSignalReceivedOnline
      ),
      SignalHandler(
        parentType = 3, subType = "CHAT_STATUS",
        contentType = ChatStatusSignalBean::class,
        contentHandler = { onSignalReceivedChatStatues(!it.status) }
      ),
      SignalHandler(
        parentType = 4, subType = "CHANGE_LIVE_PLATFORM",
        contentType = EngineChangeSignalBean::class,
        contentHandler = { onEngineChange(it.status) }
      ),
    )

  override fun onError(errCode: Int, errMsg: String) {
  }

  override fun onSignalError(code: Int, msg: String) {
  }

  override fun onRefuseApply(isRefuse: Boolean) {
  }

  override fun onInviteLink() {
  }

  override fun onBreakLine(userId: String) {
  }

  /**
   * The only engine callback here that records anything: the role-switch result with its error
   * code and message.
   */
  override fun onSwitchRole(errorCode: Int, errorMsg: String) {
    GslBuriedPointExpress.post(MOD, ELK_SWITCH_ROLE, "errorCode" to errorCode, "errorMessage" to errorMsg)
  }

  override fun onClassStatus(status: Int) {
  }

  override fun onExitRoom(reason: Int) {
  }

  override fun onUserEnter(userId: String, isAnchor: Boolean) {
  }

  override fun onUserExit(userId: String, reason: Int, isAnchor: Boolean) {
  }

  override fun onBanAudio(userId: String, isMute: Boolean) {
  }

  override fun onBanVideo(userId: String, isMute: Boolean) {
  }

  override fun onSignalUserJoin(userFlag: String, groupFlag: String, role: String, bodyMessage: String) {
  }

  override fun onSignalUserLeave(userId: String, groupFlag: String, role: String, bodyMessage: String) {
  }

  override fun onGetUserList(users: MutableList<User>?) {
  }

  override fun onStatistics(info: TRTCStatistics) {
  }

  override fun onConnectionLost() {
  }

  override fun onConnectionRecovery() {
  }

  override fun onWarning(errCode: Int, errMsg: String) {
  }

  override fun onFirstAudioFrame(userId: String) {

  }

  @SkipLog
  override fun onUserVoiceVolume(userVolumes: ArrayList<GslDef.TRTCVolumeInfo>, totalVolume: Int) {
  }

  override fun onGetMuteChatStatus(isMute: Boolean) {
  }

  /**
   * super runs first. Then the player manager is destroyed, which creates it here if no courseware
   * event ever did, and the message list is released when the layout has one.
   */
  override fun onDestroy() {
    super.onDestroy()
    gsPloyvSdkManager.destroy()
    findViewById<MessageListView>(R.id.messageListView)?.release()
  }

  /**
   * One shared instance, used both to parse signal content and for json().
   */
  private val gson by lazy {
    Gson()
  }

  private fun initElk() {
  }
}
