package com.renvitix.flutter.core.internal

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine

/**
 * 运行时配置：初始路由与引擎的提供方式
 */
class BoostConfig private constructor(
    val initialRoute: String,
    val engineProvider: ((Context) -> FlutterEngine)?
) {
    class Builder {
        private var initialRoute = "/"
        private var engineProvider: ((Context) -> FlutterEngine)? = null

        fun initialRoute(route: String) = apply { initialRoute = route }

        fun engineProvider(provider: (Context) -> FlutterEngine) = apply { engineProvider = provider }

        fun build() = BoostConfig(initialRoute, engineProvider)
    }
}
