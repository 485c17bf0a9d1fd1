/*
 * Hosts a Flutter page in an Activity that reuses a cached engine and ties that engine to
 * FlutterCore while the Activity lives. The static createIntent packs the route, its params and
 * launch settings into extras. onCreate initializes FlutterCore before the base setup,
 * configureFlutterEngine attaches this Activity to the engine, and cleanUpFlutterEngine and
 * onDestroy both detach the view. finishWithResult hands a value back to the caller through the
 * result Intent.
 */
package com.renvitix.flutter.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.renvitix.flutter.core.internal.BaseFlutterActivity
import com.renvitix.flutter.core.internal.putParamsToIntent
import com.renvitix.flutter.core.internal.withoutNullValues
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * FlutterCore 提供的预置 Activity
 *
 * **做了什么:**
 * 1. 构建 Intent 时注入固定的引擎 ID 与背景模式参数
 * 2. onCreate 执行了 FlutterCore.init
 * 3. configureFlutterEngine 中进行 FlutterEngine 与 Activity 绑定
 * 4. cleanUpFlutterEngine 与 onDestroy 中调用 FlutterCore.detachFlutterView 解除绑定
 *
 * finishWithResult 以 RESULT_OK 返回结果并关闭页面
 */
open class FlutterCoreActivity : BaseFlutterActivity() {

    /**
     * FlutterCore.init runs before super.onCreate, so FlutterCore is set up before any base-class
     * creation work in this call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        FlutterCore.init(this)
        Log.i("FlutterCore", "FlutterCoreActivity 创建，route: $url")
        super.onCreate(savedInstanceState)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Activity 生命周期内跟 FlutterEngine 绑定
        FlutterCore.attachActivity(this, flutterEngine)
    }

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        // 解除 FlutterEngine 与视图的绑定
        FlutterCore.detachFlutterView(flutterEngine)
        super.cleanUpFlutterEngine(flutterEngine)
    }

    override fun onDestroy() {
        // The engine is read before super.onDestroy, so the detach below uses the engine held when
        // destruction began, whatever the base class does to the field. This detach is a second
        // one alongside the one in cleanUpFlutterEngine.
        val engine = flutterEngine
        super.onDestroy()
        engine?.let {
            FlutterCore.detachFlutterView(it)
        }
    }

    fun finishWithResult(result: Any?) {
        Log.i("FlutterCore", "关闭 FlutterCoreActivity，resultType: ${result?.javaClass?.simpleName ?: "null"}")
        val intent = Intent()
        // RESULT_OK is set in every case, but only a Serializable value is attached. A null or a
        // non-Serializable object reaches the caller as an OK result with no extra.
        if (result is Serializable) {
            intent.putExtra("flutter_core.result", result)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        /**
         * 创建启动 FlutterCoreActivity 的 Intent。
         *
         * @param context 上下文。
         * @param route 要打开的 Flutter 路由（必填）。
         * @param params 路由参数。
         * @param skipInitialDispatch 是否跳过首次派发（默认 false），写入 `flutter_core.skip_initial_dispatch`。
         * @param uniqueId Flutter 侧标识多实例的唯一 ID（非空时附加）。
         * @param opaque 是否使用不透明背景（默认 true）。
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            route: String,
            params: Map<String, Any?> = emptyMap(),
            skipInitialDispatch: Boolean = false,
            uniqueId: String? = null,
            opaque: Boolean = true
        ): Intent {
            Log.i("FlutterCore", "创建 FlutterCoreActivity Intent，route: $route")
            val intent = Intent(context, FlutterCoreActivity::class.java)
            // The engine is looked up by this fixed id and is kept alive when the Activity ends.
            intent.putExtra("cached_engine_id", "flutter_boost_default_engine")
            intent.putExtra("destroy_engine_with_activity", false)

            val bgMode = if (opaque)
                FlutterActivityLaunchConfigs.BackgroundMode.opaque
            else
                FlutterActivityLaunchConfigs.BackgroundMode.transparent
            intent.putExtra("background_mode", bgMode.name)

            intent.putExtra("url", route)
            // Params go in twice: here as a HashMap, which is Serializable as putExtra needs, and
            // again below through putParamsToIntent with the unfiltered map.
            intent.putExtra("url_param", HashMap(params.withoutNullValues()))
            // Both null and an empty string skip the unique_id extra.
            if (!uniqueId.isNullOrEmpty()) {
                intent.putExtra("unique_id", uniqueId)
            }
            intent.putExtra("flutter_core.route", route)
            intent.putParamsToIntent(params)
            intent.putExtra("flutter_core.skip_initial_dispatch", skipInitialDispatch)
            return intent
        }
    }
}
