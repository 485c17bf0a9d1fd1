/*
 * Holds mutable Long timing fields and a URL, all defaulted, so an instance can be built empty and
 * filled in later.
 */
package com.soldador.hybridcontainer.bean

import java.io.Serializable

/**
 * startLoadRootLayout and url start as null, while the other three Long fields start at 0.
 */
data class Performance(
    var startLoadRootLayout: Long?=null,
    var startCreateWebview: Long?=0,
    var startLoadUrl: Long?=0,
    var renderTime: Long?=0, // 首屏渲染时间
    var url: String?=null
) : Serializable
