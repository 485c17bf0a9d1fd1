package com.callerex.gsl.utils

import android.os.Build
import android.webkit.WebView

/**
 * Major version of the system WebView (e.g. 120), 0 when it cannot be read.
 */
val webViewVersion: Int
    get() = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()?.versionName?.substringBefore('.')?.toIntOrNull() ?: 0
        } else {
            0
        }
    } catch (e: Throwable) {
        0
    }
