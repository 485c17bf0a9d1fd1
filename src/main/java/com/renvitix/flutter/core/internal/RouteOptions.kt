package com.renvitix.flutter.core.internal

/**
 * 一次页面跳转的参数（Flutter 侧发起的 push / pop）
 */
class RouteOptions(
    val route: String?,
    val params: Map<String, Any>? = null,
    val containerId: String? = null,
    val clearTop: Boolean = false,
    val requestCode: Int = 0
)
