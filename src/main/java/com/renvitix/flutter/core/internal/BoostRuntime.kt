package com.renvitix.flutter.core.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

/**
 * Flutter 运行时：持有共享引擎、宿主代理与打开的容器栈，跟踪当前 Activity；
 * 初始化时用初始路由启动 Dart，之后 Flutter 侧的页面操作经 CorePlugin 交给代理
 */
class BoostRuntime private constructor() {
    var delegate: FlutterBoostDelegate? = null
        private set
    private var engine: FlutterEngine? = null
    private var current: WeakReference<Activity>? = null
    private val containers = ArrayList<FlutterContainer>()

    fun init(
        application: Application,
        delegate: FlutterBoostDelegate,
        onEngineReady: (FlutterEngine) -> Unit,
        config: BoostConfig
    ) {
        this.delegate = delegate
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                current = WeakReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                current = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (current?.get() === activity) current = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        val engine = config.engineProvider?.invoke(application) ?: FlutterEngine(application)
        this.engine = engine
        if (!engine.plugins.has(CorePlugin::class.java)) {
            engine.plugins.add(CorePlugin())
        }
        engine.navigationChannel.setInitialRoute(config.initialRoute)
        engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        onEngineReady(engine)
    }

    fun currentActivity(): Activity? = current?.get()

    /** 事件发给 Flutter 侧 */
    fun sendEvent(name: String, arguments: Map<String, Any>?) {
        val engine = engine ?: return
        MethodChannel(engine.dartExecutor.binaryMessenger, CorePlugin.CHANNEL).invokeMethod(
            "sendEventToFlutter", hashMapOf("name" to name, "arguments" to HashMap(arguments ?: emptyMap()))
        )
    }

    fun closeContainer(uniqueId: String, result: Map<String, Any>? = null) {
        containers.lastOrNull { it.uniqueId == uniqueId }?.finishContainer(result)
    }

    internal fun onContainerCreated(container: FlutterContainer) {
        containers.add(container)
    }

    internal fun onContainerDestroyed(container: FlutterContainer) {
        containers.remove(container)
    }

    companion object {
        @JvmStatic
        val instance: BoostRuntime by lazy { BoostRuntime() }

        @JvmStatic
        fun cachedEngine(): FlutterEngine? = instance.engine

        @JvmStatic
        fun currentContainer(): FlutterContainer? = instance.containers.lastOrNull()
    }
}
