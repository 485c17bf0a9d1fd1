package com.brararel.net

import android.os.Handler
import android.os.Looper
import com.soldador.passport.Passport
import com.soldador.passport.adapter.INetAdapter
import com.solvadex.base.log.LogUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * passport 的网络请求适配器（OkHttp）：表单、JSON、加密 JSON、GET；结果原样交回 passport 解析
 */
class PassportNetAdapter : INetAdapter {

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .dns(AliHttpDnsManager.instance)
        .addInterceptor(com.solvadex.net.BackendRedirect)
        .build()

    private val mainHandler = Handler(Looper.getMainLooper())

    private val jsonType = "application/json;charset=UTF-8".toMediaType()

    private fun formRequest(url: String, param: Map<String, String>): Request {
        val body = FormBody.Builder()
        param.forEach { (k, v) -> body.add(k, v) }
        return Request.Builder().url(url).post(body.build()).build()
    }

    private fun jsonRequest(url: String, json: String): Request =
        Request.Builder().url(url).post(json.toRequestBody(jsonType)).build()

    private fun enqueue(request: Request, adapterCallback: Passport.AdapterCallback) {
        client.newCall(request).enqueue(object : Callback {
            // The callers (login pages, view models) update views, so the result is handed over on the main thread.
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.e("passport request failed: ${request.url} ${e.message}")
                mainHandler.post { adapterCallback.onCallback("", -1, e.message ?: "网络异常") }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body?.string() ?: ""
                val code = response.code
                val message = response.message
                mainHandler.post { adapterCallback.onCallback(body, code, message) }
            }
        })
    }

    private fun execute(request: Request): String {
        client.newCall(request).execute().use { return it.body?.string() ?: "" }
    }

    override fun requestForm(url: String, param: Map<String, String>, adapterCallback: Passport.AdapterCallback) =
        enqueue(formRequest(url, param), adapterCallback)

    override fun requestFormSynchronization(url: String, param: Map<String, String>): String =
        execute(formRequest(url, param))

    override fun requestJson(url: String, param: Map<String, String>, adapterCallback: Passport.AdapterCallback) =
        enqueue(jsonRequest(url, JSONObject(param).toString()), adapterCallback)

    override fun requestJson2(url: String, param: Map<String, Any>, adapterCallback: Passport.AdapterCallback) =
        enqueue(jsonRequest(url, JSONObject(param).toString()), adapterCallback)

    override fun requestJsonSynchronization(url: String, param: Map<String, String>): String =
        execute(jsonRequest(url, JSONObject(param).toString()))

    override fun requestJsonWithEncrypt(url: String, param: String, adapterCallback: Passport.AdapterCallback) =
        enqueue(jsonRequest(url, param), adapterCallback)

    override fun requestGetJson(url: String, param: Map<String, String>, adapterCallback: Passport.AdapterCallback) {
        val builder = url.toHttpUrl().newBuilder()
        param.forEach { (k, v) -> builder.addQueryParameter(k, v) }
        enqueue(Request.Builder().url(builder.build()).get().build(), adapterCallback)
    }
}
