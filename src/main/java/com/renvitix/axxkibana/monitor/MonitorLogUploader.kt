/*
 * Buffers monitor log records and sends them to a log endpoint in batches. putLog builds a JSON
 * record of shared device and user fields, merges the caller's fields, and queues its string. A
 * coroutine started with this object drains the queue about once a second into MMKV, storing each
 * batch under a key with a shared prefix and a nanosecond suffix. startUploadLogThread runs a
 * repeating task on an ExpressThread that reads up to ten stored keys, posts all their records as
 * one JSON array, deletes those keys on HTTP 200, and reschedules itself. The wait between rounds
 * is shared state that switches between 15 seconds and 15 minutes.
 */
package com.renvitix.axxkibana.monitor

import android.os.Build
import android.text.TextUtils
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.kibana.ExpressThread
import com.renvitix.axxkibana.kibana.ExpressThreadListener
import com.renvitix.axxkibana.log.LogUtil
import com.renvitix.axxkibana.utils.NetworkUtil
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object MonitorLogUploader {
    internal val TAG = this.javaClass.simpleName /*日志标识*/

    /** 采集周期时间*/
    private const val DEFAULT_CYCLE_TIME = 15 * 1000L
    /**
     * 15 * 60 * 1000 gives 900,000 ms, which is 15 minutes; the default of 15 * 1000 gives 15,000
     * ms.
     */
    private const val MAX_CYCLE_TIME = 15 * 60 * 1000L

    /**http client客户端*/
    internal val okClient: OkHttpClient =
        OkHttpClient.Builder()
            .hostnameVerifier(SafeHostnameVerifier()).connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(com.solvadex.net.BackendRedirect)
            .build()

    internal val APPLICATION_JSON_CHARSET_UTF_8 = "application/json; charset=utf-8"

    /** 离线日志存储 */
    internal val mmkv: MMKV = MMKV.mmkvWithID("MonitorMMKV", MMKV.MULTI_PROCESS_MODE)

    /**
     * Wait before the next upload round when no stored batches remain; the task reads it at each
     * reschedule, so a change applies from the next round.
     */
    internal var collectDefaultCycleTime: Long = DEFAULT_CYCLE_TIME

    /** 使用 ConcurrentLinkedQueue 可以代替额外的同步工具 */
    val logQueue = ConcurrentLinkedQueue<String>()

    /** 具体保存逻辑 */
    private val saveLocaleJob = GlobalScope.launch(Dispatchers.IO) {
        // Because this job is an object property, it starts when MonitorLogUploader is first
        // initialised, then waits one second before the first drain.
        delay(1 * 1000)
        while (true) {
            if (logQueue.isNotEmpty() == true) {
                val list = mutableListOf<String>()
                // Polls until the queue is empty, so records added during the drain join the same
                // batch; a null from poll ends the loop.
                while (true) {
                    val info = logQueue.poll() ?: break
                    list.add(info)
                }
                if (list.isNotEmpty()) {
                    LogUtil.e("存储日志：" + list.size + "条")
                    // 将内容存储到 MMKV 本地缓存
                    mmkv.encode("kibana-1-" + System.nanoTime(), list.toHashSet())
                    list.clear()
                }
            }
            delay(1 * 1000)
        }
    }

    /** 添加日志
     * @param blockAction 日志内容
     * */
    fun putLog(blockAction: JSONObject.() -> Unit) {
        // The caller's block runs with the common JSONObject as receiver, so a key it puts under
        // the same name replaces the common value; for example, a block putting "appId" overrides
        // the derived one.
        val common = createCommonObject()
        common.apply(blockAction)
        // Only the serialized string is queued; the save job later writes it to MMKV.
        logQueue.add(common.toString())
    }

    /** 创建公共对象 */
    private fun createCommonObject(): JSONObject {
        val json = JSONObject()
        json.apply {
            put("timestamp", System.currentTimeMillis().toString()) // 日志的时间
            put("appId", LogInit.getFromType() + "-monitor") // 日志的唯一表示。
            // Optional fields are put only when they are non-empty, so the key is left out rather
            // than sent empty.
            LogInit.getInsId()?.takeIf { !TextUtils.isEmpty(it) }?.let {
                put("insId", it)
            }
            // Here takeIf is applied to the JSONObject itself, so it only gates the put on the
            // phone value; the getter is called twice.
            takeIf { !TextUtils.isEmpty(LogInit.getPhone()) }?.let { // 电话
                put("userP", LogInit.getPhone())
            }
            put("userId", LogInit.getUserId()) //用户id
            put("userName", LogInit.getUserName()) //用户名称
            put("appVersionName", LogInit.getAppVersion())
            put("appVersionCode", LogInit.getAppVersionCode())
            takeIf { !TextUtils.isEmpty(LogInit.getH5Version()) }?.let { // H5版本
                put("h5Version", LogInit.getH5Version())
            }
            takeIf { !TextUtils.isEmpty(LogInit.getSystemVersionName()) }?.let { // 系统版本
                put("SystemVersionName", LogInit.getSystemVersionName())
            }
            put("sn", LogInit.getSN())
            put("deviceId", LogInit.getDeviceId()) // 设备id
            put("brand", Build.BRAND) // 品牌：手机品牌
            put("model", Build.MODEL) // 型号：手机型号
            put("os", Build.VERSION.RELEASE) // 操作系统版本：系统版本
            LogInit.getClassId()?.takeIf { !TextUtils.isEmpty(it) }?.let { // 班级id
                put("msClassId", it)
            }
            LogInit.getLessonId()?.takeIf { !TextUtils.isEmpty(it) }?.let { // 课程id
                put("msLessonId", it)
            }
            // If the connectivity check throws, networkConnectStatus is left out and the rest of
            // the record is still built.
            runCatching { // 网络状态
                put("networkConnectStatus", if (NetworkUtil.isConnected()) 1 else 0) //是否网络连接
            }.onFailure {
                //通常忽略
            }
        }
        return json
    }

    /** 上传日志线程类 */
    internal var uploadLogExpressThread: ExpressThread? = null

    /** 上传日志任务 */
    internal var uploadLogAction: Runnable? = null

    /** 响应 https的host校验*/
    class SafeHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            // Delegates to the platform default verifier, so host checks match those of
            // HttpsURLConnection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    /** 设置默认时间 */
    fun setDefaultCycleTime() {
        collectDefaultCycleTime = DEFAULT_CYCLE_TIME
    }

    /** 设置最大时间 */
    fun setMaxCycleTime() {
        collectDefaultCycleTime = MAX_CYCLE_TIME
    }

    /** 停止日志上传线程 */
    private fun stopUploadLogThread() {
        // Clearing the action first means a running task's finally block sees null and does not
        // reschedule itself.
        uploadLogAction = null
        if (uploadLogExpressThread == null) return
        synchronized(this) {
            uploadLogExpressThread?.apply {
                // The reference is cleared after quit, so later postDelayed calls through the
                // nullable reference do nothing.
                this.quit()
                uploadLogExpressThread = null
            }
        }
    }

    /** 启动一个日志上传线程 */
    fun startUploadLogThread() {
        // A restart replaces any previous thread and action and resets the cycle to 15 seconds.
        stopUploadLogThread()
        setDefaultCycleTime()
        uploadLogExpressThread = ExpressThread("monitorUploadLogExpressThread")
        uploadLogExpressThread?.setExpressThreadListener(object : ExpressThreadListener {
            // The first round is posted only once the thread's looper is ready, delayed by a full
            // cycle. Storing the Runnable in uploadLogAction is what lets the task recognise
            // itself and loop.
            override fun onLooperPrepared() {
                // 线程就绪后开始循环上传
                createUploadLogExpressAction().also {
                    uploadLogAction = it
                    uploadLogExpressThread?.postDelayed(it, collectDefaultCycleTime)
                }
            }
        })
        uploadLogExpressThread?.start()
    }

    /** 创建上传日志的任务 */
    internal fun createUploadLogExpressAction(): Runnable {
        return object : Runnable {
            override fun run() {
                var hasMore = false
                try {
                    // Rounds hold the class lock inside this block, so two tasks cannot read and
                    // delete the same keys at the same time.
                    synchronized(MonitorLogUploader::class) {
                        val dataArray = JSONArray()
                        val needDeleteList = mutableListOf<String>()

                        // 获取前 10 条离线日志
                        val allKeys = mmkv.allKeys()?.filter { it.startsWith("kibana-1-") }
                            ?.take(10)

                        // Up to ten keys are taken in MMKV's key order, and each key holds one
                        // saved batch, so one request can carry many records. Every taken key is
                        // marked for deletion, even when its set is empty or missing.
                        allKeys?.forEach {
                            needDeleteList.add(it)
                            val decodeStringSet = mmkv.decodeStringSet(it)
                            if (decodeStringSet?.isNotEmpty() == true) {
                                decodeStringSet.forEach {
                                    // JSONObject(it) throws on a string that is not JSON, which
                                    // ends the round in the catch block without deleting anything.
                                    dataArray.put(JSONObject(it))
                                }
                            }
                        }

                        // When no records were found, nothing is sent and hasMore stays false.
                        if (dataArray.length() > 0) {
                            val requestBody: RequestBody = dataArray.toString().toRequestBody(
                                APPLICATION_JSON_CHARSET_UTF_8.toMediaTypeOrNull()
                            )
                            val request: Request =
                                Request.Builder().url("https://logs.example/log/multi/app?strict=false")
                                    .post(requestBody).build()
                            val call = okClient.newCall(request)
                            val response = call.execute()
                            // Only a 200 deletes the sent keys. Any other code keeps them for a
                            // later round, and because hasMore stays false, the retry waits a full
                            // cycle.
                            if (response.code == 200) {
                                mmkv.removeValuesForKeys(needDeleteList.toTypedArray())
                                // hasMore is true while prefixed keys remain. For example, 25
                                // stored batches are sent in rounds of 10, 10 and 5, and the first
                                // two rounds reschedule with zero delay.
                                hasMore = mmkv.allKeys()?.any { it.startsWith("kibana-1-") } == true
                                LogUtil.d("$TAG 日志上传成功数量：${dataArray.length()}")
                                LogUtil.d("$TAG 目前离线日志数量：${mmkv.count()} 实际尺寸: ${mmkv.actualSize()} 总尺寸: ${mmkv.totalSize()}")
                            }
                            response.body?.close()
                        }
                    }
                } catch (e: Exception) {
                    ReportLog.method("$TAG", "createUploadLogExpressAction", "日志上传失败：$e")
                } finally {
                    // 启动下一轮的循环计时
                    if (uploadLogAction != null) {
                        // A task whose action was replaced by a newer start no longer equals
                        // uploadLogAction, so it is not reposted and only the current task keeps
                        // looping.
                        if (uploadLogAction == this) {
                            uploadLogExpressThread?.postDelayed(
                                this, if (hasMore) 0L else collectDefaultCycleTime
                            )
                        } else {
                            ReportLog.method(
                                "$TAG", "createUploadLogExpressAction", "启动下一轮的循环计时失败"
                            )
                        }
                    }
                }
            }
        }
    }

}
