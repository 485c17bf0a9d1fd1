/*
 * Drives a replay of a recorded session on a simulated clock. setPlayback stores a PlaybackRes
 * whose lazy properties fetch playback info, scene records and messages over the network.
 * initialize forces those loads on an IO thread, then, on the main thread, fills the playback's
 * medias and messages, builds three timeline processors and registers an IM text handler. Once
 * initialized and given a main media, start runs a 100 ms Timer whose ticks advance current and
 * feed the processors; correct and seek move current to a player position, and suspend and stop
 * halt the clock. setPlayback, setMainMedia, correct, seek, start, suspend and stop each post to
 * the main thread when called elsewhere, so the shared position state is changed only there.
 */
package com.callerex.gsl.manager.playback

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
import com.callerex.gsl.common.utils.getMainHandler
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.playback.beans.GslBackReqUrlBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackMessageBean
import com.callerex.gsl.manager.playback.beans.GslPlaybackSceneBean
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.callerex.gsl.manager.signal.asIGslSignalMessageHandler
import com.callerex.gsl.utils.flagHas
import com.callerex.gsl.utils.orderListMerge
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import okhttp3.HttpUrl
import kotlin.jvm.internal.Ref
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * 回放时间轴管理器
 */
@Deprecated("内部实现", replaceWith = ReplaceWith("IGslPlaybackTimer"))
internal object GslPlaybackTimer : AGslModule<IGslPlaybackTimerEventHandler>(
    "回放时间轴管理器V1",
    IGslPlaybackTimerEventHandler::class
), IGslPlaybackTimer {

    /**
     * Module tag passed as the first argument of every GslBuriedPointExpress.post made by this
     * object.
     */
    internal const val MOD = "playbackTimer"

    /**
     * Gives parse a concrete String-bodied class to build when replayed message content is turned
     * into signal messages in initFillPlayback.
     */
    internal class JsonBodySignalMessage : GslSignalMessage<String>()

    /**
     * Holds one playback and its merged playbacks and loads their data lazily. src must load
     * before messages or scenes, because both read file paths from it; reading either one triggers
     * src first. Kotlin lazy keeps a successful result, but after a failure the next read runs the
     * loader again.
     */
    internal open class PlaybackRes(
        val playback: IGslPlayback,
        private val merges: List<MergePlaybackRes>
    ) {

        /**
         * Blocks the reading thread on network calls, so it is first read from the IO stage of
         * initialize. Any exception is rethrown as a GslException with code -1060201.
         */
        private val srcDelegate = lazy {
            try {
                // flag marks that curSrc is final: it is set here when no video path request is
                // sent, and otherwise both refs go to PlaybackUrlObserver.
                val flag = Ref.BooleanRef()
                val curSrc = Ref.ObjectRef<GslPlaybackInfoBean?>()
                curSrc.element = API.create(IGslPlaybackAPI::class).getPlaybackInfo(playback.info.url).doOnSuccess {
                    GslSDKLog.d { "playback info loaded: ${playback.info.url}" }
                }.doOnError {
                    GslSDKLog.e { "playback info error: $it" }
                }.blockingGet()
                // The loop below collects the ids of medias that have an empty playUrl and a
                // nonzero id.
                val noMedia = playback.medias?.isEmpty()!!
                if (!noMedia){
                    val ids:StringBuilder = StringBuilder()
                    var i = 0
                    while(i<(playback.medias?.size?:0)){
                        if (TextUtils.isEmpty(playback.medias?.get(i)?.playUrl)&&playback.medias?.get(i)?.id!=0L){
                            ids.append(playback.medias?.get(i)?.id).append(",")
                        }
                        i++
                    }
                    // Only medias lacking a play URL cause a getVideoPath request; when none lack
                    // one, flag is set at once and no request is made.
                    if (ids.isNotEmpty()) {
                        val backReqUrlBean = GslBackReqUrlBean()
                        // Drops the trailing comma, so ids 7 and 9 become "7,9".
                        backReqUrlBean.videoIds = ids.toString().substring(0, ids.toString().length-1)
                        backReqUrlBean.appId = GslGlobalConfigurator.getInstance().globalInfo?.appId!!
                        backReqUrlBean.requestId = GslGlobalConfigurator.getInstance().globalInfo?.requestId
                        backReqUrlBean.roomId = GslGlobalConfigurator.getInstance().globalInfo?.roomId!!
                        backReqUrlBean.token = GslGlobalConfigurator.getInstance().globalInfo?.token
                        // The request fields come from the global configurator's globalInfo at the
                        // time of the first src read.
                        API.create(IGslPlaybackAPI::class).getVideoPath(backReqUrlBean.appId, backReqUrlBean.requestId, backReqUrlBean.roomId, backReqUrlBean.videoIds, backReqUrlBean.token)
                            .subscribe(PlaybackUrlObserver(flag, curSrc, this))
                    }else
                        flag.element = true
                }else
                    flag.element = true
                // Reading each merge's src here makes each merge do its own info and video path
                // loading before this src waits.
                for (res in merges) {
                    // loads the merged sources up front
                    res.src
                }
                // waits for the video path request to finish
                while (!flag.element){
                    try {
                        Thread.sleep(20)
                    }catch (e:Exception){
                        GslSDKLog.e { "wait video path error: $e" }
                        e.printStackTrace()
                    }
                }
                // Whatever value curSrc holds once the wait ends is the result.
                curSrc.element!!
            } catch (e: Exception) {
                throw e.asGslException(-1060201, "获取回放数据失败")
            }
        }

        /**
         * Keeps only the scheme and host of pre, dropping its port, path and query, and puts path
         * after one slash. toHttpUrl throws on a pre that is not an http or https URL, and the
         * loaders wrap that in their error codes.
         */
        private fun getAbsolutePath(path:String,pre:String):String{
            val url = pre.toHttpUrl()
            return "${url.scheme}://${url.host}/$path"
        }

        /**
         * Builds the message file URL from src.message.filePath and the playback info URL host. If
         * there is no file path, it yields an empty list. Errors become code -1060202.
         */
        private val messagesDelegate = lazy {
            try {
                src.message?.filePath?.let {
                    getAbsolutePath(it,playback.info.url)
                }
                    ?.also { url ->
                        var messageList: List<GslPlaybackMessageBean> =
                            LinkedList<GslPlaybackMessageBean>(API.create(IGslPlaybackAPI::class).getPlaybackMessage(url).blockingGet())
                        // merges flagged with 1 contribute their messages
                        merges.filter { merge -> merge.mergeType.flagHas(1) }
                            .forEach { merge ->
                                messageList = orderListMerge(messageList, merge.messages) { o1, o2 -> o1.time.compareTo(o2.time) }
                            }
                        // De-duplicates by timestamp: only the first message at each time is kept,
                        // so times 100, 100, 200 leave two entries. Merged messages that share a
                        // time with an earlier entry are therefore dropped.
                        return@lazy messageList
                            .let { resultList ->
                                val set = HashSet<Long>()
                                ArrayList<GslPlaybackMessageBean>().apply {
                                    resultList.forEach {
                                        if (set.add(it.time))
                                            this.add(it)
                                    }
                                }
                            }
                    }
                return@lazy Collections.emptyList<GslPlaybackMessageBean>()
            } catch (e: Exception) {
                throw e.asGslException(-1060202, "获取回放消息失败")
            }
        }

        /**
         * Loads scene records from the URL built from src.sceneRecord.filePath, returning them in
         * the order the API gives. With no file path, it yields an empty list. Errors become code
         * -1060203.
         */
        private val scenesDelegate = lazy {
            try {
                src.sceneRecord?.filePath?.let {
                    getAbsolutePath(it,playback.info.url)
                }
                    ?.also {
                        return@lazy API.create(IGslPlaybackAPI::class).getPlaybackScene(it).blockingGet()
                    }
                return@lazy Collections.emptyList<GslPlaybackSceneBean>()
            } catch (e: Exception) {
                throw e.asGslException(-1060203, "获取场景信息失败")
            }
        }

        val src: GslPlaybackInfoBean by srcDelegate

        val messages: List<GslPlaybackMessageBean> by messagesDelegate

        val scenes: List<GslPlaybackSceneBean> by scenesDelegate
    }

    /**
     * Passes an empty merge list, so a merged playback never loads merges of its own; its messages
     * are its own file only.
     */
    internal class MergePlaybackRes(
        val mergeType: Int,
        playback: IGslPlayback
    ) : PlaybackRes(playback, Collections.emptyList()) {
    }

    /**
     * Replays point events in list order. index is the next entry not yet delivered, so walk only
     * moves forward. seek resets index without delivering anything.
     */
    internal open class TimelineEventProcessor<T>(
        private val data: List<Data<T>>,
        private val processor: (T, Boolean) -> Unit
    ) {

        var index: Int = 0

        internal class Data<T>(
            val time: Long,
            val data: T
        )

        /**
         * Delivers every entry from index whose time is at or before time. All but the last get
         * false and the last gets true. With times 100, 200, 300 and index 0, walk(250) calls
         * processor(100's data, false), then processor(200's data, true), and leaves index at 2.
         * Repeating walk(250) delivers nothing. It stops at the first later entry, so entries
         * behind an out-of-order one wait.
         */
        fun walk(time: Long) {
            var last: T? = null
            while (index < data.size && time >= data[index].time) {
                if (last != null) {
                    processor(last, false)
                }
                GslSDKLog.d { "invoke data by index: $index" }
                last = data[index].data
                index += 1
            }
            if (last != null) {
                processor(last, true)
            }
        }

        /**
         * Sets index to one past the last entry whose time is at or before time. With times 100,
         * 200, 300, seek(250) gives index 2 and seek(50) gives 0. No processor call is made, so
         * skipped events are not replayed.
         */
        fun seek(time: Long) {
            index = 0
            for (i in data.indices) {
                if (time >= data[i].time) {
                    GslSDKLog.d { "seek data to index: $index" }
                    index = i + 1
                } else {
                    GslSDKLog.d { "pass data by index: $index,$time,${data[i].time}" }
                }
            }
        }

    }

    /**
     * Tracks which intervals contain the position. The enter flag on each Data remembers whether
     * enter was already called, so each entry alternates enter and exit calls.
     */
    internal open class TimelineIntervalEventProcessor<T>(
        private val data: List<Data<T>>,
        private val enter: (T) -> Unit,
        private val exit: (T) -> Unit
    ) {

        internal class Data<T>(
            val start: Long,
            val end: Long,
            val data: T,
            var enter: Boolean = false
        )

        /**
         * Bounds are inclusive. For start 1000 and end 5000, a seek to 1000 calls enter, a seek to
         * 5000 does nothing more, and a seek to 5001 calls exit. Entering sets the flag after the
         * callback, while exiting clears it before the callback.
         */
        fun seek(time: Long) {
            for (data in data) {
                if (data.enter) {
                    if (time < data.start || time > data.end) {
                        data.enter = false
                        exit(data.data)
                    }
                } else {
                    if (time >= data.start && time <= data.end) {
                        enter(data.data)
                        data.enter = true
                    }
                }
            }
        }

        /**
         * Sets each media's current to its offset into its own interval, or to 0 outside it. At
         * time 3500, a media spanning 1000 to 5000 gets current 2500. This changes no enter flags
         * and fires no callbacks.
         */
        fun updateMediaCurrent(time: Long) {
            for (data in data) {
                if (time < data.start || time > data.end) {
                    if (data.data is IGslPlaybackMedia) {
                        data.data.current = 0
                    }
                } else {
                    if (time >= data.start && time <= data.end) {
                        if (data.data is IGslPlaybackMedia) {
                            data.data.current = abs(time - data.start)
                        }
                    }
                }
            }
        }

    }

    /**
     * The resource set by setPlaybackOnMain and read by initialize; it is held through a
     * NullableRes delegate, as are the processors below.
     */
    internal var res:PlaybackRes? by NullableRes()

    internal var playbackMainMedia by NullableRes<IGslPlaybackMedia?>()

    internal var playbackMediaProcessor by NullableRes<TimelineIntervalEventProcessor<IGslPlaybackMedia>?>()

    internal var playbackMessageProcessor by NullableRes<TimelineEventProcessor<String>?>()

    internal var playbackSceneProcessor by NullableRes<TimelineEventProcessor<String>?>()

    /**
     * Stays null until the module reports initialized, even after setPlayback has stored a
     * resource.
     */
    override val playback: IGslPlayback?
        get() = if (initialized) res?.playback else null

    /**
     * Position relative to the start of the main media, in the same unit as the timeline times;
     * ticks add TIMER_PERIOD to it.
     */
    override var current: Long by NonNullRes { 0L }
        internal set

    val mainMediaRelativePosition: Long
        get() = current

    /**
     * The timeline position given to all processors. For example, a main media with startTime
     * 60000 and current 5000 gives 65000. With no main media it equals current.
     */
    val mainMediaAbsolutePosition: Long
        get() = mainMediaRelativePosition + (playbackMainMedia?.startTime ?: 0L)

    /**
     * Handler lists keyed by signal type; the message and scene processors pass this map to
     * GslCompatUtil.compatSignalMessageOrNull, and mockSignalMessage dispatches through it.
     */
    internal val signalMessageHandlers: MutableMap<Int, MutableList<IGslSignalMessageHandler<*>>> by NonNullRes { HashMap() }

    override fun registerSignalMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>) {
        // The list for a type is created on its first registration; the same handler added twice
        // sits in the list twice.
        signalMessageHandlers.getOrPut(type) { ArrayList() }.add(handler)
    }

    override fun unregisterSignalMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>) {
        // ArrayList.remove drops only the first matching entry, and an empty list stays in the
        // map.
        signalMessageHandlers[type]?.remove(handler)
    }

    internal val imMessageHandlers by NonNullRes { ProxyInterfaces<IGslImMessageHandler>() }

    override fun registerImMessageHandler(handler: IGslImMessageHandler) {
        imMessageHandlers.registerInterface(handler)
    }

    override fun unregisterImMessageHandler(handler: IGslImMessageHandler) {
        imMessageHandlers.unregisterInterface(handler)
    }

    /**
     * Null when the clock is stopped; startTimer and stopTimer are the only writers here.
     */
    internal var timer by NullableRes<Timer?> { it?.cancel() }

    /**
     * Both the tick interval in milliseconds and the step added to current on each tick.
     */
    internal const val TIMER_PERIOD = 100L

    /**
     * True between start and suspend, stop or reaching the end. While true, correctOnMain checks
     * for the end and seekOnMain restarts the timer.
     */
    internal var looping: Boolean by NonNullRes { false }

    private val sceneChangeListener by NonNullRes { SceneChangeListener { eventer } }

    @Throws(GslException::class)
    override fun setPlayback(playback: IGslPlayback, callback: GslCallback?) {
        setPlayback(playback, Collections.emptyList(), callback)
    }

    @Throws(GslException::class)
    override fun setPlayback(playback: IGslPlayback, merge: List<GslPlaybackMerge>, callback: GslCallback?) {
        GslSDKLog.d { "setPlayback:$playback" }
        // Only the V1 and V2_1 versions are accepted; the check throws on the calling thread,
        // before any post to the main thread.
        if (PlaybackVersion.playbackVersion_V1 != playback.playbackVersion && PlaybackVersion.playbackVersion_V2_1 != playback.playbackVersion) {
            GslSDKLog.d { "回放数据版本验证失败" }
            throw GslException(-1060301, "回放数据版本验证失败")
        }
        GslBuriedPointExpress.post(MOD, "setPlayback")
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post { setPlaybackOnMain(playback, merge, callback) }
        } else {
            setPlaybackOnMain(playback, merge, callback)
        }
    }

    /**
     * The new PlaybackRes is built, and callback succeeds, only inside the onFinally callback
     * given to recycle. Building it starts no loading, because its data is lazy.
     */
    internal fun setPlaybackOnMain(playback: IGslPlayback, merge: List<GslPlaybackMerge>, callback: GslCallback?) {
        recycle(GslCallback.onFinally {
            res = PlaybackRes (
                playback,
                merge.map { MergePlaybackRes(it.mergeType,it.playback) }
            )
            callback?.onSuccess()
        })
    }

    /**
     * Fails with a GslException when no resource is set. Otherwise nothing runs until
     * subscription. Then the three lazy reads run on an IO thread, and the later stages run in
     * order on the main thread: fill needs src and messages, and the processors need the medias
     * that fill sets.
     */
    override fun initialize(): Completable {
        GslSDKLog.d { "initialize" }
        GslBuriedPointExpress.post(MOD, "init")
        return res?.let { res ->
            Completable.complete()
                .doOnComplete {
                    res.src
                    res.scenes
                    res.messages
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(initFillPlayback(res))
                .andThen(initProcessor(res))
                .andThen(initRegisterIMHandler())
                .doOnLifecycle(
                    { GslSDKLog.d { "initialize start" } },
                    { GslSDKLog.d { "initialize complete" } },
                    { GslSDKLog.e { "initialize error: $it" } }
                )
        } ?: Completable.error(
            GslException("未设置回放资源")
        )
    }

    /**
     * Replaces the playback's medias with one GslPlaybackMedia per src media, indexed by list
     * position; a null mediaList gives an empty list.
     */
    internal fun initFillPlayback(res: PlaybackRes): CompletableSource {
        return Completable.fromRunnable {
            (res.playback as GslPlayback).medias = (
                res.src.mediaList
                    ?.mapIndexed { i, mediaBean ->
                        GslPlaybackMedia(i, res.playback.roomId, mediaBean)
                    }
                    ?:emptyList()
            )
            // Builds signal messages from the de-duplicated message beans. The type is the integer
            // before the first "|", so "12|{...}" gives type 12 and the rest as the JSON body. A
            // body may itself contain "|".
            res.playback.messages = (
                res.messages.mapNotNull {
                    // content is "type|json body"
                    val content = it.content
                    var message: JsonBodySignalMessage? = null
                    if (content != null) {
                        val index = content.indexOf("|")
                        if (index != -1) {
                            // Content without "|", or with a prefix that is not an integer, yields
                            // null and is dropped by mapNotNull.
                            val type = content.substring(0, index).toIntOrNull()
                            if (type != null) {
                                try {
                                    message = parse(content.substring(index + 1), JsonBodySignalMessage::class).apply {
                                        this.type = type
                                        // A zero sendTime or receiveTime is filled with the bean's
                                        // timeline time.
                                        if (sendTime == 0L) {
                                            sendTime = it.time
                                        }
                                        if (receiveTime == 0L) {
                                            receiveTime = it.time
                                        }
                                    }
                                } catch (e: Exception) {
                                    // unparsable messages are skipped
                                }
                            }
                        }
                    }
                    message
                })
        }
    }

    /**
     * Rebuilds all three processors from the current resource, dropping scene and message beans
     * that have null content. The message processor gets the raw "type|body" strings, not the
     * parsed messages.
     */
    internal fun initProcessor(res: PlaybackRes): CompletableSource {
        return Completable.fromRunnable {
            initMediaProcessor(res.playback.medias.map {
                TimelineIntervalEventProcessor.Data(it.startTime, it.endTime, it)
            })
            initSceneProcessor(res.scenes.mapNotNull {
                val content = it.content
                if (content != null) {
                    TimelineEventProcessor.Data(it.time, content)
                } else {
                    null
                }
            })
            initMessageProcessor(res.messages.mapNotNull {
                val content = it.content
                if (content != null) {
                    TimelineEventProcessor.Data(it.time, content)
                } else {
                    null
                }
            })
        }
    }

    /**
     * Media entries use each media's startTime and endTime as an inclusive interval; enter and
     * exit go to MediaAddedHandler and MediaRemovedHandler.
     */
    internal fun initMediaProcessor(data: List<TimelineIntervalEventProcessor.Data<IGslPlaybackMedia>>) {
        playbackMediaProcessor = TimelineIntervalEventProcessor<IGslPlaybackMedia>(
            data,
            enter = MediaAddedHandler,
            exit = MediaRemovedHandler
        )
    }

    internal fun initMessageProcessor(data: List<TimelineEventProcessor.Data<String>>) {
        // last only decides logging: only earlier entries in one walk are logged, while each entry
        // is still passed on for dispatch.
        playbackMessageProcessor = TimelineEventProcessor<String>(data) { message, last ->
            GslCompatUtil.compatSignalMessageOrNull(message, signalMessageHandlers)
            if (!last) {
                GslSDKLog.d { "play message $message" }
            }
        }
    }

    /**
     * Scene strings go through the same signal dispatch as messages, and each is also given to
     * sceneChangeListener with its last flag, so it can tell the final scene of a walk apart.
     */
    internal fun initSceneProcessor(data: List<TimelineEventProcessor.Data<String>>) {
        playbackSceneProcessor = TimelineEventProcessor<String>(
            data,
            processor = { message, last ->
                GslCompatUtil.compatSignalMessageOrNull(message, signalMessageHandlers)
                sceneChangeListener(message, last)
                if (!last) {
                    GslSDKLog.d { "play scene $message" }
                }
            }
        )
    }

    internal fun initRegisterIMHandler(): CompletableSource {
        return Completable.fromRunnable {
            // Adds a new wrapper on each call, under signal type 2020201 in the map the processors
            // dispatch through.
            registerSignalMessageHandler(2020201, (this::onReceiveSignalTextMessage).asIGslSignalMessageHandler())
        }
    }

    /**
     * Forwards to every registered IM handler through the proxy caller.
     */
    fun onReceiveSignalTextMessage(message: GslImTextMessage) {
        imMessageHandlers.caller.onImTextMessage(message)
    }

    /**
     * Has no callback; if the module is not initialized, it reports through notifyException and
     * leaves the main media unchanged.
     */
    override fun setMainMedia(media: IGslPlaybackMedia) {
        GslBuriedPointExpress.post(MOD, "setMainMedia")
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post {
                if (initialized) {
                    playbackMainMedia = media
                } else {
                    notifyException(
                        GslException("$name" + "未初始化"),
                        null
                    )
                }
            }
        } else {
            if (initialized) {
                playbackMainMedia = media
            } else {
                notifyException(
                    GslException("$name" + "未初始化"),
                    null
                )
            }
        }
    }

    /**
     * Runs run on the main thread only when initialized and a main media is set. With no main
     * media, it reports to callback rather than notifyException.
     */
    internal fun operable(callback: GslCallback?=null, run: () -> Unit) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post { operableOnMain(callback, run) }
        } else {
            operableOnMain(callback, run)
        }
    }

    internal fun operableOnMain(callback: GslCallback?, run: () -> Unit) {
        if (initialized) {
            if (playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                run()
            }
        } else {
            notifyException(
                GslException("$name" + "未初始化"),
                callback
            )
        }
    }

    /**
     * Stops any running timer first so only one ticks. The first tick runs at once, then every
     * TIMER_PERIOD ms. Each tick posts to the main thread, which adds TIMER_PERIOD to current
     * while this timer is still the active one. The clock follows tick count, not wall time, so callers are
     * expected to call correct with the real player position.
     */
    internal fun startTimer() {
        stopTimer()
        // owner lets a queued tick check that its timer is still the active one, so ticks posted
        // by a cancelled timer do nothing.
        timer = Timer().also {
            val owner = it
            it.schedule(object : TimerTask() {
                override fun run() {
                    getMainHandler().post {
                        if (timer === owner) {
                            correctOnMain(current + TIMER_PERIOD)
                        }
                    }
                }
            }, 0, TIMER_PERIOD)
        }
    }

    internal fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Used to pull the tick-driven clock back to the real player position; it does not stop or
     * restart the timer.
     */
    override fun correct(position: Long) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post {
                correctOnMain(position)
            }
        } else {
            correctOnMain(position)
        }
    }

    /**
     * Order matters: current is set first, so mainMediaAbsolutePosition reflects the new position
     * before media offsets, media enter and exit, and the message and scene walks.
     */
    internal fun correctOnMain(position: Long) {
        if (initialized) {
            if (playbackMainMedia == null) {
                return
            }
            current = position
            try {
                playbackMediaProcessor?.updateMediaCurrent(mainMediaAbsolutePosition)
            }catch (e:Exception){
                GslSDKLog.e { "correct error: $e" }
                e.printStackTrace()
            }
            playbackMediaProcessor?.seek(mainMediaAbsolutePosition)
            // A correct to 0 rewinds the walk indexes, so entries at or before the start are
            // delivered again. Any other backward correct leaves the indexes, so earlier events
            // are not replayed.
            if (position == 0L) {
                playbackMessageProcessor?.index = 0
            }
            playbackMessageProcessor?.walk(mainMediaAbsolutePosition)
            if (position == 0L) {
                playbackSceneProcessor?.index = 0
            }
            playbackSceneProcessor?.walk(mainMediaAbsolutePosition)
            if (looping) {
                // The end is checked against the relative position. With a duration of 30000, the
                // tick that brings current to 30000 ends playback: the timer stops, looping clears
                // and onEnd fires once.
                if (position >= playbackMainMedia?.duration ?: 0L) {
                    looping = false
                    stopTimer()
                    GslBuriedPointExpress.post(MOD, "onEnd")
                    eventer.onEnd()
                }
            }
        } else {
            notifyException(
                GslException("$name" + "未初始化"),
                null
            )
        }
    }

    override fun seek(position: Long) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post {
                seekOnMain(position)
            }
        } else {
            seekOnMain(position)
        }
    }

    /**
     * Unlike correct, a seek delivers no message or scene events; it only moves their indexes,
     * while media intervals still fire enter and exit. The timer stops first, so no tick lands
     * mid-seek, and it restarts only if playback was looping.
     */
    internal fun seekOnMain(position: Long) {
        if (initialized) {
            if (playbackMainMedia == null) {
                return
            }
            stopTimer()
            GslBuriedPointExpress.post(MOD, "onSeeking")
            eventer.onSeeking()
            current = position
            playbackMessageProcessor?.seek(mainMediaAbsolutePosition)
            playbackSceneProcessor?.seek(mainMediaAbsolutePosition)
            playbackMediaProcessor?.seek(mainMediaAbsolutePosition)
            GslBuriedPointExpress.post(MOD, "onSeeked")
            eventer.onSeeked()
            if (looping) {
                startTimer()
            }
        } else {
            notifyException(
                GslException("$name" + "未初始化"),
                null
            )
        }
    }

    override fun start() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post {
                startOnMain()
            }
        } else {
            startOnMain()
        }
    }

    /**
     * looping is set before the timer starts, so end detection applies from the first tick, which
     * runs at once.
     */
    internal fun startOnMain() {
        if (initialized) {
            if (playbackMainMedia == null) {
                return
            }
            looping = true
            startTimer()
            GslBuriedPointExpress.post(MOD, "onStart")
            eventer.onStart()
        } else {
            notifyException(
                GslException("$name" + "未初始化"),
                null
            )
        }
    }

    override fun suspend() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post {
                suspendOnMain()
            }
        } else {
            suspendOnMain()
        }
    }

    /**
     * Halts the clock but keeps current and the processor indexes, so a later start continues from
     * the same position; onSuspend receives that position.
     */
    internal fun suspendOnMain() {
        if (initialized) {
            if (playbackMainMedia == null) {
                return
            }
            looping = false
            stopTimer()
            GslBuriedPointExpress.post(MOD, "onSuspend")
            eventer.onSuspend(current)
        } else {
            notifyException(
                GslException("$name" + "未初始化"),
                null
            )
        }
    }

    override fun stop() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post {
                stopOnMain()
            }
        } else {
            stopOnMain()
        }
    }

    /**
     * Performs the same steps as suspend but fires onStop; current and the indexes are not reset
     * here.
     */
    internal fun stopOnMain() {
        if (initialized) {
            if (playbackMainMedia == null) {
                return
            }
            looping = false
            stopTimer()
            GslBuriedPointExpress.post(MOD, "onStop")
            eventer.onStop()
        } else {
            notifyException(
                GslException("$name" + "未初始化"),
                null
            )
        }
    }

    /**
     * Bypasses the timeline: each message goes straight to every handler registered for its type.
     * The unchecked cast and parseMessage run per handler, so a failure is reported through
     * notifyException and the remaining handlers still run.
     */
    override fun mockSignalMessage(messages: List<GslSignalMessage<*>>) {
        messages.forEach {
            signalMessageHandlers[it.type]?.forEach { handler ->
                try {
                    handler as IGslSignalMessageHandler<GslSignalMessage<Any>>
                    handler.onMessage(handler.parseMessage(it.data()))
                } catch (e: Exception) {
                    notifyException(e.asGslException("模拟信令消息时发生异常"))
                }
            }
        }
    }

    /**
     * After the base reporting, posts an error event with the code, the message (or an empty
     * string when null) and the stack trace as one string.
     */
    override fun notifyException(e: GslException, callback: GslCallback?) {
        super.notifyException(e, callback)
        GslBuriedPointExpress.post(
            MOD, "error",
            "errCode" to e.code,
            "errMsg" to (e.message ?: ""),
            "errStack" to e.stackTrace.contentToString()
        )
    }

}
