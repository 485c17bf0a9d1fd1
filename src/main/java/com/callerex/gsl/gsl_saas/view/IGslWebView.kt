/*
 * An engine-neutral contract that callers use instead of a concrete WebView. GslX5WebView fulfils
 * several members through its WebView superclass, and asView exposes the underlying View for
 * layouts.
 */
package com.callerex.gsl.gsl_saas.view

import android.view.View

/**
 * WebView 容器抽象层
 */
interface IGslWebView {

    fun pageName(): String

    /**
     * 获取实际的 WebView 对象，便于类型为 View 的调用或嵌入布局
     */
    fun asView(): View

    /**
     * 统一的 UA 获取
     */
    fun getUserAgent(): String

    /**
     * 统一的生命周期及事件注册接口
     */
    fun setWebEventListener(listener: GslWebEventListener?)

    fun setOverScrollMode(mode: Int)
    fun setBackgroundColor(color: Int)
    fun setCacheMode(mode: Int)

    fun addJavascriptInterface(obj: Any, name: String)
    fun reload()
    fun destroy()
    fun closeHardwareDecoder()

    fun loadUrl(url: String)
    fun stopLoading()
    fun clearHistory()
    /**
     * With the default null, the script runs without a result callback.
     */
    fun evaluateJavascript(script: String, resultCallback: ((String) -> Unit)? = null)

}
