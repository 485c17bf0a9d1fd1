/*
 * Holds one Unleash feature-flag client and a map of context properties, and pushes those
 * properties into the client's context so flag checks reflect them. init builds the client once
 * with 60-second auto polling, and its ready callback sets isReady. Until then, refreshes are
 * skipped and properties are only stored. The adders write under a lock on propertyValues and may
 * then call refreshProperty (fire-and-forget on IO) or refreshPropertySync (awaits the update,
 * then up to 500 ms for the state-change callback). notifyStateChanged clears isRefreshing, posts
 * an UnleashRefreshEvent on EventBus and resumes every queued waiter.
 */
package com.callerex.gsl.gslsaascore.utils

import android.text.TextUtils
import com.callerex.gsl.common.express.GslBuriedPointExpress
import io.getunleash.UnleashClient
import io.getunleash.UnleashConfig
import io.getunleash.UnleashContext
import io.getunleash.data.Variant
import io.getunleash.polling.AutoPollingMode
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus

/**
 * 描述 unleash管理类
 */

object AxxUnleashManager {

    private const val TAG = "AxxUnleashManager"

    /**
     * Null until init. Once set it is kept, and later init calls reuse it.
     */
    private var unleash: UnleashClient? = null
    /**
     * Every write and buildContext's read lock on this map itself. The public getter hands out the
     * live map, not a copy.
     */
    var propertyValues = HashMap<String, String>()
        private set
    /**
     * Set only by the client's ready callback. Both refresh methods return early while it is
     * false.
     */
    private var isReady = false
    /**
     * Set true by refreshProperty and cleared by notifyStateChanged. refreshPropertySync does not
     * touch it.
     */
    var isRefreshing = false

    /**
     * 挂起等待状态更新的协程队列
     */
    private val stateChangeWaiters = ConcurrentLinkedQueue<Continuation<Unit>>()

    /**
     * 初始化unleash
     */
    @Synchronized
    fun init(isDebug: Boolean) {
        // A second call only logs and returns, so its isDebug value has no effect.
        if (null != unleash) {
            GslBuriedPointExpress.post(
                TAG,
                "init",
                "info" to "unleash" + "已初始化，本次复用现有客户端"
            )
            return
        }
        // Picks the client key by build type.
        val unleashToken = if (isDebug) {
            "*:development.UNLEASH_DEVELOPMENT_CLIENT_KEY"
        } else {
            "*:production.UNLEASH_PRODUCTION_CLIENT_KEY"
        }
        // Captured so the ready callback can log how many milliseconds initialisation took.
        val start = System.currentTimeMillis()
        GslBuriedPointExpress.post(
            TAG,
            "init",
            "info" to "unleash" + "开始初始化"
        )
        unleash?.close()
        val unleashConfig = UnleashConfig.newBuilder()
            .proxyUrl("https://feature-flags.example/api/frontend/")
            .clientKey(unleashToken)
            .appName("default")
            .pollingMode(
                AutoPollingMode(
                    60000L,
                    {
                        // Runs on each state change the polling mode reports, releasing anything
                        // suspended in waitForStateChange.
                        notifyStateChanged()
                    },
                    {
                        GslBuriedPointExpress.post(
                            TAG,
                            "onError",
                            "info" to "unleash" + "刷新失败：${it.message}"
                        )
                    },
                    readyListener = {
                        GslBuriedPointExpress.post(
                            TAG,
                            "onReady",
                            "info" to "unleash" + "初始化成功！耗时：${System.currentTimeMillis() - start}"
                        )
                        isReady = true
                        if (propertyValues.isNotEmpty()) {
                            // Properties added before ready were stored, but refreshProperty
                            // returned early for them, so they are pushed now.
                            GslBuriedPointExpress.post(
                                TAG,
                                "onReady",
                                "info" to "属性不为空，初始化完成后刷新下数据，因为有可能在初始化unleash之前就添加过属性但是没成功"
                            )
                            refreshProperty()
                        }
                    })).metricsInterval(60000L).build()

        // The initial context is built from the current map, so properties added before init are
        // part of the first fetch.
        unleash = UnleashClient.newBuilder()
            .unleashConfig(unleashConfig)
            .unleashContext(buildContext())
            .httpClient(okhttp3.OkHttpClient.Builder().addInterceptor(com.solvadex.net.BackendRedirect).build())
            .build()
    }

