package com.renvitix.flutter.core.internal

/**
 * 承载 Flutter 页面的容器（Activity 或 Fragment）
 */
interface FlutterContainer {
    val uniqueId: String
    fun finishContainer(result: Map<String, Any>?)
}
