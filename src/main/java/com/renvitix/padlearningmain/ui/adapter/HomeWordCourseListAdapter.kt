/*
 * Binds WordCourseItemData into the rows of a course list. Tapping a row routes to
 * "/coursesLectureList/WordCoursesDetailActivity" and passes the class id as a string. moreMode
 * switches between two looks: with no background and the cover pinned to the left, or with a
 * rounded background and a cover inset from the left at 35% width. Each bind rewrites the
 * background, the cover's layout params, the image and all three texts, so a recycled row keeps
 * none of its old state.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.WordCourseItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.routerservice.AxxRouterManager
import com.brararel.util.animaClick
import com.brararel.util.getRadiusSizeWith24
import com.brararel.util.loadLocalImage
import com.brararel.util.loadNetImage

class HomeWordCourseListAdapter : BaseQuickAdapter<WordCourseItemData, BaseViewHolder>(R.layout.foxmain_item_home_word_item_layout){

    /**
     * The setter does not refresh the list. Set this before data arrives, or call
     * notifyDataSetChanged after changing it.
     */
    var moreMode = false

    override fun convert(helper: BaseViewHolder?, item: WordCourseItemData) {
        helper ?: return
        helper.itemView.animaClick {
            // A null classId is sent as an empty string, not omitted.
            AxxRouterManager.getInstance().build("/coursesLectureList/WordCoursesDetailActivity")
                .withString("classId", item.classId?.toString() ?: "")
                .navigation()
        }
        val bgView = helper.getView<View>(R.id.bgView)
        // Only an exact true shows the badge; false and null both hide it.
        helper.setVisible(R.id.quitClassIv, item.quitClass == true)
        val coverView = helper.getView<ImageView>(R.id.ivCourseCover)
        if (moreMode){
            bgView.background = null
            // The cast throws if the cover's parent is not a ConstraintLayout. Assigning
            // layoutParams back is what makes the view re-lay out with the new bias.
            val layoutParams = coverView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = 0f
            coverView.layoutParams = layoutParams
        }else{
            (bgView.background as? GradientDrawable)?.apply {
                cornerRadius = getRadiusSizeWith24()
            }
            val layoutParams = coverView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = 0.07f
            layoutParams.matchConstraintPercentWidth = 0.35f
            coverView.layoutParams = layoutParams
        }


        helper.getView<ImageView>(R.id.ivCourseCover)?.run {
            // isEmpty is true for both null and "", so either case shows the local placeholder
            // instead of a network load.
            if (TextUtils.isEmpty(item.coverImageUrl)
            ) {
                loadLocalImage(
                    R.mipmap.foxmain_camera_placeholder_icon
                )
            } else {
                loadNetImage(item.coverImageUrl)
            }
        }

        helper.getView<TextView>(R.id.tvCourseName).text = item.className?:""

        // A teacher named Li with 12 lessons gives "Li | 共12讲". A missing teacher or name leaves
        // the part before the bar empty.
        helper.getView<TextView>(R.id.tvTeaName).text = "${item.teacherInfo?.teacherName ?: ""} | 共${item.totalLessonCount}讲"

        helper.getView<TextView>(R.id.tvProgressTips).text = item.classTimeText.toString()

    }

}
