package com.renvitix.flutter.core.internal

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

/**
 * 运行时插件：接收 Flutter 侧的页面操作（pushNativeRoute / pushFlutterRoute / popRoute / sendEventToNative）
 * 并交给 BoostRuntime 的宿主代理
 */
class CorePlugin : FlutterPlugin {
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).apply {
            setMethodCallHandler { call, result ->
                val delegate = BoostRuntime.instance.delegate
                val options = RouteOptions(
                    route = call.argument<String>("pageName"),
                    params = call.argument<Map<String, Any>>("arguments"),
                    containerId = call.argument<String>("uniqueId"),
                    clearTop = call.argument<Boolean>("clearTop") == true,
                    requestCode = call.argument<Int>("requestCode") ?: 0
                )
                when (call.method) {
                    "pushNativeRoute" -> {
                        delegate?.pushNativeRoute(options)
                        result.success(null)
                    }
                    "pushFlutterRoute" -> {
                        delegate?.pushFlutterRoute(options)
                        result.success(null)
                    }
                    "popRoute" -> {
                        if (delegate?.popRoute(options) != true) {
                            options.containerId?.let { BoostRuntime.instance.closeContainer(it) }
                        }
                        result.success(null)
                    }
                    "sendEventToNative" -> {
                        delegate?.onFlutterEvent(
                            call.argument<String>("name").orEmpty(),
                            call.argument<Map<String, Any?>>("arguments") ?: emptyMap()
                        )
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    companion object {
        const val CHANNEL = "flutter_boost/native"
    }
}
