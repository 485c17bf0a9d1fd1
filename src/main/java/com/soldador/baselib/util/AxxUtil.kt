package com.soldador.baselib.util

import android.app.Application

/**
 * 持有 Application，供工具类取 Context
 */
object AxxUtil {
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApp(): Application = app ?: throw IllegalStateException("AxxUtil.init(application) has not been called")
}
