/*
 * Hosts a class-playback screen: it loads a recorded session, plays the teacher's screen-capture
 * media, and keeps chat, interaction markers, screen-share layout and an online-interaction panel
 * in step with the play position. In onCreate, one RxJava Completable chain does the setup in
 * order: it initializes the playback manager, picks a ready V2_1 playback, connects signalling,
 * builds the main player, and derives marker and share lists from the recorded messages. Plugins
 * are bound, message handlers registered, the player prepared and progress correction started only
 * after that chain completes. Seeks go through onControlSeek, which moves the player, re-syncs the
 * playback timer and rebuilds the chat list. One Handler runs both the periodic correction and a
 * five-minute progress report, and onDestroy releases the player, managers, plugins, receiver and
 * pending callbacks.
 */
package com.callerex.gsl.saas.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.easefun.polyvsdk.video.PolyvVideoView
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.signin.SignInPlugin
import com.callerex.gsl.gsl_saas.utils.convertMessage
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.GslTimeUtil
import com.callerex.gsl.gsl_saas_common.utils.asGslCallback
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.playback.GslPlaybackMediaType
import com.callerex.gsl.manager.playback.GslPlaybackState
import com.callerex.gsl.manager.playback.IGslPlayback
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import com.callerex.gsl.manager.playback.beans.GslPlaybackConfiguration
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.saas.bean.HdtPointBean
import com.callerex.gsl.saas.bean.InteractBean
import com.callerex.gsl.saas.playback.bean.ScreenSharedData
import com.callerex.gsl.saas.view.ScaleFrameLayout
import com.callerex.gsl.utils.CheckUtil

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.math.abs

import org.json.JSONObject

