/*
 * Drives playback of a recorded session along one millisecond timeline. setPlayback builds a
 * PlaybackRes, and initialize loads its info, message and scene lists on an IO thread, then fills
 * the playback and builds three processors on the main thread. A Timer started by start or seek
 * adds TIMER_PERIOD to current on each tick and maps current onto the absolute timeline through
 * the main media's start. Each tick then updates media positions, fires media enter and exit
 * calls, and delivers due messages and scenes. Operations go through operable, which moves them
 * onto the main thread and requires initialization and a main media, so the usual order is
 * setPlayback, setMainMedia, then start, seek, correct, suspend or stop.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.utils.gson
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
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackMessageBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackSceneBean
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.callerex.gsl.utils.flagHas
import com.callerex.gsl.utils.orderListMerge
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.LinkedList
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * 回放时间轴管理器
 */
@Deprecated("内部实现", ReplaceWith("IGslPlaybackTimer"))
object GslPlaybackTimerV2_1:
        AGslModule<IGslPlaybackTimerEventHandler>("回放时间轴管理器V2.1", IGslPlaybackTimerEventHandler::class), IGslPlaybackTimer {

    /**
     * Module key sent with every buried-point event posted here.
     */
    internal const val MOD = "playbackTimer2_1"

    /**
     * Tick interval of the timer in milliseconds, and also the amount each tick adds to current,
     * so current follows elapsed ticks rather than the media clock; correct can realign it.
     */
    internal const val TIMER_PERIOD = 100L

    /**
     * 事件埋点表达式
     */
    val behavior: GslBuriedPointExpress by NonNullRes {
        GslBuriedPointExpress
    }

    /**
     * Concrete target type for parsing the JSON body of each recorded signal message in
     * initFillPlayback.
     */
    internal class JsonBodySignalMessage: GslSignalMessage<String>()

    /**
     * Resources of the playback last given to setPlayback; initialize fails while this is null.
     */
    var res: PlaybackRes? by NullableRes()

    override val playback: IGslPlayback?
        get() = res?.playback

    /**
     * Main media whose start offset turns current into an absolute timeline position; operable
     * refuses to run while it is null.
     */
    var playbackMainMedia: IGslPlaybackMedia? by NullableRes()

    var playbackMediaProcessor: TimelineIntervalEventProcessor<IGslPlaybackMedia>? by NullableRes()
        private set

    var playbackMessageProcessor: TimelineEventProcessor<String>? by NullableRes()
        private set

    var playbackSceneProcessor: TimelineEventProcessor<String>? by NullableRes()
        private set

    /**
     * Playback position in milliseconds relative to the main media's start; ticks, correct and
     * seek write it.
     */
    override var current: Long by NonNullRes { 0L }

    val mainMediaRelativePosition get() = current

    /**
     * For example, with a main media starting at 2000 and current at 500 this is 2500; without a
     * main media the offset is 0.
     */
    val mainMediaAbsolutePosition get() = mainMediaRelativePosition + (playbackMainMedia?.relativeStartTime ?: 0L)

    /**
     * Handlers per signal type; registering the same handler twice stores it twice, and unregister
     * removes one occurrence.
     */
    val signalMessageHandlers: MutableMap<Int, MutableList<IGslSignalMessageHandler<*>>> by NonNullRes { mutableMapOf<Int, MutableList<IGslSignalMessageHandler<*>>>() }
    internal val imMessageHandlers: ProxyInterfaces<IGslImMessageHandler> by NonNullRes { ProxyInterfaces(IGslImMessageHandler::class.java) }

    internal var timer: Timer? by NullableRes { it?.cancel() }

    /**
     * True between start and the end of playback, suspend or stop; only while true do ticks and
     * correct check for the end, and only then does seek restart the timer.
     */
    var looping: Boolean by NonNullRes { false }

    /**
     * Lazily loads the data of one playback and of the playbacks merged into it, with blocking
     * calls on first access, so first access belongs on a background thread, as in initialize. A
     * Kotlin lazy whose initializer throws stores nothing, so a failed load is tried again on the
     * next access.
     */
    open class PlaybackRes(val playback: IGslPlayback, private val merges: List<MergePlaybackRes>) {

        private fun String.getAbsolutePath(pre: String): String {
            // The receiver is a relative path appended after the single slash.
            val url = pre.toHttpUrl()
            // Keeps only the scheme and host of pre and drops its port, path and query.
            // toHttpUrl throws when pre is not a valid http(s) URL.
            return "${url.scheme}://${url.host}/$this"
        }

        /**
         * Loads the playback info, then, if any media lacks a play URL, requests the missing paths
         * and polls every 20 ms until PlaybackUrlObserver sets the finished flag; the info object
         * is handed to that observer before it is returned.
         */
        val src: GslPlaybackInfoBean by lazy {
            try {
                val isFinished = Ref.BooleanRef()
                val curSrc = API.create(IGslPlaybackAPI::class)
                        .getPlaybackInfo(playback.info.url)
                        .doOnSuccess {
                            GslSDKLog.d { "获取回放数据成功: ${playback.info.url}" }
                        }
                        .doOnError {
                            GslSDKLog.e { "获取回放数据失败: $it" }
                        }
                        .blockingGet()
                var isWaiting = false
                val medias = playback.medias
                if (!medias.isEmpty()) {
                    val builder = StringBuilder()
                    for (i in 0 until medias.size) {
                        val media = medias[i]
                        // 收集缺少播放地址的媒体id
                        if (TextUtils.isEmpty(media?.playUrl) && media?.id != 0L) {
                            builder.append(media?.id).append(",")
                        }
                    }
                    if (builder.isNotEmpty()) {
                        val bean = GslBackReqUrlBean()
                        // For media ids 5 and 7 the builder holds "5,7," and this trims the last
                        // comma to give "5,7".
                        bean.videoIds = builder.toString().substring(0, builder.toString().length - 1)
                        // The !! on appId and roomId throw when global info or those fields are
                        // missing, and the surrounding catch turns that into error -1060201.
                        bean.appId = GslGlobalConfigurator.getInstance().globalInfo?.appId!!
                        bean.requestId = GslGlobalConfigurator.getInstance().globalInfo?.requestId
                        bean.roomId = GslGlobalConfigurator.getInstance().globalInfo?.roomId!!
                        bean.token = GslGlobalConfigurator.getInstance().globalInfo?.token
                        API.create(IGslPlaybackAPI::class)
                                .getVideoPath(bean.appId, bean.requestId, bean.roomId, bean.videoIds, bean.token)
                                .subscribe(PlaybackUrlObserver(isFinished, Ref.ObjectRef<GslPlaybackInfoBean?>().apply { element = curSrc }, this))
                        isWaiting = true
                    }
                }
                // Forcing each merge's src here loads them while the path request is still in
                // flight.
                merges.forEach { it.src }
                // 等待播放地址请求结束
                while (!isFinished.element && isWaiting) {
                    try {
                        Thread.sleep(20L)
                    } catch (e: Exception) {
                        GslSDKLog.e { "$e" }
                        e.printStackTrace()
                    }
                }
                curSrc
            } catch (e: Exception) {
                throw e.asGslException(-1060201, "获取回放数据失败")
            }
        }

        /**
         * Fetches this playback's messages, then merges in those of every merged playback whose
         * mergeType has flag 1, keeping the list ordered by time. distinctBy keeps only the first
         * message for each time, so two messages at the same millisecond collapse to one. Without
         * a message file the result is empty and no merge happens.
         */
        val messages: List<GslPlaybackMessageBean> by lazy {
            try {
                val filePath = src.message?.filePath
                if (filePath != null) {
                    val url = filePath.getAbsolutePath(playback.info.url)
                    val list = API.create(IGslPlaybackAPI::class).getPlaybackMessage(url).blockingGet()
                    var merged: List<GslPlaybackMessageBean> = LinkedList(list)
                    // Reading it.messages here loads that merged playback's src and message file
                    // on this same thread.
                    merges.filter { it.mergeType.flagHas(1) }.forEach {
                        merged = orderListMerge(merged, it.messages, Comparator { a, b -> a.time.compareTo(b.time) })
                    }
                    merged.distinctBy { it.time }
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                throw e.asGslException(-1060202, "获取回放消息失败")
            }
        }

        /**
         * Scenes come only from this playback, since merged playbacks add none, and the list keeps
         * the order the server returns; TimelineEventProcessor expects it ascending by time.
         */
        val scenes: List<GslPlaybackSceneBean> by lazy {
            try {
                val filePath = src.sceneRecord?.filePath
                if (filePath != null) {
                    val url = filePath.getAbsolutePath(playback.info.url)
                    API.create(IGslPlaybackAPI::class).getPlaybackScene(url).blockingGet()
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                throw e.asGslException(-1060203, "获取场景信息失败")
            }
        }
    }

    /**
     * Playback merged into a main one; it has no merges of its own, so loading it never recurses
     * further.
     */
    class MergePlaybackRes(val mergeType: Int, playback: IGslPlayback) : PlaybackRes(playback, emptyList())

    /**
     * Turns the loaded data into the playback's media and message lists; the cast to GslPlayback
     * makes any other IGslPlayback implementation fail here. For a content whose part before the
     * first bar is 12, the type is 12 and the rest is parsed as JSON; entries with no bar, a
     * non-integer type or a body that fails to parse are dropped.
     */
    internal fun initFillPlayback(res: PlaybackRes) = Completable.fromRunnable {
        (res.playback as GslPlayback).medias = res.src.mediaList?.mapIndexed { index, it ->
            GslPlaybackMedia(index, res.playback.roomId, it)
        } ?: listOf()
        res.playback.messages = res.messages.mapNotNull { originalEntity ->
            originalEntity.content?.run {
                val idx = indexOf("|")
                if (idx == -1) return@mapNotNull null

                val type = substring(0, idx).toIntOrNull() ?: return@mapNotNull null

                val content = substring(idx.inc())

                try {
                    content.parse(JsonBodySignalMessage::class).also {
                        it.originalMessage = originalEntity.content
                        it.type = type
                        // A recorded message has one relative time, used for both send and receive
                        // time.
                        it.sendTime = originalEntity.relativeTime
                        it.receiveTime = originalEntity.relativeTime
                    }
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    /**
     * Builds the three processors from the loaded data, passing each list on in its existing
     * order; messages and scenes whose content is null are left out.
     */
    internal fun initProcessor(res: PlaybackRes) = Completable.fromRunnable {
        (
                res.playback.medias.map {
                    TimelineIntervalEventProcessor.Data(
                            start = it.relativeStartTime,
                            end = it.relativeEndTime,
                            data = it
                    )
                }
                ).also { initMediaProcessor(it) }


        (
                res.scenes.mapNotNull {
                    val c = it.content ?: return@mapNotNull null

                    TimelineEventProcessor.Data<String>(
                            it.relativeTime,
                            c
                    )
                }
                ).also { initSceneProcessor(it) }

        (res.messages.mapNotNull {
            val c = it.content ?: return@mapNotNull null

            TimelineEventProcessor.Data<String>(
                    it.relativeTime,
                    c
            )
        }).also { initMessageProcessor(it) }
    }

    internal fun initMediaProcessor(data: List<TimelineIntervalEventProcessor.Data<IGslPlaybackMedia>>) {
        // MediaAddHandler and MediaRemoveHandler become the enter and exit calls of the interval
        // processor.
        playbackMediaProcessor = TimelineIntervalEventProcessor(data, MediaAddHandler, MediaRemoveHandler)
    }

    internal fun initMessageProcessor(data: List<TimelineEventProcessor.Data<String>>) {
        playbackMessageProcessor = TimelineEventProcessor(data, MessageProcessor())
    }

    internal fun initSceneProcessor(data: List<TimelineEventProcessor.Data<String>>) {
        playbackSceneProcessor = TimelineEventProcessor(data, SceneProcessor())
    }

    /**
     * 注册信令文本消息处理
     */
    internal fun initRegisterIMHandler() = Completable.fromRunnable {
        // Messages of signal type 2020201 are parsed with gson into GslImTextMessage and passed on
        // to the registered IM handlers.
        registerSignalMessageHandler(2020201, object : IGslSignalMessageHandler<GslImTextMessage> {
            override fun parseMessage(message: String): GslImTextMessage = gson.fromJson(message, GslImTextMessage::class.java)

            override fun onMessage(message: GslImTextMessage) {
                onReceiveSignalTextMessage(message)
            }
        })
    }

    /**
     * 收到信令聊天文本消息
     */
    fun onReceiveSignalTextMessage(message: GslImTextMessage) {
        imMessageHandlers.caller.onImTextMessage(message)
    }

    /**
     * Runs run only on the main thread, re-posting itself when called from another thread, so the
     * call then returns before the work is done. A missing initialization is reported through
     * notifyException; a missing main media only through callback.onFailure, which does nothing
     * when callback is null.
     */
    internal fun operable(callback: GslCallback? = null, run: () -> Unit) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(Runnable {
                operable(callback, run)
            })
            return
        }
        if(!initialized){
            notifyException(GslException("${name}未初始化"), callback)
            return
        }
        if(playbackMainMedia == null){
            callback?.onFailure(GslException("未设置主媒体资源"))
            return
        }
        run.invoke()
    }

    fun startTimer() {
        stopTimer()
        // Stops any existing timer first, so only one Timer ticks. Each tick, starting
        // immediately, posts its work to the main thread through operable, where it is dropped
        // once this timer has been replaced or stopped.
        timer = Timer().apply {
            val owner = this
            schedule(timerTask {
                operable(null) {
                    if (timer !== owner) return@operable
                    // Advancing before use means the first tick, fired at once, already moves
                    // current by 100, so from 0 the first position processed is 100.
                    current += TIMER_PERIOD

                    try {
                        // Errors here are only logged, so a failing media update does not stop the
                        // rest of the tick.
                        playbackMediaProcessor?.updateMediaCurrent(mainMediaAbsolutePosition)
                    } catch (e: Exception) {
                        GslSDKLog.e { e.stackTraceToString() }
                        e.printStackTrace()
                    }

                    playbackMediaProcessor?.seek(mainMediaAbsolutePosition)
                    // The index reset happens only when current is exactly zero after the
                    // increment.
                    if (current == 0L) playbackMessageProcessor?.index = 0
                    // Delivers every message whose time is at or before the absolute position and
                    // that was not delivered yet.
                    playbackMessageProcessor?.walk(mainMediaAbsolutePosition)
                    if (current == 0L) playbackSceneProcessor?.index = 0
                    playbackSceneProcessor?.walk(mainMediaAbsolutePosition)

                    if (looping) {
                        // A main media with a null duration counts as 0, so a looping timer ends
                        // on its first tick.
                        if (current >= (playbackMainMedia?.duration ?: 0L)) {
                            looping = false
                            stopTimer()

                            behavior.post(MOD, "onEnd")

                            // stopTimer runs before onEnd, so no further tick does work after the
                            // end event.
                            eventer.onEnd()
                        }
                    }
                }
            }, 0L, TIMER_PERIOD)
        }
    }

    /**
     * Cancelling stops future ticks; a tick already posted to the main thread is dropped by its
     * owner check.
     */
    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    override fun registerSignalMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>) {
        signalMessageHandlers.getOrPut(type) { mutableListOf() }.add(handler)
    }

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
        setPlayback(playback, emptyList<GslPlaybackMerge>(), callback)
    }

    @Throws(GslException::class)
    override fun setPlayback(playback: IGslPlayback, merge: List<GslPlaybackMerge>, callback: GslCallback?) {
        GslSDKLog.d {
            "setPlayback: $playback"
        }

        if (!(
                        PlaybackVersion.playbackVersion_V1 == playback.playbackVersion
                                || PlaybackVersion.playbackVersion_V2_1 == playback.playbackVersion
                        )) {
            GslSDKLog.d {
                "回放数据版本验证失败"
            }
            throw GslException(-1060301, "回放数据版本验证失败")
        }

        behavior.post(MOD, "setPlayback")

        val apply = Runnable {
            // The new resources are set and initialization is started only from the callback
            // passed to recycle.
            recycle(GslCallback.onFinally {
                res = PlaybackRes(playback, merge.mapNotNull {
                    MergePlaybackRes(it.mergeType, it.playback)
                })
                initialize(callback)
            })
        }

        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(apply)
            return
        }

        apply.run()
    }

    /**
     * The three lazy loads run on an IO thread because they block on network calls. observeOn then
     * moves filling, processor setup and handler registration to the main thread, where ticks
     * later read the processors. Any load error fails the Completable with the GslException built
     * in PlaybackRes.
     */
    override fun initialize(): Completable {
        GslSDKLog.d {
            "初始化"
        }

        behavior.post(MOD, "init")

        val res = this.res ?: return Completable.error(GslException("未设置回放资源"))

        return Completable.complete().doOnComplete {
            // Reading each lazy property forces its load; src comes first because scenes and
            // messages need its file paths.
            res.src
            res.scenes
            res.messages
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).andThen(initFillPlayback(res)).andThen(initProcessor(res)).andThen(initRegisterIMHandler())
                .doOnLifecycle({
                    GslSDKLog.d { "初始化开始" }
                }, {
                    GslSDKLog.d { "初始化完成" }
                }, {
                    GslSDKLog.e { "初始化失败: $it" }
                })
    }

    /**
     * Applied on the main thread; before initialization completes the media is not stored and an
     * error is reported, so call it after initialize succeeds.
     */
    override fun setMainMedia(media: IGslPlaybackMedia) {
        behavior.post(MOD, "setMainMedia")

        val apply = Runnable {
            if (!initialized) {
                notifyException(GslException("${name}未初始化"), null)
                return@Runnable
            }
            playbackMainMedia = media
        }

        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(apply)
            return
        }

        apply.run()
    }

    /**
     * Realigns current to a given position without stopping the timer, then runs the same steps as
     * a tick. Messages and scenes walk forward from their current index, so a position before
     * events already delivered delivers nothing again, unless it is 0, which restarts both
     * indices. The end check compares position, not the absolute position.
     */
    override fun correct(position: Long) {
        operable(null) {
            current = position
            try {
                playbackMediaProcessor?.updateMediaCurrent(mainMediaAbsolutePosition)
            } catch (e: Exception) {
                GslSDKLog.e { "$e" }
                e.printStackTrace()
            }

            playbackMediaProcessor?.seek(mainMediaAbsolutePosition)
            if (position == 0L) playbackMessageProcessor?.index = 0
            playbackMessageProcessor?.walk(mainMediaAbsolutePosition)
            if (position == 0L) playbackSceneProcessor?.index = 0
            playbackSceneProcessor?.walk(mainMediaAbsolutePosition)

            if (looping) {
                if (position >= (playbackMainMedia?.duration ?: 0L)) {
                    looping = false
                    stopTimer()

                    behavior.post(MOD, "onEnd")

                    eventer.onEnd()
                }
            }
        }
    }

    /**
     * Jumps without delivering skipped messages or scenes: their indices move past every event at
     * or before the position, while media enter and exit calls still fire. The timer is stopped
     * during the jump and restarted only while looping, and its first tick then advances from
     * position by 100.
     */
    override fun seek(position: Long) {
        operable(null) {
            stopTimer()

            behavior.post(MOD, "onSeeking")

            eventer.onSeeking()

            current = position
            playbackMessageProcessor?.seek(mainMediaAbsolutePosition)
            playbackSceneProcessor?.seek(mainMediaAbsolutePosition)
            playbackMediaProcessor?.seek(mainMediaAbsolutePosition)

            behavior.post(MOD, "onSeeked")

            eventer.onSeeked()

            if (looping) startTimer()
        }
    }

    /**
     * looping is set before the timer starts so the end check is active from the first tick;
     * current is not reset, so playback resumes from it.
     */
    override fun start() {
        operable(null) {
            looping = true

            startTimer()

            behavior.post(MOD, "onStart")

            eventer.onStart()

        }
    }

    /**
     * Keeps current, so a later start resumes from the same position.
     */
    override fun suspend() {
        operable(null) {
            looping = false

            stopTimer()

            behavior.post(MOD, "onSuspend")

            eventer.onSuspend(current)
        }
    }

    /**
     * Same as suspend apart from the event; current is kept too, so a later start continues from
     * it unless seek or correct moves it.
     */
    override fun stop() {
        operable(null) {
            looping = false

            stopTimer()

            behavior.post(MOD, "onStop")

            eventer.onStop()

        }
    }

    /**
     * Delivers each message straight to the handlers registered for its type, on the caller's
     * thread and without operable. A handler that throws is reported and the remaining handlers
     * still run. The cast is unchecked, so a handler of a mismatched type fails inside onMessage
     * and is reported the same way.
     */
    override fun mockSignalMessage(messages: List<GslSignalMessage<*>>) {
        messages.forEach { m ->
            val handlers = signalMessageHandlers[m.type]
            handlers?.forEach {
                try {
                    (it as IGslSignalMessageHandler<GslSignalMessage<*>>).onMessage(m)
                } catch (e: Exception) {
                    notifyException(e.asGslException("模拟信令消息时发生异常"), null)
                }
            }
        }
    }

    /**
     * Delivers point events in list order and expects data ascending by time; index counts the
     * events already passed. onEvent receives true only for the last event of a single walk.
     */
    open class TimelineEventProcessor<T>(private val data: List<Data<T>>, private val onEvent: (data: T, checkTime: Boolean) -> Unit) {

        /**
         * 时间轴时间数据
         */
        class Data<T>(val time: Long, val data: T)

        internal var index = 0

        /**
         * 步进，根据index调用onEvent方法对已处于时间范围内数据进行通知
         */
        fun walk(value: Long) {
            // For times 100, 200 and 300 with index 0, walk(250) calls onEvent with the 100 data
            // and false, then with the 200 data and true, and leaves index at 2; walking 250 again
            // delivers nothing.
            var ret: T? = null
            while (index < data.size) {
                if (value >= data[index].time) {
                    ret?.also {
                        GslSDKLog.d { "[${value}]调用onEvent" }
                        onEvent(it, false)
                    }
                    ret = data[index++].data
                } else {
                    break
                }
            }
            ret?.also {
                onEvent(it, true)
            }
        }

        /**
         * 拖动，根据时间重新定位index，不进行通知
         */
        fun seek(value: Long) {
            // With sorted data, index ends as the number of events at or before value, e.g. 2 for
            // value 250 and times 100, 200, 300, so the next walk starts at 300.
            index = 0
            for (i in 0 until data.size) {
                if (value >= data[i].time) {
                    GslSDKLog.d { "seek data to index: $index" }
                    index = i + 1
                } else {
                    GslSDKLog.d { "pass data by index: $index,$value,${data[i].time}" }
                }
            }
        }

        /**
         * 重置事件索引
         */
        fun setIndex(value: Int) {
            // Same effect as assigning index; the next walk resumes from the given position.
            index = value
        }

    }

    /**
     * Tracks for each interval whether the timeline is inside it, calling enter on the move in and
     * exit on the move out; both bounds are inclusive.
     */
    open class TimelineIntervalEventProcessor<T>(private val data: List<Data<T>>, private val enter: (T) -> Unit, private val exit: (T) -> Unit) {

        /**
         * 时间轴时间数据
         */
        class Data<T>(val start: Long, val end: Long, val data: T, var enter: Boolean = false)

        /**
         * 时间轴拖动，该方法使用enter维护state，且仅在state改变时进行通知
         */
        fun seek(value: Long) {
            /**
             * Items are handled in list order, so when one media ends where the next starts, e.g.
             * 0..2000 and 2000..4000, both are entered at 2000, and the first is exited at 2001.
             */
            for (i in data) {
                if (i.enter) {
                    if (value < i.start || value > i.end) {
                        i.enter = false
                        exit(i.data)
                    }
                } else {
                    if (value >= i.start && value <= i.end) {
                        enter(i.data)
                        i.enter = true
                    }
                }
            }
        }

        /**
         * 当前时间更新，使用数据即时更新状态，仅对IGslPlaybackMedia更新current
         */
        fun updateMediaCurrent(value: Long) {
            // For media data, sets current to the offset into the interval, e.g. 500 for value
            // 2500 and start 2000, and to 0 outside it; data of other types are left unchanged.
            for (i in data) {
                if (value in i.start..i.end) {
                    if (value in i.start..i.end) {
                        (i.data as? IGslPlaybackMedia)?.apply {
                            current = abs(value - i.start)
                        }
                    }
                } else {
                    (i.data as? IGslPlaybackMedia)?.apply {
                        current = 0L
                    }
                }
            }
        }

    }

    /**
     * Besides the base handling, posts an error event with the code, the message (empty when null)
     * and the stack trace as text.
     */
    override fun notifyException(e: GslException, callback: GslCallback?) {
        super.notifyException(e, callback)
        behavior.post(MOD, "error", "errCode" to e.code, "errMsg" to (e.message ?: ""), "errStack" to e.stackTrace.contentToString())
    }

}
