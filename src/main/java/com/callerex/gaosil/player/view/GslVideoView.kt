package com.callerex.gaosil.player.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.callerex.gaosil.listener.OnVideoViewStateChangeListener

/**
 * The view of one video of a playback: it holds the video's URL, position, speed and play state and
 * tells its state listeners (0 idle, 1 preparing, 3 playing, 4 paused); the playback player drives
 * it. It decodes no video (no decoder on the JVM): it shows black.
 */
open class GslVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** How the video fills the view (5 = fill, cropping). */
    private var scaleType = 0

    private val stateListeners = mutableListOf<OnVideoViewStateChangeListener>()

    init {
        setBackgroundColor(Color.BLACK)
    }

    fun setScreenScaleType(type: Int) {
        scaleType = type
    }

    fun getScreenScaleType(): Int = scaleType

    fun addOnVideoViewStateChangeListener(listener: OnVideoViewStateChangeListener) {
        stateListeners.add(listener)
    }

    /** The video the view holds (null: none). */
    var url: String? = null
        private set

    /** Play position in the video (ms), as last set by seekTo. */
    var position: Long = 0
        private set

    var speed: Float = 1f
        private set

    var isPlaying: Boolean = false
        private set

    /** Takes a video: the state goes to preparing (1). */
    fun setUrl(url: String?) {
        this.url = url
        position = 0
        isPlaying = false
        notifyState(if (url == null) 0 else 1)
    }

    /** Plays the video held (state 3); without one, nothing. */
    fun start() {
        if (url == null || isPlaying) return
        isPlaying = true
        notifyState(3)
    }

    fun pause() {
        if (!isPlaying) return
        isPlaying = false
        notifyState(4)
    }

    fun seekTo(position: Long) {
        this.position = position.coerceAtLeast(0)
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
    }

    fun release() {
        url = null
        position = 0
        isPlaying = false
        notifyState(0)
    }

    private fun notifyState(state: Int) {
        stateListeners.toList().forEach { it.onPlayStateChanged(state) }
    }
}
