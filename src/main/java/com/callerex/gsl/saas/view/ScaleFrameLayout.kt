package com.callerex.gsl.saas.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The courseware (whiteboard) window of the playback screen; its width share is changed while
 * the teacher shares the screen.
 */
class ScaleFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
