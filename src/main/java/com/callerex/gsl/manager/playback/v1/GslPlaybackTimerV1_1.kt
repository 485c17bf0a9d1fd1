/*
 * Runs the playback timeline for recordings whose version is V1_1. setPlayback wraps the playback
 * in a PlaybackRes, and initialize triggers its lazy network loads on an IO thread. On the main
 * thread it then fills the playback's medias and messages, builds the media, message and scene
 * processors, and registers a signal handler. A java.util.Timer advances current in 100 ms steps
 * through correct. correct updates each media's position, fires the message and scene events that
 * are due, and ends the timeline once the main media's duration is reached. The public controls
 * hop to the main thread and run their work only after initialization and once a main media is
 * set.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.manager.playback.GslCompatUtil
import com.callerex.gsl.manager.playback.SceneChangeListener
import com.callerex.gsl.manager.signal.asIGslSignalMessageHandler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.callerex.gsl.api.API
import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.util.doOnLifecycle
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.playback.GslPlayback
import com.callerex.gsl.manager.playback.GslPlaybackMedia
import com.callerex.gsl.manager.playback.GslPlaybackMerge
import com.callerex.gsl.manager.playback.IGslPlayback
import com.callerex.gsl.manager.playback.IGslPlaybackAPI
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import com.callerex.gsl.manager.playback.IGslPlaybackTimer
import com.callerex.gsl.manager.playback.IGslPlaybackTimerEventHandler
import com.callerex.gsl.manager.playback.beans.GslBackReqUrlBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackMessageBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackSceneBean
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.callerex.gsl.utils.flagHas
import com.callerex.gsl.utils.orderListMerge
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * 回放时间轴管理器v1.1
 */
@Deprecated(
    message = "内部实现",
    replaceWith = ReplaceWith(expression = "IGslPlaybackTimer")
)
/**
 * A singleton, so every caller shares one timeline: one res, one timer and one handler map.
 */
