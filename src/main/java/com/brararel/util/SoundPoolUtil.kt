package com.brararel.util

import android.media.AudioAttributes
import android.media.SoundPool
import com.soldador.baselib.util.AxxUtil

/**
 * 播放 assets 里的短音效（按路径缓存，加载完成后播放）
 */
object SoundPoolUtil {

    private var soundPool: SoundPool? = null
    private val soundIds = HashMap<String, Int>()
    private val streamIds = HashMap<String, Int>()
    private val loops = HashMap<Int, Boolean>()
    private val loaded = HashSet<Int>()

    private fun pool(): SoundPool = soundPool ?: SoundPool.Builder()
        .setMaxStreams(4)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
        .build().also { pool ->
            pool.setOnLoadCompleteListener { _, sampleId, status ->
                if (status == 0) {
                    loaded.add(sampleId)
                    val path = soundIds.entries.firstOrNull { it.value == sampleId }?.key ?: return@setOnLoadCompleteListener
                    streamIds[path] = pool.play(sampleId, 1f, 1f, 1, if (loops[sampleId] == true) -1 else 0, 1f)
                }
            }
            soundPool = pool
        }

    fun playSound(assetPath: String, loop: Boolean) {
        try {
            val pool = pool()
            val soundId = soundIds[assetPath]
            if (soundId != null && loaded.contains(soundId)) {
                streamIds[assetPath] = pool.play(soundId, 1f, 1f, 1, if (loop) -1 else 0, 1f)
                return
            }
            if (soundId == null) {
                val id = AxxUtil.getApp().assets.openFd(assetPath).use { pool.load(it, 1) }
                soundIds[assetPath] = id
                loops[id] = loop
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopSound(assetPath: String) {
        streamIds.remove(assetPath)?.let { soundPool?.stop(it) }
    }

    fun pauseSound(assetPath: String) {
        streamIds[assetPath]?.let { soundPool?.pause(it) }
    }

    fun resumeSound(assetPath: String) {
        streamIds[assetPath]?.let { soundPool?.resume(it) }
    }

    fun release() {
        soundPool?.release()
        soundPool = null
        soundIds.clear()
        streamIds.clear()
        loops.clear()
        loaded.clear()
    }
}
