/*
 * Exposes network calls to a JS bridge and answers through a CallBackFunction as JSON strings.
 * One-shot requests parse the JS params and hand off to GSRequest helpers, whose callbacks report
 * either status and data or status and statusText. Two streaming variants send many results to the
 * same callback. They share one lazily built OkHttpClient, and each keeps its live stream in
 * fields. Each start creates a new token object, and listeners drop events whose token is no
 * longer current. The stop methods clear the token before cancelling, and onActivityDestroy calls
 * both so no stream keeps reporting after the page is gone.
 */
package com.soldador.hybridcontainer.modules

import android.net.Uri
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.soldador.hybridcontainer.event.HybridEventBean
import com.soldador.hybridcontainer.event.HybridEventWhat
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSStringCallback
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.brararel.net.AliHttpDnsManager
import com.lzy.okgo.model.Response as OkGoResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The stream fields and tokens belong to each instance, so every module instance tracks its own
 * current streams.
 */
class AXXHbdNetworkModule : AXXBaseModule() {

    companion object {
        /**
         * Default mode for fetchCommonSSEV2, used when streamMode is missing or blank, or holds
         * any value other than the line mode.
         */
        private const val COMMON_SSE_V2_MODE_SSE = "sse"
        /**
         * Compared ignoring case, so "LINE_JSON" also selects line-by-line reading.
         */
        private const val COMMON_SSE_V2_MODE_LINE_JSON = "line_json"
    }

    // Uses the platform's default certificate validation
    private val sseClient: OkHttpClient by lazy {
        // Built on first use by either streaming variant and then shared by both. The read timeout
        // applies to each socket read, so a stream that stays silent longer than 25000 ms ends in
        // the listener's failure path.
        OkHttpClient.Builder()
            .hostnameVerifier(GSRequest.SafeHostnameVerifier())
            .readTimeout(25000L, TimeUnit.MILLISECONDS)
            .writeTimeout(25000L, TimeUnit.MILLISECONDS)
            .connectTimeout(25000L, TimeUnit.MILLISECONDS)
            .dns(AliHttpDnsManager.getInstance())
            .addInterceptor(com.solvadex.net.BackendRedirect)
            .build()
    }

    /**
     * Holds only the stream started by the latest fetchCommonSSE call; a new call cancels this one
     * before replacing it.
     */
    private var commonSSEEventSource: EventSource? = null

    @Volatile
    private var commonSSEHandleToken: Any? = null

    /**
     * Set only in SSE mode; commonSSEV2Call is set only in line-JSON mode. stopCommonSSEV2 cancels
     * whichever one exists.
     */
    private var commonSSEV2EventSource: EventSource? = null
    private var commonSSEV2Call: Call? = null

    /**
     * Compared by identity in isCommonSSEV2Active on every callback and after every line read.
     */
    @Volatile
    private var commonSSEV2HandleToken: Any? = null

    override fun getModuleName(): String = "hbdNetwork"

