/*
 * Connects Android code to one Flutter engine that is kept in FlutterEngineCache under ENGINE_ID
 * and reused by every entry point. init sets up BoostRuntime once, with a delegate and an engine
 * provider that both go through getOrCreateEngine. After that, open, createFragment and the
 * context overload of sendEventToFlutter all call init first. Dart and native talk over the single
 * MethodChannel named CHANNEL_NAME. setupChannel installs that channel's handler again at init, at
 * engine creation and at each attach. The object keeps dartStarted, boostSetup and nativeHandler
 * as state shared by all of these paths.
 */
package com.renvitix.flutter.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.renvitix.flutter.core.internal.BoostConfig
import com.renvitix.flutter.core.internal.BoostRuntime
import com.renvitix.flutter.core.internal.CorePlugin
import com.renvitix.flutter.core.internal.FlutterBoostDelegate
import com.renvitix.flutter.core.internal.RouteOptions
import com.renvitix.flutter.core.internal.toParamMap
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.systemchannels.KeyboardChannel
import io.flutter.plugin.common.MethodChannel

object FlutterCore {
    /**
     * Cache key for the engine; every lookup and store in this object uses this one id, so there
     * is a single shared engine.
     */
    const val ENGINE_ID = "flutter_boost_default_engine"
    const val CHANNEL_NAME = "flutter_core/navigation"
    const val EXTRA_ROUTE = "flutter_core.route"
    const val EXTRA_PARAMS = "flutter_core.params"
    const val EXTRA_RESULT = "flutter_core.result"
    const val EXTRA_SKIP_INITIAL_DISPATCH = "flutter_core.skip_initial_dispatch"

    /**
     * Set to true by the BoostRuntime init callback or by startDartEntrypoint and never set back
     * to false here; it gates event sending and stops a second entrypoint run.
     */
    private var dartStarted = false
    /**
     * Makes sure the BoostRuntime.instance.init branch runs at most once for the life of this
     * object.
     */
    private var boostSetup = false
    /**
     * When this is null, Flutter's requests to open native pages, its events and its page results
     * are still answered with success but are dropped.
     */
    private var nativeHandler: NativeHandler? = null
    private const val BOOTSTRAP_ROUTE = "/__flutter_core_bootstrap__"

    /**
     * Only openNativePage must be implemented; the other two callbacks default to doing nothing.
     */
    interface NativeHandler {
        fun openNativePage(route: String, params: Map<String, Any?>)
        fun onFlutterEvent(name: String, arguments: Map<String, Any?>) {}
        fun onFlutterPageResult(requestId: String, result: Any?) {}
    }

    @JvmStatic
    fun init(context: Context, initialRoute: String = "/"): FlutterEngine {
        // If the application context is not an Application, Boost setup is skipped, but an engine
        // is still fetched and its channel is wired below.
        val app = context.applicationContext as? Application
        app?.let {
            if (!boostSetup) {
                // For example, init(ctx) passes "/__flutter_core_bootstrap__" and init(ctx,
                // "/home") passes "/home"; only the first call's route has any effect, because of
                // boostSetup.
                val route = if (initialRoute == "/") BOOTSTRAP_ROUTE else initialRoute
                val config = BoostConfig.Builder()
                    .initialRoute(route)
                    .engineProvider { appContext -> getOrCreateEngine(appContext) }
                    .build()
                // The callback wires the channel on the engine it receives and sets dartStarted,
                // which lets sendEventToFlutter deliver events.
                BoostRuntime.instance.init(it, flutterBoostDelegate(), { engine ->
                    setupChannel(engine)
                    dartStarted = true
                    Log.i("FlutterCore", "FlutterBoost 已初始化，Engine: $ENGINE_ID")
                }, config)
                boostSetup = true
            }
        }
        // Runs on every call, including repeated ones: it returns the cached engine and installs
        // the channel handler again.
        val engine = getOrCreateEngine(context)
        setupChannel(engine)
        return engine
    }

