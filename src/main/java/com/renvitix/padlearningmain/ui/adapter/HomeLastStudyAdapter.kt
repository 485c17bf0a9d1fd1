/*
 * Binds each recent-study record into one row of a single item layout, filling the lesson and
 * course text, the cover and mark images, a take-down overlay and a click action. Status code 4
 * drives three linked effects in convert: the row is dimmed, the overlay is shown, and a tap shows
 * a toast instead of opening the course lecture list. The moreMode flag is read on every bind and
 * switches the cover between a left-aligned plain layout and a carded one, so it takes effect for
 * rows bound after it is set.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.HomeLastStudyListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.brararel.util.animaClick
import com.brararel.util.getRadiusSizeWith24
import com.brararel.util.getRadiusSizeWith38
import com.brararel.util.loadLocalImage
import com.brararel.util.loadNetImage
import com.brararel.util.showToastBySys
import com.lihang.ShadowLayout

class HomeLastStudyAdapter :
    BaseQuickAdapter<HomeLastStudyListBean, BaseViewHolder>(R.layout.foxmain_item_home_last_study) {

    //默认不是列表显示模式
    var moreMode: Boolean = false

    /**
     * Runs for every bound row, including recycled views, so each property set in one branch is
     * also set in the other; otherwise a row could keep the alpha, overlay or mark of the item it
     * showed before.
     */
    override fun convert(helper: BaseViewHolder?, item: HomeLastStudyListBean) {
        helper ?: return
        // Status 4 dims the whole row to 40% opacity, and any other status restores full opacity.
        helper.itemView.alpha = if (item.jurisdictionStatus == 4) .4f else 1f
        /**背景规则*/
        val bgView = helper.getView<View>(R.id.bgView)
        (bgView.background as? GradientDrawable)?.cornerRadius = getRadiusSizeWith24()
        // For lessonSort 3 and lessonName Intro, this reads 第3讲 Intro.
        helper.setText(R.id.lessonNameTv, "第${item.lessonSort}讲 ${item.lessonName}")
        val ivCourseCover = helper.getView<ImageView>(R.id.ivCourseCover)
        // An empty or null cover URL falls back to the bundled placeholder image.
        if (TextUtils.isEmpty(item.coverImg))
            ivCourseCover.loadLocalImage(R.mipmap.foxmain_camera_placeholder_icon)
        else
            ivCourseCover.loadNetImage(item.coverImg)
        val tvCourseName = helper.getView<TextView>(R.id.tvCourseName)
        tvCourseName.text = item.courseName ?: ""
        val tvTeaName = helper.getView<TextView>(R.id.tvTeaName)
        // The teacher name falls back to an empty string and is followed by the total lesson
        // count.
        tvTeaName.text = "${item.teacherName ?: ""} | 共${item.totalLessonNum}讲"
        val ivTerm = helper.getView<ImageView>(R.id.ivTerm)
        // Clearing the drawable stops a recycled row from showing the previous item's mark.
        if (TextUtils.isEmpty(item.coverImgMark))
            ivTerm.setImageDrawable(null)
        else
            ivTerm.loadNetImage(item.coverImgMark)
        /**已下架处理*/
        val mShadowLayout = helper.getView<ShadowLayout>(R.id.takeOffSl)
        if (item.jurisdictionStatus == 4) {
            mShadowLayout.show()
            // Only the last two corner arguments get the 38 radius, and the first two stay square.
            mShadowLayout.setSpecialCorner(
                0,
                0,
                getRadiusSizeWith38().toInt(),
                getRadiusSizeWith38().toInt()
            )
        } else {
            mShadowLayout.hide()
        }
        // The listener is replaced on each bind, so the lambda captures the current item. It
        // routes with the course id as a string, the course name or an empty string, and source 3.
        helper.itemView?.animaClick {
            if (item.jurisdictionStatus != 4) {
                AxxRouterManager.getInstance()
                    .build("/coursesLectureList/CoursesLectureListActivity")
                    .withString("courseId", "${item.courseId}")
                    .withString("courseName", item.courseName ?: "")
                    .withInt("source", 3)
                    .navigation()
            } else {
                showToastBySys("课程内容已下架")
            }
        }
        //如果是列表显示模式则不需要背景
        if (moreMode) {
            bgView.background = null
            // A bias of 0 pins the cover to the left edge of its constraints.
            val layoutParams = ivCourseCover.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = 0f//水平靠左
            ivCourseCover.layoutParams = layoutParams
        } else {
            (bgView.background as? GradientDrawable)?.cornerRadius = getRadiusSizeWith24()
            val layoutParams = ivCourseCover.layoutParams as ConstraintLayout.LayoutParams
            // In card mode, the cover sits 7% in from the left and takes 35% of the constraint
            // width.
            layoutParams.horizontalBias = .07f//水平靠左
            layoutParams.matchConstraintPercentWidth = .35f
            ivCourseCover.layoutParams = layoutParams
        }
    }

    /**
     * Maps status codes 2, 3 and 4 to their label text, and any other code yields an empty string.
     */
    private fun getStatusTextById(mStatus: Int): String {
        return when (mStatus) {
            2 -> {
                "已过期"
            }
            3 -> {
                "无权益"
            }
            4 -> {
                "已下架"
            }
            else -> ""
        }
    }

}
