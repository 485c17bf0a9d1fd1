package com.callerex.gsl.saas.playback

import android.widget.FrameLayout
import com.callerex.gsl.saas.view.GslSaasFrameWidget

/**
 * A playback bar that flashes: a tap shows it and it hides itself a few seconds later; a tap while
 * it is shown hides it at once.
 */
abstract class GslSaasPlaybackFlashWidget<H : GslSaasFrameWidget.Holder>(panel: FrameLayout, layoutId: Int) :
    GslSaasFrameWidget<H>(panel, layoutId) {

    companion object {
        const val FLASH_HIDE_DELAY = 5000
    }

    /** Holder of the current widget; only called while one exists. */
    protected fun getHolder(): H = instance!!.get()!!.holder

    /** Whether the current widget's data is initialised. */
    protected fun isInit(): Boolean = instance?.get()?.isInit ?: false

    /** Toggles the bar: hides it when shown, else shows it and hides it after a delay. */
    fun flash() {
        when (state) {
            State.ATTACHED, State.DETACHING_DELAY -> hide()
            else -> {
                show()
                delayHide()
            }
        }
    }

    /** Keeps the bar shown (while the user drags or plays back), cancelling a pending hide. */
    fun hold() {
        show()
    }

    /** Hides the bar after the flash delay, unless it is shown again meanwhile. */
    fun delayHide() {
        hide(FLASH_HIDE_DELAY)
    }
}