    @JvmStatic
    fun setNativeHandler(handler: NativeHandler?) {
        nativeHandler = handler
        Log.i("FlutterCore", "Native 回调 ${if (handler != null) "已绑定" else "已清除"}")
    }

    @JvmStatic
    fun open(context: Context, route: String, params: Map<String, Any?> = emptyMap()) {
        Log.i("FlutterCore", "打开 Flutter 页面，route: $route, paramsKeys: ${params.keys}")
        init(context)
        val intent = FlutterCoreActivity.createIntent(context, route, params, true)
        // An Activity can start another activity in its own task; any other Context needs
        // FLAG_ACTIVITY_NEW_TASK for startActivity to work.
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun createFragment(
        context: Context,
        route: String,
        params: Map<String, Any?> = emptyMap(),
        replace: Boolean = true
    ): FlutterCoreFragment {
        init(context)
        return FlutterCoreFragment.create(context, route, params)
    }

    @JvmStatic
    @JvmOverloads
    fun sendEventToFlutter(context: Context, name: String, arguments: Map<String, Any?> = emptyMap()) {
        init(context)
        // init does not start Dart itself, so an event can still be dropped right after init; the
        // result is only logged and never thrown.
        val delivered = sendEventToFlutter(name, arguments)
        if (!delivered) {
            Log.w("FlutterCore", "初始化后发送事件仍被忽略，Dart 尚未就绪，name: $name")
        }
    }

    @JvmStatic
    @JvmOverloads
    fun sendEventToFlutter(name: String, arguments: Map<String, Any?> = emptyMap()): Boolean {
        // Events are dropped, not queued, unless BoostRuntime has a cached engine and dartStarted
        // is true.
        if (BoostRuntime.cachedEngine() == null || !dartStarted) {
            Log.w("FlutterCore", "发送事件被忽略，Dart 尚未就绪，name: $name")
            return false
        }

        BoostRuntime.instance.sendEvent(name, arguments.toParamMap())
        return true
    }

    /**
     * Sends the event directly on CHANNEL_NAME as "sendEventToFlutter" with name and a HashMap
     * copy of the arguments, without going through BoostRuntime.
     */
    private fun sendEventToFlutter(engine: FlutterEngine, name: String, arguments: Map<String, Any?>) {
        Log.i("FlutterCore", "发送事件给 Flutter，name: $name, argumentsKeys: ${arguments.keys}")
        MethodChannel(engine.dartExecutor.binaryMessenger, CHANNEL_NAME).invokeMethod(
            "sendEventToFlutter",
            hashMapOf("name" to name, "arguments" to HashMap(arguments))
        )
    }

    private fun flutterBoostDelegate(): FlutterBoostDelegate {
        return object : FlutterBoostDelegate {
            /**
             * A null route becomes "" and null params become an empty map, so the handler never
             * receives nulls.
             */
            override fun pushNativeRoute(options: RouteOptions) {
                nativeHandler?.openNativePage(
                    options.route.orEmpty(),
                    options.params?.mapValues { it.value } ?: emptyMap()
                )
            }

            override fun pushFlutterRoute(options: RouteOptions) {
                // If there is no current activity, the push does nothing.
                val activity = BoostRuntime.instance.currentActivity() ?: return
                // The container id is passed as uniqueId, clearTop adds FLAG_ACTIVITY_CLEAR_TOP,
                // and the result comes back through options.requestCode.
                activity.startActivityForResult(
                    FlutterCoreActivity.createIntent(
                        activity,
                        options.route.orEmpty(),
                        options.params?.mapValues { it.value } ?: emptyMap(),
                        uniqueId = options.containerId
                    ).apply { if (options.clearTop) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) },
                    options.requestCode
                )
            }

            /**
             * Reports false for every pop; no pop is handled here.
             */
            override fun popRoute(options: RouteOptions): Boolean = false

            override fun onFlutterEvent(name: String, arguments: Map<String, Any?>) {
                Log.i("FlutterCore", "收到 FlutterBoost 事件，name: $name, argumentsKeys: ${arguments.keys}")
                nativeHandler?.onFlutterEvent(name, arguments)
            }
        }
    }

