/*
 * Holds the state of an interactive question screen and runs two kinds of server-sent-event
 * streams over one shared OkHttp client. aiCorrectQuestion keeps one correction stream at a time
 * in aiCorrectSSEEventSource and sends each event or error to its callback as a JSON string.
 * nativeSseRequest keeps many streams, keyed by request id in nativeSseEventSources, and reports
 * each as an org.json object carrying requestId, event, type and status. The timeout runnable, the
 * listener callbacks, cancelNativeSseRequest and onCleared all work through that map, and only the
 * source that still owns an id removes it and reports closed, error or timeout. Interaction-code
 * lookups go through InteractionSpecRegistry and fall back to NONE or false when no spec is found.
 */
package com.callerex.gsl.gsl_saas.ms

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.callerex.gaosil.util.LogUtil
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.getMainHandler
import com.callerex.gsl.common.utils.parse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONObject
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

class InteractiveViewModel : ViewModel() {
    val TAG = "InteractiveViewModel"
    var interactiveStatus = MutableLiveData<InteractiveBean>()
    /**
     * Holds only the latest correction stream; aiCorrectQuestion cancels the previous one before
     * replacing it, and onCleared cancels the last one.
     */
    var aiCorrectSSEEventSource: EventSource? = null
    /**
     * Open native streams keyed by request id. Steps that span several calls (check then remove,
     * register plus setting ownSource, snapshot then clear) lock on the map itself, because the
     * synchronized wrapper guards only single calls and uses the map as its monitor.
     */
    val nativeSseEventSources: MutableMap<String, EventSource> = Collections.synchronizedMap(mutableMapOf())
    var isLastQuestion = false
    var msQuestionId: String? = null

