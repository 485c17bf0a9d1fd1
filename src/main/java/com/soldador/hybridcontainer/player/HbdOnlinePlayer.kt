/*
 * Streams audio from an address through one reusable MediaPlayer and reports prepared, completed
 * and failed events to a single listener. The call order matches the asset player: set a listener,
 * call withUrl, wait for onPrepared, then call play. Errors from setup and from playback both
 * reach the listener as onCompletion with a message, and a normal end passes none. Failures in the
 * control methods are logged instead of thrown.
 */
package com.soldador.hybridcontainer.player

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import com.renvitix.axxkibana.init.ReportLog
import com.solvadex.base.log.LogUtil

/**
 * 在线音频播放器
 */
class HbdOnlinePlayer :MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, IHbdPlayerView {

    private var mMediaPlayer: MediaPlayer? = null

    private var mUrl: String? = null

    /**
     * 播放器监听接口
     */
    private var mOnPlayerStatusListener: OnHbdPlayerStatusListener? = null

    init {
        this.createPlay()
    }

    private fun createPlay() {
        try {
            mMediaPlayer = MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder().apply {
                    setLegacyStreamType(AudioManager.STREAM_MUSIC)
                }.build())
                setOnPreparedListener(this@HbdOnlinePlayer)
                setOnCompletionListener(this@HbdOnlinePlayer)
                setOnErrorListener(this@HbdOnlinePlayer)
            }
        } catch (e: Exception) {
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        mOnPlayerStatusListener?.onCompletion()
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mOnPlayerStatusListener?.onPrepared()
    }

    /**
     * Returning true consumes the error, so MediaPlayer does not fire the completion callback a
     * second time.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        ReportLog.exception("HbdOnlinePlayer", "播放异常：what=$what|extra=$extra")
        LogUtil.e("HbdOnlinePlayer:onError|what=$what|extra=$extra")
        mOnPlayerStatusListener?.onCompletion("播放异常，请检查重试")
        return true
    }

    /**
     * url is handed to MediaPlayer as a network or file address. A failure is logged and reported
     * to the listener as an error completion.
     */
    override fun withUrl(url: String?, loop: Boolean) {
        mUrl = url
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer?.apply {
                    // stop and then reset clear any earlier clip, so a new data source can be set
                    // on the same player.
                    stop()
                    reset()
                    isLooping = loop
                    setDataSource(url)
                    // Preparation runs in the background, which suits network sources; play should
                    // wait for onPrepared.
                    prepareAsync()
                }
            } catch (e: Exception) {
                LogUtil.e("HbdOnlinePlayer:withUrl|exception=${e.message}")
                mOnPlayerStatusListener?.onCompletion("播放异常，请检查重试")
            }
        }
    }

    override fun play() {
        try {
            mMediaPlayer?.start()
        } catch (e: Exception) {
            LogUtil.e("HbdOnlinePlayer:play|exception=${e.message}")
        }
    }

    //获取音频长度
    fun getDuration(): Int {
        // Length in milliseconds, or 0 when the player has been destroyed or the call throws.
        return try {
            mMediaPlayer?.duration ?: 0
        } catch (e: Exception) {
            return 0
        }
    }

    override fun isPlaying(): Boolean {
        return try {
            mMediaPlayer?.isPlaying ?: false
        } catch (e: Exception) {
            return false
        }
    }

    override fun pause() {
        try {
            mMediaPlayer?.pause()
        } catch (e: Exception) {
            LogUtil.e("HbdOnlinePlayer:pause|exception=${e.message}")
        }
    }

    override fun stop() {
        try {
            mMediaPlayer?.stop()
            mMediaPlayer?.reset()
        } catch (e: Exception) {
            LogUtil.e("HbdOnlinePlayer:stop|exception=${e.message}")
        }
    }

    override fun destroy() {
        try {
            // Failures in stop are swallowed so that release still runs and the field is cleared.
            runCatching { mMediaPlayer?.stop() }
            mMediaPlayer?.release()
            mMediaPlayer = null
        } catch (e: Exception) {
            LogUtil.e("HbdOnlinePlayer:destroy|exception=${e.message}")
        }
    }

    /**
     * Rebuilds the player only after destroy, then loads the new address; on a live player this is
     * the same as withUrl.
     */
    override fun reCreate(url: String?, loop: Boolean) {
        if (mMediaPlayer == null) {
            createPlay()
        }
        withUrl(url, loop)
    }

    override fun setOnPlayerStatusListener(onPlayerStatusListener: OnHbdPlayerStatusListener) {
        mOnPlayerStatusListener = onPlayerStatusListener
    }
}
