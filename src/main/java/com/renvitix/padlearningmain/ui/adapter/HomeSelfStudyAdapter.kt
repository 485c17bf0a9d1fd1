/*
 * Binds self-study course records into rows that show the cover, mark, course name, teacher,
 * lesson count and completed-lesson progress, both as text and as a ring. Status 4 dims the row,
 * shows the take-down overlay and replaces navigation with a toast, while other statuses open the
 * course lecture list with source 4. The moreMode flag is read on every bind and picks between a
 * left-aligned plain layout and a carded cover layout.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.HomeSelfStudyListBean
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
import com.brararel.view.CircularProgressView
import com.lihang.ShadowLayout

class HomeSelfStudyAdapter :
    BaseQuickAdapter<HomeSelfStudyListBean, BaseViewHolder>(R.layout.foxmain_item_home_self_study){
    //默认不是列表显示模式
    var moreMode: Boolean = false
    override fun convert(helper: BaseViewHolder?, item: HomeSelfStudyListBean) {
        helper ?: return
        helper.itemView.alpha = if (item.jurisdictionStatus == 4) .4f else 1f
        // The listener is set on each bind and captures this item, so a recycled row never routes
        // with a stale course id.
        helper.itemView.animaClick {
            if (item.jurisdictionStatus != 4) {
                AxxRouterManager.getInstance().build("/coursesLectureList/CoursesLectureListActivity")
                    .withString("courseId", "${item.courseId}")
                    .withString("courseName", item.courseName ?: "")
                    .withInt("source", 4)
                    .navigation()
            } else {
                showToastBySys("课程内容已下架")
            }
        } //如果是列表显示模式则不需要背景
        val bgView = helper.getView<View>(R.id.bgView)
        val ivCourseCover = helper.getView<ImageView>(R.id.ivCourseCover)
        // In list mode the background is removed and bias 0 pins the cover left. Card mode rounds
        // the background with the 24 radius and places the cover 7% in from the left at 35% width.
        if (moreMode) {
            bgView.background = null
            val layoutParams = ivCourseCover.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = 0f//水平靠左
            ivCourseCover.layoutParams = layoutParams
        } else {
            (bgView.background as? GradientDrawable)?.cornerRadius = getRadiusSizeWith24()
            val layoutParams = ivCourseCover.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = .07f//水平靠左
            layoutParams.matchConstraintPercentWidth = .35f
            ivCourseCover.layoutParams = layoutParams
        }
        helper.getView<ImageView>(R.id.ivCourseCover)?.apply {
            if (TextUtils.isEmpty(item.coverImg)) {
                loadLocalImage(R.mipmap.foxmain_camera_placeholder_icon)
            } else {
                loadNetImage(item.coverImg)
            }
        }
        /**已下架处理*/
        val mShadowLayout = helper.getView<ShadowLayout>(R.id.takeOffSl)
        // For status 4 the overlay is shown, with only its last two corners rounded at the 38
        // radius. Any other status hides it, because the view may be recycled.
        if (item.jurisdictionStatus == 4) {
            mShadowLayout.show()
            mShadowLayout.setSpecialCorner(
                0,
                0,
                getRadiusSizeWith38().toInt(),
                getRadiusSizeWith38().toInt()
            )
        } else {
            mShadowLayout.hide()
        }
        /**课程标识*/
        val ivTerm = helper.getView<ImageView>(R.id.ivTerm)
        // Clearing the drawable stops a recycled row from showing the previous course's mark.
        if (TextUtils.isEmpty(item.coverImgMark))
            ivTerm.setImageDrawable(null)
        else
            ivTerm.loadNetImage(item.coverImgMark)
        helper.getView<TextView>(R.id.tvCourseName).text = item.courseName ?: ""
        // Shows completed over total lessons, for example 3/12.
        helper.setText(R.id.tvProgress, "${item.finishAiLessonNum}/${item.totalAiLessonNum}")
        val cpView = helper.getView<CircularProgressView>(R.id.cpView)
        // Progress is the completed count divided by the total as a percentage, truncated to an
        // Int. For 3 of 12, 3*1.0/12*100 = 25.0, which gives 25. A null completed count is treated
        // as 0.
        cpView.setProgress(((item.finishAiLessonNum ?: 0) * 1.0 / (item.totalAiLessonNum ?: 0) * 100).toInt())
        // The teacher name falls back to an empty string and is followed by the total AI lesson
        // count.
        helper.getView<TextView>(R.id.tvTeaName)
            .text = "${item.teacherName ?: ""} | 共${item.totalAiLessonNum}讲"

    }

    /**
     * Maps 2, 4 and 5 to their label text, while 3 and every other code give an empty string.
     */
    private fun getStatusTextById(mStatus: Int): String {
        return when (mStatus) {
            2 -> {
                "已过期"
            }
            4 -> {
                "已下架"
            }
            5 -> {
                "活动课"
            }
            else -> ""
        }
    }
}
