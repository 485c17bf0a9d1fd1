/*
 * Plays a bundled app asset through one reusable MediaPlayer and forwards its prepared, completed
 * and failed events to a single listener. Callers set a listener, call withUrl with an asset path,
 * and call play once onPrepared arrives, because preparation is asynchronous. Playback errors and
 * setup failures both reach the listener as onCompletion with a message, while a normal end passes
 * no message. After destroy the player is null, so playback calls do nothing until reCreate builds
 * a new one.
 */
package com.soldador.hybridcontainer.player

import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import com.renvitix.axxkibana.init.ReportLog
import com.solvadex.base.GSBaseApplication
import com.solvadex.base.log.LogUtil
import java.io.IOException

/**
 * 本地音频播放器
 */
class HbdLocalPlayer : MediaPlayer.OnCompletionListener,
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
                setOnPreparedListener(this@HbdLocalPlayer)
                setOnCompletionListener(this@HbdLocalPlayer)
                setOnErrorListener(this@HbdLocalPlayer)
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
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     * The listener therefore hears about the failure only once, with the error message.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        ReportLog.exception("HbdOnlinePlayer", "播放异常：what=$what|extra=$extra")
        LogUtil.e("HbdOnlinePlayer:onError|what=$what|extra=$extra")
        mOnPlayerStatusListener?.onCompletion("播放异常，请检查重试")
        return true
    }

    override fun withUrl(url: String?, loop: Boolean) {
        mUrl = url
        if (mMediaPlayer != null) {
            try {
                val assetFileDescriptor: AssetFileDescriptor =
                    GSBaseApplication.getApplication().assets.openFd(url ?: "")
                try {
                    mMediaPlayer?.apply {
                        // stop and reset take a player that may still hold the previous clip back
                        // to the idle state, which setDataSource requires.
                        stop()
                        reset()
                        isLooping = loop
                        setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
                        // Returns at once; readiness arrives later through onPrepared.
                        prepareAsync()
                    }
                } finally {
                    // The player needs the descriptor only during setDataSource, so it can be closed
                    // once prepareAsync has been called or setup has failed.
                    assetFileDescriptor.close()
                }
            } catch (e: IllegalArgumentException) {
                mOnPlayerStatusListener?.onCompletion("播放异常，请检查重试")
            } catch (e: SecurityException) {
                mOnPlayerStatusListener?.onCompletion("播放异常，请检查重试")
            } catch (e: IllegalStateException) {
                mOnPlayerStatusListener?.onCompletion("播放异常，请检查重试")
            } catch (e: IOException) {
                mOnPlayerStatusListener?.onCompletion("播放异常，请检查重试")
            }
        }
    }

    override fun play() {
        try {
            mMediaPlayer?.start()
        } catch (e: Exception) {
        }
    }

    override fun isPlaying(): Boolean {
        return try {
            mMediaPlayer?.isPlaying ?: false
        } catch (e: Exception) {
            false
        }
    }

    override fun pause() {
        try {
            mMediaPlayer?.pause()
        } catch (e: Exception) {
        }
    }

    /**
     * After reset, the player needs a new withUrl before play can work again.
     */
    override fun stop() {
        try {
            mMediaPlayer?.stop()
            mMediaPlayer?.reset()
        } catch (e: Exception) {
        }
    }

    override fun destroy() {
        try {
            // stop is wrapped on its own so that a failure there still lets release run.
            runCatching { mMediaPlayer?.stop() }
            mMediaPlayer?.release()
            // Clearing the field turns later playback calls into no-ops and lets reCreate build a
            // fresh player.
            mMediaPlayer = null
        } catch (e: Exception) {
        }
    }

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
