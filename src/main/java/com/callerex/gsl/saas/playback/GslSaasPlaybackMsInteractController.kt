/*
 * Drives an interactive question panel shown over a recorded playback. setPlaybackData pairs start
 * (104) and end (109) events from signal messages into timeline intervals. onSeek and the live
 * signalHandler then show or hide the panel when the current time falls inside one of those
 * intervals. Showing pauses playback, builds a web view on a local HTML page, slides the container
 * up, and sends the start event's raw data once the page reports ready; until then the data waits
 * in pendingRawData. Hiding slides the container down and then destroys the web view. The close
 * button hides the panel and seeks playback to the interval's end.
 */
package com.callerex.gsl.saas.playback

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.callerex.gsl.FileUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.ms.ExampleQuestionWebCallBean
import com.callerex.gsl.gsl_saas.ms.H5CallMethodNames
import com.callerex.gsl.gsl_saas.ms.MsNetworkUtils
import com.callerex.gsl.gsl_saas.ms.NativeCallMethodNames
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.radiusSizeWith20
import com.callerex.gsl.gsl_saas.view.GslRoundFrameLayout
import com.callerex.gsl.gsl_saas.view.GslWebEventListener
import com.callerex.gsl.gsl_saas.view.GslWebViewFactory
import com.callerex.gsl.gsl_saas.view.IGslWebView
import com.callerex.gsl.gslsaascore.utils.AxxUnleashManager
import com.callerex.gsl.manager.playback.IGslPlaybackMedia
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import java.io.File
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Callers feed this class recorded data through setPlaybackData, player positions through onSeek
 * and live signals through signalHandler, and call release to tear it down. The two getters supply
 * the player duration and the current timeline time, and the two callbacks pause playback or seek
 * and resume it.
 */
