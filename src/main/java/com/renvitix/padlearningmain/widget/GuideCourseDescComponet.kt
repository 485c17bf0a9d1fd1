/*
 * Guide component for the course description step. It inflates a bubble whose inner group is sized
 * to 32% of screen width and 31% of screen height, and reports any tap on the bubble to the
 * content listener. viewWidth is fixed when the component is created, so it does not follow later
 * screen size changes.
 */
package com.renvitix.padlearningmain.widget

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.R
import com.blankj.utilcode.util.ScreenUtils
import org.libpag.PAGView

//新手教程：课程组件
class GuideCourseDescComponet : AdapterComponet() {
    /**
     * Example: on a screen 2000 px wide this is 640, which gives an x offset of 106 through
     * integer division by 6.
     */
    private val viewWidth = (ScreenUtils.getScreenWidth() * 0.32).toInt()
    private var contentClickListener: (() -> Unit)? = null
    fun setContentClickListener(listener: (() -> Unit)?) {
        this.contentClickListener = listener
    }

    private var pagView: PAGView? = null

    fun release() {
        pagView?.stop()
    }

    override fun getAnchor(): Int {
        return 5
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return viewWidth / 6
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun getView(inflater: LayoutInflater): View {
        val courseGuideBubbleLayout = inflater.inflate(R.layout.foxmain_guideview_course_desc, null)
        (courseGuideBubbleLayout.findViewById<ConstraintLayout>(R.id.groupCl)).let { group ->
            val params = group.layoutParams
            // The size is applied only when the group sits in a ConstraintLayout; any other params
            // type keeps the size from the layout file.
            if (params is ConstraintLayout.LayoutParams) {
                params.width = viewWidth
                params.height = (ScreenUtils.getScreenHeight() * 0.31).toInt()
                group.layoutParams = params
            }
        }
        // The listener is on the inflated root, so a tap anywhere in the bubble counts.
        courseGuideBubbleLayout.setOnClickListener {
            contentClickListener?.invoke()
        }
        return courseGuideBubbleLayout
    }
}
