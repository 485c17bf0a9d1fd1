/*
 * Guide component for the collect tip: a bubble with text and a square click area sized to the
 * target view's width. setBubbleText and setTargetViewWidth must be called before getView, because
 * getView reads both values once while inflating.
 */
package com.renvitix.padlearningmain.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.renvitix.padlearningmain.R

//收藏的Tips组件
class GuideCollectComponet : AdapterComponet() {
    private var clickListener: (() -> Unit)? = null
    fun setOnCollectClickListener(clickListener: (() -> Unit)?) {
        this.clickListener = clickListener
    }

    private var textStr: String = ""
    private var targetViewWidth: Int = 0

    fun setBubbleText(text: String) {
        this.textStr = text
    }

    fun setTargetViewWidth(width: Int) {
        this.targetViewWidth = width
    }

    override fun getAnchor(): Int {
        return 5
    }

    override fun getFitPosition(): Int {
        return 32
    }

    /**
     * Scales with the target width: a width of 200 gives an offset of 250.
     */
    override fun getXOffset(): Int {
        return (targetViewWidth * 1.25).toInt()
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun getView(inflater: LayoutInflater): View {
        val collectLayout = inflater.inflate(R.layout.foxmain_guideview_collect, null)
        collectLayout?.findViewById<TextView>(R.id.tvContent)?.let { textView ->
            textView.text = textStr
        }
        collectLayout?.findViewById<FrameLayout>(R.id.slCollect)?.let { frame ->
            frame.layoutParams.width = targetViewWidth
            frame.layoutParams.height = targetViewWidth
            // Reassigning the same params object requests a relayout, so the new square size takes
            // effect.
            frame.layoutParams = frame.layoutParams
            // Taps on the square call the listener set through setOnCollectClickListener; with a
            // null listener, taps do nothing.
            frame.setOnClickListener {
                clickListener?.invoke()
            }
        }
        return collectLayout
    }
}
