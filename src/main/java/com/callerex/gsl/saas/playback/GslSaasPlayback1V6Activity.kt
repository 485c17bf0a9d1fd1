/*
 * Runs the playback screen for a recorded session. On creation, one RxJava Completable chain does
 * these steps in order: it initializes the playback manager, picks a ready playback and hands it
 * to the playback timer, then initializes and connects signalling. It then builds the main player
 * over the teacher camera media, adds a screen-capture child player, and builds progress-bar
 * markers from stored messages. Only when that chain completes are plugins attached, the
 * toolbar-hide receiver registered and the timer's media and IM handlers registered; then the
 * loading mask fades and the player is prepared. Player callbacks drive the bottom controller and
 * toolbar and keep the playback timer aligned with the media position. Seeks move both the player
 * and the timer and rebuild the IM list from stored messages.
 */
package com.callerex.gsl.saas.playback

import android.widget.TextView
import com.callerex.gaosil.player.view.GslVideoView
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.GSLIMView
import com.callerex.gsl.gsl_saas.plugin.GSLplugin
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.signin.SignInPlugin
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
import com.callerex.gsl.manager.playback.beans.GslPlaybackConfiguration
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.saas.bean.HdtPointBean
import com.callerex.gsl.saas.bean.InteractBean
import com.callerex.gsl.saas.playback.bean.ImTextBean
import com.callerex.gsl.saas.playback.view.GslSaasPlaybackStuContainer
import com.callerex.gsl.utils.CheckUtil
import com.callerex.gsl.utils.daemon
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap

/**
 * 1v6 回放页面
 */
class GslSaasPlayback1V6Activity : GslSaasPlaybackActivity(R.layout.gsl_saas_playback_1v6_activity) {
    /**
     * These getters call findViewById on every read instead of caching the view, so each access
     * looks the view up again.
     */
    private val main_texture: GslVideoView get() = findViewById(R.id.main_texture)
    private val vice_texture: GslVideoView get() = findViewById(R.id.vice_texture)
    private val v_im: GSLIMView get() = findViewById(R.id.v_im)
    private val v_im_focus: View get() = findViewById(R.id.v_im_focus)
    private val tv_debug: TextView get() = findViewById(R.id.tv_debug)
    private val v_loading_mask: View get() = findViewById(R.id.v_loading_mask)
    private val gslStuContainer: View get() = findViewById(R.id.gslStuContainer)

