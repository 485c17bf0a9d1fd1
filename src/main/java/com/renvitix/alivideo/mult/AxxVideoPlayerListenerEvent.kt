package com.renvitix.alivideo.mult

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The view base of [com.renvitix.alivideo.mult.AxxMutiVideoPlayer]. */
open class AxxVideoPlayerListenerEvent(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr)
