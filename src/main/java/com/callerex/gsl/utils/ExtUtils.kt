/*
 * WebView helpers that configure a view's settings and cookie policy, load an absolute path as a
 * file URL, and read the major version of the system WebView package.
 */
package com.callerex.gsl.utils

import android.content.pm.ApplicationInfo
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

fun WebView.setupSettings() {
    settings.run {
        javaScriptEnabled = true
        useWideViewPort = true
        loadWithOverviewMode = true
        domStorageEnabled = true
        cacheMode = WebSettings.LOAD_NO_CACHE
        databaseEnabled = true
        // Remote debugging follows the app's debuggable manifest flag, so a build without that
        // flag keeps it off.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        allowFileAccess = true
        allowContentAccess = true
        allowUniversalAccessFromFileURLs = false
        mediaPlaybackRequiresUserGesture = false
        allowUniversalAccessFromFileURLs = false
    }

    // 设置第三方cookie
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    // The file-URL restrictions are set again here, and allowFileAccessFromFileURLs is set only in
    // this block.
    settings.run {
        //禁止跨域访问
        allowUniversalAccessFromFileURLs = false
        //禁止文件URL访问其他文件
        allowFileAccessFromFileURLs = false
    }
}

fun WebView.loadLocalUrl(filePath: String) {
    loadUrl("file://$filePath")
}

fun getWebViewVersion(): Int {
    // getCurrentWebViewPackage exists only from API 26, so older devices get null and the function
    // returns 0.
    val webViewPackageInfo =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WebView.getCurrentWebViewPackage() else null
    // Only the text before the first dot is parsed, so versionName 120.0.1 gives 120, and a
    // missing or non-numeric name gives 0.
    return webViewPackageInfo?.versionName?.substringBefore(".")?.toIntOrNull() ?: 0
}