object GslPlaybackTimerV1_1 : AGslModule<IGslPlaybackTimerEventHandler>(
    "回放时间轴管理器v1.1",
    IGslPlaybackTimerEventHandler::class
), IGslPlaybackTimer {

    /**
     * Module tag sent with every buried-point event this object posts.
     */
    internal const val MOD = "playbackTimer1_1"

    /**
     * Serves both as the timer interval and as the step added to current per tick. For example, 10
     * ticks advance the timeline by 1000 ms.
     */
    internal const val TIMER_PERIOD = 100L

    /**
     * Assigned in setPlayback inside the callback given to recycle, and read by initialize. A null
     * value makes initialize fail with an error Completable.
     */
    internal var res: PlaybackRes? by NullableRes()

    /**
     * Stays null until the module reports itself initialized, even after res has been assigned.
     */
    override val playback: IGslPlayback?
        get() = if (initialized) res?.playback else null

    /**
     * 主媒体
     */
    internal var playbackMainMedia: IGslPlaybackMedia? by NullableRes()

    /*
     * 回放媒体时间提示器
     */
    internal var playbackMediaProcessor: TimelineIntervalEventProcessor<IGslPlaybackMedia>? by NullableRes()
        private set

    /*
     * 回放消息时间提示器
     */
    internal var playbackMessageProcessor: TimelineEventProcessor<String>? by NullableRes()
        private set

    /*
     * 回放场景时间提示器
     */
    internal var playbackSceneProcessor: TimelineEventProcessor<String>? by NullableRes()
        private set

    /*
     * 当前位置
     */
    override var current: Long by NonNullRes { 0L }
        /**
         * Position relative to the main media, in milliseconds. Only correct and seek change it.
         */
        internal set

    /*
     * 获取主媒体中当前相对位置
     */
    internal fun getMainMediaRelativePosition(): Long {
        // The relative position is current itself, with no offset.
        return current
    }

    /*
     * 获取主媒体中当前绝对位置
     */
    internal fun getMainMediaAbsolutePosition(): Long {
        // Adds the main media's start time to current. For example, current 5000 with startTime
        // 60000 gives 65000, and with no main media the offset is 0. All three processors are
        // driven by this absolute value.
        return getMainMediaRelativePosition() + (playbackMainMedia?.startTime ?: 0L)
    }

    /**
     * 信令消息处理器列表
     */
    internal val signalMessageHandlers by NonNullRes { mutableMapOf<Int, MutableList<IGslSignalMessageHandler<*>>>() }

    /**
     * im消息处理器列表
     */
    internal val imMessageHandlers by NonNullRes {
        // Handlers are added through registerImMessageHandler and reached through the proxy's
        // caller in onReceiveSignalTextMessage.
        ProxyInterfaces(IGslImMessageHandler::class.java)
    }

    internal var timer: Timer? by NullableRes { it?.cancel() }

    /**
     * 是否正在轮询
     */
    internal var looping by NonNullRes { false }

    /**
     * Scene processor events are routed through this listener, which is built around eventer.
     */
    private val sceneChangeListener by NonNullRes { SceneChangeListener { eventer } }

    /*
     * 开始计时器
     */
    internal fun startTimer() {
        // Cancelling first keeps at most one Timer alive, so ticks from an older timer can't
        // double the advance rate.
        stopTimer()
        Timer().also {
            // The first tick runs at once, then one every 100 ms. Each tick posts to the main
            // thread, where TIMER_PERIOD is added to current and handed to correct, unless this
            // timer has since been replaced or stopped. Playback time is therefore counted from
            // ticks, not read from a clock.
            it.schedule(timerTask {
                mainHandler.post {
                    if (timer === it) {
                        correct(current + TIMER_PERIOD)
                    }
                }
            }, 0L, TIMER_PERIOD)
            // startTimer runs on the main thread, and the tick only posts to that thread. The
            // first posted tick therefore runs after this assignment and passes the identity
            // check.
            timer = it
        }
    }

    /*
     * 停止计时器
     */
    internal fun stopTimer() {
        // Setting the field to null also makes ticks that are already queued fail the identity
        // check, so they are dropped.
        timer?.cancel()
        timer = null
    }

    override fun registerSignalMessageHandler(
        type: Int,
        handler: IGslSignalMessageHandler<*>
    ) {
        // getOrPut creates the list on first registration for a type. Registering the same handler
        // twice adds it twice.
        signalMessageHandlers.getOrPut<Int, MutableList<IGslSignalMessageHandler<*>>>(type) { mutableListOf() }
            .add(handler)
    }

    override fun unregisterSignalMessageHandler(
        type: Int,
        handler: IGslSignalMessageHandler<*>
    ) {
        // Removes a single occurrence of the handler. An unknown type is a no-op.
        signalMessageHandlers[type]?.remove(handler)
    }

    override fun registerImMessageHandler(handler: IGslImMessageHandler) {
        imMessageHandlers.registerInterface(handler)
    }

    override fun unregisterImMessageHandler(handler: IGslImMessageHandler) {
        imMessageHandlers.unregisterInterface(handler)
    }

    override fun setPlayback(
        playback: IGslPlayback,
        merge: List<GslPlaybackMerge>,
        callback: GslCallback?
    ) {
        GslSDKLog.d { "设置回放数据,$playback,${playback::class}" }
        // Only V1_1 data is accepted. Any other version throws -1060301 straight to the caller, on
        // whatever thread it runs on.
        if (PlaybackVersion.playbackVersion_V1_1 == playback.playbackVersion) {
            GslBuriedPointExpress.post(
                module = "$MOD",
                event = "setPlayback"
            )
            // Off the main thread the whole swap is posted. In both branches, res is replaced and
            // initialization restarted only inside the callback handed to recycle.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mainHandler.post {
                    recycle(GslCallback.onFinally {
                        res = PlaybackRes(
                            playback,
                            merge.map { MergePlaybackRes(it.mergeType, it.playback) })
                        initialize(callback)
                    })
                }
            } else {
                recycle(GslCallback.onFinally {
                    res = PlaybackRes(
                        playback,
                        merge.map { MergePlaybackRes(it.mergeType, it.playback) })
                    initialize(callback)
                })
            }
        } else {
            GslSDKLog.d { "设置回放数据失败,版本验证失败" }
            throw GslException(-1060301, "回放数据版本验证失败")
        }
    }

    /**
     * Same as the three-argument form, with no merged playbacks.
     */
    override fun setPlayback(playback: IGslPlayback, callback: GslCallback?) {
        setPlayback(playback, emptyList(), callback)
    }

    override fun initialize(): Completable {
        GslSDKLog.d { "执行初始化" }
        GslBuriedPointExpress.post(
            module = "$MOD",
            event = "init"
        )
        // Without res, the returned Completable errors instead of throwing. The chain order
        // matters: initProcessor reads the medias that initFillPlayback writes.
        return res?.let { r ->
            Completable.complete()
                .doOnComplete {
                    // Reading the lazy properties forces their blocking network loads. subscribeOn
                    // puts this on an IO thread, and the later steps switch to the main thread.
                    r.src
                    r.scenes
                    r.messages
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(initFillPlayback(r))
                .andThen(initProcessor(r))
                .andThen(initRegisterIMHandler())
                .doOnLifecycle(
                    {
                        GslSDKLog.d { "加载开始" }
                    },
                    {
                        GslSDKLog.d { "回放时间轴初始化结束" }
                    },
                    {
                        GslSDKLog.d { "回放时间轴初始化取消" }
                        // On disposal before completion, the partly built state is recycled.
                        recycle()
                    }
                )
        } ?: Completable.error(GslException("未设置回放资源"))
    }

    /**
     * 填充回放数据
     */
    internal fun initFillPlayback(r: PlaybackRes): CompletableSource {
        // r.playback must be a GslPlayback. Any other implementation makes the cast throw, and the
        // Completable fails.
        return Completable.fromRunnable {
            (r.playback as GslPlayback).also {
                // Each media gets its index in the list as its first argument. A null mediaList
                // yields no medias.
                it.medias = (r.src.mediaList?.mapIndexed { i, ads ->
                    GslPlaybackMedia(
                        i,
                        r.playback.roomId,
                        ads
                    )
                } ?: emptyList())
                // Message content must be "<int>|<json>". For example, "2020201|{...}" yields a
                // message of type 2020201 parsed from the JSON. Content with no '|', a non-integer
                // prefix, or JSON that fails to parse is dropped.
                it.messages = (r.messages.mapNotNull { a ->
                    a.content?.let { content ->
                        content.indexOf("|").let { i ->
                            if (i != -1) {
                                content.substring(0, i)
                                    .toIntOrNull()
                                    ?.let { cmd ->
                                        content.substring(i + 1)
                                            .let { json ->
                                                try {
                                                    json.parse(JsonBodySignalMessage::class)
                                                        .also { s ->
                                                            s.type = cmd
                                                            // A zero send or receive time is filled with the
                                                            // bean's timeline time, so every kept message has a
                                                            // timestamp.
                                                            if (s.sendTime == 0L) {
                                                                s.sendTime = a.time
                                                            }
                                                            if (s.receiveTime == 0L) {
                                                                s.receiveTime = a.time
                                                            }
                                                        }
                                                } catch (e: Exception) {
                                                    null
                                                }
                                            }
                                    }
                            } else {
                                null
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * 初始化组件
     */
    internal fun initProcessor(r: PlaybackRes): CompletableSource {
        return Completable.fromRunnable {
            // Each media becomes an interval from its startTime to its endTime on the absolute
            // timeline.
            r.playback.medias.map {
                TimelineIntervalEventProcessor.Data(
                    it.startTime,
                    it.endTime,
                    it
                )
            }.also {
                initMediaProcessor(it)
            }
            // Scenes and messages with null content are skipped. The rest keep the list order,
            // which TimelineEventProcessor relies on being ascending by time.
            r.scenes.mapNotNull {
                it.content?.let { html ->
                    TimelineEventProcessor.Data(it.time, html)
                }
            }.also {
                initSceneProcessor(it)
            }
            r.messages.mapNotNull {
                it.content?.let { text ->
                    TimelineEventProcessor.Data(it.time, text)
                }
            }.also {
                initMessageProcessor(it)
            }
        }
    }

    internal fun initMediaProcessor(data: List<TimelineIntervalEventProcessor.Data<IGslPlaybackMedia>>) {
        // The first lambda runs when the position enters a media's interval, and the second runs
        // when it leaves.
        playbackMediaProcessor = TimelineIntervalEventProcessor(data, {
            // 媒体进入
            eventer.onMediaAdd(it)
        }, {
            // 媒体退出
            eventer.onMediaRemove(it)
        })
    }

    internal fun initMessageProcessor(data: List<TimelineEventProcessor.Data<String>>) {
        // The raw content string and the shared handler map go to GslCompatUtil. The recovery flag
        // is not used.
        playbackMessageProcessor = TimelineEventProcessor(data) { msg, start ->
            // 消息事件
            GslCompatUtil.compatSignalMessageOrNull(msg, signalMessageHandlers)
        }
    }

    internal fun initSceneProcessor(data: List<TimelineEventProcessor.Data<String>>) {
        // The scene listener gets both the content and the flag from walk. That flag is true only
        // for the last scene crossed in one walk.
        playbackSceneProcessor = TimelineEventProcessor(data) { msg, start ->
            // 持续事件
            sceneChangeListener(msg, start)
        }
    }

    /**
     * 注册监听，接受信令消息
     */
    internal fun initRegisterIMHandler(): CompletableSource {
        return Completable.fromRunnable {
            // Signal messages of type 2020201 are routed to onReceiveSignalTextMessage, which
            // re-dispatches them as IM text messages.
            registerSignalMessageHandler(
                2020201, (this::onReceiveSignalTextMessage).asIGslSignalMessageHandler()
            )
        }
    }

    @UiThread
    internal fun onReceiveSignalTextMessage(message: GslImTextMessage) {
        // Forwards the message through the proxy's caller to the registered IM handlers.
        imMessageHandlers.caller.onImTextMessage(message)
    }

    /**
     * 设置主媒体
     */
    override fun setMainMedia(media: IGslPlaybackMedia) {
        GslBuriedPointExpress.post(
            module = "$MOD",
            event = "setMainMedia"
        )
        // This does not go through operable, because operable requires a main media, and this
        // method is what sets it.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                if (initialized) {
                    playbackMainMedia = media
                } else {
                    notifyException(GslException("${name}未初始化"))
                }
            }
        } else {
            if (initialized) {
                playbackMainMedia = media
            } else {
                notifyException(GslException("${name}未初始化"))
            }
        }
    }

    /**
     * 可操作检查
     * @param block 执行的操作代码块
     */
    @WorkerThread
    internal fun operable(callback: GslCallback? = null, block: () -> Unit) {
        // Off the main thread the call re-posts itself, so block always runs on the main thread.
        // If not initialized, notifyException is called. If no main media is set, only the
        // callback hears of it, and nothing happens when callback is null.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                operable(callback, block)
            }
        } else {
            if (initialized) {
                if (playbackMainMedia == null) {
                    callback?.onFailure(GslException("未设置主媒体资源"))
                } else {
                    block()
                }
            } else {
                notifyException(GslException("${name}未初始化"), callback)
            }
        }
    }

    /**
     * 矫正当前位置
     */
    @WorkerThread
    override fun correct(position: Long) {
        // The timer calls this with current + 100. External callers can use it to resync to a
        // player's real position.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                correct(position)
            }
        } else {
            if (initialized) {
                operable {
                    // current is set first, because every later step reads the absolute position
                    // derived from it.
                    current = position
                    // 矫正媒体进度
                    try {
                        // Each media's own current is set relative to its start. A failure here is
                        // only logged, so the interval seek below still runs.
                        playbackMediaProcessor?.updateMediaCurrent(getMainMediaAbsolutePosition())
                    } catch (e: Exception) {
                        GslSDKLog.e { "矫正位置前设置媒体进度异常:${e.message}" }
                        e.printStackTrace()
                    }
                    // Fires enter and exit for medias whose intervals the new position crossed
                    // into or out of.
                    playbackMediaProcessor?.seek(getMainMediaAbsolutePosition())
                    // 矫正消息进度
                    if (position == 0L) {
                        // At position 0 the message index is reset, so walk replays from the
                        // start. Otherwise walk only moves forward.
                        playbackMessageProcessor?.index = 0
                    }
                    // Delivers every message with a time up to the absolute position that has not
                    // been delivered yet.
                    playbackMessageProcessor?.walk(getMainMediaAbsolutePosition())
                    // 矫正场景进度
                    if (position == 0L) {
                        playbackSceneProcessor?.index = 0
                    }
                    playbackSceneProcessor?.walk(getMainMediaAbsolutePosition())
                    // Compares the relative position with the main media's duration. For example,
                    // with duration 30000 the tick that makes current at least 30000 stops the
                    // timer and fires onEnd. This only happens while looping.
                    if (looping && position >= (playbackMainMedia?.duration ?: 0L)) {
                        looping = false
                        stopTimer()
                        GslBuriedPointExpress.post(
                            module = "$MOD",
                            event = "onEnd"
                        )
                        eventer.onEnd()
                    }
                }
            } else {
                notifyException(GslException("${name}未初始化"), null)
            }
        }
    }

    /**
     * 设置时间轴上当前位置
     * @param position 目标时间轴位置
     */
    @WorkerThread
    override fun seek(position: Long) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                seek(position)
            }
        } else {
            if (initialized) {
                operable {
                    // The timer is stopped so that no tick can interleave with the seek. It
                    // restarts below only if the timeline was running.
                    stopTimer()
                    GslBuriedPointExpress.post(
                        module = "$MOD",
                        event = "onSeeking"
                    )
                    eventer.onSeeking()
                    current = position
                    // Messages and scenes are only repositioned, with no events fired, while the
                    // media seek does fire enter and exit.
                    playbackMessageProcessor?.seek(getMainMediaAbsolutePosition())
                    playbackSceneProcessor?.seek(getMainMediaAbsolutePosition())
                    playbackMediaProcessor?.seek(getMainMediaAbsolutePosition())
                    GslBuriedPointExpress.post(
                        module = "$MOD",
                        event = "onSeeked"
                    )
                    eventer.onSeeked()
                    if (looping) {
                        startTimer()
                    }
                }
            } else {
                notifyException(GslException("${name}未初始化"), null)
            }
        }
    }

    /**
     * 开始时间轴
     */
    @WorkerThread
    override fun start() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                start()
            }
        } else {
            if (initialized) {
                operable {
                    // The timer's first tick fires at once. Shortly after start, current therefore
                    // advances by 100 ms: 0 becomes 100.
                    looping = true
                    startTimer()
                    GslBuriedPointExpress.post(
                        module = "$MOD",
                        event = "onStart"
                    )
                    eventer.onStart()
                }
            } else {
                notifyException(GslException("${name}未初始化"), null)
            }
        }
    }

    /**
     * 暂停时间轴
     */
    @WorkerThread
    override fun suspend() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                suspend()
            }
        } else {
            if (initialized) {
                operable {
                    // Reports the position at which the timeline paused.
                    looping = false
                    stopTimer()
                    GslBuriedPointExpress.post(
                        module = "$MOD",
                        event = "onSuspend"
                    )
                    eventer.onSuspend(current)
                }
            } else {
                notifyException(GslException("${name}未初始化"), null)
            }
        }
    }

    /**
     * 停止时间轴
     */
    @WorkerThread
    override fun stop() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                stop()
            }
        } else {
            if (initialized) {
                operable {
                    // current is not reset, so stop differs from suspend only in the event it
                    // fires.
                    looping = false
                    stopTimer()
                    GslBuriedPointExpress.post(
                        module = "$MOD",
                        event = "onStop"
                    )
                    eventer.onStop()
                }
            } else {
                notifyException(GslException("${name}未初始化"), null)
            }
        }
    }

    override fun mockSignalMessage(messages: List<GslSignalMessage<*>>) {
        // Each message goes to the handlers registered for its type. A handler that throws is
        // reported through notifyException, and the remaining handlers still run.
        messages.forEach { message ->
            signalMessageHandlers[message.type]?.forEach { handler ->
                try {
                    @Suppress("UNCHECKED_CAST")
                    handler as IGslSignalMessageHandler<GslSignalMessage<Any>>
                    handler.onMessage(handler.parseMessage(message.data()))
                } catch (e: Exception) {
                    notifyException(e.asGslException("模拟信令消息时发生异常"))
                }
            }
        }
    }

    override fun notifyException(
        e: GslException,
        callback: GslCallback?
    ) {
        // After the base handling, an error event is posted with the code, the message (empty if
        // null) and the stack trace.
        super.notifyException(e, callback)
        GslBuriedPointExpress.post(
            module = "$MOD",
            event = "error",
            "errCode" to e.code,
            "errMsg" to (e.message ?: ""),
            "errStack" to e.stackTrace.contentToString()
        )
    }

    /**
     * json消息实体
     */
    internal class JsonBodySignalMessage : GslSignalMessage<String>()

    /**
     * 回放资源
     */
    internal open class PlaybackRes(
        val playback: IGslPlayback,
        private val merges: List<MergePlaybackRes>
    ) {

        /*
         * 远程的媒体数据
         */
        val src: GslPlaybackInfoBean by lazy {
            // A blocking lazy load, run on the IO thread from initialize. It fetches the playback
            // info from info.url. Medias with an empty playUrl then have their ids requested for
            // video paths, and the load waits on that request. Every failure is rethrown as
            // -1060201.
            try {
                val stop = Ref.BooleanRef()
                var videoPathBean = false
                val ids = StringBuilder()
                val src = API.create(IGslPlaybackAPI::class)
                    .getPlaybackInfo(playback.info.url)
                    .doOnSuccess {
                        GslSDKLog.d { "当前显示载入回放数据:${it.hashCode()},${playback.info.url}" }
                    }
                    .doOnError {
                        GslSDKLog.e { "当前显示载入回放数据异常:${it.message ?: ""}" }
                    }
                    .blockingGet()
                val medias = playback.medias
                if (!medias.isNullOrEmpty()) {
                    for (i in medias.indices) {
                        if (TextUtils.isEmpty(medias[i]?.playUrl)) {
                            // Media entries whose id is 0 are skipped. For example, ids 11, 0 and
                            // 12, all with empty playUrl, produce "11,12,".
                            if (!(medias[i] != null && medias[i]?.id == 0L)) {
                                ids.append(medias[i]?.id).append(",")
                            }
                        }
                    }
                    if (ids.isNotEmpty()) {
                        val gslBackReqUrlBean = GslBackReqUrlBean()
                        // Drops the trailing comma, so "11,12," becomes "11,12".
                        gslBackReqUrlBean.videoIds = ids.substring(0, ids.length - 1)
                        // The !! on appId and roomId throws when either is missing. The catch
                        // below turns that into -1060201.
                        gslBackReqUrlBean.appId = GslGlobalConfigurator
                            .getInstance()
                            .globalInfo
                            ?.appId!!
                        gslBackReqUrlBean.requestId = GslGlobalConfigurator
                            .getInstance()
                            .globalInfo
                            ?.requestId
                        gslBackReqUrlBean.roomId = GslGlobalConfigurator
                            .getInstance()
                            .globalInfo
                            ?.roomId!!
                        gslBackReqUrlBean.token = GslGlobalConfigurator
                            .getInstance()
                            .globalInfo
                            ?.token
                        API.create(IGslPlaybackAPI::class)
                            .getVideoPath(
                                gslBackReqUrlBean.appId,
                                gslBackReqUrlBean.requestId,
                                gslBackReqUrlBean.roomId,
                                gslBackReqUrlBean.videoIds,
                                gslBackReqUrlBean.token
                            ).subscribe(PlaybackUrlObserver(stop, Ref.ObjectRef<GslPlaybackInfoBean?>().apply { element = src }, this))
                        videoPathBean = true
                    }
                }
                // Loads each merged playback's own info. MergePlaybackRes has no merges of its
                // own, so this goes one level deep.
                for (merge in merges) {
                    merge.src
                }
                // 等待播放地址请求结束
                while (!(stop.element) && videoPathBean) {
                    try {
                        Thread.sleep(20)
                    } catch (e: Exception) {
                        GslSDKLog.e { "src处理异常" + e.printStackTrace() }
                        e.printStackTrace()
                    }
                }
                src
            } catch (e: Exception) {
                throw e.asGslException(-1060201, "获取回放数据失败")
            }
        }

        /*
         * 远程的消息数据
         */
        val messages: List<GslPlaybackMessageBean> by lazy {
            try {
                // The message file path is resolved against the playback info URL. A missing path
                // gives an empty list.
                src.message?.filePath?.let {
                    getAbsolutePath(it, playback.info.url)
                }?.let { path ->
                    API.create(IGslPlaybackAPI::class)
                        .getPlaybackMessage(path)
                        .blockingGet()
                        .let {
                            // Messages from merges flagged with bit 1 are merged in time order.
                            // distinctBy then keeps only the first message for each timestamp, so
                            // two messages at 5000 ms leave one.
                            var cache: List<GslPlaybackMessageBean> = LinkedList(it)
                            merges.filter {
                                it.mergeType.flagHas(1)
                            }.forEach {
                                cache = orderListMerge(cache, it.messages) { a, b ->
                                    a.time.compareTo(b.time)
                                }
                            }
                            cache
                        }.distinctBy { it.time }
                } ?: emptyList()
            } catch (e: Exception) {
                throw e.asGslException(-1060202, "获取回放消息失败")
            }
        }

        /*
         * 远程的场景数据
         */
        val scenes: List<GslPlaybackSceneBean> by lazy {
            try {
                // Scenes come only from this playback. Merges are not consulted.
                src.sceneRecord?.filePath?.let {
                    getAbsolutePath(it, playback.info.url)
                }?.let { path ->
                    API.create(IGslPlaybackAPI::class)
                        .getPlaybackScene(path)
                        .blockingGet()
                } ?: emptyList()
            } catch (e: Exception) {
                throw e.asGslException(-1060203, "获取场景信息失败")
            }
        }

        private fun getAbsolutePath(path: String, pre: String): String {
            val url = pre.toHttpUrl()
            // Keeps the scheme and host of pre and appends path. The port, path and query of pre
            // are dropped.
            return url.scheme + "://" + url.host + "/" + path
        }
    }

    /**
     * mergeType is a flag set. Bit 1 marks this playback's messages for merging into the main
     * list.
     */
    internal class MergePlaybackRes(
        val mergeType: Int,
        playback: IGslPlayback
    ) : PlaybackRes(playback, emptyList()) {
    }

    /**
     * 时间提示处理器
     *
     * @param data 时间线数据
     * @param enter 处理-进入事件
     * @param exit 处理-退出事件
     */
    internal open class TimelineIntervalEventProcessor<T : Any>(
        private val data: List<Data<T>>,
        private val enter: (data: T) -> Unit,
        private val exit: (data: T) -> Unit
    ) {

        /**
         * enter records whether the current position is inside this interval, so events fire only
         * on transitions.
         */
        class Data<T : Any>(
            val start: Long,
            val end: Long,
            val data: T,
            var enter: Boolean = false
        )

        /**
         * Bounds are inclusive. With start 1000 and end 5000, a value of 5000 is inside and 5001
         * fires exit. No event fires while the state stays the same.
         */
        fun seek(value: Long) {
            data.forEach {
                if (it.enter) {
                    if (!(value >= it.start && value <= it.end)) {
                        it.enter = false
                        exit(it.data)
                    }
                } else {
                    if (value >= it.start && value <= it.end) {
                        enter(it.data)
                        it.enter = true
                    }
                }
            }
        }

        /**
         * Inside an interval a media's current becomes value minus its start: 3000 against start
         * 1000 gives 2000. Outside, current is 0.
         */
        fun updateMediaCurrent(value: Long) {
            data.forEach {
                if (value in it.start..it.end) {
                    if (value in it.start..it.end) {
                        if (it.data is IGslPlaybackMedia) {
                            it.data.current = abs(value - it.start)
                        }
                    }
                } else {
                    if (it.data is IGslPlaybackMedia) {
                        it.data.current = 0L
                    }
                }
            }
        }
    }

    /**
     * 事件处理器
     *
     * @param data 时间线数据
     * @param processor 时间节点事件处理
     */
    internal open class TimelineEventProcessor<T>(
        private val data: List<Data<T>>,
        private val processor: (value: T, recovery: Boolean) -> Unit
    ) {
        /**
         * Index of the next entry not yet delivered. Entries must be in ascending time order.
         */
        var index: Int = 0
        /**
         * With times [100, 200, 300], index 0 and value 250, the processor gets 100 with false and
         * then 200 with true, and index becomes 2. If nothing is crossed, nothing fires.
         */
        fun walk(value: Long) {
            var cache: T? = null
            while (index < data.size && value >= data[index].time) {
                cache?.run { processor(this, false) }
                GslSDKLog.d { "invoke data by index: $index" }
                cache = data[index].data; index++
            }
            cache?.run { processor(this, true) }
        }

        /**
         * Sets index to one past the last entry whose time is at or before value, without firing
         * anything. With [100, 200, 300] and value 250, index becomes 2.
         */
        fun seek(value: Long) {
            index = 0; data.forEachIndexed { i, e ->
                if (value >= e.time) {
                    GslSDKLog.d { "seek data to index: $index" }
                    index = i + 1
                } else {
                    GslSDKLog.d { "pass data by index: $index,$value,${e.time}" }
                }
            }
        }

        /**
         * One point event: its timeline time and its payload.
         */
        class Data<T>(val time: Long, val data: T)
    }

}
