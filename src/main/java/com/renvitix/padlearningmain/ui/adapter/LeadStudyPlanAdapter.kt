/*
 * Binds lesson schedule rows that show a title, a start date and a status block driven by
 * lessonStatus. Status 0 shows a dot with a dimmed "未开始" button. Status 1 plays a looping Lottie
 * animation with green text and a full-opacity "去学习" button. Status 2 shows a dot with a "看回放"
 * button. The constructor takes two callbacks: one for taps on the button and one for taps on the
 * top card area. Both get the row's item.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import com.renvitix.padlearningmain.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.baselib.util.ext.click
import com.brararel.bean.LeadLessonItemData
import com.brararel.util.animaClick
import com.brararel.util.getRadiusSizeWith24
import com.lihang.ShadowLayout

class LeadStudyPlanAdapter(
    val onClickItem: (LeadLessonItemData) -> Unit,
    val onClickButton: (LeadLessonItemData) -> Unit
) :
    BaseQuickAdapter<LeadLessonItemData, BaseViewHolder>(R.layout.foxmain_item_lead_study_plan_layout) {

    override fun convert(helper: BaseViewHolder, item: LeadLessonItemData) {
        val top = helper.getView<View>(R.id.anchorView)
        (top.background as? GradientDrawable)?.apply {
            cornerRadius = getRadiusSizeWith24()
        }
        // For lessonNum 3 and a name "Review", the title reads "第3讲 Review".
        helper.setText(R.id.lessonNameTv, "第${item.lessonNum}讲 ${item.lessonName}")
        helper.setText(R.id.dateTimeTv, "${item.lessonStartDate}")

        val statusTv = helper.getView<TextView>(R.id.courseStatusTv)
        val liveAnim = helper.getView<LottieAnimationView>(R.id.liveingAnimView)
        val dotSlView = helper.getView<ShadowLayout>(R.id.dotSl)
        val buttonSlView = helper.getView<ShadowLayout>(R.id.btnSl)
        val buttonTv = helper.getView<TextView>(R.id.btnTv)

        // These defaults clear state left on a recycled row. A status other than 0, 1 or 2 keeps
        // them: a half-opaque "not started" button and status text with no dot and no animation.
        buttonTv.text = "未开始"
        buttonSlView.alpha = 0.5f
        statusTv.text = "课程未开始"
        statusTv.setTextColor(Color.parseColor("#66000000"))
        dotSlView.hide()
        liveAnim.hide()
        // The branches apply their status on top of the defaults above, so each branch only needs
        // to change what differs.
        when (item.lessonStatus) {
            // 未开始
            0 -> {
                dotSlView.show()
                liveAnim.hide()
                statusTv.text = "课程未开始"
                buttonTv.text = "未开始"
                statusTv.setTextColor(Color.parseColor("#66000000"))
            }
            // 上课中
            1 -> {
                // The animation file is loaded and restarted on every bind of a live row. INFINITE
                // keeps it looping until the view is hidden or rebound.
                liveAnim.run {
                    setAnimation("直播中.json")
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
                dotSlView.hide()
                liveAnim.show()
                statusTv.text = "上课中"
                buttonTv.text = "去学习"
                statusTv.setTextColor(Color.parseColor("#2BCD92"))
                // Statuses 1 and 2 raise the button to full opacity. Status 0 keeps the 0.5
                // default.
                buttonSlView.alpha = 1f
            }
            // 已结束
            2 -> {
                dotSlView.show()
                liveAnim.hide()
                buttonTv.text = "看回放"
                buttonSlView.alpha = 1f
                statusTv.text = "课程已结束"
                statusTv.setTextColor(Color.parseColor("#66000000"))
            }
        }

        // Both listeners are reassigned on every bind, so a recycled row's callbacks always get
        // the item it currently shows.
        buttonSlView.animaClick {
            onClickButton.invoke(item)
        }

        top.click {
            onClickItem.invoke(item)
        }
    }


}
