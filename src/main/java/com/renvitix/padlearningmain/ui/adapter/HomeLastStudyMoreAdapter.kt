/*
 * Binds recent-study records into rows of a second item layout that shows a rounded cover, a
 * circular progress ring and the lesson title. Status 4 dims the row, shows the take-down view and
 * turns a tap into a toast, while other statuses open the course lecture list with source 3.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.text.TextUtils
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.HomeLastStudyListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.routerservice.AxxRouterManager
import com.brararel.util.animaClick
import com.brararel.util.getRadiusSizeWith12
import com.brararel.util.loadLocalImage
import com.brararel.util.loadNetImage
import com.brararel.util.setRound
import com.brararel.util.showToastBySys
import com.brararel.view.CircularProgressView

class HomeLastStudyMoreAdapter :
    BaseQuickAdapter<HomeLastStudyListBean, BaseViewHolder>(R.layout.foxmain_item_home_last_study_more) {

    override fun convert(helper: BaseViewHolder?, item: HomeLastStudyListBean) {
        helper ?: return
        // The alpha is set on every bind, so a recycled row never keeps the dimming of a removed
        // course.
        helper.itemView.alpha = if (item.jurisdictionStatus == 4) .4f else 1f
        /**封面规则*/
        val mCoverCl = helper.getView<ConstraintLayout>(R.id.ivCoverCl)
        // Rounds the cover container with the 12 radius on each bind.
        mCoverCl.setRound(getRadiusSizeWith12())
        val cpView = helper.getView<CircularProgressView>(R.id.cpView)
        // viewPercent is passed straight through as the ring's progress, and null becomes 0.
        cpView.setProgress(item.viewPercent ?: 0)//需要设置当前学习的进度
        helper.setText(R.id.tvLessonName, "第${item.lessonSort}讲 ${item.lessonName}")
        helper.getView<ImageView>(R.id.ivCoverImg)?.apply {
            // An empty or null showImg uses the bundled cover background instead of a network
            // image.
            if (TextUtils.isEmpty(item.showImg)) {
                loadLocalImage(R.mipmap.foxmain_last_study_course_cover_bg)
            } else {
                loadNetImage(item.showImg)
            }
        }
        /**已下架处理*/
        helper.setVisible(R.id.takeOffSl,item.jurisdictionStatus == 4)
        // The listener is rebound per item, so a tap always acts on the current record.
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
    }

    /**
     * Uses the same mapping as the other last-study adapter: 2, 3 and 4 give their labels, and
     * anything else gives an empty string.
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
