// Stand-in for the video player view (its ExoPlayer engine decodes nothing on the JVM): a plain view that only holds the place.
package com.callerex.gaosil.player.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.callerex.gaosil.listener.OnVideoViewStateChangeListener

/**
 * The place of one video of a playback. The screen scale
 * type is kept, state listeners are kept for the player that drives the view.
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
}
