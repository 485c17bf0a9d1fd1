/*
 * Base for Polyv media controllers that requires each subclass to expose its PolyvTickSeekBar, so
 * callers can reach the progress bar without knowing the concrete controller.
 */
package com.renvitix.aicompanion.video

import android.content.Context
import android.util.AttributeSet
import com.renvitix.aicompanion.view.PolyvTickSeekBar
import com.easefun.polyvsdk.video.PolyvBaseMediaController

abstract class BasePolyvMediaControl(
    context: Context?,
    attrs: AttributeSet?,
    defStyle: Int
) : PolyvBaseMediaController(context, attrs, defStyle) {
    // 获取进度条
    abstract fun getSeekBar(): PolyvTickSeekBar
}
