package com.renvitix.alivideo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the two [AxxVideoView]s of the multi-segment player: the front one plays, the other one
 * prepares the next segment.
 */
class AxxRecyclerPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val videoViewList: MutableList<AxxVideoView> = mutableListOf()
    private var frontIndex = 0

    init {
        for (i in 0 until 2) {
            val view = AxxVideoView(context, null, i)
            videoViewList.add(view)
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        showCurrentVideoView(videoViewList[0])
    }

    fun getVideoViewList(): MutableList<AxxVideoView> = videoViewList

    fun getFrontViewIndex(): Int = frontIndex

    fun getFrontVideoView(): AxxVideoView = videoViewList[frontIndex]

    fun getNextAvailableViewIndex(): Int = (frontIndex + 1) % videoViewList.size

    fun getNextAvailableView(): AxxVideoView = videoViewList[getNextAvailableViewIndex()]

    /** Puts [view] in front and hides the other one. */
    fun showCurrentVideoView(view: AxxVideoView) {
        val index = videoViewList.indexOf(view)
        if (index < 0) return
        frontIndex = index
        videoViewList.forEach { it.alpha = if (it == view) 1f else 0f }
        view.bringToFront()
    }
}