    /**
     * 提交击落飞机的数据
     */
    @JSMethod(uiThread = true)
    fun submitShootDownAirplaneResult(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->submitShootDownAirplaneResult --->params: $params")
        // A null params string returns before any callback, so the JS side gets no answer at all.
        params ?: return
        try {
            val paramsJson = JSON.parseObject(params)
            // If hitWord or totalWord is missing, a null array makes the next steps throw, and the
            // catch below reports the exception text.
            val hitWord = paramsJson.getJSONArray("hitWord")
            val totalWord = paramsJson.getJSONArray("totalWord")
            var knock = 0
            if (totalWord.isNotEmpty()) {
                // Hit percentage, truncated toward zero. For example, 3 hits out of 8 words gives
                // 3 / 8.0 = 0.375, then 37.5, which becomes 37. An empty totalWord leaves knock at
                // 0 and avoids dividing by zero.
                knock = ((hitWord.size / totalWord.size.toFloat()) * 100).toInt()
            }
            // Uses org.json for the outgoing body, while params and callback results use fastjson.
            val requestParam = org.json.JSONObject()
            requestParam.put("aiLessonId", paramsJson.getString("aiLessonId"))
            requestParam.put("classTypeId", paramsJson.getString("classTypeId"))
            // getInteger and getDouble return null for missing keys. org.json's put with a null
            // value removes the mapping, so such fields are left out of the body.
            val partNum = paramsJson.getInteger("partNum")
            requestParam.put("partNum", partNum)
            val scene = paramsJson.getInteger("scene")
            requestParam.put("scene", scene)
            // The student and user ids come from the app's stored session, not from the JS params.
            requestParam.put("studentId", STBaseConstants.userId)
            requestParam.put("userId", STBaseConstants.businessUserId)
            requestParam.put("interactBeginTime", paramsJson.getString("startTime"))
            requestParam.put("interactEndTime", paramsJson.getString("endTime"))
            requestParam.put("learnSource", paramsJson.getString("learnSource"))
            val position = paramsJson.getDouble("position")
            requestParam.put("position", position)
            // Fixed for every submission sent by this method.
            requestParam.put("interactType", 129)
            requestParam.put("knock", knock)
            // The relative path is passed to GSRequest.startRequest exactly as written.
            GSRequest.startRequest(
                "fox/pad/lesson/question/submit",
                requestParam,
                TAG,
                object : GSStringCallback() {
                    override fun onResponseSuccess(
                        response: OkGoResponse<*>?,
                        responseCode: Int,
                        responseString: String
                    ) {
                        // Unlike the generic helpers, data here is the parsed response object, not
                        // the raw string.
                        val resultJson = JSONObject()
                        resultJson["status"] = responseCode
                        resultJson["data"] = JSON.parseObject(responseString)
                        callback?.onCallBack(resultJson.toJSONString())
                        // After the JS callback, the raw response string is also posted on the
                        // default EventBus with the SHOOTDOWNAIRPLANE code for native listeners.
                        val hybridEventBean = HybridEventBean()
                        hybridEventBean.what = HybridEventWhat.SHOOTDOWNAIRPLANE
                        hybridEventBean.obj = responseString
                        EventBus.getDefault().post(hybridEventBean)
                    }

                    override fun onResponseError(
                        response: OkGoResponse<*>?,
                        responseCode: Int,
                        msg: String?
                    ) {
                        val resultJson = JSONObject()
                        resultJson["status"] = responseCode
                        resultJson["statusText"] = msg
                        callback?.onCallBack(resultJson.toJSONString())
                    }
                })
        } catch (e: Exception) {
            // Reports the exception as plain text, not as JSON with a status field.
            callback?.onCallBack(e.toString())
        }
    }

    /**
     * 发送请求
     */
    @JSMethod(uiThread = true)
    fun fetchData(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->fetchData --->params: $params")
        params ?: return
        try {
            val paramsJson = JSON.parseObject(params)
            // A params string of JSON null parses to null and also returns without a callback.
            paramsJson ?: return
            // 1、获取请求地址
            val url = paramsJson.getString("url")
            // 2、获取请求方式：get、post
            var functionName = paramsJson.getString("functionName")
            // A missing functionName defaults to post.
            if(functionName == null){
                functionName = "post";
            }
            // 3、获取请求参数类型：json、from
            var contentType = paramsJson.getString("contentType")
            // A missing contentType defaults to json; the other accepted value is spelled "from".
            if(contentType == null){
                contentType = "json";
            }
            // 4、获取请求参数
            val p = paramsJson.getJSONObject("param")
            //转为Map
            val requestParam = HashMap<String, String>()
            // Flattens every value to a string for the GET and form paths. For example,
            // {"a":1,"b":{"c":2}} becomes a="1" and b="{\"c\":2}".
            if (p != null) {
                for ((key, value) in p) {
                    requestParam[key] = value.toString()
                }
            }
            //5、发起网络请求
            if (functionName == "get") {
                // A missing url throws at the !!, and the catch reports the exception text.
                requestGet(url!!, requestParam, callback)
            } else {
                if (functionName == "post") {
                    if (contentType == "json") {
                        // Builds the body from the original param map rather than the flattened
                        // one, so nested values keep their JSON structure.
                        requestPostByJsonObject(url!!, org.json.JSONObject(p), callback)
                    } else if (contentType == "from") {
                        requestPostByFrom(url!!, requestParam, callback)
                    }
                }
            }
        } catch (e: Exception) {
            callback?.onCallBack(e.toString())
        }
    }

    /**
     * 发送请求
     */
    @JSMethod(uiThread = true)
    fun fetchPostDataByJsonArray(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->fetchPostDataByJsonArray --->params: $params")
        params ?: return
        try {
            // Parsed with org.json; malformed JSON throws JSONException, and the catch reports it.
            val obj = org.json.JSONObject(params)
            // optString returns an empty string when url is absent, and that empty url is passed
            // on to the request.
            val url = obj.optString("url")
            // Null when param is missing or is not an array; null is passed through as the body.
            val param = obj.optJSONArray("param")
            requestPostByJsonArray(url!!, param, callback)
        } catch (e: Exception) {
            callback?.onCallBack(e.toString())
        }
    }

