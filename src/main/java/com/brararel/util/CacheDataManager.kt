/*
 * Measures and clears the app's cache storage. getTotalCacheSize sums the files under the external
 * cache dir and the video download dir and formats the total. clearAllCache deletes those
 * directories and the internal cache dir, wipes the default MMKV store and clears the video
 * player's caches. Both walk directories recursively through getDirectorySize and deleteDir.
 */
package com.brararel.util

import android.content.Context
import com.renvitix.alivideo.mult.utils.MutiVideoPlayerUtil
import com.brararel.player.AliVideoDownloadManager
import com.tencent.mmkv.MMKV
import java.io.File

object CacheDataManager {

    /**
     * 获取缓存总大小
     */
    @Throws(Exception::class)
    fun getTotalCacheSize(context: Context): String {
        // The internal cacheDir is not counted here, although clearAllCache deletes it.
        var cacheSize: Long = 0

        // 外部存储缓存
        context.externalCacheDir?.let { externalCacheDir ->
            cacheSize += getDirectorySize(externalCacheDir)
        }

        // 下载目录
        AliVideoDownloadManager.getDownloadDir()?.let { downloadDir ->
            if (downloadDir.isNotEmpty()) {
                val downloadDirFile = File(downloadDir)
                cacheSize += getDirectorySize(downloadDirFile)
            }
        }

        return formatFileSize(cacheSize)
    }
    fun clearAllCache(context: Context){
        deleteDir(context.cacheDir)
        context?.externalCacheDir?.let{
            deleteDir(it)
        }
        AliVideoDownloadManager.getDownloadDir()?.let {
            if(it.isNotEmpty()){
                deleteDir(File(it))
            }
        }
        // Removes every key in the default MMKV store, including the device id key that
        // AXXDevicesInfoUtils reads.
        MMKV.defaultMMKV().clearAll()
        MutiVideoPlayerUtil.clearCaches(context)
    }

    /**
     * 递归计算目录大小
     */
    @Throws(Exception::class)
    fun getDirectorySize(dir: File): Long {
        var size: Long = 0
        if (dir.exists() && dir.isDirectory) {
            // listFiles returns null for an unreadable directory, so that directory adds 0.
            dir.listFiles()?.forEach { file ->
                size += if (file.isDirectory) {
                    getDirectorySize(file)
                } else {
                    file.length()
                }
            }
        }
        return size
    }

    /**
     * 格式化文件大小显示
     */
    fun formatFileSize(sizeInBytes: Long): String {
        return when {
            // Thresholds use binary units, e.g. 1,610,612,736 bytes formats as 1.50G.
            sizeInBytes >= 1024 * 1024 * 1024 -> {
                // 大于等于1G，显示为X.XXG
                "%.2fG".format(sizeInBytes.toDouble() / (1024 * 1024 * 1024)).removeSuffix(".00")
                    .removeSuffix(".0")
            }

            sizeInBytes >= 1024 * 1024 -> {
                // 大于等于1M，显示为X.XXM
                val mbValue = sizeInBytes.toDouble() / (1024 * 1024)
                // A whole number of megabytes prints without decimals, e.g. 2,097,152 bytes gives
                // 2M, while 1,572,864 gives 1.50M.
                if (mbValue % 1 == 0.0) {
                    // 如果是整数，不显示小数部分
                    "%.0fM".format(mbValue)
                } else {
                    "%.2fM".format(mbValue).removeSuffix(".00").removeSuffix(".0")
                }
            }

            else -> {
                // 小于1M，显示为KB
                val kbValue = sizeInBytes.toDouble() / 1024
                // Zero bytes gives 0KB and 512 bytes gives 0.50KB.
                if (kbValue % 1 == 0.0) {
                    // 如果是整数，不显示小数部分
                    "%.0fKB".format(kbValue)
                } else {
                    "%.2fKB".format(kbValue).removeSuffix(".00").removeSuffix(".0")
                }
            }
        }
    }

    /**
     * 删除目录
     */
    fun deleteDir(dir: File): Boolean {
        // Returns false for a missing path; otherwise it returns the result of deleting dir
        // itself, and the results for its children are ignored.
        if (!dir.exists()) {
            return false
        }

        if (dir.isDirectory) {
            dir.listFiles()?.forEach { child ->
                if (child.isDirectory) {
                    deleteDir(child)
                } else {
                    child.delete()
                }
            }
        }

        return dir.delete()
    }
}
