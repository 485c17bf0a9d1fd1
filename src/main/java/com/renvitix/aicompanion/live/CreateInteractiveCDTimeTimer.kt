/*
 * Countdown timer that ticks every second and shows the whole seconds left in an interaction
 * cooldown. The value goes to the answer info view while that view is shown, and otherwise to the
 * fragment's floating cooldown view. When the timer finishes, it clears the fragment's timer
 * reference, resets the answer view, removes and releases the floating view, and then runs the
 * optional callback.
 */
package com.renvitix.aicompanion.live

import android.os.CountDownTimer

class CreateInteractiveCDTimeTimer(
    millisInFuture: Long,
    private val fragment: FakeLiveVideoFragment,
    private var onFinish: (() -> Unit)?
) : CountDownTimer(
    millisInFuture,
    1000
) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 2500 ms left is shown as 2.
        val interactiveCDTime = millisUntilFinished / 1000
        if (fragment.binding.answerInfoView.isShow) {
            fragment.binding.answerInfoView.setCurrentTime(interactiveCDTime.toInt())
        } else {
            // When the floating view is null, the tick updates nothing.
            fragment.interactiveCDTimeView?.setCurrentTime(interactiveCDTime.toInt())
        }
    }

    override fun onFinish() {
        fragment.interactCDTimer?.cancel()
        fragment.interactCDTimer = null
        fragment.binding.answerInfoView.setCurrentTime(-1)
        if (fragment.interactiveCDTimeView != null) {
            // The view is detached from layoutBody before it is released and nulled.
            fragment.binding.layoutBody.removeView(fragment.interactiveCDTimeView)
            fragment.interactiveCDTimeView?.release()
            fragment.interactiveCDTimeView = null
        }
        // The callback runs last, after all cooldown UI has been cleared.
        onFinish?.invoke()
    }
}
