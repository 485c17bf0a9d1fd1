/*
 * Keeps a watchdog for each remote stream. pushCache records when a stream key was added and
 * schedules a callback ten seconds later on a private HandlerThread; popCache cancels both if the
 * stream is removed before then. Keys have the form userId_engineType_streamType and are shared by
 * durationMap and timerCache. If nothing pops a key in time, the callback runs; by default it logs
 * and posts a liveEngine playFail event with the current channelId. Call clean last, because it
 * quits the looper and drops the handler.
 */
package com.callerex.gsl.service.live

import android.os.Handler
import android.os.HandlerThread
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog

class GslEngineHelper {

    companion object {
        private const val TAG = "GslEngineHelper"
        /**
         * Delay in milliseconds before a pushed key's callback fires: 10 * 1000 = 10000 ms.
         */
        private const val INTERVAL_TIME = 10 * 1000L
    }

    private var timerHandler: Handler? = null
    //记录10s计时
    private val timerCache = mutableMapOf<String, Runnable>()

    //记录远端视频加入缓存的时间
    private val durationMap = mutableMapOf<String, Long>()

    /**
     * The default callback reads this when it runs, not when it was scheduled, so it reports the
     * channelId current at firing time.
     */
    var channelId = ""

    init {
        val thread = HandlerThread("timerCacheProcess").apply {
            start()
        }
        // Delayed callbacks run on this thread's looper, not on the caller's thread.
        timerHandler = Handler(thread.looper)
    }

    /**
     * 获取远端用户加入缓存时的时间戳
     */
    fun getKeyByUserId(
        userId: String,
        engineType: String,
        streamType: Int
    ): Long? {
        val userKey = getTimerKey(userId, engineType, streamType)
        return durationMap[userKey]
    }

    /**
     * 拼接内存map中的key名：userId_engineType_streamType
     */
    fun getTimerKey(userId: String, engineType: String, streamType: Int): String {
        // For example, userId u1, engineType trtc and streamType 1 give u1_trtc_1.
        return "${userId}_${engineType}_${streamType}"
    }

    /**
     * 将远端用户加入缓存 如果缓存中存在 先删除。
     * userId 远端用户id，engineType 引擎类型, streamType 流类型，delayAction如果10秒后还未删除则执行此任务
     */
    fun pushCache(
        userId: String,
        engineType: String,
        streamType: Int,
        delayAction: ((userId: String, streamType: Int) -> Unit)? = null
    ) {
        val userKey = getTimerKey(userId, engineType, streamType)

        //将重复的userkey从map中进行删除
        val targetIterator = durationMap.entries.iterator()
        while (targetIterator.hasNext()) {
            val it = targetIterator.next().key
            // A key also matches when it is this user's _trtc_0 or _trtc_1 key, so a push for
            // any engine drops both TRTC stream entries for that user.
            if (it == userKey || (it == "${userId}_trtc_0" || it == "${userId}_trtc_1")
            ) {
                targetIterator.remove()
                GslSDKLog.d(TAG + "durationMap删除key=$it 远端userKey=$userKey")
            }
        }
        // The timestamp is in wall-clock milliseconds and is read back through getKeyByUserId.
        durationMap[userKey] = System.currentTimeMillis()

        //将重复的userkey从map中进行删除
        val timerIterator = timerCache.iterator()
        while (timerIterator.hasNext()) {
            val next = timerIterator.next()
            val key = next.key
            if (key == userKey || (key == "${userId}_trtc_0" || key == "${userId}_trtc_1")
            ) {
                // The pending callback is cancelled before its entry is dropped, so a replaced key
                // does not still fire.
                timerHandler?.removeCallbacks(next.value)
                timerIterator.remove()
                GslSDKLog.d(TAG + "timerCache删除key=$key 远端userKey=$userKey")
            }
        }
        //添加新thread
        val delayRunnable = DelayThread(
            userId,
            streamType,
            delayAction ?: { playFailUserId: String, playFailStreamType: Int ->
                GslSDKLog.d(TAG + "playFail:${playFailUserId}streamType:${playFailStreamType}")
                GslBuriedPointExpress.post(
                    "liveEngine",
                    "playFail",
                    *arrayOf(
                        "remoteUserId" to playFailUserId,
                        "channelId" to channelId,
                        "streamType" to playFailStreamType
                    )
                )
            })
        // After clean has set timerHandler to null, the runnable is still stored but never
        // scheduled.
        timerCache[userKey] = delayRunnable
        timerHandler?.postDelayed(
            delayRunnable,
            INTERVAL_TIME
        )
        GslSDKLog.d(TAG + "已加入缓存userKey=$userKey")
    }

    /**
     * 当远端用户取消订阅时删除出队cache和durationMap
     */
    fun popCache(userId: String, engineType: String, streamType: Int) {
        val userKey = getTimerKey(userId, engineType, streamType)
        // Only the exact key is removed here, unlike pushCache, which also clears the user's
        // trtc_0 and trtc_1 keys.
        if (durationMap.containsKey(userKey)) {
            durationMap.remove(userKey)
            GslSDKLog.d(TAG + "durationMap已删除key=$userKey")
        }
        if (timerCache.containsKey(userKey)) {
            timerCache[userKey]?.let {
                timerHandler?.removeCallbacks(it)
            }
            timerCache.remove(userKey)
            GslSDKLog.d(TAG + "timerCache已删除key=$userKey")
        }
    }

    /**
     * 清空所有缓存并取消计时
     */
    fun popAllCache() {
        durationMap.clear()
        timerCache.values.forEach {
            timerHandler?.removeCallbacks(it)
        }
        timerCache.clear()
    }

    /**
     * 清理所有引用
     */
    fun clean() {
        popAllCache()

        // Quitting discards callbacks still queued. Later pushCache calls record entries but
        // schedule nothing.
        timerHandler?.looper?.quit()
        timerHandler = null
    }

    /**
     * 延时执行的任务
     */
    inner class DelayThread(
        val userId: String,
        val streamType: Int,
        val action: (userId: String, streamType: Int) -> Unit
    ) : Runnable {
        override fun run() {
            // Running the action does not remove this runnable's own timerCache entry.
            action(userId, streamType)
        }
    }
}
