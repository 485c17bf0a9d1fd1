package com.renvitix.flutter.core.internal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import java.util.UUID

/**
 * Flutter 页面容器（Fragment）：使用运行时的共享引擎，页面路由取自参数 "url"
 */
open class BaseFlutterFragment : FlutterFragment(), FlutterContainer {

    override val uniqueId: String by lazy { arguments?.getString("unique_id") ?: UUID.randomUUID().toString() }

    override fun provideFlutterEngine(context: Context): FlutterEngine? = BoostRuntime.cachedEngine()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BoostRuntime.instance.onContainerCreated(this)
    }

    override fun onDestroy() {
        BoostRuntime.instance.onContainerDestroyed(this)
        super.onDestroy()
    }

    /** 系统返回：交给 Flutter 侧处理页面栈，Flutter 不处理时关闭容器 */
    open fun onBackPressed() {
        val options = RouteOptions(arguments?.getString("url"), containerId = uniqueId)
        if (BoostRuntime.instance.delegate?.popRoute(options) != true) {
            finishContainer(null)
        }
    }

    override fun finishContainer(result: Map<String, Any>?) {
        val activity = activity ?: return
        if (result != null) {
            activity.setResult(android.app.Activity.RESULT_OK, Intent().putExtra("flutter_core.result", HashMap(result)))
        }
        activity.finish()
    }

    class FragmentBuilder(private val fragmentClass: Class<out BaseFlutterFragment>) {
        private var route: String = "/"
        private var params: HashMap<*, *>? = null
        private var uniqueId: String? = null
        private var transparencyMode = TransparencyMode.opaque

        fun setRoute(route: String) = apply { this.route = route }

        fun setParams(params: HashMap<*, *>?) = apply { this.params = params }

        fun setUniqueId(uniqueId: String?) = apply { this.uniqueId = uniqueId }

        fun setTransparencyMode(mode: TransparencyMode) = apply { transparencyMode = mode }

        @Suppress("UNCHECKED_CAST")
        fun <T : BaseFlutterFragment> build(): T {
            val fragment = fragmentClass.newInstance() as T
            fragment.arguments = Bundle().apply {
                putString("url", route)
                params?.let { putSerializable("url_param", it) }
                putString("unique_id", uniqueId ?: UUID.randomUUID().toString())
                putString("flutterview_transparency_mode", transparencyMode.name)
                putString("cached_engine_id", "flutter_boost_default_engine")
                putBoolean("destroy_engine_with_fragment", false)
            }
            return fragment
        }
    }
}
