package com.renvitix.axxkibana.logging

import com.renvitix.axxkibana.init.LogInit
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * 本地日志文件：每天一个文件（filesDir/axxlog/yyyy-MM-dd.log），按页面写入，单线程顺序追加
 */
object LogWriter {
    private val executor = Executors.newSingleThreadExecutor()

    fun writeLog(page: String, text: String) {
        val app = LogInit.getApplication() ?: return
        val now = Date()
        executor.execute {
            runCatching {
                val dir = File(app.filesDir, "axxlog").apply { mkdirs() }
                val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now)
                val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                File(dir, "$day.log").appendText("[$time][$page]$text\n")
            }
        }
    }
}
