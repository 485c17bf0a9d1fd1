/*
 * Plays back a recorded one-to-one lesson: initData runs a chain of RxJava steps that prepares the
 * playback manager, picks a ready recording, connects signalling, builds the teacher camera
 * player, attaches any teacher screen-capture player as a child, and computes interaction markers
 * for the progress bar. After the chain completes, the main player's callbacks drive the
 * controller, toolbar and loading or error indicators. Its position is fed back into the playback
 * timer, and the timer's events add or remove student video players and append chat messages. The
 * steps share mPlayback, player, startTimeForBack and teacherMediaList, so their order in initData
 * matters.
 */
package com.callerex.gsl.saas.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.callerex.gaosil.player.view.GslVideoView
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.convertMessage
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
import com.callerex.gsl.manager.playback.IGslPlaybackTimerEventHandler
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.saas.bean.HdtPointBean
import com.callerex.gsl.saas.bean.InteractBean
import com.callerex.gsl.saas.playback.IGslSaasPlaybackPlayer.State
import com.callerex.gsl.saas.playback.bean.ImTextBean
import com.callerex.gsl.utils.daemon
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * The layout id goes to the base class; every view lookup below assumes that layout is already in
 * place.
 */
class GslSaasPlayback1V1Activity : GslSaasPlaybackActivity(R.layout.gsl_saas_playback_1v1_activity) {

