/*
 * Turns each log call into a JSON record and uploads stored records in batches. putLog adds device
 * and user fields, applies the caller's block and queues the text. A coroutine moves the queue
 * into one disk-backed MMKV entry per second. After startUploadLogThread, a runnable on
 * ExpressThread posts up to ten of those entries as one JSON array and deletes them on HTTP 200.
 * It then schedules itself again only while it is still stored in uploadLogAction.
 */
package com.renvitix.axxkibana.kibana

import android.os.Build
import android.text.TextUtils
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.log.LogUtil

import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 有专属的线程，默认的入口为：[putLog]
 */
object AXXKibanaLog {

    private val TAG = AXXKibanaLog::class.java.simpleName

    /**
     * Connect and write timeouts are 10 seconds, and the added interceptor applies to every upload
     * request; setDns replaces this client.
     */
    internal var okClient: OkHttpClient = OkHttpClient.Builder()
            .hostnameVerifier(SafeHostnameVerifier())
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(com.solvadex.net.BackendRedirect)
            .build()

    /**
     * Batches are kept on disk in multi-process mode, so records not yet uploaded stay after the
     * app restarts.
     */
    internal val mmkv: MMKV = MMKV.mmkvWithID("DefaultMMKV", MMKV.MULTI_PROCESS_MODE)
    /**
     * The uploader only reads keys that start with this prefix, so other values in the shared
     * store are never sent or removed.
     */
    private const val MMKV_PREFIX = "kibana-2-"
    private const val DEFAULT_CYCLE_TIME = 15 * 1000L //循环间隔时间，默认每15秒轮询
    private const val MAX_CYCLE_TIME = 15 * 60 * 1000L //最大的循环间隔时间，15分钟
    /**
     * This is read each time the next round is scheduled, so a change takes effect from the round
     * after the current one.
     */
    private var collectDefaultCycleTime = DEFAULT_CYCLE_TIME
    /**
     * The upload runnable compares itself with this field, and it schedules its next round only
     * while the two match.
     */
    internal var uploadLogAction: Runnable? = null
    internal var uploadLogExpressThread: ExpressThread? = null //上传日志的线程

    /**
     * Callers on any thread add to this queue, and saveLocaleJob drains it.
     */
    val logQueue = ConcurrentLinkedQueue<String>()

    //保存在本地中
    private val saveLocaleJob = GlobalScope.launch(Dispatchers.IO) {
        while (true) {
            delay(1000)
            if (logQueue.isNotEmpty()) {
                val job = ArrayList<String>()
                while (true) {
                    // The queue is polled until it is empty, so a record added during the drain is
                    // either in this batch or waits one more second.
                    val element = logQueue.poll() ?: break
                    job.add(element)
                }

                if (job.isNotEmpty()) {
                    LogUtil.e("存储日志：${job.size}条")
                    //不为空才添加，每秒存一次
                    mmkv.encode(MMKV_PREFIX + System.nanoTime(), job.toHashSet())
                    job.clear()
                }
            }
        }
    }