    @JSMethod(uiThread = false)
    fun fetchCommonSSE(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->fetchCommonSSE --->params: $params")
        params ?: return

        runCatching {
            // A blank or missing url throws, and the onFailure branch reports it in the stream
            // error shape.
            val paramsJson = JSON.parseObject(params)
            val url = paramsJson.getString("url")
            if (url.isNullOrBlank()) {
                throw IllegalArgumentException("url is empty")
            }

            // The whole params object, including url and headers, is sent as the body.
            val requestBody = paramsJson.toJSONString()
            val request = buildSSERequest(url, requestBody, paramsJson.getJSONObject("headers"))

            // Cancels the previous stream and installs a fresh token before opening the new one.
            // Late events from the old listener then fail the token check and are dropped.
            commonSSEEventSource?.cancel()
            val requestToken = Any()
            commonSSEHandleToken = requestToken
            val factory = EventSources.createFactory(sseClient)
            // newEventSource from OkHttp's factory opens the connection straight away. Callbacks
            // arrive on OkHttp threads.
            commonSSEEventSource = factory.newEventSource(request, object : EventSourceListener() {
                // Each event becomes {"code":1,"id","event","body"}. For example, data "hi" with
                // no id or type gives {"code":1,"id":"","event":"message","body":"hi"}.
                override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                    if (commonSSEHandleToken != requestToken) {
                        return
                    }
                    val body = JSONObject().apply {
                        put("code", 1)
                        put("id", id ?: "")
                        put("event", type ?: "message")
                        put("body", data)
                    }
                    callback?.onCallBack(body.toJSONString())
                }

                // Failures keep event "message" and nest code -1 inside body, so JS must check
                // body.code to tell them apart. If reading the error body throws, it is reported
                // as an empty string.
                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    if (commonSSEHandleToken != requestToken) {
                        return
                    }
                    val errorBodyString = runCatching {
                        response?.body?.string().orEmpty()
                    }.getOrDefault("")
                    val body = JSONObject().apply {
                        put("code", -1)
                        put("errorMessage", t?.message ?: "")
                        put("response", errorBodyString)
                    }
                    val result = JSONObject().apply {
                        put("event", "message")
                        put("body", body)
                    }
                    callback?.onCallBack(result.toJSONString())
                }
            })
            commonSSEEventSource?.request()
        }.onFailure { throwable ->
            val body = JSONObject().apply {
                put("code", -1)
                put("errorMessage", throwable.message ?: "")
            }
            val result = JSONObject().apply {
                put("event", "message")
                put("body", body)
            }
            callback?.onCallBack(result.toJSONString())
        }
    }

    @JSMethod(uiThread = false)
    fun fetchCommonSSEV2(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->fetchCommonSSEV2 --->params: $params")
        params ?: return

        runCatching {
            // As in fetchCommonSSE, a blank url throws into onFailure, but V2 reports errors as
            // Uri-encoded status 0 "error" results.
            val paramsJson = JSON.parseObject(params)
            val url = paramsJson.getString("url")
            if (url.isNullOrBlank()) {
                throw IllegalArgumentException("url is empty")
            }

            // Stops any earlier V2 stream of either mode before the new token is set. The old
            // callbacks then see a token mismatch.
            stopCommonSSEV2()
            val requestToken = Any()
            commonSSEV2HandleToken = requestToken
            // If building the request throws, for example on an illegal header value, the token
            // stays set but no stream is started, and the error goes to onFailure.
            val request = buildCommonSSEV2Request(url, paramsJson)
            // Blank or missing streamMode falls back to "sse". The comparison below ignores case.
            val streamMode = paramsJson.getString("streamMode").takeIf { !it.isNullOrBlank() }
                ?: COMMON_SSE_V2_MODE_SSE

            if (streamMode.equals(COMMON_SSE_V2_MODE_LINE_JSON, true)) {
                startCommonSSEV2LineJson(request, requestToken, callback)
            } else {
                startCommonSSEV2Sse(request, requestToken, callback)
            }
        }.onFailure { throwable ->
            callback?.onCallBack(
                buildCommonSSEV2Response(
                    status = 0,
                    errorMessage = throwable.message.orEmpty(),
                    type = "error"
                )
            )
        }
    }

    @JSMethod(uiThread = true)
    fun stopCommonSSE() {
        // The token is cleared before cancelling, so any callback already running returns at its
        // check instead of reporting the cancellation as an error.
        commonSSEHandleToken = null
        commonSSEEventSource?.cancel()
        commonSSEEventSource = null
    }

    @JSMethod(uiThread = true)
    fun stopCommonSSEV2() {
        // Clears the token first and then cancels both the event source and the plain call; null
        // fields are skipped, so calling this with nothing running only resets state.
        commonSSEV2HandleToken = null
        commonSSEV2EventSource?.cancel()
        commonSSEV2EventSource = null
        commonSSEV2Call?.cancel()
        commonSSEV2Call = null
    }

    override fun onActivityDestroy() {
        // Both streams are stopped before the base class handles the destroy.
        stopCommonSSE()
        stopCommonSSEV2()
        super.onActivityDestroy()
    }

    private fun buildSSERequest(url: String, bodyPayload: String, headersJson: JSONObject?): Request {
        // The header name match ignores case. If no Content-Type header is given, JSON with UTF-8
        // is used. A value that toMediaTypeOrNull cannot parse gives a body with no media type.
        val contentTypeValue = getHeaderValue(headersJson, "Content-Type")
            ?: "application/json; charset=utf-8"
        val mediaType = contentTypeValue.toMediaTypeOrNull()
        val requestBody = bodyPayload.toRequestBody(mediaType)
        // Every stream request is a POST carrying these session headers.
        val requestBuilder = Request.Builder()
            .url(url)
            .header("ptstupad", STBaseConstants.Token)
            .header("ptstupadUserId", STBaseConstants.businessUserId)
            .header("axgStudentId", STBaseConstants.userId)
            .header("token", STBaseConstants.Token)
            .header("deviceId", STBaseConstants.deviceInfoBean.deviceId)
            .header("appname", SDKConfig.getAppName() ?: "")
            .header("appVersionName", STBaseConstants.deviceInfoBean.appVersion ?: "")
        // JS headers are applied last, and header() replaces an existing name ignoring case. For
        // example, a JS "Token" overrides the fixed token header. A null value becomes an empty
        // string.
        headersJson?.forEach { (key, value) ->
            requestBuilder.header(key, value?.toString().orEmpty())
        }
        return requestBuilder.post(requestBody).build()
    }

    private fun buildCommonSSEV2Request(url: String, paramsJson: JSONObject): Request {
        // An explicit requestBody wins. A string is sent as-is, and any other value is serialized.
        // For example, {"requestBody":{"q":1}} sends {"q":1}.
        val bodySource = paramsJson["requestBody"]
        if (bodySource != null) {
            val bodyPayload = when (bodySource) {
                is String -> bodySource
                else -> JSON.toJSONString(bodySource)
            }
            return buildSSERequest(url, bodyPayload, paramsJson.getJSONObject("headers"))
        }

        // A blank streamMode here is not line_json, so it ends in the full-params branch, the same
        // as the "sse" default chosen by the caller.
        val streamMode = paramsJson.getString("streamMode") ?: COMMON_SSE_V2_MODE_SSE
        val bodyPayload = if (streamMode.equals(COMMON_SSE_V2_MODE_LINE_JSON, true)) {
            // Works on a copy made by reparsing, so removing keys leaves paramsJson intact for the
            // headers lookup below.
            JSON.parseObject(paramsJson.toJSONString()).apply {
                remove("url")
                remove("streamMode")
                remove("headers")
            }.toJSONString()
        } else {
            paramsJson.toJSONString()
        }
        return buildSSERequest(url, bodyPayload, paramsJson.getJSONObject("headers"))
    }

    private fun getHeaderValue(headersJson: JSONObject?, targetHeader: String): String? {
        // Returns the first key that matches ignoring case. With null headers or no match, the key
        // is null, the lookup gives null, and the caller's default applies.
        val targetKey = headersJson?.keys
            ?.firstOrNull { it.equals(targetHeader, true) }
        return headersJson?.get(targetKey)?.toString()
    }

    private fun buildCommonSSEV2Response(
        status: Int,
        errorMessage: String = "",
        id: String = "",
        type: String = "",
        body: String = ""
    ): String {
        // All five fields are always present, and unset ones default to empty strings or the given
        // status.
        val resultJson = JSONObject().apply {
            put("status", status)
            put("errorMessage", errorMessage)
            put("id", id)
            put("type", type)
            put("body", body)
        }
        // The whole JSON text is percent-encoded, so JS must decode it first. For example,
        // {"status":1 begins %7B%22status%22%3A1.
        return Uri.encode(resultJson.toJSONString())
    }

    private fun startCommonSSEV2Sse(
        request: Request,
        requestToken: Any,
        callback: CallBackFunction?
    ) {
        // Stored so stopCommonSSEV2 can cancel it. newEventSource connects immediately.
        commonSSEV2EventSource = EventSources.createFactory(sseClient)
            .newEventSource(request, object : EventSourceListener() {
                // Each event is reported as status 1, and a missing type defaults to "message".
                override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                    if (!isCommonSSEV2Active(requestToken)) {
                        return
                    }
                    callback?.onCallBack(
                        buildCommonSSEV2Response(
                            status = 1,
                            id = id.orEmpty(),
                            type = type ?: "message",
                            body = data
                        )
                    )
                }

                // Server failures report status 0 with the error body when it can be read, and an
                // empty string otherwise.
                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    if (!isCommonSSEV2Active(requestToken)) {
                        return
                    }
                    val errorBodyString = runCatching {
                        response?.body?.string().orEmpty()
                    }.getOrDefault("")
                    callback?.onCallBack(
                        buildCommonSSEV2Response(
                            status = 0,
                            errorMessage = t?.message.orEmpty(),
                            type = "error",
                            body = errorBodyString
                        )
                    )
                }
            })
        commonSSEV2EventSource?.request()
    }

    private fun startCommonSSEV2LineJson(
        request: Request,
        requestToken: Any,
        callback: CallBackFunction?
    ) {
        // Plain call with no SSE parsing. The response body is read as text lines on OkHttp's
        // callback thread.
        commonSSEV2Call = sseClient.newCall(request)
        commonSSEV2Call?.enqueue(object : Callback {
            // Cancellation by stopCommonSSEV2 also lands here, but by then the token is already
            // cleared, so no error is reported.
            override fun onFailure(call: Call, e: IOException) {
                if (!isCommonSSEV2Active(requestToken)) {
                    return
                }
                callback?.onCallBack(
                    buildCommonSSEV2Response(
                        status = 0,
                        errorMessage = e.message.orEmpty(),
                        type = "error"
                    )
                )
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every return path, including early returns when the
                // token no longer matches.
                response.use { currentResponse ->
                    if (!isCommonSSEV2Active(requestToken)) {
                        return
                    }
                    // A non-2xx status is reported once as an error, with the body text, and no
                    // lines are read.
                    if (!currentResponse.isSuccessful) {
                        val errorBodyString = runCatching {
                            currentResponse.body?.string().orEmpty()
                        }.getOrDefault("")
                        callback?.onCallBack(
                            buildCommonSSEV2Response(
                                status = 0,
                                errorMessage = "request failed",
                                type = "error",
                                body = errorBodyString
                            )
                        )
                        return
                    }

                    val source = currentResponse.body?.source()
                    if (source == null) {
                        callback?.onCallBack(
                            buildCommonSSEV2Response(
                                status = 0,
                                errorMessage = "response body is empty",
                                type = "error"
                            )
                        )
                        return
                    }

                    try {
                        // Each non-blank line is forwarded unparsed as its own message. For
                        // example, a body of {"a":1}, a blank line and {"b":2} gives two messages
                        // followed by one "done".
                        while (!source.exhausted()) {
                            // readUtf8Line returns null at end of stream, which ends the loop.
                            val line = source.readUtf8Line() ?: break
                            // Checked after every line, so a stop or a newer request ends reading
                            // at the next line.
                            if (!isCommonSSEV2Active(requestToken)) {
                                return
                            }
                            if (line.isBlank()) {
                                continue
                            }
                            callback?.onCallBack(
                                buildCommonSSEV2Response(
                                    status = 1,
                                    type = "message",
                                    body = line
                                )
                            )
                        }
                        // "done" is sent only if this request is still current after the body
                        // ends.
                        if (!isCommonSSEV2Active(requestToken)) {
                            return
                        }
                        callback?.onCallBack(
                            buildCommonSSEV2Response(
                                status = 1,
                                type = "done"
                            )
                        )
                    } catch (e: Exception) {
                        // A read broken by cancel ends up here, but the cleared token keeps that
                        // error from being reported.
                        if (!isCommonSSEV2Active(requestToken)) {
                            return
                        }
                        callback?.onCallBack(
                            buildCommonSSEV2Response(
                                status = 0,
                                errorMessage = e.message.orEmpty(),
                                type = "error"
                            )
                        )
                    }
                }
            }
        })
    }

    private fun isCommonSSEV2Active(requestToken: Any?): Boolean {
        // Identity comparison. After a stop the field is null, and a fresh Any from a later
        // request never equals an older token.
        return commonSSEV2HandleToken === requestToken
    }

    /**
     * get请求
     */
    private fun requestGet(
        url: String, requestParam: Map<String, String>, callback: CallBackFunction?
    ) {
        // The flattened string map is handed to GSRequest.startGetRequest. On success, data is the
        // raw response string, not parsed JSON.
        GSRequest.startGetRequest(url, requestParam, TAG, object : GSStringCallback() {
            override fun onResponseSuccess(
                response: OkGoResponse<*>?,
                responseCode: Int,
                responseString: String
            ) {
                val resultJson = JSONObject()
                resultJson["status"] = responseCode
                resultJson["data"] = responseString
                callback?.onCallBack(resultJson.toJSONString())
            }

            override fun onResponseError(response: OkGoResponse<*>?, responseCode: Int, msg: String?) {
                val resultJson = JSONObject()
                resultJson["status"] = responseCode
                resultJson["statusText"] = msg
                callback?.onCallBack(resultJson.toJSONString())
            }
        })
    }

    /**
     * json post请求
     */
    private fun requestPostByJsonObject(
        url: String, requestParam: org.json.JSONObject, callback: CallBackFunction?
    ) {
        // On success, data holds the raw response string. On error, only status and statusText are
        // returned.
        GSRequest.startRequest(url, requestParam, TAG, object : GSStringCallback() {
            override fun onResponseSuccess(
                response: OkGoResponse<*>?,
                responseCode: Int,
                responseString: String
            ) {
                val resultJson = JSONObject()
                resultJson["status"] = responseCode
                resultJson["data"] = responseString
                callback?.onCallBack(resultJson.toJSONString())
            }

            override fun onResponseError(response: OkGoResponse<*>?, responseCode: Int, msg: String?) {
                val resultJson = JSONObject()
                resultJson["status"] = responseCode
                resultJson["statusText"] = msg
                callback?.onCallBack(resultJson.toJSONString())
            }
        })
    }

    /**
     * json post请求
     */
    private fun requestPostByJsonArray(
        url: String, requestParam: org.json.JSONArray?, callback: CallBackFunction?
    ) {
        // The array, which may be null, is passed unchanged to GSRequest.startRequest, and results
        // use the same status/data shape.
        GSRequest.startRequest(url, requestParam, TAG, object : GSStringCallback() {
            override fun onResponseSuccess(
                response: OkGoResponse<*>?,
                responseCode: Int,
                responseString: String
            ) {
                val resultJson = JSONObject()
                resultJson["status"] = responseCode
                resultJson["data"] = responseString
                callback?.onCallBack(resultJson.toJSONString())
            }

            override fun onResponseError(response: OkGoResponse<*>?, responseCode: Int, msg: String?) {
                val resultJson = JSONObject()
                resultJson["status"] = responseCode
                resultJson["statusText"] = msg
                callback?.onCallBack(resultJson.toJSONString())
            }
        })

    }

    /**
     * Form post请求
     */
    private fun requestPostByFrom(
        url: String, requestParam: Map<String, String>, callback: CallBackFunction?
    ) {
        // Sends the flattened map through GSRequest.startPostRequest with GSRequest.POST, and
        // results use the same status/data shape.
        GSRequest.startPostRequest(url,GSRequest.POST, requestParam, TAG, object : GSStringCallback() {
            override fun onResponseSuccess(
                response: OkGoResponse<*>?,
                responseCode: Int,
                responseString: String
            ) {
                val resultJson = JSONObject()
                resultJson["status"] = responseCode
                resultJson["data"] = responseString
                callback?.onCallBack(resultJson.toJSONString())
            }

            override fun onResponseError(response: OkGoResponse<*>?, responseCode: Int, msg: String?) {
                val resultJson = JSONObject()
                resultJson["status"] = responseCode
                resultJson["statusText"] = msg
                callback?.onCallBack(resultJson.toJSONString())
            }
        })
    }
}
