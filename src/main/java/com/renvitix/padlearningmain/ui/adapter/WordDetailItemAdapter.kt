/*
 * Binds course lessons into rows showing the time and a numbered title, and uses each lesson's
 * lessonStatus code to choose which badges appear. convert first hides the tag, the lock and the
 * tip, and makes the report button invisible. It then shows only what the status needs. Tapping
 * the report button passes the item to the toLive callback supplied at construction, and only does
 * so for status 2.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.renvitix.keyboard.utils.inVisible
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.WordDetailCourseItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.brararel.util.animaClick
import com.lihang.ShadowLayout

/**
 *
 * @ClassName      WordDetailItemAdapter
 */
class WordDetailItemAdapter(val toLive: (WordDetailCourseItemData) -> Unit) :
    BaseQuickAdapter<WordDetailCourseItemData, BaseViewHolder>(R.layout.foxmain_item_word_detail_layout) {


    override fun convert(helper: BaseViewHolder?, item: WordDetailCourseItemData) {
        helper?.run {
            // The last-study tag is hidden here and never shown by this adapter.
            val lastStudyTagIv = getView<ImageView>(R.id.lastStudyTagIv)
            lastStudyTagIv.hide()
            val lockIv = getView<ImageView>(R.id.lockIv)
            lockIv.hide()
            val timeTv = getView<TextView>(R.id.timeTv)
            timeTv.text = "${item.lessonTimeText}"
            val lessonNameTv = getView<TextView>(R.id.lessonNameTv)
            // For example, lessonNo 3 and lessonName "Colors" give 第3讲：Colors.
            lessonNameTv.text = "第${item.lessonNo}讲：${item.lessonName}"
            lessonNameTv.setTextColor(mContext.resources.getColor(R.color.black80))
            val subTitleTv1 = getView<TextView>(R.id.tipsTv)
            subTitleTv1.hide()
            val studyReportSl = getView<ShadowLayout>(R.id.studyReportSl)
            studyReportSl.inVisible()

            // The listener is reattached on every bind and checks the status again, so a recycled
            // button forwards only the currently bound item and only when it is in status 2.
            studyReportSl.animaClick {
                if (item.lessonStatus == 2) toLive(item)
            }
            // Codes outside 1 to 5 keep the reset state: no badges, an invisible report button and
            // a black80 title.
            when (item.lessonStatus) {
                // Status 1 shows the lock with a not-started tip and dims the title to black40.
                1 -> {
                    subTitleTv1.show()
                    lockIv.show()
                    subTitleTv1.text = "未开课"
                    lessonNameTv.setTextColor(mContext.resources.getColor(R.color.black40))
                }
                // Statuses 3 and 4 show the item's own lessonStatusText with no lock or dimming.
                3, 4 -> {
                    subTitleTv1.show()
                    subTitleTv1.text = "${item.lessonStatusText}"
                }
                2 -> {
                    studyReportSl.show()
                }

                // Status 5 locks and dims the row like status 1, but its tip says the student has
                // left the class.
                5 -> {
                    subTitleTv1.show()
                    lockIv.show()
                    subTitleTv1.text = "已退班"
                    lessonNameTv.setTextColor(mContext.resources.getColor(R.color.black40))
                }
            }

        }
    }


}
