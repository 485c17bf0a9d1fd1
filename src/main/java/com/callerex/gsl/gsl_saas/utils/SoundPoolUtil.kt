/*
 * Plays short audio assets through one shared SoundPool, keyed by asset path. Loading is
 * asynchronous. A load records the sample id in loadingUrls, and onLoadComplete later moves it
 * into soundIds, starting playback if playSound queued that id in pendingPlays. Each play stores
 * its stream id per url in streamIds, which stop, pause and resume read. release drops the pool
 * and clears every map; later calls rebuild the pool through initSound.
 */
package com.callerex.gsl.gsl_saas.utils

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.callerex.gsl.GslSDK
import com.callerex.gsl.common.express.GslBuriedPointExpress
import java.util.concurrent.ConcurrentHashMap

/**
 * 音频播放工具
 */
object SoundPoolUtil {
    /**
     * Created by initSound and reset to null by release.
     */
    private var soundPool: SoundPool? = null
    /**
     * Filled only after a successful load, so a missing entry means either never loaded or still
     * loading.
     */
    private val soundIds = ConcurrentHashMap<String, Int>()
    /**
     * Each play overwrites the entry, so only the most recent stream of a url can be controlled by
     * url.
     */
    private val streamIds = ConcurrentHashMap<String, Int>()

    // 用于跟踪加载状态的map
    private val loadingUrls = ConcurrentHashMap<Int, String>()

    // Sample ids to play once their load completes, with the loop flag
    private val pendingPlays = ConcurrentHashMap<Int, Boolean>()

    init {
        initSound()
    }

    private fun loadSound(url: String) {
        // A url whose load is still in flight is not in soundIds yet, so another call starts a
        // second load.
        if (soundIds[url] != null) return // 已加载完成则直接返回

        try {
            if (soundPool == null) {
                initSound()
            }
            val fd = GslSDK.app.assets.openFd(url)
            soundPool?.load(fd, 1)?.also { soundId ->
                loadingUrls[soundId] = url // 记录加载状态
            }
            // Closed right after load is called.
            fd.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun preloadSounds(urlList: List<String>) {
        // The listener is set before any load starts so that no completion is missed. Each
        // setOnLoadCompleteListener call replaces the previous listener, but every caller routes
        // to onLoadComplete.
        Thread {
            // 设置加载完成监听器
            soundPool?.setOnLoadCompleteListener { pool, sampleId, status ->
                onLoadComplete(pool, sampleId, status)
            }

            for (url in urlList) {
                loadSound(url)
            }
        }.start()
    }

    private fun onLoadComplete(pool: SoundPool, sampleId: Int, status: Int) {
        // A non-zero status leaves the id in loadingUrls and pendingPlays untouched.
        if (status == 0) { // 加载成功
            loadingUrls.remove(sampleId)?.let { url ->
                soundIds[url] = sampleId
                // Plays only ids queued by playSound. A loop value of -1 repeats until stopped; 0
                // plays once.
                pendingPlays.remove(sampleId)?.let { loop ->
                    val streamId = pool.play(
                        sampleId,
                        1f,
                        1f,
                        0,
                        if (loop) -1 else 0,
                        1f
                    )
                    streamIds[url] = streamId
                }
            }
        }
    }

    /**
     * 初始化
     */
    @Synchronized
    private fun initSound() {
        // At most 5 streams play at once from this pool.
        if (soundPool == null) {
            //初始化soundPool，maxStreams 代表最大并发数
            val builder = AudioAttributes.Builder()
            builder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
            soundPool = SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(builder.build())
                .build()
        }
        // Posted on every call, including when the pool already existed.
        GslBuriedPointExpress.post("SoundPoolUtil", "initSound", "info" to "初始化完成")
    }

    /**
     * 播放音频
     *
     * @param url  音频路径
     * @param loop 是否循环播放
     */
    fun playSound(url: String, loop: Boolean) {
        try {
            if (soundPool == null) {
                initSound()
            }

            // For an unloaded url, playback starts only when its load completes, through the
            // shared load-completion handler.
            soundPool?.let { pool ->
                if (soundIds[url] == null) {
                    // 未加载过，需要加载
                    val fd = GslSDK.app.assets.openFd(url)
                    val soundId = soundPool?.load(fd, 1)
                    fd.close()
                    soundId?.let {
                        loadingUrls[it] = url
                        pendingPlays[it] = loop
                        // 设置加载完成后的播放监听器
                        pool.setOnLoadCompleteListener { p, sampleId, status ->
                            onLoadComplete(p, sampleId, status)
                        }
                    }
                } else {
                    // 已加载完成，直接播放
                    soundIds[url]?.let { soundId ->
                        val streamId = pool.play(
                            soundId,
                            1f,
                            1f,
                            0,
                            if (loop) -1 else 0,
                            1f
                        )
                        streamIds[url] = streamId
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Errors such as a missing asset are logged and reported instead of thrown.
            GslBuriedPointExpress.post("playSound", e.message ?: "音频播放错误url=$url")
        }
    }


    /**
     * 停止指定url播放
     *
     * @param url url
     */
    fun stopSound(url: String) {
        try {
            // Stops only the latest stream stored for this url; the entry stays in the map.
            streamIds[url]?.let { streamId ->
                soundPool?.stop(streamId)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 停止所有播放
     */
    fun stopSound() {
        try {
            // The entries are kept after stopping, so a later pause or resume targets ids that are
            // already stopped.
            streamIds.entries.forEach() { entry ->
                soundPool?.stop(entry.value)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 暂停播放
     */
    fun pauseSound(url: String?) {
        try {
            // A null url makes ConcurrentHashMap.get throw, which the empty catch absorbs, so
            // nothing happens.
            streamIds[url]?.let { streamId ->
                soundPool?.pause(streamId)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 恢复播放
     */
    fun resumeSound(url: String?) {
        try {
            streamIds[url]?.let { streamId ->
                soundPool?.resume(streamId)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 释放音频
     */
    fun release() {
        try {
            // Clearing the maps forces every url to load again on the next play.
            soundPool?.release()
            soundPool = null
            soundIds.clear()
            streamIds.clear()
            loadingUrls.clear()
            pendingPlays.clear()
        } catch (e: Exception) {
        }
    }

}