class GslSaasPlaybackMsInteractController(
    private val context: Context,
    private val container: ViewGroup,
    private val webViewContainer: GslRoundFrameLayout,
    closeView: View,
    internal val durationGetter: () -> Int,
    private val timelineTimeGetter: () -> Long?,
    private val onPausePlayback: () -> Unit,
    internal val onSeekToEndAndPlay: (Int) -> Unit
) {

    /**
     * Unlike setPlaybackData, this handler does not filter on message type: any message whose body
     * parses as a 104 or 109 event acts. A start event only opens the panel if it matches an
     * interval already built by setPlaybackData. An end event hides the panel whatever question it
     * names.
     */
    internal val signalHandler: GslSignalCommonMessageHandler = object : GslSignalCommonMessageHandler() {

        override fun onMessage(message: GslSignalMessage<*>) {
            super.onMessage(message)
            postWebEvent(
                "signalReceived",
                "type" to message.type,
                "sendTime" to message.sendTime,
                "body" to "${message.body ?: ""}"
            )
            val event = parseEvent(message) ?: return
            if (event.msgType == MSG_START) {
                val interval = findInterval(event) ?: run {
                    postWebEvent(
                        "msInteractEventNotMatched",
                        "msgType" to event.msgType,
                        "sendTime" to event.sendTime,
                        "body" to event.rawData
                    )
                    return
                }
                show(interval, "signal104")
            } else if (event.msgType == MSG_END) {
                postWebEvent("msInteractSignalEnd", "sendTime" to event.sendTime, "body" to event.rawData)
                hide("signal109")
            }
        }
    }

    /**
     * Init blocks run in declaration order, so this runs before the properties below are
     * initialized. That is fine because postWebEvent only touches the companion TAG, and the click
     * listener fires later.
     */
    init {
        closeView.setOnClickListener { closeAndContinue() }
        postWebEvent("init")
    }

    companion object {
        /**
         * setPlaybackData keeps only messages of this type.
         */
        const val SIGNAL_TYPE = 2080101
        /**
         * Compared with the body's msgType field: 104 opens a question interval and 109 closes
         * one.
         */
        const val MSG_START = 104
        private const val MSG_END = 109

        private const val TAG = "playbackMsInteract"

        /**
         * Slide-in and slide-out duration, in milliseconds, for the container's
         * ViewPropertyAnimator.
         */
        private const val TOGGLE_ANIM_DURATION = 300L
        /**
         * Sent as the "source" field in every pageRender message.
         */
        private const val SOURCE = "mq"
    }

    /**
     * Intervals are appended when their end event is matched, so they are ordered by end time and
     * may overlap. onSeek takes the first one that contains the time.
     */
    private val intervals = mutableListOf<MsInteractInterval>()
    /**
     * The teacher media segments and the start offset define how player positions map to timeline
     * times, in both directions.
     */
    private var teacherMediaList = listOf<IGslPlaybackMedia>()
    private var startTimeForBack = 0L

    internal var webView: IGslWebView? = null
    /**
     * Set when the page finishes loading, but only reported in events; data dispatch waits on
     * h5PageReady instead.
     */
    private var webLoaded = false

    /**
     * Set only when the page calls pageRender with PAGE_READY. JavaScript is evaluated into the
     * page only after this flag is set.
     */
    internal var h5PageReady = false

    /**
     * Latest raw data meant for the page. It is replayed on PAGE_READY and cleared whenever the
     * web view is created or released.
     */
    internal var pendingRawData: String? = null

    /**
     * Non-null while the panel is meant to be open; hide clears it before its slide-out finishes.
     */
    private var currentInterval: MsInteractInterval? = null

    fun getSignalHandler(): GslSignalCommonMessageHandler = signalHandler

    /**
     * Both conditions are needed: during a slide-out currentInterval is already null while the
     * container is still visible.
     */
    fun isShowing(): Boolean = currentInterval != null && container.visibility == View.VISIBLE

    /**
     * Rebuilds the intervals from scratch; it does not hide an open panel or reset
     * currentInterval. Example with events sorted by time: start A at 100, start B (topic b) at
     * 200, end (topic b) at 300, end with no ids at 400. The end at 300 pairs with B by id, giving
     * [200,300). The end at 400 falls back to the oldest open start, A, giving [100,400). Starts
     * that never close are dropped.
     */
    fun setPlaybackData(
        messages: List<GslSignalMessage<String>>,
        teacherMediaList: List<IGslPlaybackMedia>,
        startTimeForBack: Long
    ) {
        postWebEvent(
            "setPlaybackDataStart",
            "messageCount" to messages.size,
            "teacherMediaCount" to teacherMediaList.size,
            "startTimeForBack" to startTimeForBack
        )
        this.teacherMediaList = teacherMediaList
        this.startTimeForBack = startTimeForBack
        val openEvents = mutableListOf<MsInteractEvent>()
        intervals.clear()
        val validMessages = messages.filter { it.type == SIGNAL_TYPE }
        // sortedBy is stable, so events with equal sendTime keep their input order.
        val events = validMessages.mapNotNull { parseEvent(it) }
            .sortedBy { it.sendTime }
        events.forEach { event ->
            when (event.msgType) {
                MSG_START -> openEvents.add(event)
                MSG_END -> {
                    val startIndex = findOpenEventIndex(openEvents, event)
                    if (startIndex >= 0) {
                        val startEvent = openEvents.removeAt(startIndex)
                        // An end at or before its matched start still consumes that start but
                        // yields no interval.
                        if (event.sendTime > startEvent.sendTime) {
                            intervals.add(MsInteractInterval(startEvent, event))
                            postWebEvent(
                                "intervalMatched",
                                "startTime" to startEvent.sendTime,
                                "endTime" to event.sendTime,
                                "topicId" to startEvent.topicId.orEmpty(),
                                "topicSmallId" to startEvent.topicSmallId.orEmpty()
                            )
                        }
                    } else {
                        postWebEvent(
                            "intervalEndWithoutStart",
                            "endTime" to event.sendTime,
                            "topicId" to event.topicId.orEmpty(),
                            "topicSmallId" to event.topicSmallId.orEmpty()
                        )
                    }
                }
            }
        }
        postWebEvent(
            "msInteractIntervalsReady",
            "count" to intervals.size,
            "intervals" to intervals.map { "${it.start.sendTime}-${it.end.sendTime}:${it.start.topicId}/${it.start.topicSmallId}" }.toString()
        )
    }

    /**
     * If the position cannot be mapped to a timeline time, the panel is left as it is. A hit on
     * the interval already showing only re-sends its data.
     */
    fun onSeek(position: Int) {
        postWebEvent("onSeekStart", "position" to position)
        val timelineTime = playerPositionToTimelineTime(position) ?: run {
            postWebEvent("onSeekNoTimeline", "position" to position)
            return
        }
        val interval = intervals.firstOrNull { it.contains(timelineTime) }
        if (interval != null) {
            postWebEvent(
                "onSeekHitInterval",
                "position" to position,
                "timelineTime" to timelineTime,
                "startTime" to interval.start.sendTime,
                "endTime" to interval.end.sendTime
            )
            show(interval, "seek")
        } else {
            postWebEvent("onSeekOutInterval", "position" to position, "timelineTime" to timelineTime)
            hide("seekOut")
        }
    }

    /**
     * Tears down directly instead of calling hide, so no slide animation runs and no onHidden
     * callback fires. The animation is cancelled first so a pending slide cannot act on the
     * cleared state.
     */
    fun release() {
        postWebEvent("release")
        container.animate().cancel()
        container.visibility = View.GONE
        container.translationY = 0f
        releaseWebView()
        intervals.clear()
        currentInterval = null
    }

    /**
     * An end event that carries an id pairs with the first open start sharing topicId or
     * topicSmallId. Otherwise, or if no start matches, it pairs with the oldest open start at
     * index 0. The result is -1 only when no start is open.
     */
    private fun findOpenEventIndex(openEvents: List<MsInteractEvent>, endEvent: MsInteractEvent): Int {
        if (!endEvent.topicId.isNullOrEmpty() || !endEvent.topicSmallId.isNullOrEmpty()) {
            val index = openEvents.indexOfFirst { it.isSameQuestion(endEvent) }
            if (index >= 0) {
                postWebEvent(
                    "findOpenEventByKey",
                    "index" to index,
                    "topicId" to endEvent.topicId.orEmpty(),
                    "topicSmallId" to endEvent.topicSmallId.orEmpty()
                )
                return index
            }
        }
        val fallbackIndex = if (openEvents.isNotEmpty()) 0 else -1
        postWebEvent(
            "findOpenEventFallback",
            "index" to fallbackIndex,
            "openEventCount" to openEvents.size,
            "endTime" to endEvent.sendTime
        )
        return fallbackIndex
    }

    // Match by raw data first, then by question ids, then by the current timeline position
    private fun findInterval(event: MsInteractEvent): MsInteractInterval? {
        // Raw-data matching needs the live body to equal the stored string exactly. If
        // timelineTimeGetter returns null, the third step is skipped and the result is null.
        val interval = intervals.firstOrNull { it.start.rawData == event.rawData }
            ?: intervals.firstOrNull { it.start.isSameQuestion(event) }
            ?: timelineTimeGetter()?.let { timelineTime -> intervals.firstOrNull { it.contains(timelineTime) } }
        postWebEvent(
            "findInterval",
            "msgType" to event.msgType,
            "sendTime" to event.sendTime,
            "matched" to (interval != null),
            "startTime" to (interval?.start?.sendTime ?: 0L),
            "endTime" to (interval?.end?.sendTime ?: 0L)
        )
        return interval
    }

    private fun show(interval: MsInteractInterval, from: String) {
        postWebEvent(
            "showStart",
            "from" to from,
            "containerVisible" to (container.visibility == View.VISIBLE),
            "startTime" to interval.start.sendTime,
            "endTime" to interval.end.sendTime
        )
        // Data-class equality is used here, so an equal interval counts as the same one even if it
        // is a different instance.
        if (currentInterval == interval && container.visibility == View.VISIBLE) {
            postWebEvent("showSameInterval", "from" to from)
            dispatchDataIfReady(interval.start.rawData)
            return
        }
        currentInterval = interval
        pendingRawData = interval.start.rawData
        onPausePlayback()
        ensureWebView()
        showWithAnimation()
        // On a freshly created page h5PageReady is false, so the data stays in pendingRawData
        // until the page sends PAGE_READY.
        dispatchDataIfReady(interval.start.rawData)
        postWebEvent(
            "msInteractShow",
            "from" to from,
            "startTime" to interval.start.sendTime,
            "endTime" to interval.end.sendTime,
            "topicId" to interval.start.topicId.orEmpty(),
            "topicSmallId" to interval.start.topicSmallId.orEmpty()
        )
    }

    /**
     * When the panel is already hidden and no interval is set, onHidden still runs right away, so
     * callers' follow-up steps are not lost. Otherwise currentInterval is cleared at once, and the
     * web view is released only after the slide-out.
     */
    private fun hide(from: String, onHidden: (() -> Unit)? = null) {
        postWebEvent(
            "hideStart",
            "from" to from,
            "containerVisible" to (container.visibility == View.VISIBLE),
            "hasCurrentInterval" to (currentInterval != null)
        )
        if (container.visibility != View.VISIBLE && currentInterval == null) {
            postWebEvent("hideSkip", "from" to from)
            onHidden?.invoke()
            return
        }
        currentInterval = null
        hideWithAnimation {
            releaseWebView()
            postWebEvent("msInteractHide", "from" to from)
            onHidden?.invoke()
        }
    }

    private fun closeAndContinue() {
        // Captured before hide clears currentInterval, so the end time is still available once the
        // slide-out completes.
        val interval = currentInterval
        postWebEvent(
            "closeAndContinueStart",
            "hasInterval" to (interval != null),
            "endTime" to (interval?.end?.sendTime ?: 0L)
        )
        hide("closeButton") {
            interval?.let {
                // If no media list is set, the conversion returns null and playback is not seeked.
                val position = timelineTimeToPlayerPosition(it.end.sendTime) ?: return@let
                onSeekToEndAndPlay(position)
                postWebEvent("msInteractSeekAndPlay", "position" to position)
            }
        }
    }

    /**
     * Cancelling a running slide-out stops its end action, which would release the web view and
     * set the container to GONE. A show during a hide therefore keeps and reuses the web view.
     */
    private fun showWithAnimation() {
        container.animate().cancel()
        container.visibility = View.VISIBLE
        // A height of 0 means the container has not been laid out since it became visible. Posting
        // waits one message-loop turn so layout can run before the slide distance is read.
        if (container.height == 0) {
            postWebEvent("showAnimationWaitLayout")
            container.post { startShowAnimation() }
        } else {
            startShowAnimation()
        }
    }

    /**
     * Positive translationY moves the view down, so the container starts one slide distance below
     * its place and rises to 0. setListener(null) clears any listener left on the view's shared
     * animator.
     */
    private fun startShowAnimation() {
        container.animate().cancel()
        val startTranslationY = getContainerSlideDistance()
        postWebEvent("showAnimationStart", "distance" to startTranslationY)
        container.translationY = startTranslationY
        container.animate()
            .translationY(0f)
            .setDuration(TOGGLE_ANIM_DURATION)
            .setListener(null)
            .withEndAction { postWebEvent("showAnimationEnd") }
            .start()
    }

    private fun hideWithAnimation(onHidden: () -> Unit) {
        container.animate().cancel()
        // With no height there is nothing to animate, so the container is hidden immediately and
        // onHidden runs synchronously.
        if (container.height == 0) {
            postWebEvent("hideAnimationNoHeight")
            container.visibility = View.GONE
            container.translationY = 0f
            onHidden()
            return
        }
        val distance = getContainerSlideDistance()
        postWebEvent("hideAnimationStart", "distance" to distance)
        container.animate()
            .translationY(distance)
            .setDuration(TOGGLE_ANIM_DURATION)
            .setListener(null)
            .withEndAction {
                // translationY is reset once the view is GONE, so the next show starts from a
                // clean position.
                container.visibility = View.GONE
                container.translationY = 0f
                postWebEvent("hideAnimationEnd")
                onHidden()
            }
            .start()
    }

    /**
     * Uses the first positive height among container, parent, root view and screen, and 1 pixel if
     * all are 0. For example, container 0 and parent 800 gives 800.
     */
    private fun getContainerSlideDistance(): Float {
        val distance = listOf(
            container.height,
            (container.parent as? View)?.height ?: 0,
            container.rootView?.height ?: 0,
            context.resources.displayMetrics.heightPixels
        ).firstOrNull { it > 0 }?.toFloat() ?: 1f
        postWebEvent(
            "getContainerSlideDistance",
            "containerHeight" to container.height,
            "parentHeight" to ((container.parent as? View)?.height ?: 0),
            "rootHeight" to (container.rootView?.height ?: 0),
            "distance" to distance
        )
        return distance
    }

    /**
     * A reused web view keeps its loaded and ready flags, so data can be dispatched at once. A new
     * one resets all three flags. The JavaScript interface is added before loadUrl so the page can
     * call h5CallNA from its first script.
     */
    private fun ensureWebView() {
        if (webView != null) {
            postWebEvent("ensureWebViewReuse")
            return
        }
        postWebEvent("ensureWebViewCreate")
        webLoaded = false
        h5PageReady = false
        pendingRawData = null
        webView = GslWebViewFactory.create(context).apply {
            setOverScrollMode(View.OVER_SCROLL_NEVER)
            addJavascriptInterface(H5CallNA(), "h5CallNA")
            setWebEventListener(object : GslWebEventListener {
                override fun onPageStarted(url: String?) {
                    postWebEvent("msInteractWebPageStarted", "url" to (url ?: ""))
                }

                override fun onPageFinished(url: String?) {
                    webLoaded = true
                    postWebEvent("msInteractWebPageFinished", "url" to (url ?: ""))
                }

                override fun onReceivedError(
                    url: String?,
                    isForMainFrame: Boolean,
                    errorCode: Int?,
                    description: String?
                ) {
                    postWebEvent(
                        "msInteractWebError",
                        "url" to (url ?: ""),
                        "isForMainFrame" to isForMainFrame,
                        "errorCode" to (errorCode ?: 0),
                        "description" to (description ?: "")
                    )
                }
            })
        }
        webViewContainer.removeAllViews()
        webViewContainer.addView(webView?.asView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webViewContainer.setRound(radiusSizeWith20, radiusSizeWith20)
        val url = getInteractUrl()
        webView?.loadUrl(url)
        postWebEvent("msInteractWebLoadUrl", "url" to url)
    }

    /**
     * The data is always stored, so a later PAGE_READY replays the latest payload even if it has
     * already been sent.
     */
    private fun dispatchDataIfReady(rawData: String) {
        pendingRawData = rawData
        if (h5PageReady) {
            postWebEvent("dispatchDataReady")
            dispatchData(rawData)
        } else {
            postWebEvent("dispatchDataWaitPageReady", "webLoaded" to webLoaded, "rawDataLength" to rawData.length)
        }
    }

    /**
     * Nothing is evaluated if the script cannot be built or the web view is null.
     */
    internal fun dispatchData(rawData: String) {
        val jsCode = buildPageRenderJs(rawData) ?: return
        webView?.evaluateJavascript(jsCode, null)
        postWebEvent("dispatchData", "透传原始js" to jsCode)
    }

    /**
     * The message sent has the form {"type": LOAD_DATA, "params": {"source": "mq", "rawData":
     * ...}}. Only when the raw data is a JSON object are userInfo and role 3 added to it.
     * JSONObject's text form is a valid JavaScript object literal, so it is spliced directly into
     * the NACallH5.pageRender call.
     */
    private fun buildPageRenderJs(rawData: String): String? {
        return runCatching {
            // If tokenizing throws, the original string is carried as rawData unchanged.
            val rawDataValue = runCatching { JSONTokener(rawData).nextValue() }.getOrElse { rawData }
            (rawDataValue as? JSONObject)?.let { raw ->
                raw.put("userInfo", buildUserInfo())
                raw.put("role", 3)
            }
            val message = JSONObject()
                .put("source", SOURCE)
                .put("rawData", rawDataValue)
            "javascript:NACallH5.pageRender(${
                JSONObject()
                    .put("type", NativeCallMethodNames.LOAD_DATA.typeName)
                    .put("params", message)
            })"
        }.onFailure {
            postWebEvent("msInteractBuildJsError", "rawData" to rawData, "errMsg" to (it.message ?: ""))
        }.getOrNull()
    }

    /**
     * Missing profile fields are sent as empty strings rather than nulls.
     */
    private fun buildUserInfo(): JSONObject {
        val globalInfo = GslGlobalConfigurator.getInstance().globalInfo
        return JSONObject()
            .put("name", globalInfo.userName ?: "")
            .put("portraitPath",  globalInfo.avatar ?: "")
            .put("pendantUrl", globalInfo.headFrame ?: "")
            .put("userId", globalInfo.businessUserId ?: "")
    }

    /**
     * It does nothing harmful when webView is already null. The view is detached from its
     * container before it is destroyed, and the flags are reset so a later ensureWebView starts
     * from a fresh page.
     */
    private fun releaseWebView() {
        postWebEvent("releaseWebView", "hasWebView" to (webView != null), "webLoaded" to webLoaded, "h5PageReady" to h5PageReady)
        pendingRawData = null
        webLoaded = false
        h5PageReady = false
        webViewContainer.removeAllViews()
        webView?.clearHistory()
        webView?.destroy()
        webView = null
    }

    // Runs the block directly on the main thread, otherwise posts it to the main handler
    private inline fun runOnUiThread(crossinline block: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }

    inner class H5CallNA {
        @JavascriptInterface
        fun pageRender(params: String) {
            runOnUiThread {
                runCatching {
                    postWebEvent("msInteractH5PageRender", "params" to params)
                    val msg = JSONObject(params)
                    val callBack = ExampleQuestionWebCallBean(
                        id = msg.optString("id"),
                        type = msg.optString("type"),
                        params = msg.optJSONObject("params")
                    )
                    when (callBack.type) {
                        H5CallMethodNames.PAGE_READY.typeName -> {
                            h5PageReady = true
                            postWebEvent("msInteractH5PageReady", "hasPendingRawData" to (pendingRawData != null))
                            pendingRawData?.let { dispatchData(it) }
                        }
                        H5CallMethodNames.RENDER_COMPLETED.typeName -> {
                            postWebEvent("msInteractRenderCompleted")
                        }
                        H5CallMethodNames.SEND_LOG.typeName -> {
                            postWebEvent("msInteractH5SendLog", "params" to "${callBack.params ?: ""}")
                        }
                        else -> {
                            postWebEvent("msInteractH5PageRenderIgnore", "type" to (callBack.type ?: ""))
                        }
                    }
                }.onFailure {
                    postWebEvent("msInteractH5PageRenderError", "params" to params, "errMsg" to (it.message ?: ""))
                }
            }
        }

        /**
         * Unparseable JSON is logged and dropped. Types other than the three listed, including
         * PAGE_READY, are silently ignored here. A network request goes out only when both url and
         * callbackName are non-blank.
         */
        @JavascriptInterface
        fun pageAnswer(params: String) {
            runOnUiThread {
                postWebEvent("H5CallNA.pageAnswer", "info" to "H5调用原生pageAnswer方法，参数：$params")
                val msg = runCatching { JSONObject(params) }.getOrElse {
                    postWebEvent("H5CallNA.pageAnswerError", "params" to params, "errMsg" to (it.message ?: ""))
                    return@runOnUiThread
                }
                val callBack = ExampleQuestionWebCallBean(
                    id = msg.optString("id"),
                    type = msg.optString("type"),
                    params = msg.optJSONObject("params")
                )
                when (callBack.type) {
                    H5CallMethodNames.SEND_LOG.typeName -> {
                        handleSendLog(callBack.params)
                    }

                    H5CallMethodNames.NATIVE_NETWORK_REQUEST.typeName -> {
                        val url = callBack.params?.optString("url") ?: ""
                        val requestParam = getNetworkRequestParam(callBack.params)
                        val callbackName = callBack.params?.optString("callbackName") ?: ""
                        val method = getNetworkRequestMethod(callBack.params)
                        val bodyType = getNetworkRequestBodyType(callBack.params)
                        if (url.isNotBlank() && callbackName.isNotBlank()) {
                            val callback = answerCallback(callbackName)
                            if (method == MsNetworkUtils.Method.GET) {
                                GslSaasLog.d("${TAG}|nativeNetworkRequest|发起GET请求|url=$url")
                            } else {
                                GslSaasLog.d("${TAG}|nativeNetworkRequest|发起POST请求|url=$url")
                            }
                            MsNetworkUtils.request(url, method, requestParam, callback, bodyType)
                        } else {
                            postWebEvent("nativeNetworkRequest", "info" to "url or callbackName is blank, skip")
                        }
                    }

                    H5CallMethodNames.SIZE_CHANGED.typeName -> {
                        // h5 size change
                    }
                }
            }
        }

        @JavascriptInterface
        fun getUnleashConfig(key: String): Boolean {
            return AxxUnleashManager.isEnable(key)
        }
    }
    /**
     * Empty or missing tag and methodName fall back to defaults. A missing extraValue is sent as
     * the text "null" through the string template.
     */
    internal fun handleSendLog(params: JSONObject?) {
        val tag = params?.optString("tag")?.takeIf { it.isNotEmpty() } ?: TAG
        val methodName = params?.optString("methodName")?.takeIf { it.isNotEmpty() } ?: "H5CallMethodNames.SEND_LOG"
        val extraValue = params?.optJSONObject("extraValue")
        GslBuriedPointExpress.post(tag, methodName, "info" to "${extraValue}")
    }
    /**
     * An explicit JSON null is treated like an absent key. Any other value, whether object, array,
     * string or number, is passed through as it is.
     */
    internal fun getNetworkRequestParam(params: JSONObject?): Any? {
        return params?.opt("requestParam")?.takeUnless { it === JSONObject.NULL }
    }
    /**
     * A missing httpMethod reads as an empty string, so anything except a case-insensitive "get"
     * becomes POST; for example, "get" gives GET.
     */
    internal fun getNetworkRequestMethod(params: JSONObject?): MsNetworkUtils.Method {
        val method = params?.optString("httpMethod")?.uppercase(Locale.ROOT) ?: "POST"
        return if (method == "GET") MsNetworkUtils.Method.GET else MsNetworkUtils.Method.POST
    }
    /**
     * contentType wins when it is non-blank, and bodyType is used otherwise. "form", "from" or any
     * value containing x-www-form-urlencoded gives FORM; everything else, including empty, gives
     * JSON. For example, "application/x-www-form-urlencoded; charset=utf-8" gives FORM.
     */
    internal fun getNetworkRequestBodyType(params: JSONObject?): MsNetworkUtils.BodyType {
        val contentType = params?.optString("contentType")?.takeIf { it.isNotBlank() }
            ?: params?.optString("bodyType").orEmpty()
        val isForm = contentType.equals("form", ignoreCase = true)
            || contentType.equals("from", ignoreCase = true)
            || contentType.contains("x-www-form-urlencoded", ignoreCase = true)
        return if (isForm) MsNetworkUtils.BodyType.FORM else MsNetworkUtils.BodyType.JSON
    }
    private fun answerCallback(callbackName: String): MsNetworkUtils.Callback = object : MsNetworkUtils.Callback {
        // The callback name is inserted into the script unquoted, so the page receives it as
        // evaluated JavaScript. If the panel was hidden before the response arrived, webView is
        // null and nothing is delivered.
        override fun onSuccess(code: Int, body: String) { val rawData = body
        runOnUiThread {
            webView?.evaluateJavascript("javascript:NACallH5.pageAnswer($callbackName ,${toJsValue(rawData)})", null)
            postWebEvent("answerCallback", "callbackName" to callbackName, "rawData" to "$rawData")
        }
        }

        // A failed request is told to the page the way PageAnswerNetworkCallback tells it.
        override fun onError(code: Int, message: String) =
            PageAnswerNetworkCallback(this@GslSaasPlaybackMsInteractController, callbackName).onError(code, message)
    }

    // Serializes the response as a JS literal: JSON values are re-encoded, other text is passed as a string
    private fun toJsValue(rawData: Any?): String {
        val text = rawData?.toString() ?: return "null"
        // Some examples: {"a":1} is re-encoded as is, and 42 or true become number or boolean
        // literals. A quoted "hi" is re-quoted from the parsed value. An unquoted hello world
        // tokenizes only as hello, so the whole original text is quoted instead.
        return when (val value = runCatching { JSONTokener(text).nextValue() }.getOrNull()) {
            is JSONObject, is JSONArray, is Number, is Boolean -> value.toString()
            JSONObject.NULL -> "null"
            is String -> JSONObject.quote(if (text.trimStart().startsWith("\"")) value else text)
            else -> JSONObject.quote(text)
        }
    }

    private fun parseEvent(message: GslSignalMessage<*>): MsInteractEvent? {
        // A message with a null body yields no event.
        val rawData = message.body?.toString() ?: return null
        return parseEvent(rawData, message.sendTime)
    }

    /**
     * A body that is not a JSON object throws and is logged. A missing msgType reads as -1 and is
     * ignored. Empty ids become null, so isSameQuestion can never match on an empty string.
     */
    private fun parseEvent(rawData: String, sendTime: Long): MsInteractEvent? {
        return runCatching {
            val messageBean = JSONObject(rawData)
            val msgType = messageBean.optInt("msgType", -1)
            if (msgType == MSG_START || msgType == MSG_END) {
                val topicId = messageBean.optString("msPushTopicId").takeIf { it.isNotEmpty() }
                val topicSmallId = messageBean.optString("msPushTopicSmallId").takeIf { it.isNotEmpty() }
                MsInteractEvent(msgType, sendTime, rawData, topicId, topicSmallId).also {
                    postWebEvent(
                        "parseEventSuccess",
                        "msgType" to it.msgType,
                        "sendTime" to it.sendTime,
                        "topicId" to it.topicId.orEmpty(),
                        "topicSmallId" to it.topicSmallId.orEmpty()
                    )
                }
            } else {
                postWebEvent("parseEventIgnore", "msgType" to msgType, "sendTime" to sendTime)
                null
            }
        }.onFailure {
            postWebEvent("msInteractParseError", "sendTime" to sendTime, "rawData" to rawData, "errMsg" to (it.message ?: ""))
        }.getOrNull()
    }

    /**
     * The player plays the media segments back to back, with the gaps between them removed and the
     * whole shifted by startTimeForBack; offTime accumulates those gaps. Example: startTimeForBack
     * 1000, segment A [1000,5000], segment B [7000,9000]. Position 4500 misses A's player range
     * [0,4000]. For B, offTime is 2000 and its player range is [4000,6000], so 4500 maps to 4500 +
     * 7000 - 4000 = 7500.
     */
    private fun playerPositionToTimelineTime(position: Int): Long? {
        if (teacherMediaList.isEmpty()) {
            postWebEvent("playerPositionToTimelineNoMedia", "position" to position)
            return null
        }
        var offTime = 0L
        teacherMediaList.forEachIndexed { index, media ->
            if (index > 0) {
                offTime += media.relativeStartTime - teacherMediaList[index - 1].relativeEndTime
            }
            val startTime = media.relativeStartTime - startTimeForBack - offTime
            val endTime = media.relativeEndTime - startTimeForBack - offTime
            if (position in startTime..endTime) {
                val timelineTime = position + media.relativeStartTime - startTime
                postWebEvent(
                    "playerPositionToTimelineHit",
                    "position" to position,
                    "timelineTime" to timelineTime,
                    "mediaIndex" to index,
                    "offTime" to offTime
                )
                return timelineTime
            }
        }
        postWebEvent("playerPositionToTimelineMiss", "position" to position)
        return null
    }

    /**
     * This is the inverse of the mapping above, clamped to [0, duration]; interval sendTime values
     * are used directly as timeline times. With the same example, 7500 maps to 4500. 6000 lies in
     * the gap before B and maps to B's start, 4000. A time past every segment maps to the
     * duration.
     */
    internal fun timelineTimeToPlayerPosition(timelineTime: Long): Int? {
        if (teacherMediaList.isEmpty()) {
            postWebEvent("timelineTimeToPlayerNoMedia", "timelineTime" to timelineTime)
            return null
        }
        var offTime = 0L
        teacherMediaList.forEachIndexed { index, media ->
            if (index > 0) {
                offTime += media.relativeStartTime - teacherMediaList[index - 1].relativeEndTime
            }
            val mediaStartTime = media.relativeStartTime
            if (timelineTime in mediaStartTime..media.relativeEndTime) {
                val playerPosition = (timelineTime - startTimeForBack - offTime)
                    .coerceIn(0L, durationGetter().toLong())
                    .toInt()
                postWebEvent(
                    "timelineTimeToPlayerHit",
                    "timelineTime" to timelineTime,
                    "position" to playerPosition,
                    "mediaIndex" to index,
                    "offTime" to offTime
                )
                return playerPosition
            }
            if (timelineTime < mediaStartTime) {
                val playerPosition = (mediaStartTime - startTimeForBack - offTime)
                    .coerceIn(0L, durationGetter().toLong())
                    .toInt()
                postWebEvent(
                    "timelineTimeToPlayerBeforeMedia",
                    "timelineTime" to timelineTime,
                    "position" to playerPosition,
                    "mediaIndex" to index,
                    "offTime" to offTime
                )
                return playerPosition
            }
        }
        val fallbackPosition = durationGetter()
        postWebEvent("timelineTimeToPlayerUseDuration", "timelineTime" to timelineTime, "position" to fallbackPosition)
        return fallbackPosition
    }

    /**
     * Points to a local file under the H5 resource directory, at stylus/msInteract.html.
     */
    private fun getInteractUrl(): String {
        return "file://${FileUtils.getH5ResourceDir()}${File.separator}stylus${File.separator}msInteract.html"
    }

    /**
     * It reports to the buried-point channel and the debug log only; nothing is sent to the web
     * page. For example, ("onSeekStart", "position" to 3) logs
     * playbackMsInteract|onSeekStart|position=3.
     */
    internal fun postWebEvent(method: String, vararg params: Pair<String, Any>) {
        GslBuriedPointExpress.post(TAG, method, *params)
        val extra = params.joinToString("|") { (key, value) -> "$key=$value" }
        GslSaasLog.d(if (extra.isEmpty()) "$TAG|$method" else "$TAG|$method|$extra")
    }

    /**
     * As a data class, two events are equal when all five fields match, which show relies on when
     * comparing intervals.
     */
    internal data class MsInteractEvent(
        val msgType: Int,
        val sendTime: Long,
        val rawData: String,
        val topicId: String?,
        val topicSmallId: String?
    ) {
        /**
         * Two events are the same question when either id is non-empty and equal. For example,
         * topicId null and topicSmallId "s1" on both sides gives true.
         */
        fun isSameQuestion(other: MsInteractEvent): Boolean {
            return (!topicId.isNullOrEmpty() && topicId == other.topicId)
                || (!topicSmallId.isNullOrEmpty() && topicSmallId == other.topicSmallId)
        }
    }

    internal data class MsInteractInterval(
        val start: MsInteractEvent,
        val end: MsInteractEvent
    ) {
        /**
         * The interval is half-open: with start 100 and end 400, time 100 is inside and 400 is
         * not.
         */
        fun contains(timelineTime: Long): Boolean {
            return timelineTime >= start.sendTime && timelineTime < end.sendTime
        }
    }
}
