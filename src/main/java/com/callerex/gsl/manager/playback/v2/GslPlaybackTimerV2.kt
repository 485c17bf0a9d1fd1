/*
 * Drives a recorded, version-2 playback along a millisecond timeline. It loads the playback's
 * info, messages and scenes, then advances a position on the main thread every TIMER_PERIOD ms. As
 * that position passes each item's relative time, it fires media enter and exit events,
 * signal-message dispatch and scene changes. setPlayback recycles the module, stores a PlaybackRes
 * and calls initialize. initialize loads the lazy network data on an IO thread, fills the
 * playback's medias and messages, builds the three timeline processors and registers an IM text
 * handler. Control calls move to the main thread, then need initialization and a main media before
 * acting.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.SceneChangeListener
import android.os.Looper
import android.text.TextUtils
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
import com.callerex.gsl.manager.playback.beans.GslPlaybackMessageBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackSceneBean
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.playback.v2.bean.GslPlaybackMessageBeanV2
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.callerex.gsl.manager.signal.asIGslSignalMessageHandler
import com.callerex.gsl.utils.flagHas
import com.callerex.gsl.utils.orderListMerge
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.HashSet
import java.util.LinkedList
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlin.jvm.internal.Ref

@Deprecated("内部实现", ReplaceWith("IGslPlaybackTimer"))
object GslPlaybackTimerV2 : AGslModule<IGslPlaybackTimerEventHandler>("回放时间轴管理器v2", IGslPlaybackTimerEventHandler::class), IGslPlaybackTimer {
    // timer执行间隔
    internal const val TIMER_PERIOD = 100L

    internal const val MOD = "playbackTimer2"

    /**
     * Holds the playback being driven and its merge sources. initialize() returns an error
     * Completable while this is null, so setPlaybackInternal assigns it before initializing.
     */
    internal var res by NullableRes<PlaybackRes>()
    /**
     * Every control method returns early or reports failure while this is null, so setMainMedia
     * must be called after initialization and before start, seek or correct do anything.
     */
    internal var playbackMainMedia by NullableRes<IGslPlaybackMedia>()
    /**
     * Fires onMediaAdd and onMediaRemove as the position enters or leaves each media's inclusive
     * relativeStartTime..relativeEndTime range.
     */
    internal var playbackMediaProcessor by NullableRes<TimelineIntervalEventProcessor<IGslPlaybackMedia>>()
    /**
     * Walks recorded "type|json" message strings in time order and hands each one to the signal
     * handlers registered for its type.
     */
    internal var playbackMessageProcessor by NullableRes<TimelineEventProcessor<String>>()
    /**
     * Walks recorded scene contents in time order and passes them to sceneChangeListener.
     */
    internal var playbackSceneProcessor by NullableRes<TimelineEventProcessor<String>>()

    /**
     * Timeline position in milliseconds. In this file it is written by correctInternal and
     * seekInternal, both of which run on the main thread.
     */
    override var current: Long by NonNullRes { 0L } // 当前播放位置
        internal set
    /**
     * Keyed by signal type, with a list per type. A handler registered twice is called twice per
     * message, and one unregister removes only its first occurrence.
     */
    internal val signalMessageHandlers: MutableMap<Int, MutableList<IGslSignalMessageHandler<*>>> by
    NonNullRes { HashMap() }
    internal val imMessageHandlers by NonNullRes<ProxyInterfaces<IGslImMessageHandler>> { ProxyInterfaces() }

    internal var timer: Timer? by NullableRes<Timer> { it?.cancel() }
    /**
     * Stays null until the module reports initialized, even after setPlayback has stored res.
     */
    override val playback: IGslPlayback?
        get() = if (initialized) res?.playback else null

    /**
     * Every processor is walked and sought with this value, not the absolute one, so event times
     * are compared against the timer position directly.
     */
    internal val mainMediaRelativePosition: Long
        get() = current

    /**
     * Adds the main media's start offset: current 5000 with relativeStartTime 2000 gives 7000, and
     * with no main media it stays 5000.
     */
    internal val mainMediaAbsolutePosition: Long
        get() = mainMediaRelativePosition + (playbackMainMedia?.relativeStartTime ?: 0L)

    // 是否循环中，在开启和关闭时改变
    internal var looping by NonNullRes { false }

    /**
     * The listener receives the eventer through a lambda, so it reads the module's eventer at the
     * moment it fires.
     */
    private val sceneChangeListener by NonNullRes { SceneChangeListener { eventer } }

    override fun registerSignalMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>) {
        signalMessageHandlers.getOrPut(type, { mutableListOf() }).add(handler)
    }

    /**
     * Leaves the type's list in the map even when it becomes empty.
     */
    override fun unregisterSignalMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>) {
        signalMessageHandlers[type]?.remove(handler)
    }

    override fun registerImMessageHandler(handler: IGslImMessageHandler) {
        imMessageHandlers.registerInterface(handler)
    }

    override fun unregisterImMessageHandler(handler: IGslImMessageHandler) {
        imMessageHandlers.unregisterInterface(handler)
    }

    @Throws(GslException::class)
    override fun setPlayback(playback: IGslPlayback, callback: GslCallback?) {
        setPlayback(playback, emptyList(), callback)
    }

    @Throws(GslException::class)
    override fun setPlayback(playback: IGslPlayback, merge: List<GslPlaybackMerge>, callback: GslCallback?) {
        GslBuriedPointExpress.post(MOD, "setPlayback")
        GslSDKLog.d { "setPlayback: $playback" }
        // Checked before any thread switch, so a version mismatch is thrown synchronously to the
        // caller instead of being reported later.
        if (PlaybackVersion.playbackVersion_V2 != playback.playbackVersion) {
            GslSDKLog.d { "setPlayback: playback version mismatch" }
            throw GslException(-1060301, "回放数据版本验证失败")
        }
        // Off the main thread, both recycle and the install are posted, so the old state is torn
        // down and the new playback set on the main thread. The install runs from the callback
        // passed to recycle, after the recycle step.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { recycle(GslCallback.onFinally { setPlaybackInternal(playback, merge, callback) }) }
        } else {
            recycle(GslCallback.onFinally { setPlaybackInternal(playback, merge, callback) })
        }
    }

    internal fun setPlaybackInternal(playback: IGslPlayback, merge: List<GslPlaybackMerge>, callback: GslCallback?) {
        // Each merge keeps its mergeType, which the messages loader later tests with flagHas(1) to
        // decide whether the merge's messages are folded in.
        res = PlaybackRes(playback, merge.map { MergePlaybackRes(it.mergeType, it.playback) })
        initialize(callback)
    }

    override fun initialize(): Completable {

        GslBuriedPointExpress.post(MOD, "init")
        // Copies res into a local so every later step of the chain works on the same PlaybackRes.
        val res = res ?: return Completable.error(GslException("未设置回放资源"))
        // The order matters. Touching src, scenes and messages on Schedulers.io() performs their
        // blocking network loads off the main thread. The fill, processor and IM steps then run on
        // the main thread, with processors built only after initFillPlayback has set the medias
        // they read.
        return Completable.complete()
            // src执行一次加载
            .doOnComplete { res.src; res.scenes; res.messages }
            .subscribeOn(Schedulers.io())
            // 回调界面在主线程
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(initFillPlayback(res))
            .andThen(initProcessor(res))
            .andThen(initRegisterIMHandler())
            .doOnLifecycle(
                { GslSDKLog.d { "initialize start" } },
                { GslSDKLog.d { "initialize complete" } },
                { GslSDKLog.e { "initialize error: $it" } })
    }

    /**
     * Assumes res.playback is a GslPlayback. Any other IGslPlayback makes the cast throw, and the
     * Completable fails. Media indexes follow the order of src.mediaList.
     */
    internal fun initFillPlayback(res: PlaybackRes): CompletableSource = Completable.fromRunnable({
        GslBuriedPointExpress.post(MOD, "initFillPlayback")
        (res.playback as GslPlayback).medias = (
                res.src.mediaList?.mapIndexed { index, gslPlaybackMediaBean -> GslPlaybackMedia(index, res.playback.roomId, gslPlaybackMediaBean) }
                        ?: emptyList())
        // Parses each message content as "code|json". For example, "12|{...}" gives type 12 with
        // the body parsed from "{...}". A missing '|', a non-integer prefix, null content or a
        // JSON parse failure drops the entry instead of failing the load.
        res.playback.messages = (
                res.messages
                        .mapNotNull { bean ->
                            bean.content
                                ?.let {
                                    // indexOf finds the first '|', so the JSON part may itself
                                    // contain '|' characters.
                                    val separator = it.indexOf("|")
                                        .takeIf { it != -1 } ?: return@mapNotNull null
                                    val code = it.substring(0, separator).toIntOrNull()
                                            ?: return@mapNotNull null
                                    val json = it.substring(separator + 1)
                                    try {
                                        json.parse<JsonBodySignalMessage>()
                                            .apply {
                                                type = code

                                                // A zero sendTime or receiveTime is filled from the
                                                // recording's relativeTime, so a message at 3500 ms
                                                // with no times gets 3500 for both.
                                                if (sendTime == 0L) {
                                                    sendTime = bean.relativeTime
                                                }
                                                if (receiveTime == 0L) {
                                                    receiveTime = bean.relativeTime
                                                }
                                            }
                                    } catch (e: Exception) {
                                        null
                                    }
                                }
                        })

        // Parses the same raw messages a second time, but wraps each in GslPlaybackMessageBeanV2
        // with its relativeTime and time. Unlike the list above, sendTime and receiveTime are not
        // filled here.
        res.playback?.playbackMessage = (res.messages
            .mapNotNull { bean ->
                bean.content
                    ?.let {
                        val separator = it.indexOf("|")
                            .takeIf { it != -1 } ?: return@mapNotNull null
                        val code = it.substring(0, separator).toIntOrNull()
                            ?: return@mapNotNull null
                        val json = it.substring(separator + 1)
                        try {
                            GslPlaybackMessageBeanV2().apply {
                                this.relativeTime = bean.relativeTime
                                this.time = bean.time
                                this.content = json.parse<JsonBodySignalMessage>()
                                this.content?.type = code
                            }
                        } catch (e: Exception) {
                            null
                        }
                    }
            })

    })

    /**
     * Uses res.playback.medias as set by initFillPlayback. Scenes and messages with null content
     * are skipped, so those entries never fire.
     */
    internal fun initProcessor(res: PlaybackRes): CompletableSource {
        return Completable.fromRunnable {
            GslBuriedPointExpress.post(MOD, "initProcessor")
            initMediaProcessor(res.playback.medias.map { TimelineIntervalEventProcessor.Data(it.relativeStartTime, it.relativeEndTime, it) })
            initSceneProcessor(res.scenes
                .mapNotNull { it.content?.let { content -> TimelineEventProcessor.Data(it.relativeTime, content) } })
            initMessageProcessor(res.messages
                .mapNotNull { it.content?.let { content -> TimelineEventProcessor.Data(it.relativeTime, content) } })
        }
    }

    internal fun initMediaProcessor(data: List<TimelineIntervalEventProcessor.Data<IGslPlaybackMedia>>) {
        playbackMediaProcessor = TimelineIntervalEventProcessor(
            data,
            enter = { eventer.onMediaAdd(it) },
            exit = { eventer.onMediaRemove(it) })
    }

    internal fun initMessageProcessor(data: List<TimelineEventProcessor.Data<String>>) {
        // The over flag is ignored, so every message crossed in one walk is dispatched in time
        // order, not just the last.
        playbackMessageProcessor = TimelineEventProcessor(data) { content, _ ->
            // 消息内容格式为 "类型|json"
            val separator = content.indexOf("|")
            // When there is no '|' or the prefix is not an integer, type is null and the message
            // is silently not delivered.
            val type = if (separator != -1) content.substring(0, separator).toIntOrNull() else null
            if (type != null) {
                val json = content.substring(separator + 1)
                signalMessageHandlers[type]?.forEach { handler ->
                    try {
                        // Each handler parses the JSON with its own parseMessage. A failure in one
                        // handler is reported through notifyException and does not stop the
                        // remaining handlers.
                        @Suppress("UNCHECKED_CAST")
                        val signalHandler = handler as IGslSignalMessageHandler<GslSignalMessage<Any>>
                        signalHandler.onMessage(signalHandler.parseMessage(json))
                    } catch (e: Exception) {
                        notifyException(e.asGslException("处理回放信令消息时发生异常"))
                    }
                }
            }
        }
    }

    internal fun initSceneProcessor(data: List<TimelineEventProcessor.Data<String>>) {
        // Passes walk's over flag through. It is true only for the last scene reached in a walk,
        // and false for earlier scenes skipped past in the same step.
        playbackSceneProcessor = TimelineEventProcessor(data) { item, over -> sceneChangeListener(item, over) }
    }

    /**
     * Routes recorded signal messages of type 2020201 through onReceiveSignalTextMessage, so text
     * messages in the recording reach handlers added with registerImMessageHandler.
     */
    internal fun initRegisterIMHandler(): CompletableSource {
        return Completable.fromRunnable {
            GslBuriedPointExpress.post(MOD, "initRegisterIMHandler")
            val onReceive: (GslImTextMessage) -> Unit = ::onReceiveSignalTextMessage
            registerSignalMessageHandler(
                2020201,
                onReceive.asIGslSignalMessageHandler())
        }
    }

    internal fun onReceiveSignalTextMessage(message: GslImTextMessage) {
        imMessageHandlers.caller.onImTextMessage(message)
    }

    override fun setMainMedia(media: IGslPlaybackMedia) {
        GslBuriedPointExpress.post(MOD, "setMainMedia")
        // Off the main thread, both the initialized check and the assignment are deferred to the
        // main thread, so the check sees state at run time rather than at call time.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                if (initialized) {
                    playbackMainMedia = media
                } else {
                    notifyException(GslException("$name" + "未初始化"), null)
                }
            }
        } else {
            if (initialized) {
                playbackMainMedia = media
            } else {
                notifyException(GslException("$name" + "未初始化"), null)
            }
        }
    }

    /**
     * run is crossinline because it is invoked inside the posted lambda, where a non-local return
     * is not allowed.
     */
    internal inline fun operable(callback: GslCallback? = null, crossinline run: () -> Unit) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { operableInternal(callback, run) }
        } else {
            operableInternal(callback, run)
        }
    }

    /**
     * An uninitialized module is reported through notifyException with the callback. A missing
     * main media goes only to callback.onFailure, so it is silent when callback is null.
     */
    internal inline fun operableInternal(callback: GslCallback? = null, run: () -> Unit) {
        if (initialized) {
            if (playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                run()
            }
        } else {
            notifyException(GslException("$name" + "未初始化"), callback)
        }
    }

    internal fun startTimer() {
        stopTimer()
        // stopTimer runs first so only one Timer ticks at a time. Each tick posts to the main
        // thread, which adds 100 to current while this timer is still the active one. For example,
        // 10 ticks advance about 1000 ms.
        timer = Timer().apply {
            val owner = this
            // Delay 0 makes the first tick fire at once, so start immediately advances current by
            // 100. The Timer thread only posts; every state change happens on the main thread.
            schedule(timerTask {
                mainHandler.post {
                    // Ticks already posted by a cancelled Timer still arrive on the main thread,
                    // and this identity check drops them.
                    if (timer === owner) {
                        correctInternal(current + TIMER_PERIOD)
                    }
                }
            }, 0, TIMER_PERIOD)
        }
    }

    internal fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    override fun correct(position: Long) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { correctInternal(position) }
        } else {
            correctInternal(position)
        }
    }

    /**
     * The steps run in order: set each media's own position, store current, fire media enter/exit,
     * walk messages, walk scenes, then check for the end. A failure in updateMediaCurrent is
     * logged and the rest still runs.
     */
    internal fun correctInternal(position: Long) {
        if (initialized) {
            if (playbackMainMedia == null) {
                return
            }
            try {
                // For a media spanning 2000..8000, position 5000 sets its current to 3000, and
                // position 9000 resets it to 0.
                playbackMediaProcessor?.updateMediaCurrent(position)
            } catch (e: Exception) {
                GslSDKLog.e { "correct error: ${e.message}" }
                e.printStackTrace()
            }
            current = position
            // 返回播放资源约束的事件
            playbackMediaProcessor?.seek(mainMediaRelativePosition)
            // 检查场景、消息处理器是否重置
            if (position == 0L) {
                // walk only moves forward, so a correct to an earlier nonzero position does not
                // replay anything. Only position 0 rewinds here; seek repositions in general.
                playbackMessageProcessor?.index = 0
            }
            // 返回消息约束的消息
            playbackMessageProcessor?.walk(mainMediaRelativePosition)
            // 检查场景、消息处理器是否重置
            if (position == 0L) {
                playbackSceneProcessor?.index = 0
            }
            // 返回场景约束的消息
            playbackSceneProcessor?.walk(mainMediaRelativePosition)
            // 结束播放
            if (looping && position >= (playbackMainMedia?.duration ?: 0L)) {
                // looping is cleared first, so later corrects past the duration do not fire onEnd
                // again. With duration 60000, the tick reaching 60000 stops the timer and fires
                // onEnd once.
                looping = false
                stopTimer()
                GslBuriedPointExpress.post("playbackTimer2", "onEnd")
                eventer.onEnd()
            }
        } else {
            notifyException(GslException("$name" + "未初始化"), null)
        }
    }

    override fun seek(position: Long) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { seekInternal(position) }
        } else {
            seekInternal(position)
        }
    }

    /**
     * The timer is stopped so no tick interleaves with repositioning. Message and scene seek only
     * move their index and fire nothing; items at the new position come out on the next correct.
     * Media seek does fire enter and exit immediately.
     */
    internal fun seekInternal(position: Long) {
        if (initialized) {
            if (playbackMainMedia == null) {
                return
            }
            // 暂停时间轴触发
            stopTimer()
            // 回调seek-ing函数
            GslBuriedPointExpress.post("playbackTimer2", "onSeeking")
            eventer.onSeeking()
            current = position
            // 往前seek时, 使已经进入/过的Messge/Scene也触发一次
            playbackMessageProcessor?.seek(mainMediaRelativePosition)
            playbackSceneProcessor?.seek(mainMediaRelativePosition)
            // 往前seek时, 使已经进入/过的媒体也触发一次
            playbackMediaProcessor?.seek(mainMediaRelativePosition)
            // 回调seek-ed函数
            GslBuriedPointExpress.post("playbackTimer2", "onSeeked")
            eventer.onSeeked()
            // 正在循环中，重新开启定时器
            if (looping) {
                // The restarted timer continues from the new current value.
                startTimer()
            }
        } else {
            notifyException(GslException("$name" + "未初始化"), null)
        }
    }

    override fun start() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { startInternal() }
        } else {
            startInternal()
        }
    }

    internal fun startInternal() {
        if (initialized) {
            if (playbackMainMedia == null) {
                return
            }
            looping = true
            startTimer()
            GslBuriedPointExpress.post("playbackTimer2", "onStart")
            eventer.onStart()
        } else {
            notifyException(GslException("$name" + "未初始化"), null)
        }
    }

    override fun suspend() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { suspendInternal() }
        } else {
            suspendInternal()
        }
    }

    internal fun suspendInternal() {
        if (initialized) {
            if (playbackMainMedia == null) {
                return
            }
            // current is kept and passed to onSuspend, so start resumes from the same position.
            looping = false
            stopTimer()
            GslBuriedPointExpress.post("playbackTimer2", "onSuspend")
            eventer.onSuspend(current)
        } else {
            notifyException(GslException("$name" + "未初始化"), null)
        }
    }

    override fun stop() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { stopInternal() }
        } else {
            stopInternal()
        }
    }

    internal fun stopInternal() {
        if (initialized) {
            if (playbackMainMedia == null) {
                return
            }
            // Like suspend, this leaves current unchanged. A later start continues from it unless
            // seek(0) or correct(0) is called first.
            looping = false
            stopTimer()
            GslBuriedPointExpress.post("playbackTimer2", "onStop")
            eventer.onStop()
        } else {
            notifyException(GslException("$name" + "未初始化"), null)
        }
    }

    /**
     * Delivers messages straight to the registered handlers on the calling thread, bypassing the
     * timeline, the main-thread hop and the initialized check.
     */
    override fun mockSignalMessage(messages: List<GslSignalMessage<*>>) {
        messages.forEach { message -> signalMessageHandlers[message.type]?.forEach { handler ->
            try {
                @Suppress("UNCHECKED_CAST")
                val signalHandler = handler as IGslSignalMessageHandler<GslSignalMessage<Any>>
                signalHandler.onMessage(signalHandler.parseMessage(message.data()))
            } catch (e: Exception) {
                notifyException(e.asGslException("模拟信令消息时发生异常"))
            }
        } }
    }

    /**
     * Analytics are posted after the base notification, with the stack trace flattened into one
     * string by contentToString.
     */
    override fun notifyException(e: GslException, callback: GslCallback?) {
        super.notifyException(e, callback)
        GslBuriedPointExpress.post("playbackTimer2", "error",
            "errCode" to e.code,
            "errMsg" to (e.message ?: ""),
            "errStack" to e.stackTrace.contentToString())
    }

    /**
     * Body type for parsed recorded messages. initFillPlayback sets its type from the prefix
     * before the '|'.
     */
    internal class JsonBodySignalMessage : GslSignalMessage<String>()

    /**
     * Holds an index to the first item not yet delivered. walk and seek assume data is in
     * ascending relativeTime order, because walk stops at the first later item.
     */
    class TimelineEventProcessor<T>(private val data: List<Data<T>>, private val processor: (T, Boolean) -> Unit) {
        internal var index: Int = 0

        /**
         * Same as assigning index directly. correctInternal and seekInternal reset it through the
         * property or through seek.
         */
        fun setIndex(value: Int) {
            index = value
        }

        /**
         * With times [100, 200, 300], index 0 and time 250, this calls processor(item@100, false),
         * then processor(item@200, true), and leaves index at 2. A second walk at 250 calls
         * nothing.
         */
        fun walk(time: Long) {
            var item: T? = null
            GslSDKLog.d { "invoke data by indexV2: $index,,,,data.size:${data.size},,,time:$time" }
            while (index < data.size && time >= data[index].relativeTime) {
                if (item != null) {
                    processor(item, false)
                }
                GslSDKLog.d { "invoke data by indexV2: $index" }
                item = data[index].data
                ++index
            }
            if (item != null) {
                processor(item, true)
            }
        }

        /**
         * Sets index to one past the last item at or before time without invoking processor. With
         * [100, 200, 300], time 250 gives 2, time 50 gives 0 and time 300 gives 3.
         */
        fun seek(time: Long) {
            index = 0
            for (i in 0 until data.size) {
                val d = data[i]
                if (time >= d.relativeTime) {
                    GslSDKLog.d { "seek data to index: $index" }
                    index = i + 1
                }else{GslSDKLog.d { "pass data by index: $index,$time,${data[i].relativeTime}" }}
            }
        }

        class Data<T>(val relativeTime: Long, val data: T)
    }

    /**
     * Each Data's enter flag records whether the position is currently inside its inclusive range,
     * so enter and exit fire once per transition. With range 1000..5000, seeking to 1000 enters
     * and seeking to 5001 exits. Jumping from 500 straight to 6000 fires neither.
     */
    class TimelineIntervalEventProcessor<T>(private val data: List<Data<T>>, private val enter: (T) -> Unit, private val exit: (T) -> Unit) {
        fun seek(time: Long) {
            this.data.forEach {
                if (it.enter) {
                    if (time < it.relativeStartTime || time > it.relativeEndTime) {
                        it.enter = false
                        exit(it.data)
                    }
                } else {
                    if (time >= it.relativeStartTime && time <= it.relativeEndTime) {
                        this.enter(it.data)
                        it.enter = true
                    }
                }
            }
        }

        /**
         * Sets each media's own position relative to its start and resets media outside their
         * range to 0, without touching the enter flags used by seek.
         */
        fun updateMediaCurrent(time: Long) {
            this.data.forEach {
                if (time !in it.relativeStartTime..it.relativeEndTime) {
                    if (it.data is IGslPlaybackMedia) {
                        it.data.current = 0L
                    }
                } else {
                    if (time in it.relativeStartTime..it.relativeEndTime && it.data is IGslPlaybackMedia) {
                        it.data.current = Math.abs(time - it.relativeStartTime)
                        GslSDKLog.d { "updateMediaCurrent: ${it.data}" }
                    }
                }
            }
        }

        /**
         * enter starts false, so the first seek inside a range always fires enter for it.
         */
        class Data<T>(val relativeStartTime: Long, val relativeEndTime: Long, val data: T, var enter: Boolean = false)
    }

    /**
     * src, messages and scenes are lazy, and messages and scenes read src, so touching either
     * first triggers the blocking info request. They must be read off the main thread, as
     * initialize does on Schedulers.io().
     */
    open class PlaybackRes(
        val playback: IGslPlayback,
        private val merges: List<MergePlaybackRes>) {
        val src: GslPlaybackInfoBean by lazy {
            try {
                GslBuriedPointExpress.post("playbackTimer2", "getPlaybackInfo")
                val videoPathLoaded = Ref.BooleanRef()
                // blockingGet throws on a failed request, and the outer catch rethrows that as a
                // GslException with code -1060201.
                var finalSrc = API.create<IGslPlaybackAPI>()
                    .getPlaybackInfo(playback.info.url)
                    .doOnSuccess { GslSDKLog.d { "getPlaybackInfo success: ${playback.info.url}" } }
                    .doOnError { GslSDKLog.e { "getPlaybackInfo error: ${it.message}" } }
                    .blockingGet()

                // 判断是否需要请求视频地址
                var waitVideoPath = false
                // Collects ids of medias that have an empty playUrl and a nonzero id. Ids 11 and
                // 12 give "11,12,", and the trailing comma is cut at the next step.
                if (!playback.medias.isEmpty()) {
                    val ids = StringBuilder()
                    for (i in 0 until playback.medias.size) {
                        if (TextUtils.isEmpty(
                                playback.medias[i]?.playUrl
                            ) && (playback.medias[i]?.id != 0L)
                        ) {
                            ids.append(playback.medias[i]?.id).append(",")
                        }
                    }
                    if (ids.isNotEmpty()) {
                        // 请求视频地址
                        val gslBackReqUrlBean = GslBackReqUrlBean()
                        gslBackReqUrlBean.videoIds =
                            ids.toString().substring(0, ids.toString().length - 1)
                        // appId and roomId use !!, so missing global info throws here and surfaces
                        // as the -1060201 error.
                        gslBackReqUrlBean.appId =
                            GslGlobalConfigurator.getInstance().globalInfo?.appId!!
                        gslBackReqUrlBean.requestId =
                            GslGlobalConfigurator.getInstance().globalInfo?.requestId
                        gslBackReqUrlBean.roomId =
                            GslGlobalConfigurator.getInstance().globalInfo?.roomId!!
                        gslBackReqUrlBean.token =
                            GslGlobalConfigurator.getInstance().globalInfo?.token

                        GslBuriedPointExpress.post("playbackTimer2", "getVideoPath")

                        // The request runs asynchronously while merge sources load. Success and
                        // failure both end the wait below; on success the returned paths are put on
                        // the medias with the same id.
                        API.create<IGslPlaybackAPI>()
                            .getVideoPath(
                                gslBackReqUrlBean.appId,
                                gslBackReqUrlBean.requestId,
                                gslBackReqUrlBean.roomId,
                                gslBackReqUrlBean.videoIds,
                                gslBackReqUrlBean.token
                            )
                            .subscribe(PlaybackResSrcUrlObserver(videoPathLoaded, Ref.ObjectRef<GslPlaybackInfoBean?>().apply { element = finalSrc }, this))
                        waitVideoPath = true
                    }
                }
                // Each merge's own src is loaded while the video-path request is in flight.
                for (merge in merges) {
                    merge.src
                }
                // 等待视频地址请求结束
                while (!videoPathLoaded.element && waitVideoPath) {
                    // Polls every 20 ms until PlaybackResSrcUrlObserver sets videoPathLoaded. When
                    // no request was sent, waitVideoPath is false and the loop is skipped.
                    try {
                        //睡眠20毫秒
                        Thread.sleep(20)
                    } catch (e: Exception) {
                        GslSDKLog.e { "src sleep: ${e.message}" }
                        e.printStackTrace()
                    }
                }
                finalSrc
            } catch (e: Exception) {
                throw e.asGslException(-1060201, "获取回放数据失败")
            }
        }

        /**
         * A missing message filePath yields an empty list. Merges with flag 1 are folded in
         * ordered by relativeTime. Then only the first message per relativeTime is kept, so times
         * [100, 100, 200] become [100, 200].
         */
        val messages: List<GslPlaybackMessageBean> by lazy {
            try {
                GslBuriedPointExpress.post("playbackTimer2", "getPlaybackMessage")
                src.message?.filePath?.let { getAbsolutePath(it, playback.info.url) }?.let {
                    var finalMessages: List<GslPlaybackMessageBean> = LinkedList(API.create<IGslPlaybackAPI>()
                        .getPlaybackMessage(it)
                        .blockingGet())
                    merges.filter { it.mergeType.flagHas(1) }
                        .forEach { merge -> finalMessages = orderListMerge(finalMessages, merge.messages) { l, r -> l.relativeTime.compareTo(r.relativeTime) } }
                    HashSet<Long>().let { mark ->
                        finalMessages.filter { mark.add(it.relativeTime) }
                    }
                }
                ?: emptyList()
            } catch (e: Exception) {
                throw e.asGslException(-1060202, "获取回放消息失败")
            }
        }

        /**
         * A missing sceneRecord filePath yields an empty list. Scenes are not merged or
         * de-duplicated, unlike messages.
         */
        val scenes: List<GslPlaybackSceneBean> by lazy {
            try {
                GslBuriedPointExpress.post("playbackTimer2", "getPlaybackScene")
                src.sceneRecord?.filePath?.let { getAbsolutePath(it, playback.info.url) }?.let {
                    API.create<IGslPlaybackAPI>()
                        .getPlaybackScene(it)
                        .blockingGet()
                }
                ?: emptyList()
            } catch (e: Exception) {
                throw e.asGslException(-1060203, "获取场景信息失败")
            }
        }

        /**
         * Keeps only the scheme and host of pre and appends path. The port and path of pre are
         * dropped, and an unparsable pre makes toHttpUrl throw.
         */
        private fun getAbsolutePath(path: String, pre: String) = pre.toHttpUrl().let { "${it.scheme}://${it.host}/$path" }
    }

    /**
     * Builds a PlaybackRes with no merges of its own, so merging goes only one level deep.
     */
    class MergePlaybackRes(val mergeType: Int, playback: IGslPlayback) : PlaybackRes(playback, emptyList())
}
