/*
 * Guide component for the lesson selection mask. It inflates a fixed layout with an offset of -5
 * on both axes. It implements Component directly, so it has none of the timer or shake helpers.
 */
package com.renvitix.padlearningmain.widget

import android.view.LayoutInflater
import android.view.View
import com.renvitix.padlearningmain.R
import com.binioter.guideview.Component

//新手教程：选择课程遮罩组件
class GuideSelectLessComponet : Component {
    override fun getAnchor(): Int {
        return 2
    }

    override fun getFitPosition(): Int {
        return 48
    }

    override fun getXOffset(): Int {
        return -5
    }

    override fun getYOffset(): Int {
        return -5
    }

    override fun getView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.foxmain_guideview_select_less, null)
    }
}
