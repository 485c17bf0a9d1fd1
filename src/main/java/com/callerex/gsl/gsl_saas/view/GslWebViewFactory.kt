/*
 * Chooses and builds the container behind IGslWebView. create first replaces the requested engine
 * with SYSTEM when webViewVersion is 100 or more. For X5 it then checks by reflection that the X5
 * WebView class loads, and falls back to GslSysWebView when the class is absent or the X5
 * constructor throws. Every branch logs its choice to GslBuriedPointExpress.
 */
package com.callerex.gsl.gsl_saas.view

import android.content.Context
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.utils.webViewVersion

/**
 * WebView 引擎工厂 - 优先使用 X5 内核，降级到系统 WebView
 *
 */
object GslWebViewFactory {

    /**
     * WebView 引擎
     * 系统 WebView 版本不低于 100 时强制使用系统 WebView，忽略其他配置
     */
    var webEngine: Engine = Engine.X5
        set(value) {
            field = value
            GslBuriedPointExpress.timeline("GslWebViewFactory", "setWebEngine", "切换WebView引擎为：$value")
        }

    /**
     * 根据场景与配置创建 WebView 容器
     * 系统 WebView 版本不低于 100 时强制使用系统 WebView，忽略 X5
     */
    fun create(context: Context, engine: Engine = webEngine): IGslWebView {
        // Example: version 100 with engine X5 gives SYSTEM, while version 99 keeps the engine
        // passed in, which defaults to webEngine.
        val targetEngine = if (webViewVersion >= 100) {
            Engine.SYSTEM
        } else {
            engine
        }

        return when (targetEngine) {
            Engine.X5 -> {
                // 检查宿主是否集成 X5 依赖
                if (hasX5WebView()) {
                    // Catching Throwable rather than Exception means errors such as class-loading
                    // failures during X5 construction also fall back to the system view.
                    try {
                        GslBuriedPointExpress.timeline("GslWebViewFactory", "create", "使用X5内核创建WebView")
                        GslX5WebView(context)
                    } catch (t: Throwable) {
                        // X5 内核初始化失败，降级为系统 WebView
                        GslBuriedPointExpress.timeline("GslWebViewFactory", "create", "X5内核创建失败，降级为系统WebView")
                        GslSysWebView(context)
                    }
                } else {
                    // 未集成 X5 依赖，降级为系统 WebView
                    GslBuriedPointExpress.timeline("GslWebViewFactory", "create", "宿主未集成X5依赖，降级为系统WebView")
                    GslSysWebView(context)
                }
            }

            Engine.SYSTEM -> {
                GslBuriedPointExpress.timeline("GslWebViewFactory", "create", "使用系统内核创建WebView")
                GslSysWebView(context)
            }
        }
    }

    /**
     * This only proves the class can be loaded; it does not confirm that the X5 core initialises.
     */
    private fun hasX5WebView(): Boolean = try {
        Class.forName("com.tencent.smtt.sdk.WebView")
        true
    } catch (t: Throwable) {
        false
    }

    enum class Engine {
        X5, SYSTEM
    }
}
