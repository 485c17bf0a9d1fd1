/*
 * Serves preloaded H5 files from local storage in place of their network copies for the
 * "hfInteraction.html" container. addIntercepter reads info.json from the "preload" folder under
 * the H5 resource dir into preloadInfoBean, then registers an interceptor whose only active
 * callback is shouldInterceptRequest. That callback acts only when online H5 is off and the
 * container reports a local page. It then matches the request path against each entry's netPath
 * and answers from the entry's local file through getWebResourceResponse. getWebResourceResponse
 * takes the MIME type and charset from the network URL's headers and the body from the local file.
 */
package com.renvitix.padlearningmain.ui.activity

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.HybridUtil
import com.soldador.hybridcontainer.utils.HybridContainerCollector
import com.soldador.hybridcontainer.view.intercepter.IWebViewIntercepter
import com.solvadex.InitBaseLib
import com.solvadex.utils.FileUtil

import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL

class MainManager {

    private val TAG = javaClass.simpleName
    /**
     * Only a successful parse writes this field, so a missing or malformed manifest leaves it at
     * its previous value; the interceptor reads it on every request.
     */
    private var preloadInfoBean :List<PreloadInfoBean>?= null

    fun addIntercepter(){
        // shouldInterceptRequest resolves each entry's localPath against this same directory.
        val dirPath = FileUtil.getH5ResourceDir() + File.separator + "preload"
        val preloadInfoFile = File(dirPath, "info.json")
        try {
            if (preloadInfoFile.exists()) {
                val str = FileUtil.readTextFile(FileInputStream(preloadInfoFile))
                preloadInfoBean = JSON.parseArray(str,PreloadInfoBean::class.java)
            }
        } catch (e: Exception) {
            ReportLog.method(TAG, "addIntercepter", "拦截数据解析出错：$e")
        }
        // With no parsed manifest the method returns before registering any interceptor.
        if (preloadInfoBean == null){
            ReportLog.method(TAG, "addIntercepter", "preloadInfoBean == null")
            return
        }
        ReportLog.method(TAG, "addIntercepter", "拦截数据：${JSON.toJSONString(preloadInfoBean)}")
        HybridUtil.addIntercepter(
            "hfInteraction.html",
            object : IWebViewIntercepter {
                override fun onReceivedTitle(view: WebView, title: String) {
                    //                nothing todo
                }

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    //                nothing todo
                }

                override fun onShowCustomView(
                    view: View,
                    callback: WebChromeClient.CustomViewCallback
                ): Boolean {
                    //                nothing todo
                    return true
                }

                override fun onHideCustomView(): Boolean {
                    //                nothing todo
                    return true
                }

                override fun onPageStarted(view: WebView, url: String) {
                    //                nothing todo
                }

                override fun onPageFinished(view: WebView, url: String) {
                    //                nothing todo
                }

                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest
                ): WebResourceResponse? {
                    val path = request.url.path
                    // An empty path declines to supply a response, so the request is not served
                    // from the preload folder.
                    if (TextUtils.isEmpty(path)) {
                        return null
                    }
                    val useOnLineH5 = InitBaseLib.getInstance().configManager.useOnlineH5
                    val curOnlineH5 = HybridContainerCollector.getInstance()
                        .getContainerByPageName("hfInteraction.html")?.isLocalPage
                    // curOnlineH5 is a nullable Boolean; comparing it with true treats a missing
                    // container the same as a non-local page.
                    if (!useOnLineH5 && curOnlineH5==true) {
                        preloadInfoBean?.let {
                            // serve the first preloaded file whose network URL path equals the requested path
                            val item =
                                it.firstOrNull {item->
                                    item.netPath?.let { netPath->
                                        Uri.parse(netPath).path == path
                                    }?:false
                                } ?: return null
                            val localFile = File(FileUtil.getH5ResourceDir() + File.separator+"preload", item.localPath)
                            if (localFile.exists()) {
                                // A matched entry whose local file is missing falls through to the
                                // final return null.
                                return getWebResourceResponse(item.netPath?:"", localFile)
                            }
                        }
                    }
                    return null
                }

            }
        )
    }

    private fun getWebResourceResponse(url:String, file: File): WebResourceResponse? {
        try {
            // Reading contentType makes the connection fetch headers, so each served file costs
            // one network request, and the MIME type comes from the server rather than from the
            // file.
            val connection = URL(url).openConnection()
            var mimeType = connection.contentType
            (connection as? HttpURLConnection)?.disconnect()
            var encoding = "utf-8"
            // With no ";" in the content type, the whole value is used as the MIME type and the
            // encoding stays utf-8.
            if(connection==null||mimeType==""){
            }else if(mimeType.indexOf(";")!=-1){
                // For example, "text/javascript; charset=GBK" gives MIME type "text/javascript"
                // and encoding "GBK". A second part such as "charset" without "=" splits into one
                // element, so utf-8 is kept.
                val mimeTypeAndEncoding= mimeType.split(";")
                mimeType= mimeTypeAndEncoding[0]
                val encodingArr= mimeTypeAndEncoding[1].trim().split("=")
                if(encodingArr.size==2){
                    val type= encodingArr[0].trim().lowercase()
                    if(type=="charset"){
                        encoding= encodingArr[1].trim()
                    }
                }
            }
            ReportLog.method(TAG, "addIntercepter", "拦截到的本地资源为：url-->$url mimeType-->$mimeType encoding-->$encoding"                )
            val webResourceResponse =
                WebResourceResponse(
                   mimeType,
                   encoding,
                   FileInputStream(file)
               )
            // Lets pages from any origin read the locally served file.
            webResourceResponse.responseHeaders = mapOf("Access-Control-Allow-Origin" to "*")
            return webResourceResponse
        }catch (e:Exception){
            // Any exception, such as a bad URL, a network failure or a null content type, is
            // logged and the method returns null, so the request is not answered from the local
            // file.
            ReportLog.method(
                TAG,
                "addIntercepter",
                "拦截到的本地资源为：url-->$url 异常：$e"
            )
            return null
        }

    }


}
