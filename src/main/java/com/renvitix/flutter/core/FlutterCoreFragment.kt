/*
 * Hosts a Flutter page in a Fragment that is attached to FlutterCore while it lives and takes over
 * system back presses. The static create builds the fragment with a transparent surface and writes
 * the route, params and skip flag into its arguments. onAttach initializes FlutterCore,
 * configureFlutterEngine attaches, and cleanUpFlutterEngine and onDestroyView both detach.
 * finishWithResult closes the host Activity rather than just the fragment.
 */
package com.renvitix.flutter.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import com.renvitix.flutter.core.internal.BaseFlutterFragment
import com.renvitix.flutter.core.internal.putParamsToBundle
import com.renvitix.flutter.core.internal.withoutNullValues
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * FlutterCore 提供的预置 Fragment
 *
 * **它做了什么:**
 * 1. onCreate 注册 BackPressedCallback 统一接管返回
 * 2. 在 configureFlutterEngine 里与 FlutterEngine 绑定 (等价于 Activity 中实现)
 * 3. cleanUpFlutterEngine 里调用 FlutterCore.detachFlutterView 解除绑定
 * 4. 在 onDestroyView 中再次调用 detachFlutterView 清理
 *
 * finishWithResult 返回结果并关闭宿主 Activity
 */
open class FlutterCoreFragment : BaseFlutterFragment() {

    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        // 解除 FlutterEngine 与视图的绑定
        FlutterCore.detachFlutterView(flutterEngine)
        super.cleanUpFlutterEngine(flutterEngine)
    }

    /**
     * Kept so onDestroy can remove the back handler explicitly; it is null before onCreate and
     * after onDestroy.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Fragment 生命周期内跟 FlutterEngine 绑定
        FlutterCore.attachFragment(this, flutterEngine)
    }

    override fun onAttach(context: Context) {
        // Initialized before super.onAttach, and also in create, so FlutterCore is ready whether
        // or not create was used to build the fragment.
        FlutterCore.init(context)
        Log.i("FlutterCore", "FlutterCoreFragment 绑定宿主，route: ${arguments?.getString("url")}")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so while it is registered it consumes back presses instead of
        // the Activity's default handling and forwards them to this fragment's onBackPressed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.i("FlutterCore", "FlutterCoreFragment 接管系统返回")
                onBackPressed()
            }
        }
        // Registered with this fragment as lifecycle owner, so the dispatcher only uses it while
        // the fragment is started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher
            .addCallback(this, callback)
        backPressedCallback = callback
    }

    override fun onDestroy() {
        backPressedCallback?.remove()
        backPressedCallback = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Read before super.onDestroyView so the detach uses the engine held before the view is
        // torn down, repeating the detach done in cleanUpFlutterEngine.
        val engine = flutterEngine
        super.onDestroyView()
        engine?.let {
            FlutterCore.detachFlutterView(it)
        }
    }

    fun finishWithResult(result: Any?) {
        Log.i("FlutterCore", "关闭 FlutterCoreFragment，resultType: ${result?.javaClass?.simpleName ?: "null"}")
        val activity = activity
        if (activity == null) {
            Log.w("FlutterCore", "关闭 FlutterCoreFragment 被忽略，Activity 为空")
            return
        }
        // Unlike the Activity version, a null or non-Serializable result sets no result at all, so
        // the caller sees whatever result the host already had, RESULT_CANCELED if none was set.
        if (result is Serializable) {
            val data = Intent()
            data.putExtra("flutter_core.result", result)
            activity.setResult(Activity.RESULT_OK, data)
        }
        activity.finish()
    }

    companion object {
        /**
         * 创建承载 Flutter 的 Fragment 实例。
         *
         * @param context 上下文。
         * @param route 要打开的 Flutter 路由（必填）。
         * @param params 路由参数。
         * @param skipInitialDispatch 是否跳过首次派发（默认 false），写入 `flutter_core.skip_initial_dispatch`。
         * @param uniqueId Flutter 侧标识多实例的唯一 ID。
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            context: Context,
            route: String,
            params: Map<String, Any?> = emptyMap(),
            skipInitialDispatch: Boolean = false,
            uniqueId: String? = null,
        ): FlutterCoreFragment {
            FlutterCore.init(context)
            Log.i("FlutterCore", "创建 FlutterCoreFragment，route: $route")
            val fragment = BaseFlutterFragment.FragmentBuilder(FlutterCoreFragment::class.java)
                .setRoute(route)
                .setParams(HashMap(params.withoutNullValues()))
                .setUniqueId(uniqueId)
                .setTransparencyMode(TransparencyMode.transparent)
                .build<FlutterCoreFragment>()

            // Falls back to a new Bundle if the builder left the arguments null; assigning it back
            // below is what makes that new Bundle take effect.
            val arguments = fragment.arguments ?: Bundle()

            arguments.putString("flutter_core.route", route)
            arguments.putParamsToBundle(params)
            arguments.putBoolean("flutter_core.skip_initial_dispatch", skipInitialDispatch)

            fragment.arguments = arguments

            return fragment
        }
    }
}