    companion object {
        /**
         * Module tag sent with every buried-point event here: progress, error and seek.
         */
        const val MOD = "playback1v1"

        /**
         * Passes no extras, because the screen picks its recording itself in initGslPlaybackTimer.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GslSaasPlayback1V1Activity::class.java))
        }
    }

    /**
     * Used only to schedule pointRunnable; onDestroy clears all its callbacks.
     */
    private val handler = Handler()

    /**
     * The lazy widgets look up their views on first access, so they must not be touched before the
     * layout exists; each one forwards its clicks to a method of this activity.
     */
    private val toolbar: GslSaasPlaybackToolbar by lazy {
        GslSaasPlaybackToolbar(findViewById(R.id.layout_widget_top)).apply {
            setOnFinishClickListener(this@GslSaasPlayback1V1Activity::onControlFinishClicked)
        }
    }
    private val controller: GslSaasPlaybackController by lazy {
        GslSaasPlaybackController(findViewById(R.id.layout_widget)).apply {
            setOnPlayingChangeListener(this@GslSaasPlayback1V1Activity::onPlayingChanged)
            setOnSoundClickListener(this@GslSaasPlayback1V1Activity::onControlSoundClicked)
            setOnSpeedClickListener(this@GslSaasPlayback1V1Activity::onControlSpeedClicked)
            setOnSeekListener(this@GslSaasPlayback1V1Activity::onControlSeek)
        }
    }
    /**
     * Reads and writes the activity's speed property, so picking a speed goes through its setter,
     * which shows a toast, updates the label and changes the player.
     */
    private val speedController: GslSaasPlaybackSpeedController by lazy {
        GslSaasPlaybackSpeedController(findViewById(R.id.layout_widget)).apply {
            speedGetter { this@GslSaasPlayback1V1Activity.speed }
            speedSetter { this@GslSaasPlayback1V1Activity.speed = it }
        }
    }

    /**
     * The loading and error indicators share the layout_widget container with the controller.
     */
    private val loadingIndicator: GslSaasPlaybackLoadingIndicator by lazy {
        GslSaasPlaybackLoadingIndicator(
            findViewById(R.id.layout_widget)
        )
    }
    private val errorIndicator: GslSaasPlaybackErrorIndicator by lazy {
        GslSaasPlaybackErrorIndicator(
            findViewById(R.id.layout_widget)
        )
    }

    /**
     * Main player, which plays the teacher camera media; assign it only through setPlayer so that
     * its listeners move with it.
     */
    private var player: IGslSaasPlaybackPlayer? = null

    /**
     * Student players keyed by their media; filled in onMediaAdd and read in onMediaRemove to find
     * which child to detach.
     */
    private val playerMap: MutableMap<IGslPlaybackMedia, IGslSaasPlaybackPlayer> = HashMap()

    //是否已经播放
    private var playingOnPause: Boolean = false

    /**
     * Subscription of the initData chain, disposed in onDestroy.
     */
    private var initDisposable: Disposable? = null
    /**
     * The recording chosen in initGslPlaybackTimer; most timer-related calls below do nothing
     * while it is null.
     */
    var mPlayback: IGslPlayback? = null
    private lateinit var imDataBinding: GSLIMDataBinding
    /**
     * Start time of the first teacher camera media, the zero point used when placing interaction
     * markers.
     */
    var startTimeForBack: Long = 0L
    /**
     * Teacher camera media in playback order; setHdt uses the gaps between consecutive items.
     */
    var teacherMediaList = emptyList<IGslPlaybackMedia>()

    /**
     * Hides the toolbar for any intent it receives, whatever the intent carries.
     */
    val pluginReciver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            toolbar.hide()
        }
    }

    /**
     * Reports the controller's position and duration, then schedules itself again; initData
     * removes any pending run before posting, so retries do not stack copies.
     */
    var pointRunnable: Runnable = object : Runnable {
        override fun run() {
            if (controller == null) {
                return
            }
            GslBuriedPointExpress.post(
                MOD,
                "currentProgress",
                *arrayOf(
                    "currentTime" to controller.position,
                    "totalTime" to controller!!.duration
                )
            )
            // 5 * 60 * 1000 = 300000 ms, so one report every five minutes.
            handler!!.postDelayed(this, 5 * 60 * 1000.toLong())
        }
    }

    /**
     * Clears every listener on the outgoing player before swapping, so its late callbacks cannot
     * update this screen. It does not recycle the old player; createMainPlayer does that before
     * calling here.
     */
    private fun setPlayer(value: IGslSaasPlaybackPlayer?) {
        // remove old listener
        player?.setOnPreparedListener(null)
        player?.setOnStateChangeListener(null)
        player?.setOnBufferedChangeListener(null)
        player?.setOnPositionChangeListener(null)
        player?.setOnMediaChangeListener(null)
        player?.setOnErrorListener(null)
        // update player
        player = value
        // add new listener
        player?.setOnPreparedListener(this::onPlayerPrepared)
        player?.setOnStateChangeListener(this::onPlayerStateChanged)
        player?.setOnBufferedChangeListener(this::onPlayerBufferedChanged)
        player?.setOnPositionChangeListener(this::onPlayerPositionChanged)
        player?.setOnMediaChangeListener(this::onMediaChanged)
        player?.setOnErrorListener(this::onPlayerError)
    }

    /**
     * The IM binding is created before initData because reloadImView and the IM handler use the
     * lateinit imDataBinding. Plugins are unregistered before any playback starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.show()

        PluginManager.getInstance().unregisterAllPlugin()
        initImDataBinding()
        initViewEvent()
        initData()
    }

    /**
     * Restores the state saved in onPause; on the first resume the field is still false.
     */
    override fun onResume() {
        super.onResume()
        controller.playing = playingOnPause
    }

    /**
     * Saves the play state before forcing pause, so returning to the screen resumes only if it was
     * playing.
     */
    override fun onPause() {
        playingOnPause = controller.playing
        controller.playing = false
        super.onPause()
    }

    private fun initDebug() {
    }

    /**
     * The same touch listener serves the video surface and the IM focus overlay. onDown returns
     * true so the detector keeps getting the rest of the gesture. Only a confirmed single tap, not
     * part of a double tap, flashes the controller and toolbar.
     */
    private fun initViewEvent() {
        val gestureTouchListener = object : View.OnTouchListener {
            private val gestureDetector: GestureDetector
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return gestureDetector.onTouchEvent(event)
            }

            init {
                // 单击时显示控制栏和标题栏
                gestureDetector = GestureDetector(this@GslSaasPlayback1V1Activity, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDown(e: MotionEvent): Boolean {
                        return true
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        controller.flash()
                        toolbar.flash()
                        return true
                    }
                })
            }
        }
        findViewById<GslVideoView>(R.id.main_texture).setOnTouchListener(gestureTouchListener)
        findViewById<View>(R.id.v_im_focus).setOnTouchListener(gestureTouchListener)
        // A play request from the controller's dialog seeks to the given position and makes sure
        // playback runs.
        controller.setDialogPlayListener { seekPos ->
            onClickDialogPlay(seekPos)
        }

    }


    /**
     * Called only after the init chain completes. It registers the timer event handler, wrapped by
     * daemon for that interface, and the IM handler on the chosen recording's timer; nothing is
     * registered if no recording was chosen.
     */
    private fun initEvent() {
        if (null != mPlayback) {
            GslSaasLog.d("1v1 back 初始化注册管理器事件处理")
            IGslPlaybackManager.getPlaybackTimer(mPlayback!!)
                ?.registerEventHandler(
                    gslPlaybackTimerEventManager.daemon<IGslPlaybackTimerEventHandler>(
                        IGslPlaybackTimerEventHandler::class
                    )
                )
            //播放过程中发送的IM消息经刷新ui
            IGslPlaybackManager.getPlaybackTimer(mPlayback!!)
                ?.registerImMessageHandler(gslPlaybackImMessageHandler)
        }
    }


    /**
     * The steps run one after another; a step starts only when the one before it completes, and
     * the first error skips the rest and goes to onError. Retrying from the error indicator runs
     * the whole chain again from the start.
     */
    fun initData() {
        Completable
            .complete()
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(initGslPlaybackManager())
            .andThen(initGslPlaybackTimer())
            .andThen(initGslSignalManager())
            .andThen(createMainPlayer())
            .andThen(createVicePlayer())
            .andThen(setHdtListData())
            .subscribe(object : CompletableObserver {
                // The loading text appears as soon as the chain starts; onError hides it, and
                // later player state changes hide it otherwise.
                override fun onSubscribe(d: Disposable) {
                    initDisposable = d
                    loadingIndicator.show("正在加载...")
                }

                override fun onComplete() {
                    initEvent()
                    onInitDataComplete()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // A missing ready recording shows the uploading image; every other failure
                    // shows the network error image. Both retry through initData.
                    when (e) {
                        is GslPlaybackNotReady -> errorIndicator.show(
                            R.mipmap.gsl_saas_img_playback_uploading,
                            e.message
                        ) {
                            initData()
                        }
                        else -> errorIndicator.show(
                            R.mipmap.gsl_saas_img_net_error,
                            e.message
                        ) {
                            initData()
                        }
                    }
                    loadingIndicator.hide()
                }
            })
        //持续应用打点
        handler.removeCallbacks(pointRunnable)
        handler.post(pointRunnable)
    }

    /**
     * Fades the loading mask to transparent, then removes it from its parent, and prepares the
     * main player, which leads to onPlayerPrepared.
     */
    private fun onInitDataComplete() {
        findViewById<View>(R.id.v_loading_mask).run {
            animate()
                .alpha(0f)
                .withEndAction {
                    (findViewById<View>(R.id.v_loading_mask).parent as ViewGroup).removeView(
                        findViewById(R.id.v_loading_mask)
                    )
                }
                .start()
        }
        player?.prepare()
    }

    /**
     * Filters teacher screen-capture media. If there are any, a player for them renders into
     * main_texture and becomes a child of the main player, so this step must follow
     * createMainPlayer. With no recording chosen, medias is null and the !! sends the chain to
     * onError. The local player shadows the field; this.player is the main player.
     */
    private fun createVicePlayer(): CompletableSource {
        return Completable.fromRunnable {
            val medias = mPlayback?.let { playback ->
                IGslPlaybackManager.getPlaybackTimer(playback)?.playback?.medias
            }?.filter { media ->
                media.userRole == GslRole.TEACHER && media.mediaType == GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE
            }
            GslSaasLog.d("startTimeForBack medias:$medias")
            if (medias!!.isNotEmpty()) {
                //设置画面填充满父容器
                findViewById<GslVideoView>(R.id.main_texture)?.let {
                    it.setScreenScaleType(5)
                }
                //选取共享屏幕的老师
                mPlayback?.playbackVersion?.let { version ->
                    val player = IGslSaasPlaybackPlayer.create(
                        medias,
                        findViewById(R.id.main_texture),
                        null,
                        version
                    )
                    player?.let {
                        this.player?.addChildPlayer(it)
                    }
                }
            }
        }
    }

    /**
     * 设置互动点列表
     */

    private fun setHdtListData(): CompletableSource {
        // Turns playback messages into progress-bar markers. Type 1010201 parses its JSON body
        // into an InteractBean; type 1010101 gets an empty one; other types are skipped. It needs
        // startTimeForBack and teacherMediaList, so it runs after createMainPlayer.
        return Completable.fromRunnable {
            if (mPlayback == null) return@fromRunnable
            val NUMBER_MESSAGES =
                IGslPlaybackManager.getPlaybackTimer(mPlayback!!)?.playback?.messages?.size
            // Logging only; it reads each message's data and body.
            for (index in 0 until NUMBER_MESSAGES!!) {
                GslSaasLog.d("-->messages:${IGslPlaybackManager.getPlaybackTimer(mPlayback!!)?.playback?.messages?.get(index)?.data()}")
                GslSaasLog.d("-->messages body:${IGslPlaybackManager.getPlaybackTimer(mPlayback!!)?.playback?.messages?.get(index)?.body}")
            }
            val listOri = IGslPlaybackManager.getPlaybackTimer(mPlayback!!)?.playback?.messages
            val NUM_INTERACT = listOri?.size
            val listHdt = arrayListOf<HdtPointBean>()
            GslSaasLog.d("setHdtListData #startTimeForBack:$startTimeForBack")
            // With no messages it returns before assigning controller.hdtList, so the controller
            // keeps its earlier list.
            if (NUM_INTERACT!! <= 0) return@fromRunnable
            for (i in 0 until NUM_INTERACT!!) {
                if (i < NUM_INTERACT) {
                    val messageType = listOri?.get(i)?.type
                    if (messageType == 1010201) {
                        val body = IGslPlaybackManager.getPlaybackTimer(mPlayback!!)?.playback?.messages?.get(i)?.body
                        val bean = GsonUtils.fromJson(body, InteractBean::class.java)
                        setHdt(bean, listOri!!, i, listHdt, 1010201)
                    } else if (messageType == 1010101) {
                        val bean = InteractBean()
                        setHdt(bean, listOri!!, i, listHdt, 1010101)

                    }
                }
            }
            controller.hdtList = listHdt
        }
    }

    /**
     * Maps a message's send time onto the joined teacher camera timeline by removing the gaps
     * between media. Example: media 1000–61000 and 71000–131000, startTimeForBack 1000, sendTime
     * 81000. At i=1 offTime becomes 71000−61000 = 10000, the time falls in the second media, and
     * 81000−1000−10000−1000 gives a marker at 69000.
     */
    private fun setHdt(
        interactBean: InteractBean,
        listOri: List<GslSignalMessage<String>>,
        t: Int,
        listHdt: java.util.ArrayList<HdtPointBean>?,
        type: Int
    ) {
        val bean = HdtPointBean()
        bean.interactBean = interactBean
        bean.type = type
        GslSaasLog.d("setHdt#teacherMediaList:${teacherMediaList},,size:${teacherMediaList.size}")
        val listMe = teacherMediaList
        val size = listMe?.size
        if (listMe?.isNullOrEmpty() == false) {
            var offTime = 0L//互动课时间偏差
            for (i in 0 until size!!) {
                // Each gap is added before the range check, so offTime for media i covers every
                // gap up to i.
                if (i > 0 && i < size) {
                    offTime += listMe[i].startTime - listMe[i - 1].endTime
                    GslSaasLog.d("setHdt#teacherMediaList #offTime  before:${offTime},,i:${i},,,,t:${t}")

                }
                // A send time outside every media range leaves bean.sendTime at its default, but
                // the bean is still added.
                if (i < size && listOri!![t].sendTime >= listMe[i].startTime && listOri!![t].sendTime <= listMe[i].endTime) {
                    GslSaasLog.d("setHdt#teacherMediaList #offTime:${offTime},,i:${i},,,,t:${t}")
                    // Markers land one second before the message, clamped at 0 so none go
                    // negative.
                    if (listOri[t].sendTime - startTimeForBack - offTime <= 1000) {
                        bean.sendTime = 0
                    } else {
                        bean.sendTime = listOri!![t].sendTime - startTimeForBack - offTime-1000
                    }
                    break
                }
            }
        }
        listHdt?.add(bean)
    }

    /**
     *
     * 选取主窗口视频
     */
    private fun createMainPlayer(): CompletableSource {
        // Uses the teacher camera media for the main player, which renders into vice_texture while
        // screen capture takes main_texture. If there is no such media, medias[0] throws and the
        // chain ends in onError.
        return Completable.fromRunnable {
            val medias = mPlayback?.let { playback ->
                IGslPlaybackManager.getPlaybackTimer(playback)?.playback?.medias
            }?.filter { media ->
                media?.userRole == GslRole.TEACHER && media?.mediaType == GslPlaybackMediaType.VIDEO_CAMERA
            }
            startTimeForBack = medias!![0]!!.startTime
            teacherMediaList = medias
            GslSaasLog.d("startTimeForBack:$startTimeForBack,,,,,,teacherMediaList:${teacherMediaList}")
            val player = mPlayback?.playbackVersion?.let {
                IGslSaasPlaybackPlayer.create(
                    medias,
                    findViewById(R.id.vice_texture),
                    null,
                    it
                )
            }
            // Releases the previous main player first, which matters when initData runs again
            // after an error.
            this@GslSaasPlayback1V1Activity.player?.recycle()
            setPlayer(player)
        }
    }

    /**
     * 初始化应用回显
     */
    private fun initGslPlaybackManager(): CompletableSource {
        // Adapts the manager's callback to the Completable through the emitter, so the chain waits
        // for initialisation to finish.
        return Completable.create { emitter ->
            IGslPlaybackManager.initialize(emitter.asGslCallback())
        }
    }

    /**
     *  初始化具体回显
     */
    private fun initGslPlaybackTimer(): CompletableSource {
        // Prefers a complete, READY recording of version V1_1 and falls back to V1. If neither
        // exists it emits GslPlaybackNotReady, which onError shows with the uploading image.
        // Otherwise the chain waits until the recording is loaded into its timer.
        return Completable
            .create { emitter ->
                val playback = IGslPlaybackManager
                    .playbackList
                    .firstOrNull { playback ->
                        PlaybackVersion.playbackVersion_V1_1 == playback?.playbackVersion
                                && playback?.complete == true
                                && playback?.state == GslPlaybackState.READY
                    }
                mPlayback = playback
                if (mPlayback == null) {
                    mPlayback = IGslPlaybackManager.playbackList.firstOrNull{
                        PlaybackVersion.playbackVersion_V1 == it?.playbackVersion
                                && it?.complete == true
                                && it?.state == GslPlaybackState.READY
                    }
                }
                if (mPlayback == null) {
                    emitter.onError(GslPlaybackNotReady())
                    return@create
                }
                IGslPlaybackManager.getPlaybackTimer(mPlayback!!)
                    ?.setPlayback(mPlayback!!, emitter.asGslCallback())
            }
    }

    /**
     * Three steps in sequence: initialise the manager, initialise its transceiver, then connect. A
     * null transceiver at either later step fails the chain with its own message.
     */
    private fun initGslSignalManager(): CompletableSource {
        return Completable.create { emitter ->
            IGslSignalManager.initialize(emitter.asGslCallback())
        }
            .andThen(
                Completable.create { emitter ->
                    IGslSignalManager.transceiver?.initialize(emitter.asGslCallback())
                        ?: emitter.onError(Throwable("无法初始化信令传输服务"))
                }
            )
            .andThen(
                Completable.create { emitter ->
                    IGslSignalManager.transceiver?.connect(emitter.asGslCallback())
                        ?: emitter.onError(Throwable("无法连接信令传输服务"))
                }
            )
    }

    fun onControlFinishClicked() {
        finish()
    }

    /**
     * Reports the failure with errCode 0. The retry button only retries the current player and
     * does not rerun initData.
     */
    fun onPlayerError(e: Exception) {
        e.printStackTrace()
        GslBuriedPointExpress.post(
            MOD,
            "error",
            *arrayOf(
                "errMsg" to "onPlayerError:" + e.message,
                "errCode" to 0
            )
        )
        errorIndicator.show(R.mipmap.gsl_saas_img_net_error, "网络异常,点击重试") {
            player?.retry()
        }
    }

    /**
     * Copies the duration to the controller, starts playing, and rebuilds chat history up to the
     * current point.
     */
    fun onPlayerPrepared() {
        controller.duration = player?.duration ?: 0
        controller.playing = true
        reloadImView()
    }

    /**
     * The controller gets the overall position, while the timer is corrected with the player's
     * position inside its current media. Both updates are skipped when no recording is chosen.
     */
    fun onPlayerPositionChanged(position: Int) {
        mPlayback?.let {
            IGslPlaybackManager.getPlaybackTimer(it)?.correct((player?.mediaPosition ?: 0).toLong())
            controller.position = position
        }
    }

    fun onPlayerBufferedChanged(buffered: Int) {
        controller.buffered = buffered
    }

    /**
     * BUFFERING pins the controls on screen through hold, READY lets them hide after a delay, and
     * ENDED rewinds the controller and shows the controls.
     */
    fun onPlayerStateChanged(state: State) {
        when (state) {
            State.IDLE -> loadingIndicator.hide()
            State.BUFFERING -> {
                loadingIndicator.show("正在缓冲...")
                controller.hold()
                toolbar.hold()
            }
            State.READY -> {
                loadingIndicator.hide()
                GslSaasLog.d("----->State_ready")
                controller.delayHide()
                toolbar.delayHide()


            }
            // With playing false and position 0, the next play press goes through
            // onPlayingChanged, which prepares again because the state is ENDED.
            State.ENDED -> {
                loadingIndicator.hide()
                controller.playing = false
                controller.position = 0
                controller.show()
                toolbar.show()

            }
            else -> {

            }
        }
    }

    /**
     * ADJUST_SAME leaves the volume unchanged and only shows the system volume panel.
     */
    fun onControlSoundClicked() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
    }

    fun onControlSpeedClicked() {
        speedController.show()
    }

    /**
     * Keeps the timer's main media in step with the media the player switched to, so signals and
     * chat follow the right segment.
     */
    fun onMediaChanged(index: Int, media: IGslPlaybackMedia) {
        mPlayback?.let {
            IGslPlaybackManager.getPlaybackTimer(it)?.setMainMedia(media)

        }
    }

    /**
     * Seeks the player first, then points the timer at the player's current media and in-media
     * position, so both agree before the chat is rebuilt.
     */
    fun onControlSeek(position: Int) {
        player?.relativeSeek(position)
        player?.run {
            media?.let {
                mPlayback?.let { playback ->
                    IGslPlaybackManager.getPlaybackTimer(playback)?.setMainMedia(it)
                    IGslPlaybackManager.getPlaybackTimer(playback)?.seek((player?.mediaPosition ?: 0).toLong())
                }


            }
        }
        reloadImView()
        controller.flash()
        toolbar.flash()

        GslBuriedPointExpress.post(
            MOD,
            "seek",
            *arrayOf(
                "seekTime" to position,
                "totalTime" to controller.duration
            )
        )

    }

    /**
     * Reuses the normal seek path, then starts playback only if it is paused.
     */
    private fun onClickDialogPlay(seekPos: Int) {
        GslSaasLog.d("onClickDialogPlay seekPos:$seekPos")
        onControlSeek(seekPos)
        GslSaasLog.d("controller?.playing:${controller.playing}")
        if (!controller.playing) {
            controller.playing = true
        }
    }

    /**
     * Rebuilds the chat from scratch. It keeps type-2020201 messages received at or before the
     * player's absolute time, then takes the last 20. An unknown role gets an empty title, and a
     * body that fails to parse leaves empty text. New messages then arrive through
     * gslPlaybackImMessageHandler.
     */
    private fun reloadImView() {
        imDataBinding.imViewModel?.clear()
        mPlayback?.let {
            IGslPlaybackManager.getPlaybackTimer(it)?.playback?.messages?.filter {
                it.type == 2020201 && it.receiveTime <= (player?.absolute ?: 0)
            }?.takeLast(20)?.map {
                val messageRole = when ((it.user?.role ?: 0)) {
                    GslRole.TEACHER.code -> {
                        GSLIMMessage.teacherRoleTitle
                    }
                    GslRole.ASSISTANT.code -> {
                        GSLIMMessage.assistRoleTitle
                    }
                    GslRole.STUDENT.code -> {
                        GSLIMMessage.studentRoleTitle
                    }
                    else -> {
                        ""
                    }
                }
                var text = ""
                try {
                    val textBean = GsonUtils.fromJson(it.body, ImTextBean::class.java)
                    text = textBean.text
                } catch (e: Exception) {
                    GslSaasLog.e("opt ImTextBean e" + e.message)
                    e.printStackTrace()
                }
                GSLIMMessage(
                    it.code,
                    text,
                    it.sendUserId,
                    it.sendUserName,
                    messageRole
                )
            }?.let {
                imDataBinding.imViewModel?.add(it)
            }
        }
    }

    /**
     * Starting from ENDED prepares the player first. In both directions the controls are set to
     * hide after a delay.
     */
    fun onPlayingChanged(playing: Boolean) {
        GslSaasLog.d("onPlayingChanged #playing:${playing}")

        if (playing) {
            if (player?.state == State.ENDED) {
                player?.prepare()
            }
            controller.delayHide()
            toolbar.delayHide()
            player?.start()

        } else {
            player?.pause()
            controller.delayHide()
            toolbar.delayHide()
        }
    }

    /**
     * The getter returns 0f without a player. The setter labels the controller, e.g. 1.5 becomes
     * "1.5X", before passing the value on.
     */
    var speed: Float
        get() = player?.speed ?: 0f
        set(value) {
            ToastUtils.showShort("已调整为${value}倍速播放")
            controller.speedInfo = "${value}X"
            player?.speed = value
        }

    /**
     * Disposes the init chain, then releases the player, managers, signalling and IM binding.
     * Clearing the handler stops pointRunnable.
     */
    override fun onDestroy() {
        super.onDestroy()
        initDisposable?.dispose()
        player?.recycle()
        IGslPlaybackManager.recycle()
        IGslPlaybackManager.playbackTimer?.recycle()
        IGslSignalManager.recycle()
        imDataBinding.destroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Live text messages are appended to the chat; notice and revoke messages are ignored.
     */
    private val gslPlaybackImMessageHandler = object : IGslImMessageHandler {
        override fun onImTextMessage(message: GslImTextMessage) {
            imDataBinding.imViewModel?.add(message.convertMessage())
        }

        override fun onImNoticeMessage(message: GslImNoticeMessage) {
        }

        override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {
        }
    }
    /**
     * Only student media is handled. A new one hides the mute overlay, gets its own player on
     * stu_texture, is recorded in playerMap, is attached as a child and is prepared. Removal shows
     * the overlay again and detaches the matching child.
     */
    private val gslPlaybackTimerEventManager = object : IGslPlaybackTimerEventHandler {
        override fun onMediaAdd(media: IGslPlaybackMedia) {
            GslSaasLog.e("onMediaAdd " + media.userId + "---" + media.mediaType + "---" + media.startTime + "---" + media.playUrl + " ")
            if (media.userRole == GslRole.STUDENT) {
                findViewById<FrameLayout>(R.id.stu_mute).visibility = View.GONE
                val player = mPlayback?.playbackVersion?.let { version ->
                    IGslSaasPlaybackPlayer.create(
                        listOf(media),
                        findViewById(R.id.stu_texture), null, version
                    )
                }
                player?.let {
                    playerMap[media] = it
                    this@GslSaasPlayback1V1Activity.player?.addChildPlayer(it)
                    it.prepare()
                }
            }
        }

        override fun onMediaRemove(media: IGslPlaybackMedia) {
            GslSaasLog.e("onMediaRemove " + media + " ")
            if (media.userRole == GslRole.STUDENT) {
                findViewById<FrameLayout>(R.id.stu_mute).visibility = View.VISIBLE
                playerMap[media]?.let { player ->
                    this@GslSaasPlayback1V1Activity.player?.removeChildPlayer(player)
                }
            }
        }

    }

    /**
     * Builds the chat view inside imContainer, binds it, and sets the current user id so the chat
     * can tell its own messages apart. The room label is set after the binding exists.
     */
    private fun initImDataBinding() {
        GSLIMView(this).run {
            this.nameColor = resources.getColor(R.color.gsl_saas_grey_1)
            this.contentColor = Color.BLACK
            this.layoutStyle = GSLIMView.style1V1
            this.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            this@GslSaasPlayback1V1Activity.findViewById<LinearLayout>(R.id.imContainer).addView(this)
            imDataBinding = GSLIMDataBinding(this@GslSaasPlayback1V1Activity, this)
            GSLIMMessage.currentUserId = GslGlobalConfigurator.getInstance().globalInfo.userId

        }

        imDataBinding.imViewModel?.roomId = (
                "房间号 | "
                        + GslGlobalConfigurator.getInstance().globalInfo.roomId
                )
    }

    /**
     * Its own type lets onError pick the uploading image instead of the network error image.
     */
    private class GslPlaybackNotReady : GslException("回放生成中")
}