    /**
     * MOD is the module tag passed to GslBuriedPointExpress.post by the error and seek reports.
     */
    companion object {
        /**
         * 模块名称
         */
        const val MOD = "playback1v6"

        /**
         * 启动
         */
        fun start(context: Context) {
            // The intent carries no extras. The screen gets the room id from the global
            // configurator and its playback from IGslPlaybackManager.
            val intent = Intent(context, GslSaasPlayback1V6Activity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 异常类
     */
    private class GslPlaybackNotReady : GslException("回放生成中")

    /**
     * IM相关
     */
    private lateinit var imDataBinding: GSLIMDataBinding

    /**
     * 回放
     */
    var playback: IGslPlayback? = null

    /**
     * Holds the subscription of the current initData chain so onDestroy can dispose it. Each retry
     * of initData overwrites it in onSubscribe.
     */
    private var initDisposable: Disposable? = null

    /**
     * Any assignment first detaches all six listeners from the old player and then attaches them
     * to the new one, so a replaced player no longer drives the UI. Assigning null only detaches;
     * recycling the old player is left to createMainPlayer and onDestroy.
     */
    private var player: IGslSaasPlaybackPlayer? = null
        set(value) {
            field?.setOnPreparedListener(null)
            field?.setOnStateChangeListener(null)
            field?.setOnBufferedChangeListener(null)
            field?.setOnPositionChangeListener(null)
            field?.setOnMediaChangeListener(null)
            field?.setOnErrorListener(null)

            field = value

            field?.setOnPreparedListener(::onPlayerPrepared)
            field?.setOnStateChangeListener(::onPlayerStateChanged)
            field?.setOnBufferedChangeListener(::onPlayerBufferedChanged)
            field?.setOnPositionChangeListener(::onPlayerPositionChanged)
            field?.setOnMediaChangeListener(::onMediaChanged)
            field?.setOnErrorListener(::onPlayerError)
        }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. It is
     * used only to schedule pointRunnable.
     */
    private val handler = Handler()

    /**
     * 顶部工具栏
     */
    private val toolbar by lazy {
        // Lazy, so the view lookup happens on first use, which is the toolbar.show() call in
        // onCreate after super.onCreate.
        GslSaasPlaybackToolbar(findViewById(R.id.layout_widget_top)).also {
            it.setOnFinishClickListener (::onControlFinishClicked)
        }
    }

    /**
     * 底部通用控制本
     */
    private val controller by lazy {
        // Routes play/pause, sound, speed and seek actions from the bottom bar to this activity's
        // handlers.
        GslSaasPlaybackController(findViewById(R.id.layout_widget)).also {
            it.setOnPlayingChangeListener(::onPlayingChanged)
            it.setOnSoundClickListener(::onControlSoundClicked)
            it.setOnSpeedClickListener(::onControlSpeedClicked)
            it.setOnSeekListener(::onControlSeek)
        }
    }

    /**
     * 变速工具栏
     */
    private val speedController by lazy {
        // The speed panel reads and writes the rate only through getSpeed and setSpeed, which go
        // to the current player.
        GslSaasPlaybackSpeedController(findViewById(R.id.layout_widget)).also {
            it.speedGetter(::getSpeed)
            it.speedSetter(::setSpeed)
        }
    }

    /**
     * 加载页面
     */
    private val loadingIndicator by lazy {
        GslSaasPlaybackLoadingIndicator(findViewById(R.id.layout_widget))
    }

    /**
     * 错误状态
     */
    private val errorIndicator by lazy {
        GslSaasPlaybackErrorIndicator(findViewById(R.id.layout_widget))
    }

    /**
     * Maps each student media to the child player built for it in onMediaAdd, so onMediaRemove can
     * find the player to detach from the main player.
     */
    private val playerMap = HashMap<IGslPlaybackMedia, IGslSaasPlaybackPlayer>()

    /**
     * 教师视角媒体流
     */
    var teacherMediaList: List<IGslPlaybackMedia> = emptyList()

    /**
     * Hides the top toolbar when a plugin broadcasts the toolbar-hide action. It is registered in
     * the init chain's onComplete and unregistered in onDestroy.
     */
    val pluginReciver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            toolbar.hide()
        }

    }
    /**
     * Remembers in onPause whether the controller was playing, so onResume can restore it. Because
     * it starts false, the first onResume sets playing to false.
     */
    private var playingOnPause = false
    /**
     * SignInPlugin is registered before initData, so it is already in PluginManager's plugin list
     * when onComplete attaches the plugin views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.show()
        //插件
        PluginManager.getInstance().registerPlugin(SignInPlugin.getInstance() as GSLplugin)
        initImDataBinding()
        initViewEvent()
        initData()
    }

    override fun onResume() {
        super.onResume()
        controller.playing = playingOnPause
    }

    override fun onPause() {
        // The state must be saved before playing is forced to false, or onResume would always
        // restore a paused state.
        playingOnPause = controller.playing
        controller.playing = false
        super.onPause()
    }
    /**
     * Formats the room-id string resource with the global room id and gives the result to the IM
     * view model.
     */
    private fun initImDataBinding () {
        v_im.layoutStyle = GSLIMView.styleNormal

        imDataBinding = GSLIMDataBinding(this, v_im)
        imDataBinding.imViewModel?.setRoomId(String.format(getString(R.string.gsl_saas_room_id_info), GslGlobalConfigurator.getInstance().globalInfo.roomId.toString()))
    }

    /**
     * 初始化界面事件
     */
    private fun initViewEvent() {
        // One listener is shared by both video views and the IM focus view, so a single tap on any
        // of them flashes both bars. onDown returns true so the detector keeps receiving the
        // gesture and can confirm the single tap.
        val gestureTouchListener = object : View.OnTouchListener {
            val gestureDetector = GestureDetector(this@GslSaasPlayback1V6Activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean = true

                // 单击画面时显示控制栏
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    controller.flash()
                    toolbar.flash()
                    return true
                }
            })

            override fun onTouch(v: View?, event: MotionEvent?): Boolean = gestureDetector.onTouchEvent(event)
        }

