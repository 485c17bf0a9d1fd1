/*
 * Clears the video player's cache at most once every three days. A timestamp in SharedPreferences
 * records the last time the check passed, and only then is clearing launched on the IO dispatcher.
 * A failure while reading preferences counts as due, so clearing runs.
 */
package com.brararel.util

import com.renvitix.alivideo.mult.utils.MutiVideoPlayerUtil
import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.SPUtils
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

fun is3DaysFirstStartApp(): Boolean {
    try {
        val mSPUtils = SPUtils.getInstance()
        val lastStartAppTime = mSPUtils.getLong("is3DaysFirstStartApp", 0)
        val currentTime = System.currentTimeMillis()
        // 判断是否超过3天（3天 = 3 * 24 * 60 * 60 * 1000 毫秒）
        if (currentTime - lastStartAppTime > 3 * 24 * 60 * 60 * 1000) {
            // Saved before clearing starts, so a failed clear still waits another three days.
            mSPUtils.put("is3DaysFirstStartApp", currentTime)
            return true
        }
    } catch (e: Exception) {
        LogUtil.e(e.message)
        return true
    }
    ReportLog.method("MainManager", "clearALiVideoCacheDaily", "无需清理")
    return false
}

/***
 * 距上次清理超过3天时清除视频缓存
 */
fun clearALiVideoCacheDaily() {
    if (!is3DaysFirstStartApp()) {
        return
    }
    CoroutineScope(Dispatchers.IO).launch {
        try {
            ReportLog.method(
                "clearCache",
                "clearALiVideoCacheDaily",
                "开始执行视频清理，清除缓存"
            )
            MutiVideoPlayerUtil.clearCaches(STBaseApplication.getApplication())
            // Ends this one-off scope once the work is done, since the scope is not kept anywhere
            // else.
            cancel()
        } catch (e: Exception) {
            cancel()
            ReportLog.method(
                "clearCache",
                "clearALiVideoCacheDaily",
                "视频清理出错：$e"
            )
        }
    }
}
