/*
 * Playback controller overlay that keeps duration, buffered, position, playing state, speed label
 * and hdt point list as plain fields, and pushes each change into the seek bar and labels only
 * when a holder currently exists. onCreate wires the seek bar, speed, sound and play controls to
 * optional callbacks set by the owner. onAttach then replays the stored values into the views, so
 * values set while no holder existed still show. Attach and detach animations slide the top and
 * bottom bars in and out, and detaching dismisses the seek bar's popup. A seeking flag held
 * between seek start and seek end keeps position updates from moving the seek bar during a drag.
 */
package com.callerex.gsl.saas.playback

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.doOnLayout

import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.saas.bean.HdtPointBean
import com.callerex.gsl.saas.view.GslSaasFrameWidget
import com.callerex.gsl.saas.view.GslSaasFrameWidget.State.*
import com.callerex.gsl.saas.view.GslSaasPlaybackSeekView

class GslSaasPlaybackController(panel: FrameLayout)
    : GslSaasPlaybackFlashWidget<GslSaasPlaybackController.Holder>(
        panel, R.layout.gsl_saas_playback_controller) {
    /**
     * Read only in onAttachAnimate: when true the bottom bar is set GONE on each attach, although
     * its slide animation still runs.
     */
    var hideBottomBar = true

    /**
     * Every listener is optional and invoked with a safe call, so an unset listener makes its
     * control a no-op, apart from the play button, which still toggles playing.
     */
    private var onSpeedClickListener: (() -> Unit)? = null
    private var onSoundClickListener: (() -> Unit)? = null
    private var onPlayingChangeListener: ((Boolean) -> Unit)? = null
    private var onSeekListener: ((Int) -> Unit)? = null
    private var onDialogListener:((Int)->Unit)? =null

    fun setOnSpeedClickListener(listener: () -> Unit) {
        onSpeedClickListener = listener
    }

    fun setOnSoundClickListener(listener: () -> Unit) {
        onSoundClickListener = listener
    }

    fun setOnPlayingChangeListener(listener: (Boolean) -> Unit) {
        onPlayingChangeListener = listener
    }

    fun setOnSeekListener(listener: (Int) -> Unit) {
        onSeekListener = listener
    }

    fun setDialogPlayListener(listener:(Int) ->Unit){
        onDialogListener=listener
    }
    /**
     * 视频时长
     */
    var duration = 0
        set(value) {
            // The label is refreshed as well as the seek bar because its text includes the total
            // time. Without a holder the value only waits for onAttach.
            field = value
            instance?.get()?.apply {
                val holder = getHolder()
                holder.apply {
                    v_video_seek?.setDuration(field)
                    tv_video_position.text = formatPosition()
                }
            }
        }

    /**
     * 缓存进度
     */
    var buffered = 0
        set(value) {
            field = value
            instance?.get()?.apply {
                val holder = getHolder()
                holder.apply {
                    v_video_seek?.setBuffered(field)
                }
            }
        }

    /**
     * 播放进度
     */
    var position = 0
        set(value) {
            field = value
            // During a drag the value is stored but the views are left alone; onSeekChanged shows
            // the drag progress instead, and the first set after onSeekEnd redraws.
            if (!seeking) {
                instance?.get()?.apply {
                    val holder = getHolder()
                    holder.apply {
                        v_video_seek?.setPosition(field)
                        tv_video_position.text = formatPosition()
                    }
                }
            }
        }

    private var seeking = false

    /**
     * 是否正在播放
     */
    var playing = false
        set(value) {
            // Only a real change updates the button and notifies onPlayingChangeListener, so
            // assigning the same value twice fires nothing; a click always flips the value and
            // therefore always notifies.
            if (value != field) {
                field = value
                instance?.get()?.apply {
                    val holder = getHolder()
                    holder.apply {
                        v_video_play.isSelected = field
                    }
                }
                onPlayingChangeListener?.invoke(field)
            }
        }

    /**
     * The when covers all four states without an else, so any new state must be added here.
     */
    val visible: Boolean
        get() = when (state) {
            ATTACHED, DETACHING_DELAY -> true
            DETACHING_ANIMATE, DETACHED -> false
        }

    /**
     * 播放倍速
     */
    var speedInfo = "倍速"
        set(value) {
            // Equal values are skipped. onCreate also applies the stored text, so a label set
            // before the view exists still appears.
            if (value != field) {
                field = value
                instance?.get()?.apply {
                    val holder = getHolder()
                    holder.apply {
                        tv_video_speed.text = field
                    }
                }
            }
        }

    var hdtList: ArrayList<HdtPointBean>? =null
        set(value) {
            field = value
            GslSaasLog.d("set hdtList:"+field?.toString())
        }


    /**
     * Seeds the play button and speed label from the current fields; the seek values are left to
     * onAttach.
     */
    override fun onCreate(widget: View): Holder {
        val holder = Holder(widget)
        holder.apply {
            v_video_play?.isSelected = playing
            tv_video_speed?.text = speedInfo
            v_video_seek.setOnSeekListener(object : GslSaasPlaybackSeekView.OnSeekListener {

                override fun onSeekStart(progress: Int) {
                    seeking = true
                    hold()
                }

                override fun onSeekChanged(progress: Int) {
                    tv_video_position?.text = formatPosition(progress)
                }

                override fun onSeekEnd(progress: Int) {
                    // The progress goes to the owner before seeking clears, so the label keeps
                    // showing the drag value until the next position set.
                    onSeekListener?.invoke(progress)
                    seeking = false
                }
            })

            tv_video_speed?.setOnClickListener {
                onSpeedClickListener?.invoke()
            }

            v_video_sound?.setOnClickListener {
                onSoundClickListener?.invoke()
            }

            v_video_play?.setOnClickListener {
                playing = !playing
            }

            v_video_seek?.setOnDialogPlayClick {
                GslSaasLog.d("Controller: iv_play?.setOnClickListener seekPos:$it")
                onDialogListener?.invoke(it)
            }

        }
        return holder
    }

    /**
     * Dismisses the seek bar's popup if one is showing, and passes false to
     * setTabbarDetachListener, reversing onAttach.
     */
    override fun onDetach(widget: View, holder: Holder) {
        super.onDetach(widget, holder)
        GslSaasLog.d(" playback controller  #onDetach :${holder.v_video_seek?.mPopupWindow} ")
        holder.v_video_seek?.mPopupWindow?.dismiss()
        holder.v_video_seek?.setTabbarDetachListener(false)

    }


    /**
     * Replays the duration, position, buffered value, label text and hdt list into the views,
     * because setters that ran without a holder only updated the fields.
     */
    override fun onAttach(widget: View, holder: Holder) {
        holder.v_video_seek?.setTabbarDetachListener(true)
        GslSaasLog.d("onAttach length:$duration,,,pos:$position，，，view:$widget")
        holder.v_video_seek?.setDuration(duration)
        holder.v_video_seek?.setPosition(position)
        holder.v_video_seek?.setBuffered(buffered)
        holder.tv_video_position?.text = formatPosition()
        GslSaasLog.d("onAttach hdtList:${hdtList}")
        hdtList?.let { setHdtData(it) }
    }

    /**
     * Reaches the seek bar only while a holder exists. It does not write hdtList, so onAttach
     * replays only what was assigned to that property.
     */
    public fun setHdtData(list:ArrayList<HdtPointBean>){
        GslSaasLog.d("control->setHdtData init")
        instance?.get()?.apply {
            val holder = getHolder()
            val isInit = isInit()
            GslSaasLog.d("control->setHdtListData, duration:$duration,,,,isInit:$isInit")
            holder?.apply {
                v_video_seek?.setHdtData(list)
            }


        }
    }


    override fun onAttachAnimate(fresh: Boolean, widget: View, holder: Holder) {
        // 布局完成后再执行进入动画
        widget.doOnLayout {
            // Each bar starts offset by its own height, the top bar upward and the bottom bar
            // downward, then animates to 0, so it slides in from its edge.
            holder.layout_top.translationY = -holder.layout_top.height.toFloat()
            holder.layout_top.animate()
                    .translationY(0f)
                    .start()
            holder.layout_bottom.visibility =
                if (hideBottomBar) View.GONE
                else View.VISIBLE
            holder.layout_bottom.translationY = holder.layout_bottom.height.toFloat()
            holder.layout_bottom.animate()
                .translationY(0f)
                .start()
        }
    }

    override fun onDetachAnimate(widget: View, holder: Holder, completer: () -> Unit) {
        GslSaasLog.d("---->onDetachAnimate  bottom hidden :dialog:${holder.v_video_seek?.mPopupWindow}")
        holder.v_video_seek?.mPopupWindow?.dismiss()
        // One runnable counting down from 2 serves both slide-out animations, so completer runs
        // once, after the later of the two ends.
        val runnable = CountdownRunnable(2, completer)
        holder.layout_top.animate()
                .translationY(-holder.layout_top.height.toFloat())
                .withEndAction(runnable)
                .start()
        holder.layout_bottom.animate()
                .translationY(holder.layout_bottom.height.toFloat())
                .withEndAction(runnable)
                .start()
    }

    /**
     * Calls back only when count reaches exactly 0; any further runs push it below zero and never
     * call back again.
     */
    private class CountdownRunnable(
            private var count: Int,
            private val callback: () -> Unit): Runnable {

        override fun run() {
            count--
            if (count == 0) {
                callback()
            }
        }
    }

    /**
     * Looks up each child view once. A missing id would give null from findViewById and fail at
     * these non-null properties.
     */
    class Holder(widget: View): GslSaasFrameWidget.Holder {
        val layout_top: View = widget.findViewById(R.id.layout_top)
        val layout_bottom: View = widget.findViewById(R.id.layout_bottom)
        val v_video_seek: GslSaasPlaybackSeekView = widget.findViewById(R.id.v_video_seek)
        val v_video_play: View = widget.findViewById(R.id.v_video_play)
        val v_video_sound: View = widget.findViewById(R.id.v_video_sound)
        val tv_video_position: TextView = widget.findViewById(R.id.tv_video_position)
        val tv_video_speed: TextView = widget.findViewById(R.id.tv_video_speed)
    }

    /**
     * Reused across calls and cleared at the start of each formatPosition; the returned String is
     * a separate copy.
     */
    private val formatPositionBuilder by lazy {
        StringBuilder()
    }

    /**
     * Turns milliseconds into "mm:ss / mm:ss", with an unpadded hour prefix only when hours exceed
     * 0. For example, 3725000 of 5400000 gives "1:02:05 / 1:30:00", and 65000 of 600000 gives
     * "01:05 / 10:00". The default argument lets onSeekChanged format the drag progress instead of
     * the stored position.
     */
    private fun formatPosition(position: Int = this.position): String {
        formatPositionBuilder.delete(0, formatPositionBuilder.length)
        val ss = position / 1000 % 60
        val mm = position / 1000 / 60 % 60
        val hh = position / 1000 / 60 / 60
        val totalSS = duration / 1000 % 60
        val totalMM = duration / 1000 / 60 % 60
        val totalHH = duration / 1000 / 60 / 60
        if (hh > 0) {
            formatPositionBuilder.append(hh)
                    .append(":")
        }
        if (mm >= 10) {
            formatPositionBuilder.append(mm)
        } else {
            formatPositionBuilder.append("0")
                    .append(mm)
        }
        formatPositionBuilder.append(":")
        if (ss >= 10) {
            formatPositionBuilder.append(ss)
        } else {
            formatPositionBuilder.append("0")
                    .append(ss)
        }
        formatPositionBuilder.append(" / ")
        if (totalHH > 0) {
            formatPositionBuilder.append(totalHH)
                    .append(":")
        }
        if (totalMM >= 10) {
            formatPositionBuilder.append(totalMM)
        } else {
            formatPositionBuilder.append("0")
                    .append(totalMM)
        }
        formatPositionBuilder.append(":")
        if (totalSS >= 10) {
            formatPositionBuilder.append(totalSS)
        } else {
            formatPositionBuilder.append("0")
                    .append(totalSS)
        }
        return formatPositionBuilder.toString()
    }
}