    /**
     * 添加属性
     */
    fun addProperty(propertyKey: String, propertyValue: String, isRefresh: Boolean? = true) {
        // An empty value is logged and ignored, and the map is left unchanged.
        if (TextUtils.isEmpty(propertyValue)) {
            GslBuriedPointExpress.post(
                TAG,
                "addProperty",
                "info" to "为${propertyKey}添加了一个为空的参数！"
            )
            return
        }
        // A duplicate key overwrites the earlier value.
        synchronized(propertyValues) { propertyValues[propertyKey] = propertyValue }
        // The parameter is nullable, and null counts as no refresh.
        if (true == isRefresh) {
            refreshProperty() //设置属性的同时刷新消息
        }
    }

    /**
     * 添加属性，同步方式
     *
     * @param propertyKey 属性key
     * @param propertyValue 属性值
     * @return 返回属性值是否添加成功
     */
    suspend fun addPropertySync(
        propertyKey: String,
        propertyValue: String,
        isRefresh: Boolean = true
    ): Boolean {
        // Unlike addProperty, an empty value returns false without logging.
        if (TextUtils.isEmpty(propertyValue)) {
            return false
        }
        synchronized(propertyValues) { propertyValues[propertyKey] = propertyValue }
        if (isRefresh) { //设置属性的同时刷新消息
            // The property stays stored even when this returns false, for example when the client
            // is not ready yet.
            return refreshPropertySync()
        }
        return true
    }

    /**
     * 添加属性
     * @param propertyMap 属性Map
     * @param isRefresh 是否刷新，默认刷新
     */
    fun addProperty(propertyMap: HashMap<String, String>, isRefresh: Boolean? = true) {
        // An empty map is accepted here and still triggers a refresh when requested.
        synchronized(propertyValues) { propertyValues.putAll(propertyMap) }
        if (true == isRefresh) {
            refreshProperty() //设置属性的同时刷新消息
        }
    }

    /**
     * 添加属性，同步方式
     * @param propertyMap 属性Map
     * @param isRefresh 是否刷新，默认刷新
     *
     * @return 返回属性值是否添加成功
     */
    suspend fun addPropertySync(
        propertyMap: HashMap<String, String>,
        isRefresh: Boolean = true
    ): Boolean {
        // Rejected with false, so callers can tell nothing was added.
        if (propertyMap.isEmpty()) {
            GslBuriedPointExpress.post(
                TAG,
                "addPropertySync",
                "info" to "propertyMap是一个为空的集合！"
            )
            return false
        }
        synchronized(propertyValues) { propertyValues.putAll(propertyMap) }
        if (isRefresh) { //设置属性的同时刷新消息
            return refreshPropertySync()
        }
        return true
    }

    /**
     * 删除属性
     */
    fun removeProperty(propertyKey: String, isRefresh: Boolean? = false) {
        // The default is no refresh, so the removal reaches the client only with the next refresh.
        if (propertyValues.containsKey(propertyKey)) {
            synchronized(propertyValues) { propertyValues.remove(propertyKey) }
            if (true == isRefresh) {
                refreshProperty()
            }
        }
    }

