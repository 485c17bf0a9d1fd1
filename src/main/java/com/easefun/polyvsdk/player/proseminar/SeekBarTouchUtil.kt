/*
 * Widens a seek bar's touch area. A listener on its container catches touches in a vertical band
 * around the bar and replays them on the bar with adjusted coordinates. dp2px turns the default
 * 16dp band into pixels.
 */
package com.easefun.polyvsdk.player.proseminar

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.callerex.gaosil.util.BaseUtils

object SeekBarTouchUtil {

    /**
     * Forwards touches on [seekParent] within [size] pixels above or below the seek bar
     * to the seek bar, with the y coordinate moved to its vertical center.
     */
    fun touchExtension(
        seekParent: View,
        seekBar: SeekBar,
        size: Int = dp2px(16f),
    ) {
        // One Rect is reused for every touch and refilled on each event, so the bounds follow
        // layout changes.
        val rect = Rect()

        seekParent.setOnTouchListener { _: View, event: MotionEvent ->
            seekBar.getHitRect(rect)
            // The hit rect is in the seek bar's parent coordinates. For example, with top 100,
            // bottom 140 and size 44, y from 56 to 184 is accepted.
            if (event.getY() >= rect.top - size &&
                event.getY() <= rect.bottom + size
            ) {
                // Pinning y to the bar's middle (120 in that example) keeps the replayed touch
                // inside the bar vertically.
                val y = (rect.top + rect.height() / 2).toFloat()
                // x is clamped to 0..width, so touches past either end go to the first or last
                // position.
                var x = event.x - rect.left
                if (x < 0) {
                    x = 0f
                } else if (x > rect.width()) {
                    x = rect.width().toFloat()
                }
                return@setOnTouchListener seekBar.onTouchEvent(
                    MotionEvent.obtain(
                        event.downTime,
                        event.eventTime,
                        event.action,
                        x,
                        y,
                        event.metaState,
                    ),
                )
            }
            // Returning false outside the band leaves the touch unconsumed for other handlers.
            return@setOnTouchListener false
        }
    }

    fun dp2px(dp: Float): Int {
        // Returns -1 when no context is available.
        val context = BaseUtils.context() ?: return -1
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to nearest: 16dp at density 2.75 gives 44.5, which becomes 44.
        return (dp * scale + 0.5f).toInt()
    }
}
