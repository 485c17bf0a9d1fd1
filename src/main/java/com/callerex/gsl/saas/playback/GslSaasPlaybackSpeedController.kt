/*
 * A slide-in panel that shows a radio group of playback speeds, checks the one matching the
 * current speed, and reports a new choice. The speed is read and written only through the two
 * lambdas set by speedGetter and speedSetter, which must be set before onAttach runs or the
 * lateinit access throws. onAttach wires the listeners, the animate hooks slide the group in and
 * out along X by its own width, and onDetach unhooks the root tap.
 */
package com.callerex.gsl.saas.playback

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.doOnNextLayout

import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.saas.view.GslSaasFrameWidget

class GslSaasPlaybackSpeedController(panel: FrameLayout) :
    GslSaasFrameWidget<GslSaasPlaybackSpeedController.Holder>(
        panel,
        R.layout.gsl_saas_playback_speed_controller
    ) {

    private lateinit var speedGetter: () -> Float
    private lateinit var speedSetter: (speed: Float) -> Unit

    fun speedGetter(getter: () -> Float) {
        speedGetter = getter
    }

    fun speedSetter(setter: (speed: Float) -> Unit) {
        speedSetter = setter
    }

    class Holder(widget: View) : GslSaasFrameWidget.Holder {
        val layout_rdo_speed: RadioGroup = widget.findViewById(R.id.layout_rdo_speed)
    }

    override fun onCreate(widget: View): Holder {
        return Holder(widget)
    }

    override fun onAttach(widget: View, holder: Holder) {
        widget.setOnClickListener {
            hide()
        }

        // Exact Float comparison, so any unlisted value, such as 1.25F, leaves the 1.0 button
        // checked.
        val speed = speedGetter.invoke()
        when {
            speed == 0.8F -> holder.layout_rdo_speed.check(R.id.speed_080)
            speed == 1.2F -> holder.layout_rdo_speed.check(R.id.speed_120)
            speed == 1.5F -> holder.layout_rdo_speed.check(R.id.speed_150)
            speed == 2.0F -> holder.layout_rdo_speed.check(R.id.speed_200)
            else -> holder.layout_rdo_speed.check(R.id.speed_100)
        }

        // Each button gets a click listener, so tapping the already checked button also hides the
        // panel but calls no setter.
        val onSpeedSelectedListener = View.OnClickListener {
            val oldSpeed = speedGetter.invoke()
            val newSpeed = when (it.id) {
                R.id.speed_080 -> 0.8F
                R.id.speed_100 -> 1F
                R.id.speed_120 -> 1.2F
                R.id.speed_150 -> 1.5F
                R.id.speed_200 -> 2F
                else -> oldSpeed
            }
            // The setter runs only on a real change, so picking the current speed costs no reload.
            if (newSpeed != oldSpeed) speedSetter.invoke(newSpeed)
            hide()
        }

        // Only direct RadioButton children of the group get the listener.
        for (i in 0 until holder.layout_rdo_speed.childCount) {
            val child = holder.layout_rdo_speed.getChildAt(i)
            if (child is RadioButton) {
                child.setOnClickListener(onSpeedSelectedListener)
            }
        }
    }

    override fun onAttachAnimate(fresh: Boolean, widget: View, holder: Holder) {
        // Width is zero before layout, so the start offset waits for the next layout pass.
        if (!widget.isLaidOut || widget.isLayoutRequested) {
            widget.doOnNextLayout {
                holder.layout_rdo_speed.translationX = holder.layout_rdo_speed.width.toFloat()
                holder.layout_rdo_speed.animate().translationX(0F).start()
            }
        } else {
            holder.layout_rdo_speed.translationX = holder.layout_rdo_speed.width.toFloat()
            holder.layout_rdo_speed.animate().translationX(0F).start()
        }
    }

    override fun onDetachAnimate(widget: View, holder: Holder, completer: () -> Unit) {
        holder.layout_rdo_speed.animate()
            .translationX(holder.layout_rdo_speed.width.toFloat())
            .withEndAction { completer() }
            .start()
    }

    override fun onDetach(widget: View, holder: Holder) {
        holder.layout_rdo_speed.setOnCheckedChangeListener(null)
        // Tapping the backdrop hides the panel, so the listener is cleared to stop hides after
        // detach.
        widget.setOnClickListener(null)
    }
}