    /**
     * setMethodCallHandler replaces the earlier handler for the same messenger and name, so the
     * repeated calls from init, engine creation and attach leave one handler, not several.
     */
    private fun setupChannel(engine: FlutterEngine) {
        Log.d("FlutterCore", "初始化 MethodChannel: $CHANNEL_NAME")
        MethodChannel(engine.dartExecutor.binaryMessenger, CHANNEL_NAME).setMethodCallHandler { call, result ->
            Log.i("FlutterCore", "收到 Flutter 调用: ${call.method}")
            // Each known method replies success(null) even when no native handler is set; any
            // other name gets notImplemented, which Dart sees as a MissingPluginException.
            when (call.method) {
                "openNativePage" -> {
                    // A missing route becomes "" and missing params become an empty map before
                    // they reach the handler.
                    val route = call.argument<String>("route").orEmpty()
                    val params = call.argument<Map<String, Any?>>("params") ?: emptyMap()
                    Log.i("FlutterCore", "Flutter 请求打开原生页面，route: $route")
                    nativeHandler?.openNativePage(route, params)
                    result.success(null)
                }
                "pageResult" -> {
                    // A missing requestId becomes ""; the result may be any codec value, including
                    // null.
                    val requestId = call.argument<String>("requestId").orEmpty()
                    val data = call.argument<Any?>("result")
                    Log.i("FlutterCore", "收到 Flutter 页面结果，requestId: $requestId")
                    nativeHandler?.onFlutterPageResult(requestId, data)
                    result.success(null)
                }
                "closePage" -> {
                    Log.i("FlutterCore", "Flutter 请求关闭 FlutterCore 容器")
                    val data = call.argument<Any?>("result")
                    val containerId = call.argument<String>("containerId").orEmpty()
                    // Either way the container closes with the result. An empty or missing
                    // containerId closes the current one; if there is none, nothing is closed.
                    if (containerId.isNotEmpty()) {
                        BoostRuntime.instance.closeContainer(containerId, data.toParamMap())
                    } else {
                        BoostRuntime.currentContainer()?.finishContainer(data.toParamMap())
                    }
                    result.success(null)
                }
                "sendEventToNative" -> {
                    val name = call.argument<String>("name").orEmpty()
                    val arguments = call.argument<Map<String, Any?>>("arguments") ?: emptyMap()
                    Log.i("FlutterCore", "收到 Flutter 事件，name: $name, argumentsKeys: ${arguments.keys}")
                    nativeHandler?.onFlutterEvent(name, arguments)
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
    }

    /**
     * Only the channel is wired again; the activity itself is not stored.
     */
    internal fun attachActivity(activity: FlutterCoreActivity, engine: FlutterEngine) {
        Log.i("FlutterCore", "绑定 Activity: ${activity::class.java.simpleName}")
        setupChannel(engine)
    }

    /**
     * Same as attachActivity: the fragment is logged and not kept.
     */
    internal fun attachFragment(fragment: FlutterCoreFragment, engine: FlutterEngine) {
        Log.i("FlutterCore", "绑定 Fragment: ${fragment::class.java.simpleName}")
        setupChannel(engine)
    }

    internal fun detachFlutterView(engine: FlutterEngine) {
        // Clears the engine's keyboard method handler so that it no longer points at a handler
        // from a FlutterView that has been detached.
        KeyboardChannel(engine.dartExecutor).setKeyboardMethodHandler(null)
        Log.i("FlutterCore", "清理 FlutterView 相关通道引用")
    }

    /**
     * For example, replace=true with route "/a" sends replacePage {route: "/a", params: {...}},
     * and replace=false sends openPage; the params are copied into a HashMap for the codec.
     */
    internal fun dispatchRoute(engine: FlutterEngine, route: String, params: Map<String, Any?>, replace: Boolean) {
        Log.i("FlutterCore", "分发 route 给 Flutter，route: $route, replace: $replace")
        MethodChannel(engine.dartExecutor.binaryMessenger, CHANNEL_NAME).invokeMethod(
            if (replace) "replacePage" else "openPage",
            hashMapOf("route" to route, "params" to HashMap(params))
        )
    }

    /**
     * Returns true only when this call started Dart. false means Dart was already running and
     * initialRoute was ignored; the engine is fetched or created in either case.
     */
    internal fun ensureDartStarted(context: Context, initialRoute: String): Boolean {
        val engine = getOrCreateEngine(context)
        if (dartStarted) {
            Log.i("FlutterCore", "Dart 已启动，忽略 initialRoute: $initialRoute")
            return false
        }
        startDartEntrypoint(engine, initialRoute)
        return true
    }

    private fun startDartEntrypoint(engine: FlutterEngine, initialRoute: String) {
        if (dartStarted) return
        Log.i("FlutterCore", "启动 Dart 入口，initialRoute: $initialRoute")
        // The initial route has to be set before the entrypoint runs, because Dart reads it at
        // startup.
        engine.navigationChannel.setInitialRoute(initialRoute)
        engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        dartStarted = true
    }

    /**
     * The cache is checked first; a new engine is built from the application context so it does
     * not hold on to an Activity.
     */
    fun getOrCreateEngine(context: Context): FlutterEngine {
        val cache = FlutterEngineCache.getInstance()
        cache.get(ENGINE_ID)?.let {
            Log.i("FlutterCore", "复用缓存 Engine: $ENGINE_ID")
            return it
        }

        Log.i("FlutterCore", "创建 Engine: $ENGINE_ID")
        val engine = FlutterEngine(context.applicationContext)
        // Plugins are registered and the channel is wired before the engine is cached, so every
        // later cache hit gets an engine that has both.
        registerPluginsIfAvailable(engine)
        setupChannel(engine)
        cache.put(ENGINE_ID, engine)
        Log.i("FlutterCore", "Engine 已缓存: $ENGINE_ID")
        return engine
    }

    private fun registerPluginsIfAvailable(engine: FlutterEngine) {
        try {
            // Looked up by reflection so this code does not need the app's generated registrant at
            // compile time; a missing class is normal, and any other failure is logged but not
            // rethrown.
            val registrant = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
            registrant
                .getDeclaredMethod("registerWith", FlutterEngine::class.java)
                .invoke(null, engine)
            Log.i("FlutterCore", "插件已通过 GeneratedPluginRegistrant 注册")
        } catch (ignored: ClassNotFoundException) {
            Log.i("FlutterCore", "未找到 GeneratedPluginRegistrant，跳过插件注册")
        } catch (e: Throwable) {
            Log.e("FlutterCore", "GeneratedPluginRegistrant 注册插件失败", e)
        }
        // CorePlugin is added only when the generated registrant has not already added it, which
        // avoids registering it twice.
        if (!engine.plugins.has(CorePlugin::class.java)) {
            engine.plugins.add(CorePlugin())
            Log.i("FlutterCore", "FlutterBoostPlugin 已手动注册")
        }
    }

    /**
     * For example, "/a" with {x=1, y=null} gives "/a?x=1&y=", and "/a?z=2" gives "/a?z=2&x=1&y=".
     * Keys and values are URI-encoded, null values become "", and empty params return the route
     * unchanged.
     */
    private fun routeWithParams(route: String, params: Map<String, Any?>): String {
        if (params.isEmpty()) return route
        val query = params.entries.joinToString("&") { "${Uri.encode(it.key)}=${Uri.encode(it.value?.toString() ?: "")}" }
        return route + (if (route.contains("?")) "&" else "?") + query
    }
}