        main_texture.setOnTouchListener(gestureTouchListener)
        vice_texture.setOnTouchListener(gestureTouchListener)

        //IM 额外处理
        v_im_focus.setOnTouchListener(gestureTouchListener)

        // A play request from the marker dialog seeks to the chosen position and starts playback.
        controller.setDialogPlayListener { onClickDialogPlay(it) }
    }

    /**
     * Must run only after initGslPlaybackTimer has set playback; initData's onComplete is the only
     * caller. It registers the media add/remove handler and the live IM handler on the playback
     * timer.
     */
    private fun initEvent(){
        playback?.also {
            GslSaasLog.d("1v6 back 初始化注册管理器事件处理")

            IGslPlaybackManager.getPlaybackTimer(it).registerEventHandler(gslPlaybackTimerEventManager.daemon<IGslPlaybackTimerEventHandler>())
            IGslPlaybackManager.getPlaybackTimer(it).registerImMessageHandler (gslPlaybackImMessageHandler)
        }
    }

    /**
     * 初始化数据，完全加载需要一定的时间，所有加载可在此阶段统一处理
     */
    private fun initData() {
        // observeOn makes the completion signal arrive on the main thread, so each andThen source,
        // and with it every fromRunnable body, runs on the main thread in the listed order. If any
        // step fails, the later steps are skipped and the chain goes to onError.
        Completable.complete()
            .observeOn(AndroidSchedulers.mainThread())

            /*
               初始化 Playback
             */
            .andThen(initGslPlaybackManager())
            .andThen(initGslPlaybackTimer())
            .andThen(initGslSignalManager())
            .andThen(createMainPlayer())
            .andThen(createVicePlayer())
            .andThen(setHdtListData())
            .subscribe(object : CompletableObserver {
                // The loading text appears as soon as the chain is subscribed, including on each
                // retry.
                override fun onSubscribe(d: Disposable) {
                    initDisposable = d
                    loadingIndicator.show("正在加载...")
                }

                // Plugins, the receiver and the timer handlers are set up only after every init
                // step has succeeded.
                override fun onComplete() {
                    //插件嵌套的页面 挂在activity中的空白vie上
                    PluginManager.getInstance().plugins.forEach {
                        // Every registered plugin gets this activity and the three plugin
                        // container views as its parent views.
                        it.pluginParentViewIdentifier(this@GslSaasPlayback1V6Activity, PluginParams(2),  findViewById(R.id.plugincontainer), findViewById(R.id.plugincontainer_vote_select), findViewById(R.id.plugincontainer_sign_in))
                    }
                    val filter = IntentFilter()
                    filter.addAction("com.aixuexi.saas.plugin.toolbar.hide")
                    registerReceiver(pluginReciver,filter)

                    initEvent()
                    onInitDataComplete()
                }

                // Both branches offer a retry that reruns the whole initData chain from the
                // manager step. GslPlaybackNotReady only changes the image, to the uploading one.
                override fun onError(e: Throwable) {
                    e.printStackTrace()

                    when (e) {
                        is GslPlaybackNotReady -> {
                            errorIndicator.show(R.mipmap.gsl_saas_img_playback_uploading, e.message, {
                                initData()
                            })
                        }
                        else -> {
                            errorIndicator.show(R.mipmap.gsl_saas_img_net_error, e.message, {
                                initData()
                            })
                        }
                    }

                    // On failure the loading text is replaced by the error indicator.
                    loadingIndicator.hide()
                }
            })
        // Removing before posting leaves exactly one pending progress report, even when initData
        // is rerun by a retry. The first report fires right away.
        handler.removeCallbacks(pointRunnable)
        handler.post(pointRunnable)
    }

    /**
     * 初始化数据加载完成
     */
    private fun onInitDataComplete() {
        // Fades the loading mask out and then detaches it. The parent check stops a second removal
        // if this method runs again.
        v_loading_mask.animate()
            .alpha(0F)
            .withEndAction{
                if(v_loading_mask.parent != null){
                    (v_loading_mask.parent as ViewGroup).removeView(v_loading_mask)
                }
            }
            .start()
        // Preparing the main player leads to onPlayerPrepared, which sets the duration and starts
        // playback.
        player?.prepare()
    }

    /**
     * Takes the teacher's screen-capture media and renders them into main_texture as a child of
     * the main player. It runs after createMainPlayer, so player is already set when
     * addChildPlayer is called.
     */
    private fun createVicePlayer(): CompletableSource =
        Completable.fromRunnable {
            var vicePlayMedias = this@GslSaasPlayback1V6Activity.playback?.let {
                IGslPlaybackManager.getPlaybackTimer(it)?.let {
                    it.playback?.medias?.filter { it.userRole == GslRole.TEACHER }?.filter {
                        it.mediaType == GslPlaybackMediaType.VIDEO_SCREEN_CAPTURE
                    }
                }
            }

            GslSaasLog.d ("startTimeForBack medias:$vicePlayMedias")

            // If the filter finds no screen-capture media, no child player is added and only the
            // camera player plays.
            if (vicePlayMedias?.isNotEmpty()!!) {
                //设置画面填充屏幕
                main_texture?.setScreenScaleType(5)

                // No child player is created when the playback has no version, because create
                // needs it.
                this@GslSaasPlayback1V6Activity.playback?.playbackVersion?.let {
                    IGslSaasPlaybackPlayer.create(vicePlayMedias!!, this@GslSaasPlayback1V6Activity.main_texture,
                        this@GslSaasPlayback1V6Activity.tv_debug, it)?.let {
                        this@GslSaasPlayback1V6Activity.player?.addChildPlayer(it)
                    }
                }
            }
        }

    /**
     * Builds the progress-bar markers from stored playback messages. Type 1010201 bodies are
     * parsed by Gson into InteractBean; type 1010101 gets an empty InteractBean. It runs after
     * createMainPlayer, so startTimeForBack and teacherMediaList are already filled.
     */
    private fun setHdtListData(): CompletableSource =
        Completable.fromRunnable {
            this@GslSaasPlayback1V6Activity.playback?.also {
                // Logs the data and body of every stored message before the markers are built.
                var messagesSize = IGslPlaybackManager.getPlaybackTimer(it)?.playback?.messages?.size!!
                for (i in 0..(messagesSize - 1)){
                    GslSaasLog.d("-->messages:" + IGslPlaybackManager.getPlaybackTimer(this@GslSaasPlayback1V6Activity.playback!!)?.playback?.messages?.get(i)?.data())
                    GslSaasLog.d("-->messages body:" + IGslPlaybackManager.getPlaybackTimer(this@GslSaasPlayback1V6Activity.playback!!)?.playback?.messages?.get(i)?.body)
                }
                val messages = IGslPlaybackManager.getPlaybackTimer(this@GslSaasPlayback1V6Activity.playback!!)?.playback?.messages
                val messagesSize1 = messages?.size
                var listHdt = ArrayList<HdtPointBean>()
                GslSaasLog.d ("setHdtListData #startTimeForBack:" + startTimeForBack)
                // hdtList is assigned only when there is at least one message. It may still end up
                // empty if no message has either marker type.
                if(messagesSize1!! > 0){
                    for (i in 0..(messagesSize1 - 1)){
                        if(messages?.get(i)?.type == 1010201){
                            setHdt(GsonUtils.fromJson(IGslPlaybackManager.getPlaybackTimer(this@GslSaasPlayback1V6Activity.playback!!)?.playback?.messages?.get(i)?.body, InteractBean::class.java),
                                messages,i,listHdt,1010201)

                        }else if(messages?.get(i)?.type == 1010101){
                            setHdt(InteractBean(),messages,i,listHdt,1010101)
                        }
                    }
                    controller.hdtList = listHdt
                }
            }
        }

    /**
     * Converts the message's absolute sendTime into a position on the teacher camera timeline.
     * offTime adds up the gaps between consecutive media: for each i>0 it adds startTime[i] minus
     * endTime[i-1]. The first media whose [startTime, endTime] contains sendTime is used.
     */
    private fun setHdt(interactBean: InteractBean,listOri: List<GslSignalMessage<String>>?, t: Int,listHdt: ArrayList<HdtPointBean>?,type:Int) {
        val hdt = HdtPointBean().apply {
            setInteractBean(interactBean)
            setType(type)
        }
        GslSaasLog.d("setHdt#teacherMediaList:$teacherMediaList,,size:${teacherMediaList.size}")
        var offTime = 0L
        if(teacherMediaList.size > 0) {
            for (i in 0..teacherMediaList.size - 1) {
                if (i > 0) {
                    if (i < teacherMediaList.size) {
                        offTime += (teacherMediaList[i].startTime - teacherMediaList[i - 1].endTime)
                        GslSaasLog.d("setHdt#teacherMediaList #offTime  before:$offTime,,i:$i,,,,t:$t")
                    }
                }
                if (i < teacherMediaList.size) {
                    if (listOri!![t].sendTime >= teacherMediaList[i].startTime && listOri!![t].sendTime  <= teacherMediaList[i].endTime) {
                        GslSaasLog.d("setHdt#teacherMediaList #offTime:${offTime},,i:$i,,,,t:$t")
                        // Example: media [1000,5000] and [7000,9000], startTimeForBack 1000,
                        // sendTime 8000. At i=1 offTime is 2000, so 8000-1000-2000=5000, and the
                        // marker lands 1000 ms earlier, at 4000. Any result of 1000 or less is
                        // clamped to 0.
                        hdt.sendTime = if(listOri.get(t).sendTime - startTimeForBack - offTime <= 1000) 0 else listOri!![t].sendTime - startTimeForBack - offTime - 1000
                        break
                    }
                }
            }
        }
        // The marker is appended even when no media contains its sendTime. In that case sendTime
        // keeps whatever HdtPointBean sets by default.
        listHdt?.add(hdt)
    }
    /**
     * 创建播放器对象
     */
    private fun createMainPlayer(): CompletableSource =
        Completable.fromRunnable {
            // The main player uses the teacher's camera media. The first media's startTime becomes
            // startTimeForBack, the zero point that setHdt measures markers from.
            val medias = this@GslSaasPlayback1V6Activity.playback?.let {
                IGslPlaybackManager.getPlaybackTimer(it)?.playback?.medias?.filter { it.userRole == GslRole.TEACHER }?.filter {
                    it.mediaType == GslPlaybackMediaType.VIDEO_CAMERA
                }
            }
            if (!medias.isNullOrEmpty()){
                startTimeForBack = medias.get(0).startTime
                this@GslSaasPlayback1V6Activity.teacherMediaList = medias
            }
            GslSaasLog.d ("startTimeForBack:$startTimeForBack,,,,,,teacherMediaList:$teacherMediaList")
            this@GslSaasPlayback1V6Activity.playback?.playbackVersion?.let {
                // The camera stream renders into vice_texture with no debug view. If
                // playbackVersion is null, the result is null and player is cleared.
                IGslSaasPlaybackPlayer.create(medias ?: emptyList(), this@GslSaasPlayback1V6Activity.vice_texture, null, it)
            }.also {
                // Recycles any player from an earlier run before the setter moves the listeners
                // onto the new one.
                this@GslSaasPlayback1V6Activity.player?.recycle()
                this@GslSaasPlayback1V6Activity.player = it
            }
        }

    /**
     * Absolute start time of the first teacher camera media. It stays 0 until createMainPlayer
     * finds such media.
     */
    var startTimeForBack: Long = 0

    /**
     * 初始化回放管理器
     */
    private fun initGslPlaybackManager(): CompletableSource = Completable.create {
        // asGslCallback turns the manager's callback into completion or error of this step.
        IGslPlaybackManager.initialize(it.asGslCallback(),
            GslPlaybackConfiguration().apply { playbackVersion = PlaybackVersion.Companion.playbackVersion_ALL })
    }

    /**
     * 初始化回放定时器
     */
    private fun initGslPlaybackTimer(): CompletableSource =
        Completable.create {
            // Prefers a complete, READY playback of version V1_1 and falls back to V1. If neither
            // exists, the chain fails with GslPlaybackNotReady.
            playback = IGslPlaybackManager.playbackList.run{
                find { PlaybackVersion.playbackVersion_V1_1 == it?.playbackVersion && it?.complete == true && GslPlaybackState.READY == it?.state }
                    ?: find { PlaybackVersion.playbackVersion_V1 == it?.playbackVersion && it?.complete == true && GslPlaybackState.READY == it?.state }
            }
            if (playback == null) {
                it.onError(GslPlaybackNotReady())
            } else {
                // The step completes only when the timer's setPlayback reports back through the
                // callback.
                IGslPlaybackManager.getPlaybackTimer(playback!!)?.setPlayback(playback!!, it.asGslCallback())
            }
        }

    /**
     * 初始化信令管理器
     */
    private fun initGslSignalManager(): CompletableSource =
        Completable.create {
            // Three steps in sequence: initialize the signal manager, initialize the transceiver,
            // then connect. A missing transceiver fails the chain with a message instead of
            // stalling it.
            IGslSignalManager.initialize(it.asGslCallback())
        }.andThen(
            Completable.create {
                IGslSignalManager.transceiver?.initialize(it.asGslCallback())
                    ?: it.onError(Throwable("无法初始化信令传输服务"))
            }
        ).andThen(
            Completable.create {
                IGslSignalManager.transceiver?.connect(it.asGslCallback())
                    ?: it.onError(Throwable("无法连接信令传输服务"))
            }
        )

    /**
     * 顶部工具栏关闭事件
     */
    private fun onControlFinishClicked() {
        finish()
    }

    /**
     * Reports the error with errCode 0 and offers a retry that calls player.retry() only, without
     * rerunning initData.
     */
    private fun onPlayerError(it: Exception) {
        it.printStackTrace()
        GslBuriedPointExpress.post(MOD, "error", "errMsg" to "onPlayerError:${it.message}", "errCode" to 0)
        errorIndicator.show(R.mipmap.gsl_saas_img_net_error, "网络异常,点击重试", {
            player?.retry()
        })
    }

    /**
     * Rebuilds the IM list once the duration is known, so it shows messages up to the player's
     * current absolute position.
     */
    private fun onPlayerPrepared() {
        controller.duration = player?.duration ?: 0
        controller.playing = true

        reloadImView()

    }

    /**
     * Each tick corrects the playback timer with the player's mediaPosition, while the controller
     * gets the relative position passed in. Neither happens while playback is null.
     */
    private fun onPlayerPositionChanged(it: Int) {
        //纠偏
        this@GslSaasPlayback1V6Activity.playback?.also { playback ->
            IGslPlaybackManager.getPlaybackTimer(playback).correct((player?.mediaPosition ?: 0).toLong())
            controller.position = it
        }
    }

    private fun onPlayerBufferedChanged(it: Int) {
        controller.buffered = it
    }

    /**
     * BUFFERING shows the spinner and holds both bars visible. READY hides the spinner and
     * schedules the bars to hide. ENDED resets the bar to 0 and shows both bars; the next play
     * press re-prepares the player in onPlayingChanged.
     */
    private fun onPlayerStateChanged(it: IGslSaasPlaybackPlayer.State) {
        when(it) {
            IGslSaasPlaybackPlayer.State.BUFFERING -> {
                loadingIndicator.show("正在缓冲...")

                controller.hold()
                toolbar.hold()
            }
            IGslSaasPlaybackPlayer.State.IDLE -> {
                loadingIndicator.hide()
            }
            IGslSaasPlaybackPlayer.State.READY -> {
                loadingIndicator.hide()
                GslSaasLog.d("----->State_ready")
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
            else -> {}
        }
    }

    /**
     * ADJUST_SAME with FLAG_SHOW_UI leaves the volume unchanged and only brings up the system
     * volume panel.
     */
    private fun onControlSoundClicked() {
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI)
    }

    private fun onControlSpeedClicked() {
        speedController.show()
    }

    /**
     * When the player switches media, the timer's main media follows, so later correct and seek
     * calls refer to the same media.
     */
    private fun onMediaChanged(index: Int, media: IGslPlaybackMedia) {
        this@GslSaasPlayback1V6Activity.playback?.also {
            IGslPlaybackManager.getPlaybackTimer(it).setMainMedia(media)
        }
    }

    /**
     * Seeks the player first, then points the timer at the player's current media and its new
     * mediaPosition. Only after that is the IM list rebuilt, so it reflects the position after the
     * seek. Both bars flash and the seek is reported.
     */
    private fun onControlSeek(position: Int) {
        player?.relativeSeek(position)
        player?.media?.also { media ->
            this@GslSaasPlayback1V6Activity.playback?.also {
                IGslPlaybackManager.getPlaybackTimer(it).setMainMedia(media)
                IGslPlaybackManager.getPlaybackTimer(it).seek((player?.mediaPosition ?: 0).toLong())
            }
        }

        reloadImView()

        controller.flash()
        toolbar.flash()

        GslBuriedPointExpress.post(MOD, "seek", "seekTime" to position, "totalTime" to controller.duration)
    }

    /**
     * Seeks and then forces playback on if the controller was paused.
     */
    private fun onClickDialogPlay(seekPos: Int) {
        GslSaasLog.d("onClickDialogPlay seekPos:$seekPos")
        onControlSeek(seekPos)
        GslSaasLog.d("controller?.playing:${controller?.playing}")
        if (!controller.playing) {
            controller?.playing = true
        }
    }

    /**
     * Clears the IM list and refills it with the last 20 stored messages of type 2020201 whose
     * receiveTime is not later than the player's absolute position. Without a player the cutoff is
     * 0.
     */
    private fun reloadImView() {
        imDataBinding.imViewModel?.clear()
        this@GslSaasPlayback1V6Activity.playback?.also {
            IGslPlaybackManager.getPlaybackTimer(it).playback?.messages?.let {
                it.filter { it.type == 2020201 }
                    .filter { it.receiveTime <= (player?.absolute ?: 0) }
                    .takeLast(20)
                    .map {
                        // A message with no user counts as role 0 and gets the role title of
                        // whichever GslRole has code 0, or an empty title if none does.
                        val roleStateTitle = when {
                            (it.user?.role ?: 0) == GslRole.TEACHER.code -> GSLIMMessage.teacherRoleTitle
                            (it.user?.role ?: 0) == GslRole.ASSISTANT.code -> GSLIMMessage.assistRoleTitle
                            (it.user?.role ?: 0) == GslRole.STUDENT.code -> GSLIMMessage.studentRoleTitle
                            else -> ""
                        }
                        //信息类型，json里面文字
                        var imTextBean:ImTextBean
                        var msgText=""
                        // If the body does not parse as ImTextBean, the message is still added,
                        // with empty text.
                        try {
                            imTextBean = GsonUtils .fromJson(it.body as String?, ImTextBean::class.java) as ImTextBean
                            msgText = imTextBean.text
                        } catch (e: Exception) {
                            GslSaasLog.e("opt ImTextBean e" + e.message)
                            e.printStackTrace()
                        }
                        GSLIMMessage(it.code, msgText, it.sendUserId, it.sendUserName, roleStateTitle)
                    }.let {
                        imDataBinding.imViewModel?.add(it)
                    }
            }
        }
    }

    /**
     * 播放及暂停点击事件
     * 当播放结束之后，点击播放会从头开始播放
     */
    private fun onPlayingChanged(playing: Boolean) {
        GslSaasLog.d("onPlayingChanged #playing:$playing")
        if (playing) {
            GslSaasLog.d("onPlayingChanged #playing:$playing,,,state:${player?.state}")
            // Once playback has ended, pressing play first re-prepares the player so it restarts
            // from the beginning.
            if (player?.state == IGslSaasPlaybackPlayer.State.ENDED) { //如果已经结束，点击播放时应该跳转到开始位置继续播放,且位置及IM信息同时更新
                player?.prepare()
            }
            controller.delayHide()
            toolbar.delayHide()
            player?.start()
        }else{
            player?.pause()
            controller.delayHide()
            toolbar.delayHide()

        }
    }

    /**
     * The label shows the raw float with an X suffix; for example, 1.5 becomes "1.5X".
     */
    private fun setSpeed(speed: Float) {
        ToastUtils.showShort("已调整为${speed}倍速播放")
        controller.speedInfo = "${speed}X"
        player?.setSpeed(speed)
    }

    /**
     * Returns 0f when no player exists.
     */
    private fun getSpeed(): Float = player?.speed ?: 0f

    /**
     * Notices and notice revocations are ignored. Text messages the timer delivers during playback
     * are appended to the IM list as they arrive.
     */
    private val gslPlaybackImMessageHandler = object : IGslImMessageHandler{
        override fun onImNoticeMessage(message: GslImNoticeMessage) {

        }

        override fun onImNoticeMessageRevoke(message: GslImNoticeMessageRevoke) {

        }

        override fun onImTextMessage(message: GslImTextMessage) {
            GslSaasLog.d("onImTextMessage:${message.toString()}")
            imDataBinding.imViewModel?.add(message.convertMessage())
        }
    }

    /**
     * 回放定时器事件管理器
     */
    private val gslPlaybackTimerEventManager = object : IGslPlaybackTimerEventHandler{
        // Handles student media only. The container adds a view keyed by userId, and a player
        // built on that view is recorded in playerMap, attached to the main player and prepared.
        // Nothing happens if the container returns no view or the playback has no version.
        override fun onMediaAdd(media: IGslPlaybackMedia) {
            GslSaasLog.e("onMediaAdd ${media.userId}---${media.mediaType}---${media.startTime}---${media.playUrl} ")
            if (media.userRole == GslRole.STUDENT) {//学生媒体流
                val prePlayer = (gslStuContainer as GslSaasPlaybackStuContainer).add(media.userId)?.let { view ->
                    playback?.playbackVersion?.let {
                        IGslSaasPlaybackPlayer.create(listOf(media), view, null, it)
                    }
                }
                if(prePlayer != null){
                    playerMap.put(media,prePlayer)
                    player?.addChildPlayer(prePlayer)
                    prePlayer.prepare()
                }
            }
        }

        // Removes the student's view and detaches that student's child player from the main
        // player.
        override fun onMediaRemove(media: IGslPlaybackMedia) {
            GslSaasLog.e("onMediaRemove ${media} ")

            if (media.userRole == GslRole.STUDENT) {
                (gslStuContainer as GslSaasPlaybackStuContainer).remove(media.userId)
                if( playerMap.containsKey(media)){
                    playerMap.get(media)?.let {
                        player?.removeChildPlayer(it)
                    }
                }
            }
        }

    }

    /**
     * 进度上报间隔，单位ms
     */
    private val POINT_DELAY = 1000 * 60 * 5 //5分钟

    /**
     * Reports the controller's position and duration, then reschedules itself every POINT_DELAY,
     * which is 300000 ms (5 minutes). onDestroy stops it.
     */
    var pointRunnable: Runnable= object : Runnable{
        override fun run() {
            if (controller == null) {
            } else {
                GslBuriedPointExpress.post("playback1v6","currentProgress",
                    "currentTime" to controller.position, "totalTime" to controller.duration
                )
                handler.postDelayed(this,POINT_DELAY.toLong())
            }

        }


    }
    /**
     * Disposes the init chain, stops the progress reports, and recycles the player, the managers
     * and the plugins. unregisterReceiver throws when the receiver was never registered, as
     * happens when init did not complete, so that call is wrapped in try.
     */
    override fun onDestroy() {
        super.onDestroy()
        initDisposable?.dispose()
        handler.removeCallbacks(pointRunnable)
        player?.recycle()
        IGslPlaybackManager.recycle()
        IGslPlaybackManager.playbackTimer?.recycle()
        IGslSignalManager.recycle()

        imDataBinding.destroy()
        PluginManager.getInstance().destroy()
        playback = null
        if (!CheckUtil.isEmpty(pluginReciver)) {
            try{
                unregisterReceiver(pluginReciver)
            }catch (e: Exception){
                GslSaasLog.e ("unregisterReceiver(pluginReciver)  e!")
                e.printStackTrace()
            }
        }
    }

    private fun initDebug() {}
}