class GslSaasPlaybackActByCloudEnjoy :
  GslSaasPlaybackActivity(
    R.layout.gsl_saas_playback_cloud_enjoy_activity,
  ) {
  /**
   * Before storing a new player, the setter clears all six listeners on the old one and then
   * attaches fresh listener objects to the new one. A recycled player therefore holds no listeners
   * pointing at this activity. Assigning null only detaches.
   */
  private var player: IGslSaasPlaybackPlayer? = null
    set(value) {
      field?.onPreparedListener = null
      field?.onStateChangeListener = null
      field?.onBufferedChangeListener = null
      field?.onPositionChangeListener = null
      field?.onMediaChangeListener = null
      field?.onErrorListener = null
      field = value
      field?.let {
        it.onPreparedListener = PlayerPreparedListener(this)
        it.onStateChangeListener = PlayerStateListener(this)
        it.onBufferedChangeListener = PlayerBufferedListener(this)
        it.onPositionChangeListener = PlayerPositionListener(this)
        it.onMediaChangeListener = PlayerMediaListener(this)
        it.onErrorListener = PlayerErrorListener(this)
      }
    }

  /**
   * The lazy delegate delays the findViewById calls until first use. The duration getter falls
   * back to 0 when there is no player. onPausePlayback stops playback and hides both bars.
   * onSeekToEndAndPlay seeks to the given position and then resumes.
   */
  private val msInteractController by lazy {
    GslSaasPlaybackMsInteractController(
      this,
      findViewById(R.id.ms_interact_container),
      findViewById(R.id.webViewContainer),
      findViewById(R.id.ms_interact_close),
      durationGetter = { player?.duration ?: 0 },
      timelineTimeGetter = { currentTimelineTime() },
      onPausePlayback = {
        controller.playing = false
        toolbar.hide()
        controller.hide()
      },
      onSeekToEndAndPlay = {
        onControlSeek(it)
        controller.playing = true
      }
    )
  }

  private lateinit var imDataBinding: GSLIMDataBinding

  /**
   * Pressing the finish button on the toolbar goes through ToolbarFinishListener.
   */
  internal val toolbar by lazy {
    GslSaasPlaybackToolbar(findViewById(R.id.layout_widget_top)).apply {
      setOnFinishClickListener(ToolbarFinishListener(this@GslSaasPlaybackActByCloudEnjoy))
    }
  }
  /**
   * The bottom bar is hidden unless the progress type allows free seeking, because in the other
   * mode the position follows the course clock.
   */
  internal val controller by lazy {
    GslSaasPlaybackController(findViewById(R.id.layout_widget)).apply {
      setOnPlayingChangeListener(ControllerPlayingListener(this@GslSaasPlaybackActByCloudEnjoy))
      setOnSoundClickListener(ControllerSoundListener(this@GslSaasPlaybackActByCloudEnjoy))
      setOnSpeedClickListener(ControllerSpeedListener(this@GslSaasPlaybackActByCloudEnjoy))
      setOnSeekListener(ControllerSeekListener(this@GslSaasPlaybackActByCloudEnjoy))
      hideBottomBar = !isSeekOperation()
    }
  }

  /**
   * The speed panel reads and writes the speed through function objects built around this
   * activity, which pair with getSpeed and setSpeed below.
   */
  private val speedController by lazy {
    GslSaasPlaybackSpeedController(findViewById(R.id.layout_widget)).apply {
      speedGetter(SpeedGetterFunction(this@GslSaasPlaybackActByCloudEnjoy))
      speedSetter(SpeedSetterFunction(this@GslSaasPlaybackActByCloudEnjoy))
    }
  }

  private val loadingIndicator by lazy {
    GslSaasPlaybackLoadingIndicator(findViewById(R.id.layout_widget))
  }
  private val errorIndicator by lazy {
    GslSaasPlaybackErrorIndicator(findViewById(R.id.layout_widget))
  }

  /**
   * Set by initGslPlaybackTimer and cleared in onDestroy. While it is null, the position, seek and
   * chat-reload paths do nothing.
   */
  var playback: IGslPlayback? = null

  /**
   * Records the playing state in onPause so onResume can restore it.
   */
  private var playingOnPause: Boolean = false

  /**
   * Kept so onDestroy can dispose the setup chain if it is still running.
   */
  private var initDisposable: Disposable? = null

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    GslBuriedPointExpress.post(MOD, "onSaveInstanceState")
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    GslBuriedPointExpress.post(MOD, "onRestoreInstanceState")
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    GslBuriedPointExpress.post(MOD, "onConfigurationChanged")
  }

  private var currentVideoIndex = 0
  /**
   * Built only when first used. It is added to the view tree only for web-interact rooms, but
   * onDestroy calls release on it in every case.
   */
  private val webContainer by lazy {
    GSCloudEnjoyWebGroup(this).apply {
      classType = 0
      playType = 2
      setWhiteBoardCallBack(WhiteBoardCallBack(this@GslSaasPlaybackActByCloudEnjoy))
    }
  }

  /**
   * SignInPlugin must be registered before initData, because the chain's onComplete binds every
   * registered plugin.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    toolbar.show()
    PluginManager.getInstance().registerPlugin(SignInPlugin())
    initImDataBinding()
    initViewEvent()
    initData()
    GslBuriedPointExpress.post(MOD, "onCreate")
  }

  /**
   * 获取标准时间
   */
  private fun getStandardTime(): Long {
    // Time elapsed since the course started, on the server-corrected clock. Example: corrected now
    // 1,000,060,000 and courseStartTime 1,000,000,000 give 60,000 ms.
    return getOffsetTime() - GslGlobalConfigurator.getInstance().globalInfo.courseStartTime
  }

  /**
   * 获取时间偏差值
   */
  private fun getOffsetTime(): Long {
    // Local clock shifted by the room manager's remote offset.
    return System.currentTimeMillis() + GslRoomManager.getInstance().remoteTimeOffset
  }

  /**
   * Makes a non-seekable playback follow the course clock. The first call comes with a 1,000 ms
   * delay, and after that it re-posts itself every 5,000 ms. Example: standard time 120,000,
   * position 100,000 and duration 600,000 give a gap of 20,000, which is at least
   * CORRECT_OFFSET_TIME, so it seeks to 120,000.
   */
  private fun correctPlayTime(loopTime: Long) {
    //可自由拖动进度时无需纠正进度
    val isSeekOperation = isSeekOperation()
    // Both exits come before the re-post, so in seekable mode, or when no course start time is
    // known, the loop stops for good.
    if (isSeekOperation || GslGlobalConfigurator.getInstance().globalInfo.courseStartTime == 0L) {
      return
    }
    // The next check is scheduled before the remaining exits, so the loop keeps running even on
    // ticks that make no correction.
    handler.postDelayed({ correctPlayTime(5 * 1000) }, loopTime)
    val standardTime = getStandardTime()
    if (standardTime < 0) {
      //标准时间不能小于0
      return
    }
    if (!controller.playing) {
      return
    }
    // A duration under one second means there is nothing to sync to yet, for example a player that
    // is not prepared.
    if ((player?.duration ?: 0) < 1000) {
      return
    }
    if (abs(standardTime - (player?.position ?: 0).toLong()) < CORRECT_OFFSET_TIME) {
      //在误差范围内，不需要矫正
      return
    }
    if ((player?.duration ?: 0) - (player?.position ?: 0) < CORRECT_OFFSET_TIME) {
      //接近视频结束，不需要矫正
      return
    }
    // The course clock is already past the recording, so seek to its end and pause instead of
    // seeking out of range.
    if (standardTime >= (player?.duration ?: 0)) {
      onControlSeek(player?.duration ?: 0)
      controller.playing = false
      return
    }
    GslSaasLog.d("云享回放进度同步：目标进度：${standardTime}|当前视频进度：${player?.position}")
    onControlSeek(standardTime.toInt())
  }

  /**
   * Restores whatever onPause recorded. It is false on the first resume.
   */
  override fun onResume() {
    super.onResume()
    controller.playing = playingOnPause
  }

  override fun onPause() {
    playingOnPause = controller.playing
    controller.playing = false
    super.onPause()
  }

  private fun initImDataBinding() {
    findViewById<GSLIMView>(R.id.v_im).layoutStyle = GSLIMView.styleNormal

    imDataBinding = GSLIMDataBinding(
      this,
      findViewById(R.id.v_im)
    )
    // Fills the room id into a string resource and sets it as the chat header.
    imDataBinding.imViewModel?.roomId = getString(R.string.gsl_saas_room_id_info).format(GslGlobalConfigurator.getInstance().globalInfo.roomId.toString())
  }

  /**
   * Progress type 0 means the viewer may seek freely. Any other value ties the position to the
   * course clock.
   */
  internal fun isSeekOperation(): Boolean = GslGlobalConfigurator.getInstance().globalInfo.playbackProgressType == 0

  /**
   * One touch listener, holding a single GestureDetector, is shared by both video views and the
   * chat focus view, so gestures behave the same on each.
   */
  private fun initViewEvent() {
    val onTouchListener: View.OnTouchListener =
      object : View.OnTouchListener {
        val gestureDetector = GestureDetector(
          this@GslSaasPlaybackActByCloudEnjoy,
          GestureListener(
            this@GslSaasPlaybackActByCloudEnjoy
          )
        )
        override fun onTouch(
          v: View?,
          event: MotionEvent?
        ): Boolean {
          return gestureDetector.onTouchEvent(event)
        }
      }
    findViewById<GslVideoView>(R.id.vice_texture).setOnTouchListener(onTouchListener)
    findViewById<PolyvVideoView>(R.id.polyv_video).setOnTouchListener(onTouchListener)
    findViewById<View>(R.id.v_im_focus).setOnTouchListener(onTouchListener)

    controller.setDialogPlayListener {
      onClickDialogPlay(it)
    }
    // Only web-interact rooms place the whiteboard web container over the secondary video.
    if (GslRoomManager.getInstance().roomInfo.isWebInteract) {
      findViewById<ScaleFrameLayout>(R.id.layout_vice_texture).addView(webContainer)
    }
  }

  /**
   * Registers on the timer of the chosen playback. It runs from onComplete so that the interaction
   * controller already has its playback data when signals start arriving.
   */
  private fun initEvent() {
    playback?.let {
      IGslPlaybackManager.getPlaybackTimer(it).apply {
        registerImMessageHandler(gslPlaybackImMessageHandler)
        registerSignalMessageHandler(GslSaasPlaybackMsInteractController.SIGNAL_TYPE, msInteractController.signalHandler)
      }
    }
  }

  /**
   * The order of steps matters. The timer needs the manager. createMainPlayer needs playback and
   * sets teacherMediaList and startTimeForBack, which the marker and interaction steps then read.
   * observeOn moves the start of the chain onto the main thread. The progress report is posted
   * whatever the outcome, and it is removed first so a repeated initData call does not run two
   * copies.
   */
  internal fun initData() {
    (
      Completable
        .complete()
        .observeOn(AndroidSchedulers.mainThread())
        .andThen(initGslPlaybackManager())
        .andThen(initGslPlaybackTimer())
        .andThen(initGslSignalManager())
        .andThen(createMainPlayer())
        .andThen(setHdtListData())
        .andThen(setSharedMedia())
        .andThen(setMsInteractIntervals())
        .subscribe(
          object : CompletableObserver {
            // The loading text appears as soon as the chain starts.
            override fun onSubscribe(d: Disposable) {
              initDisposable = d
              loadingIndicator.show("正在加载...")
            }

            // Every plugin receives the same containers. The gold-coin slot falls back to a
            // detached FrameLayout when the toolbar has none.
            override fun onComplete() {
              for (plugin in PluginManager.getInstance().plugins) {
                plugin.pluginParentViewIdentifier(
                  this@GslSaasPlaybackActByCloudEnjoy,
                  PluginParams(2),
                  findViewById(R.id.plugincontainer),
                  findViewById(R.id.plugincontainer_vote_select),
                  toolbar.llGoldCoinView ?: FrameLayout(this@GslSaasPlaybackActByCloudEnjoy),
                  findViewById(R.id.plugincontainer_sign_in)
                )
                //绑定进入白板
                if (GslRoomManager.getInstance().roomInfo.isWebInteract) {
                  plugin.bindWebContainer(webContainer)
                }
              }
              // The plugin receiver is registered only here, so it is never registered if setup
              // fails.
              val intentFilter = IntentFilter()
              intentFilter.addAction("com.aixuexi.saas.plugin.toolbar.hide")
              registerReceiver(pluginReciver, intentFilter)

              initEvent()
              // The mask fade and player prepare come before the first correction check, which
              // runs 1,000 ms later.
              onInitDataComplete()
              //定时矫正
              correctPlayTime(1000)
            }

            // GslPlaybackNotReady, meaning no ready V2_1 playback was found, shows the uploading
            // image. Every other error shows the network image. Each has its own retry listener.
            override fun onError(e: Throwable) {
              e.printStackTrace()
              if (e is GslPlaybackNotReady) {
                errorIndicator.show(
                  R.mipmap.gsl_saas_img_playback_uploading,
                  e.message,
                  ErrorRetryNotReady(this@GslSaasPlaybackActByCloudEnjoy)
                )
              } else {
                errorIndicator.show(
                  R.mipmap.gsl_saas_img_net_error,
                  e.message,
                  ErrorRetryNet(this@GslSaasPlaybackActByCloudEnjoy)
                )
              }
              loadingIndicator.hide()
            }
          }
        )
      )
    handler.removeCallbacks(pointRunnable)
    handler.post(pointRunnable)
  }

  /**
   * Teacher screen-capture media in timeline order. It stays empty until createMainPlayer finds
   * some.
   */
  var teacherMediaList: List<IGslPlaybackMedia> = listOf()
  /**
   * Fades the loading mask and then removes it from its parent. The parent check covers the case
   * where the view has already been detached.
   */
  private fun onInitDataComplete() {
    findViewById<View>(R.id.v_loading_mask).animate().alpha(0f).withEndAction {
      if ((findViewById<View>(R.id.v_loading_mask).parent) != null) {
        (findViewById<View>(R.id.v_loading_mask).parent as ViewGroup).removeView(
          findViewById<View>(R.id.v_loading_mask)
        )
      }
    }.start()
    player?.prepare()
  }

  var sharedMediaList: ArrayList<ScreenSharedData> = ArrayList()
  /**
   * Pairs share start and stop messages of type 1012001 into intervals. Example: start at 5,000,
   * stop at 20,000, then start at 40,000 with no stop gives [5,000–20,000] and [40,000–duration].
   * A second start while one is open, or a stop with none open, is ignored. The list is cleared
   * first so a rerun does not duplicate entries.
   */
  private fun setSharedMedia(): CompletableSource {
    return Completable.fromRunnable {
      playback?.let { IGslPlaybackManager.getPlaybackTimer(it).playback }?.messages?.let { messages ->
        sharedMediaList.clear()
        var screenSharedData: ScreenSharedData? = null
        messages.forEachIndexed { index, message ->
          if (message.type == 1012001) {
            //开始/结束共享
            val map = message.body.toString().parse<HashMap<String, String>>()
            // A message without sharingStatus makes this cast throw, which ends the setup chain in
            // onError.
            val state = map["sharingStatus"] as String
            if (screenSharedData == null && state == "1") {
              //开始共享记录
              screenSharedData = ScreenSharedData(message.sendTime)
            } else if (screenSharedData != null && state == "0") {
              //结束共享
              screenSharedData?.run {
                endTime = message.sendTime
                sharedMediaList.add(this)
                screenSharedData = null
              }
            }
          }
          if (index == messages.lastIndex) {
            //已经到了消息终点，需要处理
            //1、还一直共享，需要添加共享结束
            //2、不存在共享，不需要处理
            screenSharedData?.run {
              // A share still open at the last message is closed at the player's duration, or at
              // Long.MAX_VALUE when there is no player.
              endTime = (player?.duration?.toLong() ?: Long.MAX_VALUE)
              sharedMediaList.add(this)
              screenSharedData = null
            }
          }
        }
        GslSaasLog.d("setSharedMedia:${json(sharedMediaList)}")
      }
    }
  }

  /**
   * Passes an empty list when there is no playback or timer data, together with the teacher media
   * and the timeline offset that createMainPlayer set.
   */
  private fun setMsInteractIntervals(): CompletableSource = Completable.fromRunnable {
    val messages = playback?.let { playback -> playback.let { IGslPlaybackManager.getPlaybackTimer(it).playback?.messages } } ?: listOf()
    msInteractController.setPlaybackData(messages, teacherMediaList, startTimeForBack)
  }

  /**
   * Builds the progress-bar markers. Type 1010201 bodies are parsed as InteractBean, type 1010101
   * votes get an empty bean, and online-interaction signals count only when they are start
   * messages. The controller receives the list only when at least one message exists. The logging
   * pass that follows is wrapped in a try so it cannot fail the chain.
   */
  private fun setHdtListData(): CompletableSource {
    return Completable.fromRunnable {
      playback?.let { currentPlayback ->
        val listCount = IGslPlaybackManager.getPlaybackTimer(currentPlayback).playback?.messages
        var size = listCount?.size ?: 0
        val listHdt = ArrayList<HdtPointBean>()
        if (listCount != null && size > 0) {
          for (t in 0 until size) {
            when (listCount[t].type) {
              1010201 -> {
                //互动题
                setHdt(GsonUtils.fromJson(listCount[t].body, InteractBean::class.java), listCount, t, listHdt, 1010201)
              }
              1010101 -> {
                //投票
                setHdt(InteractBean(), listCount, t, listHdt, 1010101)
              }
              GslSaasPlaybackMsInteractController.SIGNAL_TYPE -> {
                //在线互动题
                if (isMsInteractStartMessage(listCount[t])) {
                  setHdt(null, listCount, t, listHdt, GslSaasPlaybackMsInteractController.SIGNAL_TYPE)
                }
              }
            }
          }
          controller.hdtList = listHdt
          try {
            listHdt.forEach {
              var text: String = ""
              if (it.type == 1010201) {
                text = when (it.interactBean?.interactType) {
                  1L -> "互动投票"
                  2L -> "互动题"
                  3L -> "红包"
                  else -> ""
                }
              } else if (it.type == GslSaasPlaybackMsInteractController.SIGNAL_TYPE) {
                text = "在线互动题"
              } else {
                text = "互动投票"
              }
              GslSaasLog.d("playbackCloudEnjoy|发生时间:${GslTimeUtil.generateTime(it.sendTime)}|类型：${it.type}|$text")
            }
          } catch (e: Exception) {
          }
        }
      }
    }
  }

  /**
   * Turns a message's absolute sendTime into a position on the joined teacher-media timeline. Gaps
   * between consecutive media are added up and subtracted along with startTimeForBack, then 1,000
   * ms more so the marker sits one second early, with a floor of 0. Example: media 10,000–70,000
   * and 100,000–160,000 with a message at 120,000 give 120,000 − 10,000 − 30,000 − 1,000 = 79,000.
   * A message outside every media range keeps the bean's default sendTime.
   */
  private fun setHdt(interactBean: InteractBean?, listOri: List<GslSignalMessage<String>>, t: Int, listHdt: ArrayList<HdtPointBean>, type: Int) {
    val hdtPointBean = HdtPointBean()
    hdtPointBean.interactBean = interactBean
    hdtPointBean.type = type
    hdtPointBean.originalMessage = listOri[t].body ?: ""
    if (teacherMediaList.isNotEmpty()) {
      var time = 0L
      for (index in teacherMediaList.indices) {
        val media = teacherMediaList[index]
        var tempListOri: GslSignalMessage<String> = listOri[t]
        if (index in (1..teacherMediaList.size - 1)) {
          time += (media.relativeStartTime - teacherMediaList[index - 1].relativeEndTime)
        }
        if (index < teacherMediaList.size) {
          if (tempListOri.sendTime >= media.relativeStartTime && tempListOri.sendTime <= media.relativeEndTime) {
            if (tempListOri.sendTime - startTimeForBack - time <= 1000) {
              hdtPointBean.sendTime = 0
            } else {
              hdtPointBean.sendTime = tempListOri.sendTime - startTimeForBack - time - 1000
            }
            break
          }
        }
      }
    }
    listHdt.add(hdtPointBean)
  }

  /**
   * Accepts only online-interaction signals whose JSON msgType equals MSG_START. A null or
   * malformed body gives false instead of throwing.
   */
  private fun isMsInteractStartMessage(message: GslSignalMessage<String>): Boolean {
    if (message.type != GslSaasPlaybackMsInteractController.SIGNAL_TYPE) return false
    return try {
      JSONObject(message.body ?: "").optInt("msgType", -1) == GslSaasPlaybackMsInteractController.MSG_START
    } catch (e: Throwable) {
      false
    }
  }

  /**
   * Absolute timeline time is the current media's relative start plus the position inside that
   * media. Example: start 100,000 and media position 5,000 give 105,000. Returns null when there
   * is no player or media.
   */
  internal fun currentTimelineTime(): Long? {
    val media = player?.media ?: return null
    return media.relativeStartTime + (player?.mediaPosition ?: 0)
  }

  /**
   * Relative start of the first teacher media, which acts as the timeline origin for markers. It
   * stays 0 when there is no teacher media.
   */
  var startTimeForBack: Long = 0

  /**
   * Keeps the teacher's screen-capture media. The first item's mime type decides between a Polyv
   * player and the default player. The old player is recycled before the setter swaps in the new
   * one. The default path also needs a playback version, or the player stays null. When no media
   * match, teacherMediaList and startTimeForBack keep their previous values.
   */
  private fun createMainPlayer(): CompletableSource {
    return Completable.fromRunnable {
      val mainMediaList = playback
        ?.let { IGslPlaybackManager.getPlaybackTimer(it)?.playback?.medias }
        ?.filter {
          it.userRole == GslRole.TEACHER &&
            it.mediaType == GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE
        }
      var shouldCreatePolyvPlayer = false
      mainMediaList?.let {
        if (it.isNotEmpty()) {
          startTimeForBack = it[0].relativeStartTime
          teacherMediaList = mainMediaList
          shouldCreatePolyvPlayer = it[0].mimeType == "video/polyv"
        }
      }
      player?.recycle()
      if (shouldCreatePolyvPlayer) {
        player = IGslSaasPlaybackPlayer.createPolyv(
          mainMediaList ?: listOf(),
          findViewById<PolyvVideoView>(R.id.polyv_video)
        )
      } else {
        findViewById<GslVideoView>(R.id.vice_texture).visibility = View.VISIBLE
        findViewById<PolyvVideoView>(R.id.polyv_video).visibility = View.GONE
        player = playback?.playbackVersion?.let { version ->
          IGslSaasPlaybackPlayer.create(
            mainMediaList ?: listOf(),
            findViewById<GslVideoView>(R.id.vice_texture),
            null,
            version
          )
        }
      }
    }
  }

  /**
   * The emitter is turned into a callback, so the chain waits until the manager reports success or
   * failure.
   */
  private fun initGslPlaybackManager() = Completable.create {
    IGslPlaybackManager.initialize(
      it.asGslCallback(),
      GslPlaybackConfiguration().apply {
        playbackVersion = PlaybackVersion.playbackVersion_ALL
      }
    )
  }

  /**
   * Picks the first playback that is both V2_1 and READY. If there is none, the chain fails with
   * GslPlaybackNotReady. The chain continues only when the timer's setPlayback callback completes.
   */
  private fun initGslPlaybackTimer() = Completable.create {
    val selectVersion = PlaybackVersion.playbackVersion_V2_1
    playback = IGslPlaybackManager.playbackList.firstOrNull { item ->
      item?.let { selectVersion == it.playbackVersion && it.state == GslPlaybackState.READY }
        ?: false
    }
    // A local copy lets the null check smart-cast.
    val playback = this.playback
    if (playback == null) {
      it.onError(GslPlaybackNotReady())
      return@create
    }
    IGslPlaybackManager
      .getPlaybackTimer(playback)
      ?.setPlayback(playback, it.asGslCallback())
  }

  /**
   * Runs three steps in sequence: initialize the manager, then the transceiver, then connect. A
   * missing transceiver fails the chain with a message.
   */
  private fun initGslSignalManager() =
    Completable.create {
      IGslSignalManager.initialize(it.asGslCallback())
    }.andThen(
      Completable.create {
        IGslSignalManager.transceiver
          ?.initialize(it.asGslCallback())
          ?: it.onError(Throwable("无法初始化信令传输服务"))
      }
    ).andThen(
      Completable.create {
        IGslSignalManager.transceiver
          ?.connect(it.asGslCallback())
          ?: it.onError(Throwable("无法连接信令传输服务"))
      }
    )

  /**
   * The no-argument Handler binds to the looper of the thread constructing the activity.
   * Correction, progress reporting and their removal in onDestroy all go through it.
   */
  private val handler: Handler = Handler()
  /**
   * Only text messages reach the chat. Notice and revoke messages are ignored.
   */
  private val gslPlaybackImMessageHandler: IGslImMessageHandler =
    object : IGslImMessageHandler {
      override fun onImTextMessage(message: GslImTextMessage) {
        imDataBinding.imViewModel?.add(message.convertMessage())
      }

      override fun onImNoticeMessage(message: GslImNoticeMessage) {}
      override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {}
    }
  /**
   * Reports the controller's position and duration, then re-posts itself every 300,000 ms until
   * onDestroy clears the handler.
   */
  var pointRunnable: Runnable =
    object : Runnable {
      override fun run() {
        if (controller == null) {
          return
        }
        GslBuriedPointExpress.post(
          "playback",
          "currentProgress",
          "currentTime" to controller.position,
          "totalTime" to controller.duration
        )
        handler.postDelayed(this, 5 * 60 * 1000)
      }
    }

  internal fun onControlFinishClicked() {
    finish()
  }

  /**
   * The retry action asks the existing player to retry instead of rerunning the setup chain. A
   * fallback text is used when the exception has no message.
   */
  internal fun onPlayerError(error: Exception) {
    error.printStackTrace()
    GslBuriedPointExpress.post(MOD, "error", "errMsg" to "onPlayerError:${error.message}", "errCode" to (0))
    errorIndicator.show(R.mipmap.gsl_saas_img_net_error, error.message ?: "网络异常,点击重试") {
      player?.retry()
    }
  }

  /**
   * Duration is copied to the controller, playback starts on its own, and the chat is rebuilt for
   * the current position.
   */
  internal fun onPlayerPrepared() {
    controller.duration = player?.duration ?: 0
    controller.playing = true
    reloadImView()
  }

  /**
   * Clears the chat and replays up to the last 20 type-2020201 messages whose sendTime is at or
   * before the position inside the current media. A message that fails to parse is skipped on its
   * own. An unknown role gets an empty title.
   */
  private fun reloadImView() {
    imDataBinding.imViewModel?.clear()
    playback?.let { IGslPlaybackManager.getPlaybackTimer(it).playback }?.messages?.filter { it.type == 2020201 && player?.mediaPosition ?: 0 >= it.sendTime }?.takeLast(20)?.forEach {
      try {
        val data = it?.body?.parse<GslImTextMessage.Body>()
        val role = when (it.user?.role ?: 0) {
          GslRole.TEACHER.code -> GSLIMMessage.teacherRoleTitle
          GslRole.ASSISTANT.code -> GSLIMMessage.assistRoleTitle
          GslRole.STUDENT.code -> GSLIMMessage.studentRoleTitle
          else -> ""
        }
        val imMessage = GSLIMMessage(it.code, data?.text, it.user?.id, it?.user?.name, role)
        imDataBinding.imViewModel?.add(imMessage)
      } catch (e: Exception) {}
    }
  }

  /**
   * The timer is corrected with the position inside the current media, while the controller shows
   * the timeline position it was given. The share layout is re-checked on every tick.
   */
  internal fun onPlayerPositionChanged(position: Int) {
    playback?.let {
      IGslPlaybackManager.getPlaybackTimer(it).correct((player?.mediaPosition ?: 0).toLong())
      controller.position = position
      checkSharedMediaStart((player?.mediaPosition ?: 0).toLong())
    }
  }

  //检查是否处于共享中
  private fun checkSharedMediaStart(position: Long) {
    // With no share intervals, the window keeps whatever width it last had.
    if (sharedMediaList.isEmpty()) {
      return
    }
    // Both interval ends are inclusive. It is compared against the position inside the current
    // media.
    var currentSharedMedia = sharedMediaList.firstOrNull { position >= it.beginTime && position <= it.endTime }
    val smallWindowParamas = findViewById<ScaleFrameLayout>(R.id.layout_vice_texture).layoutParams as ConstraintLayout.LayoutParams
    // Layout params are reassigned only when the percentage actually changes, which avoids a
    // re-layout on every position tick.
    if (currentSharedMedia != null) {
      //处于共享中，PPT小窗口宽度设为75%
      if (smallWindowParamas.matchConstraintPercentWidth != 0.75f) {
        smallWindowParamas.matchConstraintPercentWidth = 0.75f
        findViewById<ScaleFrameLayout>(R.id.layout_vice_texture).layoutParams = smallWindowParamas
      }
    } else {
      //未共享，PPT小窗口宽度占满
      if (smallWindowParamas.matchConstraintPercentWidth != 1f) {
        smallWindowParamas.matchConstraintPercentWidth = 1f
        findViewById<ScaleFrameLayout>(R.id.layout_vice_texture).layoutParams = smallWindowParamas
      }
    }
  }

  internal fun onPlayerBufferedChanged(buffered: Int) {
    controller.buffered = buffered
  }

  /**
   * Buffering keeps both bars on screen. Ready schedules them to hide. Ended resets the bar to 0,
   * shows both bars and marks playback as stopped.
   */
  internal fun onPlayerStateChanged(state: IGslSaasPlaybackPlayer.State) {
    when (state) {
      IGslSaasPlaybackPlayer.State.IDLE -> {
        loadingIndicator.hide()
      }
      IGslSaasPlaybackPlayer.State.BUFFERING -> {
        loadingIndicator.show("正在缓冲...")
        controller.hold()
        toolbar.hold()
      }
      IGslSaasPlaybackPlayer.State.READY -> {
        loadingIndicator.hide()
        controller.delayHide()
        toolbar.delayHide()
      }
      IGslSaasPlaybackPlayer.State.ENDED -> {
        loadingIndicator.hide()
        controller.playing = false
        controller.position = 0
        controller.show()
        toolbar.show()
      }
    }
  }

  /**
   * ADJUST_SAME with FLAG_SHOW_UI only shows the system volume panel and leaves the volume as it
   * is.
   */
  internal fun onControlSoundClicked() {
    (getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.adjustVolume(
      AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI
    )
  }

  internal fun onControlSpeedClicked() {
    speedController.show()
    GslBuriedPointExpress.post("ui", "showSpeedSelectAction")
  }

  /**
   * Keeps the timer's main media the same as the media the player switched to.
   */
  internal fun onMediaChanged(index: Int, media: IGslPlaybackMedia) {
    playback?.let { IGslPlaybackManager.getPlaybackTimer(it).setMainMedia(media) }
  }

  /**
   * The player seeks first, so that media and mediaPosition read afterwards describe the new spot.
   * The timer is then pointed at that media and seeked within it. After that come the chat
   * rebuild, the interaction controller's seek handling and a brief flash of both bars.
   */
  internal fun onControlSeek(position: Int) {
    GslSaasLog.d("playbackCloudEnjoy|onControlSeek:${position}")
    player?.relativeSeek(position)
    player?.media?.let { media ->
      playback?.let {
        IGslPlaybackManager.getPlaybackTimer(it).setMainMedia(media)
        IGslPlaybackManager.getPlaybackTimer(it).seek((player?.mediaPosition ?: 0).toLong())
      }
    }
    reloadImView()
    msInteractController.onSeek(position)
    controller.flash()
    toolbar.flash()
    GslBuriedPointExpress.post(MOD, "seek", "seekTime" to position, "totalTime" to controller.duration)
    GslSaasLog.d("playbackCloudEnjoy|mediaIndex:${player?.mediaIndex}")
    GslSaasLog.d("playbackCloudEnjoy|position:${player?.position}")
    GslSaasLog.d("playbackCloudEnjoy|mediaPosition:${player?.mediaPosition}")
    GslSaasLog.d("playbackCloudEnjoy|mediaDuration:${player?.mediaDuration}")
  }

  /**
   * Resumes only when playback is paused and the interaction panel is not showing.
   */
  private fun onClickDialogPlay(seekPos: Int) {
    onControlSeek(seekPos)
    if (!controller.playing && !msInteractController.isShowing()) {
      controller.playing = true
    }
  }

  /**
   * A player in ENDED state is prepared again before start so that replay works.
   */
  internal fun onPlayingChanged(playing: Boolean) {
    if (playing) {
      if (player?.state == IGslSaasPlaybackPlayer.State.ENDED) {
        player?.prepare()
      }
      controller!!.delayHide()
      toolbar.delayHide()
      player?.start()
    } else {
      player?.pause()
      controller.delayHide()
      toolbar.delayHide()
    }
    if (playing) {
      GslBuriedPointExpress.post("ui", "playbackPlayAction", true)
    } else {
      GslBuriedPointExpress.post("ui", "playbackPauseAction", true)
    }
  }

  internal fun setSpeed(speed: Float) {
    ToastUtils.showShort("已调整为${speed}倍速播放")
    controller.speedInfo = "${speed}X"
    player?.speed = speed
    GslBuriedPointExpress.post("ui", "selectSpeedAction", "speed" to speed)
  }

  /**
   * Returns 0f when there is no player.
   */
  internal fun getSpeed(): Float = player?.speed ?: 0f

  /**
   * onError checks for this type to choose the uploading image.
   */
  private class GslPlaybackNotReady : GslException("回放生成中")

  private fun initDebug() {
  }

  /**
   * Disposing first stops a setup chain that is still running. The player is recycled before the
   * managers it depends on.
   */
  override fun onDestroy() {
    super.onDestroy()
    initDisposable?.dispose()
    GslBuriedPointExpress.post("ui", "onDestroy")
    player?.recycle()
    IGslPlaybackManager.recycle()
    IGslPlaybackManager.playbackTimer?.recycle()
    IGslSignalManager.recycle()
    PluginManager.getInstance().destroy()
    playback = null
    // The receiver is registered only after setup succeeds, so this call can throw
    // IllegalArgumentException. The exception is caught and logged.
    if (!CheckUtil.isEmpty(pluginReciver)) {
      try {
        unregisterReceiver(pluginReciver)
      } catch (e: Exception) {
        GslSaasLog.e("unregisterReceiver(pluginReciver)  e!")
        e.printStackTrace()
      }
    }
    webContainer.release()
    msInteractController.release()
    handler?.removeCallbacksAndMessages(null)
  }

  /**
   * Hides the toolbar for any broadcast it receives. Its filter holds a single plugin action.
   */
  val pluginReciver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      toolbar.hide()
    }
  }

  companion object {
    /**
     * Tolerance in milliseconds before correctPlayTime moves the position, and the near-end margin
     * within which it leaves the position alone.
     */
    const val CORRECT_OFFSET_TIME = 10000
    const val MOD = "playbackCloudEnjoy"

    /**
     * Passes no extras. The screen reads everything from the global configurator and room manager.
     */
    fun start(context: Context) {
      context.startActivity(
        Intent(
          context,
          GslSaasPlaybackActByCloudEnjoy::class.java
        )
      )
    }
  }
}
