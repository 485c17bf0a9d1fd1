/*
 * Registers CorePlugin on each engine this plugin attaches to.
 */
package com.renvitix.flutter.core

import com.renvitix.flutter.core.internal.CorePlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * 负责在 FlutterEngine 上注册 CorePlugin 的 FlutterPlugin。
 */
class FlutterCorePlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // 每次 attach 都确保 CorePlugin 已注册
        val plugins = binding.flutterEngine.plugins
        // Checked first so that attaching again to the same engine never registers a second
        // CorePlugin.
        if (!plugins.has(CorePlugin::class.java)) {
            plugins.add(CorePlugin())
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
}