    /**
     * Built on first use and shared by both stream kinds. With the 25-second read timeout, a
     * stream that sends no data for 25 s fails through onFailure. Every request passes through
     * BackendRedirect.
     */
    private val okHttp: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .readTimeout(25000, TimeUnit.MILLISECONDS)
            .writeTimeout(25000, TimeUnit.MILLISECONDS)
            .connectTimeout(25000, TimeUnit.MILLISECONDS)
            .addInterceptor(com.solvadex.net.BackendRedirect)
            .build()
    }

    //作答结果:-1未作答,0错误,1正确
    var answerResult: Int? = -1

    /**
     * True only when a spec exists for the code and its hideOnStop flag is set; a null or unknown
     * code gives false.
     */
    fun shouldHideOnInteractiveStop(interactionCode: Int?): Boolean {
        return resolveInteractionSpec(interactionCode)?.hideOnStop == true
    }

    /**
     * Null or unknown codes give NONE.
     */
    fun resolveInteractiveAnswerFinishAction(interactionCode: Int?): InteractiveAnswerFinishAction {
        return resolveInteractionSpec(interactionCode)?.finishAction ?: InteractiveAnswerFinishAction.NONE
    }

    /**
     * What the caller does once answering finishes, as taken from the spec's finishAction.
     */
    enum class InteractiveAnswerFinishAction {
        NONE,
        GO_SILENT,
        PUBLISH_ANSWER
    }

    /**
     * Title and text keyed by answer result code, with -1, 0 and 1 as in answerResult; key 2
     * carries the same pair as 0.
     */
    val answerResultFeedback = HashMap<Int, AnswerResultFeedbackBean>().apply {
        put(-1, AnswerResultFeedbackBean("未作答", "加油～"))
        put(0, AnswerResultFeedbackBean("哎！差一点", "不太对哦！再检查一下吧"))
        put(1, AnswerResultFeedbackBean("太棒啦!", "好耶！反应真快"))
        put(2, AnswerResultFeedbackBean("哎！差一点", "不太对哦！再检查一下吧"))
    }

    /**
     * Same keys as answerResultFeedback, but 0 and 2 share a different pair of texts.
     */
    val exercisesResultFeedback = HashMap<Int, AnswerResultFeedbackBean>().apply {
        put(-1, AnswerResultFeedbackBean("未作答", "加油～"))
        put(0, AnswerResultFeedbackBean("积极提交", "完成订正，奖励翻倍"))
        put(1, AnswerResultFeedbackBean("太棒啦!", "好耶！反应真快"))
        put(2, AnswerResultFeedbackBean("积极提交", "完成订正，奖励翻倍"))
    }

    /**
     * The id is the current epoch milliseconds as a string, so two calls in the same millisecond
     * get the same id.
     */
    fun getCallH5JsonObject(typeName: String, params: JSONObject): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("id", System.currentTimeMillis().toString())
        jsonObject.put("type", typeName)
        jsonObject.put("params", params)
        return jsonObject
    }

    /**
     * Posts params to url as a correction stream and passes every result to callback as a JSON
     * string. For example, params {"imageUrl":[]} produce an envelope with event message, code -1
     * and an errorMessage body, and no request is sent.
     */
    fun aiCorrectQuestion(params: String, url: String, callback: ((String) -> Unit)? = null) {
        runCatching {
            // Shared error envelope, written by the empty-image path and by onFailure.
            val errorJsonObjects = com.alibaba.fastjson.JSONObject()
            errorJsonObjects.put("event", "message")

            // 2. 创建 JSONObject
            val jsonObject = com.alibaba.fastjson.JSONObject.parseObject(params)
            // A missing imageUrl key makes this null, so the size check below throws and the catch
            // block reports the error.
            val imageUrlArray = jsonObject.getJSONArray("imageUrl")
            // Reused for every event of this stream; each event overwrites event and body before
            // the object is serialised.
            val resultJsonObject = com.alibaba.fastjson.JSONObject()

            // 3. 检查 imageUrl 是否为空（length()==0）
            if (imageUrlArray.size == 0) {
                // 图片为空：回调错误信息
                val errorBody = com.alibaba.fastjson.JSONObject()
                errorJsonObjects.put("code",-1)
                errorBody.put("errorMessage","图片数量为0")
                errorJsonObjects.put("body",errorBody)
                callback?.invoke(errorJsonObjects.toJSONString())
                return@runCatching
            } else {
                jsonObject.put("imageUrl", imageUrlArray)
            }

            // 4. 添加 from 字段
            jsonObject.put("from", 0)
            LogUtil.i("${TAG} --->fetchSSE --->params: ${JSON.toJSONString(imageUrlArray)}")
            val mine = "application/json".toMediaTypeOrNull()
            // 5. 构建请求体（将 JSONObject 转为字符串）
            val body = jsonObject.toJSONString().toRequestBody(mine)
            val request = MsNetworkUtils.applyHeaders(
                Request.Builder().url(url),
                MsNetworkUtils.BodyType.JSON
            )
                .post(body)
                .build()

            // 6. 发起请求
            aiCorrectSSEEventSource?.cancel()
            // The previous stream is cancelled first, so only one correction stream runs at a
            // time.
            aiCorrectSSEEventSource = EventSources.createFactory(okHttp).newEventSource(
                request,
                object : EventSourceListener() {
                    override fun onOpen(eventSource: EventSource, response: Response) {
                        super.onOpen(eventSource, response)
                        LogUtil.d("${TAG} aiCorrectQuestion -> onOpen")

                    }

                    override fun onEvent(
                        eventSource: EventSource,
                        id: String?,
                        type: String?,
                        data: String
                    ) {
                        super.onEvent(eventSource, id, type, data)
                        LogUtil.i("${TAG} --->aiCorrectQuestion fetchSSE --->type: $type , data: $data")
                        // body carries the raw event data string, not parsed JSON, so the receiver
                        // has to parse it again.
                        resultJsonObject.put("event", type)
                        resultJsonObject.put("body", data)
                        callback?.invoke(resultJsonObject.toJSONString())
                    }

                    override fun onFailure(
                        eventSource: EventSource,
                        t: Throwable?,
                        response: Response?
                    ) {
                        super.onFailure(eventSource, t, response)
                        LogUtil.d("${TAG} aiCorrectQuestion -> onFailure")
                        val errorBody = com.alibaba.fastjson.JSONObject()
                        // Every stream failure is reported with event timeout, whatever its cause,
                        // along with the throwable's message, which may be null.
                        errorJsonObjects.put("event", "timeout")
                        errorBody.put("errorMessage", t?.message)
                        errorJsonObjects.put("body", errorBody)
                        callback?.invoke(errorJsonObjects.toJSONString())
                    }
                }
            )
            aiCorrectSSEEventSource?.request()
        }.exceptionOrNull()?.let {
            // Thrown exceptions get the same shape as the empty-image case: event message, code -1
            // and the exception message.
            val errorJsonObjects = com.alibaba.fastjson.JSONObject()
            errorJsonObjects.put("event", "message")
            val errorBody = com.alibaba.fastjson.JSONObject()
            errorJsonObjects.put("code", -1)
            errorBody.put("errorMessage", it.message)
            errorJsonObjects.put("body", errorBody)
            callback?.invoke(errorJsonObjects.toJSONString())
        }
    }

    /**
     * Blank ids are ignored. Once an entry is removed here, its source no longer owns the id, so
     * its later onClosed or onFailure callbacks and its timeout runnable report nothing.
     */
    fun cancelNativeSseRequest(requestId: String) {
        if (requestId.isBlank()) {
            return
        }
        nativeSseEventSources.remove(requestId)?.cancel()
    }

    /**
     * Opens a stream keyed by requestId with the caller's method, body, headers and timeout, and
     * reports open, each event, closed, error or timeout to callback. Reusing an id cancels the
     * older stream, which then stays silent on close or failure because it no longer owns the map
     * entry.
     */
    fun nativeSseRequest(
        requestId: String,
        url: String,
        httpMethod: String,
        requestParam: org.json.JSONObject?,
        headers: org.json.JSONObject?,
        timeout: Long,
        callback: (org.json.JSONObject) -> Unit
    ) {
        runCatching {
            // A blank id or url is reported as an error with status -1, and no request is made.
            if (requestId.isBlank() || url.isBlank()) {
                callback.invoke(
                    org.json.JSONObject().apply {
                        put("requestId", requestId)
                        put("event", "error")
                        put("type", "error")
                        put("status", -1)
                        put("message", "nativeSseRequest params invalid")
                    }
                )
                return@runCatching
            }

            nativeSseEventSources.remove(requestId)?.cancel()

            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            // A blank method defaults to POST; for example, "get" becomes GET and "put" becomes
            // PUT.
            val safeHttpMethod = httpMethod.ifBlank { "post" }.uppercase(Locale.ROOT)
            // Parses the param with fastjson and writes it back out as text; a null param sends
            // {}.
            val safeRequestParam = JSON.toJSONString(JSON.parse((requestParam ?: org.json.JSONObject()).toString()))
            val body = safeRequestParam.toRequestBody(mediaType)

            val builder = Request.Builder()
            // Values are read with optString, so a non-string value is sent as its text; blank
            // values are skipped.
            headers?.let { safeHeaders ->
                val iterator = safeHeaders.keys()
                while (iterator.hasNext()) {
                    val headerKey = iterator.next()
                    putHeaderIfNotBlank(builder, headerKey, safeHeaders.optString(headerKey))
                }
            }
            // GET sends no body. Any other method sends the JSON body, and OkHttp throws for a
            // method that must not carry one (such as HEAD); the catch block reports that throw.
            if (safeHttpMethod == "GET") {
                builder.get()
            } else {
                builder.method(safeHttpMethod, body)
            }

            // Set only after the stream is registered. The timeout runnable reads it under the
            // same lock, so it sees either null or the registered source.
            var ownSource: EventSource? = null
            val emitTimeoutEvent = Runnable {
                // Cancels and reports only if this source still owns the entry. If the source has
                // already closed, failed or been replaced, the runnable does nothing.
                val timeoutSourceRequest = synchronized(nativeSseEventSources) {
                    ownSource?.takeIf { removeNativeSseSource(requestId, it) }
                } ?: return@Runnable
                timeoutSourceRequest.cancel()
                callback.invoke(
                    org.json.JSONObject().apply {
                        put("requestId", requestId)
                        put("event", "timeout")
                        put("type", "timeout")
                        put("status", -1)
                        put("message", "nativeSseRequest timeout")
                    }
                )
            }

            when {
                // A zero or negative timeout sets no timer. A positive one posts the runnable to
                // the main handler after that many milliseconds; for example, 30000 fires 30 s
                // later on the main thread.
                timeout <= 0L -> Unit
                timeout != 0L -> getMainHandler().postDelayed({ emitTimeoutEvent.run() }, timeout)
                Looper.getMainLooper() != Looper.myLooper() -> getMainHandler().post { emitTimeoutEvent.run() }
                else -> emitTimeoutEvent.run()
            }

            // The caller's headers and method are already set on the builder when applyHeaders
            // receives it with the JSON body type.
            val req = MsNetworkUtils.applyHeaders(
                builder.url(url),
                MsNetworkUtils.BodyType.JSON
            ).build()

            // Creating and registering the source happen under one lock, so listener callbacks and
            // the timeout check, which take the same lock, wait until the entry exists.
            synchronized(nativeSseEventSources) {
            val nowClient = EventSources.createFactory(okHttp).newEventSource(
                req,
                object : EventSourceListener() {
                    override fun onOpen(eventSource: EventSource, response: Response) {
                        super.onOpen(eventSource, response)
                        callback.invoke(
                            org.json.JSONObject().apply {
                                put("requestId", requestId)
                                put("event", "open")
                                put("type", "open")
                                // onOpen and onEvent report without checking whether this source
                                // still owns the id.
                                put("status", response.code)
                            }
                        )
                    }

                    override fun onEvent(
                        eventSource: EventSource,
                        id: String?,
                        type: String?,
                        data: String
                    ) {
                        super.onEvent(eventSource, id, type, data)
                        // Events without a type are reported as message, and data events always
                        // carry status 200.
                        val finalType = type ?: "message"
                        callback.invoke(
                            org.json.JSONObject().apply {
                                put("requestId", requestId)
                                put("event", finalType)
                                put("type", finalType)
                                put("data", data)
                                put("status", 200)
                            }
                        )
                    }

                    override fun onClosed(eventSource: EventSource) {
                        super.onClosed(eventSource)
                        // Only the current owner of the id reports closed; a cancelled or replaced
                        // source returns silently.
                        if (!removeNativeSseSource(requestId, eventSource)) {
                            return
                        }
                        callback.invoke(
                            org.json.JSONObject().apply {
                                put("requestId", requestId)
                                put("event", "closed")
                                put("type", "closed")
                                put("status", 200)
                            }
                        )
                    }

                    override fun onFailure(
                        eventSource: EventSource,
                        t: Throwable?,
                        response: Response?
                    ) {
                        super.onFailure(eventSource, t, response)
                        if (!removeNativeSseSource(requestId, eventSource)) {
                            return
                        }
                        callback.invoke(
                            org.json.JSONObject().apply {
                                put("requestId", requestId)
                                put("event", "error")
                                put("type", "error")
                                // Status comes from the HTTP response when there is one, else -1.
                                // The message prefers the throwable's text, then the response
                                // message, then an empty string.
                                put("status", response?.code ?: -1)
                                put("message", t?.message ?: response?.message.orEmpty())
                            }
                        )
                    }
                }
            )
            nativeSseEventSources[requestId] = nowClient
            ownSource = nowClient
            }
        }.exceptionOrNull()?.let { exception ->
            callback.invoke(
                org.json.JSONObject().apply {
                    // Exceptions from building or starting the request are reported as an error
                    // with status -1.
                    put("requestId", requestId)
                    put("event", "error")
                    put("type", "error")
                    put("status", -1)
                    put("message", exception.message ?: "nativeSseRequest failed")
                }
            )
        }
    }

    /**
     * Removes the entry only when it refers to this exact source (identity check), so a late
     * callback from an old stream cannot remove its replacement; returns whether it removed the
     * entry.
     */
    private fun removeNativeSseSource(requestId: String, source: EventSource): Boolean =
        synchronized(nativeSseEventSources) {
            if (nativeSseEventSources[requestId] === source) {
                nativeSseEventSources.remove(requestId)
                true
            } else {
                false
            }
        }

    /**
     * Copies and clears the map under its lock, then cancels outside the lock. Listener callbacks
     * for those sources then find no entry and report nothing.
     */
    override fun onCleared() {
        aiCorrectSSEEventSource?.cancel()
        aiCorrectSSEEventSource = null
        val openSources = synchronized(nativeSseEventSources) {
            nativeSseEventSources.values.toList().also { nativeSseEventSources.clear() }
        }
        openSources.forEach { it.cancel() }
        super.onCleared()
    }

    /**
     * Null and blank values are dropped; header() replaces any earlier value with the same name.
     */
    private fun putHeaderIfNotBlank(builder: Request.Builder, name: String, value: String?) {
        if (!value.isNullOrBlank()) {
            builder.header(name, value)
        }
    }

    /**
     * 拉取单步训练结果
     */
    fun stepTrainingResult(msQuestionId: String, callback: ((QuestionBean) -> Unit)? = null) {
        // A reply with status 1 and a body is parsed into QuestionBean, falling back to an empty
        // QuestionBean when parsing yields null. Any other status, and any transport error, is
        // only posted to GslBuriedPointExpress, and the callback is not called.
        val jo: JSONObject = JSONObject()
        jo.put("msQuestionId", msQuestionId)
        MsNetworkUtils.get(
            "https://service.example/studentv2/ms/student/queryMsQuestionInfo",
            jo,
            object : MsNetworkUtils.Callback {
                override fun onSuccess(code: Int, result: String) {
                    val jsonObject = JSON.parseObject(result)
                    val result_s = jsonObject.getIntValue("status")
                    val errorMessage = jsonObject.getString("errorMessage") ?: ""
                    val body = jsonObject.getJSONObject("body")
                    if (result_s == 1 && body != null) {
                        callback?.invoke(
                            body.toJSONString().parse(QuestionBean::class)
                                ?: QuestionBean()
                        )
                    } else {
                        GslBuriedPointExpress.post(
                            TAG,
                            "publishAnswer",
                            "info" to "拉取单步训练结果异常：$errorMessage"
                        )
                    }
                }

                override fun onError(code: Int, message: String) {
                    GslBuriedPointExpress.post(
                        TAG,
                        "publishAnswer",
                        "info" to "拉取单步训练结果异常：$code|$message"
                    )
                }
            })
    }

    /**
     * False for null or unknown codes and for specs whose capabilities are null.
     */
    fun supportsInteractionCapability(
        interactionCode: Int?,
        capability: InteractionCapability
    ): Boolean {
        return resolveInteractionSpec(interactionCode)?.capabilities?.contains(capability) == true
    }

    fun resolveInteractionSpec(interactionCode: Int?): InteractionSpec? {
        return InteractionSpecRegistry.getSpec(interactionCode)
    }

    /**
     * Null or unknown codes give ContainerPage.NONE.
     */
    fun resolveInteractionContainerPage(interactionCode: Int?): ContainerPage {
        return resolveInteractionSpec(interactionCode)?.containerPage ?: ContainerPage.NONE
    }
}
