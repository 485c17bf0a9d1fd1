/*
 * Guide component for the my-course mask. It inflates a layout, stretches its container to the
 * device screen size taken from STBaseConstants, and places it with no offset from the anchor.
 */
package com.renvitix.padlearningmain.widget

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.R
import com.brararel.base.STBaseConstants

//新手教程：我的课程遮罩组件
class GuideMyCourseComponet : AdapterComponet() {
    override fun getAnchor(): Int {
        return 5
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun getView(inflater: LayoutInflater): View {
        val myCourseGuideLayout = inflater.inflate(R.layout.foxmain_guideview_my_course, null)
        myCourseGuideLayout.findViewById<ConstraintLayout>(R.id.clContainer).let { clContainer ->
            val params = clContainer.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                // With no device info, both sizes fall back to 0. The sizes are applied only under
                // ConstraintLayout params.
                params.width = STBaseConstants.deviceInfoBean?.screenWidth ?: 0
                params.height = STBaseConstants.deviceInfoBean?.screenHeight ?: 0
                clContainer.layoutParams = params
            }
        }
        return myCourseGuideLayout
    }
}
