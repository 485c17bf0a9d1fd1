package com.callerex.gsl.gsl_saas.view

/**
 * WebView 内容渲染时长统计接口。
 * 宿主或内部容器可通过实现该接口接入性能统计（如埋点/日志）。
 */
interface GslWebRenderCollector {

    /**
     * 页面内容渲染完成耗时回调。
     */
    fun collectRenderTime(url: String?, time: Long)

    /**
     * 页面渲染过程中出现错误回调。
     */
    fun collectRenderError(url: String?, errorCode: String?, description: String?)
}
