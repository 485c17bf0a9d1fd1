package com.brararel

/**
 * 一个接入网关的业务 SDK：它的接口（完整 URL）和请求这些接口时带的 header
 */
abstract class SDK {
    abstract val apis: Iterable<String>
    abstract val headers: Map<String, String>
}