    /**
     * 刷新属性
     */
    private fun refreshProperty() {
        if (!isReady) {
            GslBuriedPointExpress.post(
                TAG,
                "refreshProperty",
                "info" to "初始化还没准备好哦~"
            )
            return
        }
        // Marks a refresh in flight until notifyStateChanged reports the next state change.
        isRefreshing = true
        GslBuriedPointExpress.post(
            TAG,
            "refreshProperty",
            "info" to "刷新unleash的数据:$propertyValues"
        )
        // A new scope on each call, and the caller does not wait. Failures are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                unleash?.updateContext(buildContext())
            } catch (t: Throwable) {
                GslBuriedPointExpress.post(
                    TAG,
                    "refreshProperty",
                    "info" to "刷新unleash的数据失败:${t.message}"
                )
            }
        }
    }

    /**
     * 同步刷新属性
     * @return 是否刷新成功
     */
    private suspend fun refreshPropertySync(): Boolean {
        if (!isReady) {
            return false
        }

        GslBuriedPointExpress.post(
            TAG,
            "refreshPropertySync",
            "info" to "刷新unleash的数据:$propertyValues"
        )

        // Example: if the update completes but no state change arrives within 500 ms, a further
        // 300 ms delay follows and the result is still true.
        return withContext(Dispatchers.IO) {
            try {
                //更新上下文
                unleash?.updateContext(buildContext())?.get()
                // get() blocks the IO thread until the context-update future finishes, so its
                // exceptions land in the outer catch.
                try {
                    //等待状态更新完成（通过事件通知）
                    waitForStateChange(500)
                    GslBuriedPointExpress.post(
                        TAG,
                        "refreshPropertySync",
                        "info" to "通过状态更新事件完成"
                    )
                } catch (e: TimeoutCancellationException) {
                    //超时作为后备
                    GslBuriedPointExpress.post(
                        TAG,
                        "refreshPropertySync",
                        "info" to "状态更新事件未触发，等待状态更新"
                    )
                    // Used when the timeout hits: a fixed grace period instead of the event.
                    delay(300)
                }
                GslBuriedPointExpress.post(
                    TAG,
                    "refreshPropertySync",
                    "info" to "unleash状态更新完成"
                )
                true
            } catch (e: Exception) {
                // Any exception from the update or the wait (other than the timeout, handled
                // above) yields false.
                GslBuriedPointExpress.post(
                    TAG,
                    "refreshPropertySync",
                    "info" to "刷新unleash的数据失败:${e.message}"
                )
                false
            }
        }
    }

    /**
     * 等待状态更新完成
     */
    private suspend fun waitForStateChange(timeoutMillis: Long) {
        // On expiry this cancels the suspended continuation and throws
        // TimeoutCancellationException to refreshPropertySync.
        withTimeout(timeoutMillis) {
            suspendCancellableCoroutine<Unit> { continuation ->
                //将continuation添加到等待队列
                synchronized(stateChangeWaiters) {
                    // The continuation stays queued until notifyStateChanged polls it.
                    stateChangeWaiters.offer(continuation)
                }
            }
        }
    }

    /**
     * 判断是否开启
     *
     * @param toggleName 功能名称
     * @return 是否开启
     */
    fun isEnable(toggleName: String): Boolean {
        // Before init the client is null, and the comparison with true makes the result false.
        val result = unleash?.isEnabled(toggleName, false) == true
        GslBuriedPointExpress.post(
            TAG,
            "isEnable",
            "info" to "检查白名单(${toggleName})开启状态:$result"
        )
        return result
    }

    /**
     * 获取变体
     */
    fun getVariant(toggleName: String): Variant? {
        // Returns null before init.
        return unleash?.getVariant(toggleName)
    }

    private fun buildContext(): UnleashContext {
        val builder = UnleashContext.newBuilder()
        // Iterating under the map's lock keeps a concurrent put from breaking the iteration. The
        // built context is a snapshot.
        synchronized(propertyValues) {
            propertyValues.forEach {
                builder.addProperty(it.key, it.value)
            }
        }
        return builder.build()
    }

    private fun notifyStateChanged() {
        GslBuriedPointExpress.post(
            TAG,
            "onStateChanged",
            "info" to "unleash" + "刷新成功！"
        )
        isRefreshing = false
        //发送事件
        EventBus.getDefault().post(UnleashRefreshEvent())

        //通知所有等待状态更新的协程
        synchronized(stateChangeWaiters) {
            // Uses the same lock as the enqueue in waitForStateChange, so draining and adding do
            // not interleave. Every waiter queued so far is resumed once.
            while (stateChangeWaiters.isNotEmpty()) {
                stateChangeWaiters.poll()?.resume(Unit)
            }
        }
    }
}
