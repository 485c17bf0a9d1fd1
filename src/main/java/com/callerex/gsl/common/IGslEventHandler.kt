/*
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
package com.callerex.gsl.common

interface IGslEventHandler {

    /**
     * 初始化成功回调
     */
    fun onInitialized() { }

    /**
     * 错误回调
     */
    fun onError(e: GslException) {}
}
