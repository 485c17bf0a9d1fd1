package com.renvitix.flutter.core.internal

/**
 * 宿主对 Flutter 侧页面操作的处理：打开原生页 / Flutter 容器、返回、事件
 */
interface FlutterBoostDelegate {
    fun pushNativeRoute(options: RouteOptions)
    fun pushFlutterRoute(options: RouteOptions)
    fun popRoute(options: RouteOptions): Boolean
    fun onFlutterEvent(name: String, arguments: Map<String, Any?>) {}
}
