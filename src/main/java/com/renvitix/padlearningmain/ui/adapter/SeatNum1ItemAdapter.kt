/*
 * Binds CourseItemBean rows into fixed-height cards that show a cover, an optional mark image, the
 * course name and a teacher line. Tapping a card routes to
 * "/coursesLectureList/CoursesLectureListActivity" with the course id, course name, subjectId and
 * source 1. subjectId and layoutType are adapter-wide settings read during binding, so set them
 * before the rows are bound.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.CourseItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.baselib.util.ScreenUtil
import com.soldador.routerservice.AxxRouterManager
import com.brararel.util.animaClick
import com.brararel.util.getRadiusSizeWith24
import com.brararel.util.loadLocalImage
import com.brararel.util.loadNetImage

class SeatNum1ItemAdapter : BaseQuickAdapter<CourseItemBean, BaseViewHolder>(R.layout.foxmain_item_xiaonei_layout) {
    // 学科
    var subjectId = 0
    /**
     * Computed once, on first use. With a screen height of 2000 px every row is 600 px tall; the
     * value is not recomputed afterwards.
     */
    private val itemHeight by lazy { (ScreenUtil.getScreenHeight() * 0.3).toInt() }
    /**
     * Value 1 gives each row a 10dp bottom margin; any other value gives none.
     */
    var layoutType = 1

    override fun convert(helper: BaseViewHolder?, item: CourseItemBean?) {
        if (helper == null || item == null) {
            return
        }

        val root = helper.getView<ConstraintLayout>(R.id.rootView)
        // Fresh params are built on every bind: -1 is MATCH_PARENT width and -2 is WRAP_CONTENT
        // height. The height is then overwritten with itemHeight, and any margins from the layout
        // XML are discarded.
        root.layoutParams = ConstraintLayout.LayoutParams(-1, -2).apply {
            bottomMargin = if (layoutType == 1) ScreenUtil.dp2px(10f) else 0
            height = itemHeight
        }

        val anchorView = helper.getView<ConstraintLayout?>(R.id.anchorView)
        ((anchorView?.background) as? GradientDrawable)?.apply {
            cornerRadius = getRadiusSizeWith24()
        }

        helper.getView<ImageView>(R.id.coverIv).run {
            if (TextUtils.isEmpty(item.coverImg)
            ) {
                loadLocalImage(
                    R.mipmap.foxmain_camera_placeholder_icon
                )
            } else {
                loadNetImage(item.coverImg)
            }
        }

        helper.getView<ImageView>(R.id.ivTerm).run {
            if (TextUtils.isEmpty(item.coverImgMark)) {
                // Clearing the drawable stops a recycled row from showing the previous item's
                // mark.
                setImageDrawable(null)
            } else {
                loadNetImage(item.coverImgMark)
            }
        }

        helper.setText(R.id.courseNameTv, item.courseName ?: "")
        if (subjectId != 88) {
            // For "Li" with 8 lessons this reads "Li | 共8讲". A null teacher name leaves the part
            // before the bar empty.
            helper.setText(R.id.teaNameTv, "${item.teacherName ?: ""} | 共${item.totalLessonNum}讲")
        } else {
            helper.setText(R.id.teaNameTv, "")
        }

        // The click handler is rebound on each bind, so it captures the current item and the
        // current subjectId.
        helper.getView<ConstraintLayout>(R.id.rootView)?.animaClick {
            AxxRouterManager.getInstance().build("/coursesLectureList/CoursesLectureListActivity")
                .withString("courseId", "${item.courseId}")
                .withString("courseName", item.courseName ?: "")
                .withInt("subjectId", subjectId)
                .withInt("source", 1)
                .navigation()
        }
    }
}
