/*
 * Serves WebView requests from local files instead of the network. shouldInterceptRequest loads,
 * once and lazily, a JSON list that maps URLs to files in the preload directory, and an exact URL
 * match with an existing file wins. Otherwise an MMKV entry keyed by prefix plus URL names a file
 * in the download cache directory. Any hit is wrapped by createResponse, while misses and failures
 * return null so the WebView loads the URL itself.
 */
package com.soldador.hybridcontainer.utils.resdownload

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.utils.resdownload.entity.PreloadInfoBean
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.FileUtil
import com.brararel.base.STBaseApplication
import com.tencent.mmkv.MMKV
import java.io.BufferedInputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * des：拦截web请求，返回本地资源
 */
class H5ResIntercepterManager private constructor(){

    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * Both fields are volatile so the unlocked fast check in ensureInitialized sees the list
     * written inside the lock.
     */
    @Volatile
    private var initialized = false
    @Volatile
    private var preloadInfo: List<PreloadInfoBean>? = null

    fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
        ensureInitialized()
        val netPath = request.url?.toString().orEmpty()
        if (netPath.isEmpty()) {
            return null
        }
        // Matching is exact string equality on the whole URL, query included, so "a.js?v=2" misses
        // an entry for "a.js".
        val preloadHit = preloadInfo?.firstOrNull { it.netPath == netPath }
        val preloadFile = preloadHit?.localPath
            ?.let { File(preloadDirectory(), it) }
            ?.takeIf { it.isFile }
        if (preloadHit != null && preloadFile != null) {
            LogUtil.i("${TAG} preload缓存命中：${netPath} -> ${preloadFile.absolutePath}")
            return createResponse(netPath, preloadFile, preloadHit.mimeType)
        }
        val localFileName = mmkv.decodeString(CACHE_KEY_PREFIX + netPath) ?: return null
        val downloadFile = File(downloadCacheDirectory(), localFileName)
        if (!downloadFile.isFile) {
            return null
        }
        LogUtil.i("${TAG} 下载缓存命中：${netPath} -> ${downloadFile.absolutePath}")
        return createResponse(netPath, downloadFile, null)
    }

    /**
     * Double-checked locking. The flag is set even when info.json is missing or fails to parse, so
     * the file is read at most once per instance and preloadInfo then stays null.
     */
    private fun ensureInitialized() {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            val preloadInfoFile = File(preloadDirectory(), PRELOAD_INFO_FILE)
            preloadInfo = runCatching {
                if (!preloadInfoFile.isFile) {
                    null
                } else {
                    JSON.parseArray(preloadInfoFile.readText(), PreloadInfoBean::class.java)
                }
            }.onFailure {
                ReportLog.method(TAG, "ensureInitialized", "preload映射解析失败：$it")
            }.getOrNull()
            initialized = true
            ReportLog.method(TAG, "ensureInitialized", "preload资源数：${preloadInfo?.size ?: 0}")
        }
    }

    @Suppress("DEPRECATION")
    private fun createResponse(netPath: String, file: File, configuredMimeType: String?): WebResourceResponse? {
        return runCatching {
            // A null or blank configured type falls through to opening the URL, a network round
            // trip bounded by the 3000 ms connect and read timeouts.
            val mimeType = configuredMimeType?.takeIf { it.isNotBlank() } ?: URL(netPath).openConnection().run {
                connectTimeout = CONTENT_TYPE_TIMEOUT_MS
                readTimeout = CONTENT_TYPE_TIMEOUT_MS
                try {
                    contentType.orEmpty()
                } finally {
                    (this as? HttpURLConnection)?.disconnect()
                }
            }
            // "text/html; charset=GBK" gives MIME "text/html" and encoding "GBK". With no charset
            // parameter, or an empty one, "utf-8" is used.
            val mimeTypeInfo = mimeType.split(';', limit = 2)
            WebResourceResponse(
                mimeTypeInfo.firstOrNull() ?: "",
                mimeTypeInfo.getOrNull(1)?.substringAfter("charset=", DEFAULT_ENCODING)?.trim()
                    ?.takeIf { it.isNotEmpty() } ?: DEFAULT_ENCODING,
                BufferedInputStream(file.inputStream())
            ).also { it.responseHeaders = mapOf("Access-Control-Allow-Origin" to "*") }
        }.onFailure {
            ReportLog.method(TAG, "createResponse", "本地资源响应失败：$netPath，$it")
        }.getOrNull()
    }

    private fun preloadDirectory(): File = File(FileUtil.getH5ResourceDir(), PRELOAD_DIRECTORY)

    private fun downloadCacheDirectory(): File {
        val application = STBaseApplication.getApplication()
        // externalCacheDir is null when shared storage is unavailable, so the internal cache is
        // used instead.
        val root = application.externalCacheDir ?: application.cacheDir
        return File(root, DOWNLOAD_CACHE_DIRECTORY)
    }

    companion object {
        private const val TAG = "H5ResIntercepterManager"
        private const val CACHE_KEY_PREFIX = "h5Res_cache_"
        private const val PRELOAD_DIRECTORY = "preload"
        private const val PRELOAD_INFO_FILE = "info.json"
        private const val DOWNLOAD_CACHE_DIRECTORY = "h5Res"
        private const val DEFAULT_ENCODING = "utf-8"
        private const val CONTENT_TYPE_TIMEOUT_MS = 3000

        /**
         * Single process-wide instance, since the constructor is private.
         */
        @JvmField
        val instance: H5ResIntercepterManager = H5ResIntercepterManager()
    }
}
