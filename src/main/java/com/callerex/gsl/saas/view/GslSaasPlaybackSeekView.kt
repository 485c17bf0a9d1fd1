package com.callerex.gsl.saas.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import com.callerex.gsl.saas.bean.HdtPointBean

/**
 * The playback seek bar: position, buffered part, and the interaction points; a tap on a point
 * opens a small popup whose play button jumps to it.
 */
class GslSaasPlaybackSeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnSeekListener {
        fun onSeekStart(progress: Int)
        fun onSeekChanged(progress: Int)
        fun onSeekEnd(progress: Int)
    }

    private val seekBar = SeekBar(context)
    private val pointLayer = FrameLayout(context)
    private var onSeekListener: OnSeekListener? = null
    private var onDialogPlayClick: ((Int) -> Unit)? = null
    private var hdtList: List<HdtPointBean> = emptyList()
    private var attachedToBar = true

    /** The popup of the interaction point tapped last, while shown. */
    var mPopupWindow: PopupWindow? = null
        private set

    init {
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        addView(pointLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) onSeekListener?.onSeekChanged(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                onSeekListener?.onSeekStart(bar.progress)
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                onSeekListener?.onSeekEnd(bar.progress)
            }
        })
    }

    fun setOnSeekListener(listener: OnSeekListener) {
        onSeekListener = listener
    }

    fun setOnDialogPlayClick(listener: (Int) -> Unit) {
        onDialogPlayClick = listener
    }

    fun setDuration(duration: Int) {
        seekBar.max = duration.coerceAtLeast(0)
        layoutPoints()
    }

    fun setPosition(position: Int) {
        seekBar.progress = position
    }

    fun setBuffered(buffered: Int) {
        seekBar.secondaryProgress = buffered
    }

    fun setHdtData(list: List<HdtPointBean>) {
        hdtList = list
        layoutPoints()
    }

    /** The bars were attached (true) or detached (false); a detached bar keeps no popup. */
    fun setTabbarDetachListener(attached: Boolean) {
        attachedToBar = attached
        if (!attached) mPopupWindow?.dismiss()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post { layoutPoints() }
    }

    private fun layoutPoints() {
        pointLayer.removeAllViews()
        val max = seekBar.max
        val usable = width - seekBar.paddingLeft - seekBar.paddingRight
        if (max <= 0 || usable <= 0) return
        hdtList.forEach { point ->
            val dot = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.parseColor("#FFB545"))
                }
                setOnClickListener { showPointPopup(this, point) }
            }
            val size = 24
            val x = seekBar.paddingLeft + (usable * (point.sendTime.coerceIn(0, max.toLong()) / max.toFloat())).toInt() - size / 2
            pointLayer.addView(dot, LayoutParams(size, size, Gravity.CENTER_VERTICAL).apply { leftMargin = x })
        }
    }

    private fun showPointPopup(anchor: View, point: HdtPointBean) {
        if (!attachedToBar) return
        mPopupWindow?.dismiss()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.WHITE)
            setPadding(16, 8, 16, 8)
            addView(TextView(context).apply {
                text = if (point.type == 2080101) "在线互动题" else "互动"
                setTextColor(Color.BLACK)
            })
            addView(TextView(context).apply {
                text = "播放"
                setTextColor(Color.parseColor("#0099E5"))
                setPadding(24, 0, 0, 0)
                setOnClickListener {
                    mPopupWindow?.dismiss()
                    onDialogPlayClick?.invoke(point.sendTime.toInt())
                }
            })
        }
        mPopupWindow = PopupWindow(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener { mPopupWindow = null }
            showAsDropDown(anchor, 0, -anchor.height * 4)
        }
    }
}