    class SafeHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            // This delegates to the platform's default HttpsURLConnection verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    /**
     * 设置自定义的DNS
     */
    fun setDns(dns: Dns) {
        // newBuilder keeps the existing interceptor. The uploader reads okClient on every round,
        // so the next upload already uses this DNS.
        okClient = this.okClient.newBuilder()
                .hostnameVerifier(SafeHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .dns(dns) // 设置自定义的DNS
                .build()
    }

    /**
     * 放入日志，block 是同步操作，请注意
     *
     *  @param tag 非空时拼接在 appId 之后
     */
    fun putLog(tag: String = "", blockAction: JSONObject.() -> Unit) {
        // The common fields are set first, so the block can overwrite any of them, such as
        // timestamp or appId. The block runs on the caller's thread.
        val jsonObject = createCommonObject(tag)
        blockAction.invoke(jsonObject)
        // The record only reaches disk on saveLocaleJob's next tick, up to a second later.
        logQueue.add(jsonObject.toString())
    }

    /**
     * 创建通用类型的 JSONObject对象，子类需要加入自己的数据
     */
    private fun createCommonObject(tag: String = ""): JSONObject {
        val jsonObject = JSONObject()

        //时间戳，毫秒
        jsonObject.put("timestamp", System.currentTimeMillis().toString())
        // For example, fromType "app" with tag "timeline" gives the appId "app-timeline".
        if (TextUtils.isEmpty(tag)) {
            jsonObject.put("appId", LogInit.getFromType())
        } else {
            jsonObject.put("appId", "${LogInit.getFromType()}-${tag}")
        }
        jsonObject.put("userId", LogInit.getUserId()) //当前登录者的id
        jsonObject.put("userName", LogInit.getUserName()) //当前登录者的真姓名
        jsonObject.put("model", Build.MODEL) //当前机型名称
        jsonObject.put("brand", Build.BRAND) //当前机型品牌
        jsonObject.put("os", Build.VERSION.RELEASE) //当前手机的系统版本
        jsonObject.put("appVersionName", LogInit.getAppVersion()) //app的版本名称
        jsonObject.put("appVersionCode", LogInit.getAppVersionCode()) //app的版本号
        jsonObject.put("deviceId", LogInit.getDeviceId()) //app的设备id
        jsonObject.put("sn", LogInit.getSN())

        // Optional fields are left out when they are empty, so the record has no key for them
        // rather than an empty string.
        if (!TextUtils.isEmpty(LogInit.getSystemVersionName())) {
            jsonObject.put("SystemVersionName", LogInit.getSystemVersionName()) //系统版本
        }

        if (!TextUtils.isEmpty(LogInit.getPhone())) {
            jsonObject.put("userP", LogInit.getPhone()) //手机号
        }

        if (!TextUtils.isEmpty(LogInit.getH5Version())) {
            jsonObject.put("h5Version", LogInit.getH5Version())
        }
        if (!TextUtils.isEmpty(LogInit.getUmid())) {
            jsonObject.put("umid", LogInit.getUmid())
        }
        LogInit.getKeyPoint()?.let {
            if (!TextUtils.isEmpty(it)) {
                jsonObject.put("keyPoint", it)
            }
        }
        LogInit.getInsId()?.let {
            if (!TextUtils.isEmpty(it)) {
                jsonObject.put("insId", it)
            }
        }
        LogInit.getExitIp()?.let {
            if (!TextUtils.isEmpty(it)) {
                jsonObject.put("exitIp", it)
            }
        }
        //生产环境为production，测试环境为development
        jsonObject.put("env", if (LogInit.isDEBUG()) "development" else "production")
        LogInit.getClassId()?.let {
            if (!TextUtils.isEmpty(it)) {
                jsonObject.put("msClassId", it)
            }
        }
        LogInit.getLessonId()?.let {
            if (!TextUtils.isEmpty(it)) {
                jsonObject.put("msLessonId", it)
            }
        }

        return jsonObject
    }

    /**
     * startUploadLogThread also calls this, so a restart always begins at 15 seconds.
     */
    fun setDefaultCycleTime() {
        collectDefaultCycleTime = DEFAULT_CYCLE_TIME
    }

    /**
     * This sets the gap to 15 minutes, starting from the next round that is scheduled.
     */
    fun setMaxCycleTime() {
        collectDefaultCycleTime = MAX_CYCLE_TIME
    }

    /**
     * 开启一个线程，来上传日志
     */
    fun startUploadLogThread() {
        // Stopping first leaves only one upload thread. Clearing uploadLogAction also stops any
        // pending round of the old thread from rescheduling itself.
        stopUploadLogThread()
        setDefaultCycleTime()
        //开始上传之前，将间隔时间初始化
        uploadLogExpressThread =
            ExpressThread("uploadLogExpressThread").apply {
                setExpressThreadListener(object : ExpressThreadListener {
                    override fun onLooperPrepared() {
                        // The action is created once the looper, and so the Handler, exists. A
                        // post made earlier would be dropped, because the handler would still be
                        // null.
                        val action = createUploadLogExpressAction()
                        uploadLogAction = action
                        uploadLogExpressThread?.post(action)
                    }
                })
            }
        uploadLogExpressThread?.start()
    }

    private fun stopUploadLogThread() {
        uploadLogAction = null
        if (uploadLogExpressThread != null) {
            synchronized(this) {
                uploadLogExpressThread?.let {
                    // quit drops the looper's queued messages, including a delayed next round.
                    it.quit()
                    uploadLogExpressThread = null
                }
            }
        }
    }


    /**
     * 创建上传日志的任务
     */
    internal fun createUploadLogExpressAction(): Runnable {
        return object : Runnable {
            override fun run() {
                try {
                    // Locking on the class object lets only one thread at a time run this read,
                    // upload and delete sequence.
                    synchronized(AXXKibanaLog::class) {
                        val array = JSONArray()
                        //保存所有key，待会儿删除的时候使用
                        val keys = ArrayList<String>()
                        // 获取以 MMKV_PREFIX 开头的 key
                        val preFixKey =
                            mmkv.allKeys()?.filter { it.startsWith(MMKV_PREFIX) }
                        // Each key holds one second's batch, so a request can carry more than ten
                        // records. For example, keys holding 5, 2 and 4 records give an array of
                        // 11.
                        preFixKey?.take(10)?.forEach { key ->  //拿10条出来，尽量不要拿太多，否则防止log过大
                            keys.add(key)
                            val string = mmkv.decodeStringSet(key)
                            if (string.isNullOrEmpty().not()) {
                                string?.forEach {
                                    // A stored string that is not valid JSON throws here, and the
                                    // exception is caught below. The keys are not removed, so the
                                    // same batch is tried again every round.
                                    array.put(JSONObject(it))
                                }
                            }
                        }

                        // When there are no records, no request is sent, and the selected keys
                        // stay in the store.
                        if (array.length() > 0) {
                            val body = array.toString()
                                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                            val request = Request.Builder()
                                .url("https://log.logservice.example/log/multi/jzx?strict=false")
                                .post(body)
                                .build()

                            okClient.newCall(request).execute().run {
                                // Only code 200 deletes the uploaded keys. Any other code leaves
                                // them for the next round, which is still scheduled in finally.
                                if (this.code == 200) {
                                    // 删除指定的Key
                                    mmkv.removeValuesForKeys(keys.toTypedArray())

                                    LogUtil.d(
                                        TAG + " 日志上传成功数量：" + array.length()
                                    )
                                    LogUtil.d(
                                        TAG + " 目前离线日志数量：${mmkv.count()}"
                                                + " 实际尺寸: " + mmkv.actualSize() + " 总尺寸: " + mmkv.totalSize()
                                    )
                                }
                                // Closing the response body releases the connection for reuse.
                                this.body?.close()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Network and parse errors are logged here and not rethrown, so the stored
                    // batches stay in place and the loop goes on.
                    ReportLog.method(TAG, "createUploadLogExpressAction", "日志上传失败：${e}")
                } finally {
                    // 这里的this就是自己
                    uploadLogAction?.let {
                        // After a stop, uploadLogAction is null and the loop ends silently. After
                        // a restart, it is a different runnable, so this one ends and reports the
                        // failure.
                        if (it == this) {
                            // The delay is read now, so after setMaxCycleTime the next round runs
                            // in 15 minutes.
                            uploadLogExpressThread?.postDelayed(
                                this, collectDefaultCycleTime
                            )
                        } else {
                            ReportLog.method(TAG, "createUploadLogExpressAction", "启动下一轮的循环计时失败")
                        }
                    }
                }
            }
        }
    }

}
