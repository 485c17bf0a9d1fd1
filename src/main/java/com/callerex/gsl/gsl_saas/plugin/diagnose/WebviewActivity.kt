/*
 * Shows a full-screen WebView that loads the launching intent's "url" extra, with refresh and
 * close buttons from the layout. onCreate sets the window flags before super.onCreate, then
 * configures the WebView through webViewSeting and only then loads the page. Page finishes and
 * load, SSL and HTTP errors are reported to GslBuriedPointExpress under the "native-web" module.
 * The activity also finishes when a broadcast with the close action arrives, and that receiver
 * lives from onCreate to onDestroy.
 */
package com.callerex.gsl.gsl_saas.plugin.diagnose

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.http.SslError
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R

class WebviewActivity : Activity() {
    
    private val MOD = "native-web"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this runs first. Any
        // exception from these calls is swallowed and the activity continues with its default
        // window.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // 设置状态栏透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (e: Exception) {
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        webViewSeting(findViewById(R.id.webview))
        // A missing "url" extra loads an empty string instead of passing null.
        findViewById<WebView>(R.id.webview).loadUrl(intent.getStringExtra("url") ?: "")
        findViewById<ImageView>(R.id.plugin_refresh).setOnClickListener {
            findViewById<WebView>(R.id.webview).reload()
        }
        findViewById<ImageView>(R.id.plugin_close).setOnClickListener {
            finish()
        }
        // Registered here and unregistered in onDestroy, so the close broadcast can end this page
        // from elsewhere while it is alive.
        registerReceiver(receiver, IntentFilter("com.soldador.diagnoseplugin.close"))
    }

    /**
     * Any broadcast matching the filter closes the activity. Its context and intent are ignored.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    fun webViewSeting(mWebview: WebView) {
        // Blocks HTTP sub-resources on HTTPS pages.
        mWebview.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        mWebview.webViewClient = object : WebViewClient() {
            // Every navigation is loaded in this same WebView. Returning true tells WebView the
            // load was handled here.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url ?: "")
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                GslBuriedPointExpress.post(MOD, "onWebLoadFinish");
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                val map = mutableMapOf<String, String>()
                // toString on a null description or code yields "null", so both keys are always
                // present.
                map["errorMsg"] = error?.description.toString()
                map["errorCode"] = error?.errorCode.toString()
                GslBuriedPointExpress.post(MOD, "warn", map);
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                println("gsllog: onReceivedSslError:" + error)
                // Cancelling stops the load on any certificate error. The error is logged and
                // reported rather than shown to the user.
                handler?.cancel()
                GslBuriedPointExpress.post(MOD, "warn", "errorMsg" to error.toString());
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Both values are null when errorResponse is null.
                GslBuriedPointExpress.post(
                    MOD, "warn",
                    "statusCode" to errorResponse?.statusCode,
                    "reasonPhrase" to errorResponse?.reasonPhrase
                )
            }
        }

        mWebview.settings?.javaScriptEnabled = true
        mWebview.settings?.databaseEnabled = true
        mWebview.settings?.domStorageEnabled = true
        // Colour 0 is fully transparent, so the layout behind shows through.
        mWebview.setBackgroundColor(0);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver in onCreate. Unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(receiver)
    }
}
