package com.callerex.gaosil.recordplayer.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.callerex.gaosil.util.PlayerUtils

/**
 * The speed choice of the record player: one row per speed, the current one marked; a choice is
 * reported through SwitchVideoSpeedCallBack and closes the dialog.
 */
class VideoSpeedDialogFragment : DialogFragment() {

    companion object {
        private const val TAG = "GslVideoSpeedDialog"
        private val SPEEDS = floatArrayOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)

        @JvmStatic
        fun create(): VideoSpeedDialogFragment = VideoSpeedDialogFragment()
    }

    interface SwitchVideoSpeedCallBack {
        fun switchVideoSpeed(speed: Float)
    }

    private var speed = 1f
    private var callBack: SwitchVideoSpeedCallBack? = null

    fun setSpeed(speed: Float): VideoSpeedDialogFragment = apply { this.speed = speed }

    fun setSwitchVideoSpeedCallBack(callBack: SwitchVideoSpeedCallBack?): VideoSpeedDialogFragment =
        apply { this.callBack = callBack }

    /** Shows the dialog over the screen the context belongs to. */
    fun showDialog(context: Context) {
        val activity = PlayerUtils.scanForActivity(context) as? FragmentActivity ?: return
        show(activity.supportFragmentManager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            for (value in SPEEDS) {
                addView(TextView(context).apply {
                    text = "${value}X"
                    gravity = Gravity.CENTER
                    textSize = 18f
                    setTextColor(if (value == speed) Color.parseColor("#00A862") else Color.parseColor("#333333"))
                    val pad = (12 * density).toInt()
                    setPadding(pad * 3, pad, pad * 3, pad)
                    setOnClickListener {
                        speed = value
                        callBack?.switchVideoSpeed(value)
                        dismissAllowingStateLoss()
                    }
                })
            }
        }
    }
}
