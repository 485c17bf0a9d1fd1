/*
 * Binds a list of course lectures into cards, one card per CoursesLectureListData, with a single
 * view type so every holder shares one layout. Holders are built from a queued pre-built view when
 * one is available, and inflated otherwise. Each bind first resets every part of the card to a
 * neutral state. It then applies the item's lock, video, report, homework, tag and "last studied"
 * state, and finally attaches click handlers that close over that item. A card's expand state is
 * kept on the data item itself, while mCourseId, lastStudyNum and coursePurchaseUrl are
 * adapter-wide values that the caller sets and that are read at bind or tap time.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.entity.coursesLectureListEntity.CoursesLectureListData
import com.renvitix.padlearningmain.ui.fragment.ActivateLockDialogFragment
import com.renvitix.padlearningmain.ui.fragment.StudyReportDialog
import com.soldador.baselib.util.ext.click
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.brararel.base.dp
import com.brararel.util.animaClick
import com.brararel.util.loadLocalImage
import com.brararel.util.radiusSizeWith32
import com.brararel.util.showToastBySys
import com.brararel.view.CircularProgressView
import com.lihang.ShadowLayout
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The two optional callbacks are only invoked from an unlocked card's video and homework groups;
 * when either is null, that tap does nothing.
 */
class CoursesLectureListAdapter(
    private val dataSource: List<CoursesLectureListData>,
    val openLiveRoomAction: ((data: CoursesLectureListData) -> Unit)? = null,
    private val openHomeWorkAction: ((data: CoursesLectureListData) -> Unit)? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Views polled from here are used before inflating; because there is one view type, any view
     * with the lecture item layout fits any position. The concurrent queue lets views be offered
     * from another thread while the UI thread polls.
     */
    var cacheView = ConcurrentLinkedQueue<View>()
    var mCourseId = ""
    /**
     * Compared with each item's lessonNum on bind; the default -1 leaves the tag hidden unless a
     * lesson is numbered -1. A new value only shows on rows bound after it is set.
     */
    var lastStudyNum = -1 //最后学习的讲次
    /**
     * Read when a locked card is tapped, not at bind time: a non-empty value opens the hybrid web
     * page, and an empty one falls back to the activation dialog.
     */
    var coursePurchaseUrl = "" //课程购买URL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // poll() removes the view, so it is handed to one holder only; null means the queue is
        // empty.
        val cachedView = cacheView.poll()
        return if (cachedView != null) {
            CoursesLectureListViewHolder(cachedView)
        } else {
            val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.foxmain_item_courses_lecturelist, parent, false)
            CoursesLectureListViewHolder(inflatedView)
        }
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only a CoursesLectureListViewHolder is bound; a holder of any other type is left
        // untouched.
        val data = dataSource[position]
        if (holder is CoursesLectureListViewHolder) {
            holder.anchorView.setCornerRadius(radiusSizeWith32.toInt())
            holder.lessonNameTv.text = "第" + data.lessonNum + "讲:" + data.lessonName
            //必要的首行干净数据同步处理
            hide(holder.studyReportSl)
            hide(holder.finishLessonIv)
            hide(holder.homeWorkGroup)
            hide(holder.cpView)
            hide(holder.cpView2)
            hide(holder.aleradyStudyProgressTv)
            show(holder.videoStatusTv)
            show(holder.bottomContentGroup)
            holder.studyReportStatusTv.text = "未生成"
            holder.studyReportStatusTv.setTextColor(Color.parseColor("#66000000"))
            holder.videoStatusTv.setTextColor(Color.parseColor("#66000000"))
            holder.homeWorkStatusTv.setTextColor(Color.parseColor("#66000000"))
            // Restores the colors captured when the holder was built, rather than a fixed value.
            holder.xxbgTv.setTextColor(holder.xxbgTvColors)
            holder.lylTv.setTextColor(holder.lylTvColors)
            holder.xyxTv.setTextColor(holder.xyxTvColors)
            holder.videoStatusTv.text = ""
            hide(holder.lastStudyTagIv)
            //根据上次切换的内容,选择性显示
            if (data.showBottomContent) {
                // showBottomContent lives on the data item, so a card collapsed before scrolling
                // away comes back collapsed; the up arrow marks the expanded state.
                show(holder.bottomContentGroup)
                holder.arrowImage.loadLocalImage(R.mipmap.foxmain_arrow_up_icon)
            } else {
                hide(holder.bottomContentGroup)
                holder.arrowImage.loadLocalImage(R.mipmap.foxmain_arrow_down_icon)
            }
            //标签动态处理
            holder.tagGroup.removeAllViews()
            // Tags are rebuilt from scratch on each bind after the group is emptied, guide tags
            // first and then knowledge tags; a null list adds nothing.
            data.guideTags?.apply {
                this.forEach {
                    holder.itemView.context.apply {
                        holder.tagGroup.addView(buildGuideTagLayout(this, it))
                    }
                }

            }
            data.knowledgeTags?.apply {
                this.forEach {
                    holder.itemView.context.apply {
                        holder.tagGroup.addView(
                            buildKnowledgeTagLayout(this, it)
                        )
                    }
                }
            }

            // block3 shows only when at least one tag was added; for example, null guideTags with
            // empty knowledgeTags hides it.
            if (holder.tagGroup.childCount > 0) {
                show(holder.block3)
            } else {
                hide(holder.block3)
            }

            holder.videoStatusTv.text = data.lessonStatusTitle.toString()
            // hasWatch 0 is the locked state; any other value takes the unlocked branch.
            if (data.hasWatch == 0) {
                show(holder.lockIv)
                holder.lessonNameTv.setTextColor(Color.parseColor("#33000000"))
                // A recycled row's listeners are cleared and the groups made unclickable again, so
                // a tap on them reaches the row's lock action below.
                listOf(holder.studyReportGroup, holder.studyVideoGroup, holder.homeWorkGroup).forEach {
                    it.setOnClickListener(null)
                    it.isClickable = false
                }
                //锁定的课程,需要点击
                holder.itemView.animaClick {
                    // coursePurchaseUrl is read on tap, so a URL set after binding still applies.
                    if (coursePurchaseUrl.isNotEmpty()) {
                        //去跳转 Web 页面
                        AxxRouterManager.getInstance()
                            .build("/hybrid/AXXWebActivity")
                            .withString("pageName", coursePurchaseUrl)
                            .withBoolean("isVertical", false)
                            .withBoolean("openBackBtn", true)
                            .withString("data", "")
                            .navigation()
                    } else {
                        //如果没有URL 就直接弹窗
                        ReportLog.timeLine("CoursesLectureListActivity", "讲次锁定状态，不可看")
                        ActivateLockDialogFragment.create().showDialog(holder.itemView.context)
                    }
                }
            } else {
                hide(holder.lockIv)
                // The lock action is a touch listener (animaClick), left on a recycled row.
                holder.itemView.setOnTouchListener(null)
                holder.lessonNameTv.setTextColor(Color.parseColor("#CC000000"))
                when (data.lessonStatus) { //视频状态 0 未开始 1 直播中 2 回放中 3 待更新
                    0 -> {
                        hide(holder.aleradyStudyProgressTv)
                    }
                    1 -> {
                        hide(holder.aleradyStudyProgressTv)
                        holder.xyxTv.setTextColor(Color.parseColor("#CC000000"))
                        holder.videoStatusTv.setTextColor(Color.parseColor("#CC3C91FF"))
                    }
                    2 -> {
                        when {
                            // If either value is 0, the percentage stays hidden, which also keeps
                            // the division below from using a zero duration.
                            data.process == 0 || data.videoMaxDuration == 0 -> {
                                hide(holder.aleradyStudyProgressTv)
                            }
                            else -> {
                                show(holder.aleradyStudyProgressTv)
                                show(holder.cpView)
                                hide(holder.videoStatusTv)
                                // Percentage watched: process 30 of videoMaxDuration 120 gives
                                // 30.0 / 120 × 100 = 25, shown as 已学25%. toInt truncates, so 99.9
                                // shows as 99.
                                val d =
                                    (data.process * 1.0) / (data.videoMaxDuration) * 100
                                holder.cpView.setProgress(d.toInt())
                                val content = "已学${d.toInt()}%"
                                holder.xyxTv.setTextColor(Color.parseColor("#CC000000"))
                                val s = SpannableString(content)
                                // The span covers characters 0 to 2, the two-character prefix
                                // before the number, and colors it in the lighter blue.
                                s.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#663C91FF")),
                                    0,
                                    2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                holder.aleradyStudyProgressTv.text = s
                            }
                        }
                    }
                    3 -> {
                        hide(holder.aleradyStudyProgressTv)
                        show(holder.videoStatusTv)
                    }
                }
                // The listener is assigned again on every bind, replacing the previous one, so the
                // closure always refers to the current item. The report opens only for
                // lessonStatus 1. mCourseId must parse as an Int at tap time or toInt() throws,
                // and a null lessonId is sent as 0.
                holder.studyReportGroup.click {
                    //判断 课次状态是否完成
                    if (data.lessonStatus == 1) {
                        StudyReportDialog.create(mCourseId.toInt(), data.lessonId ?: 0)
                            .setTouchOut(true).showDialog(holder.itemView.context)
                    } else {
                        "该讲学习还未完成，学习报告暂时无法生成".showToastBySys()
                    }
                }
                // Statuses 0 and 3 only show a toast; 1, 2 and any other value go to
                // openLiveRoomAction.
                holder.studyVideoGroup.click {
                    //如果课次状态未开始,就不允许
                    if (data.lessonStatus == 0) {
                        "解锁后，才能学习本讲哦~".showToastBySys()
                    } else if (data.lessonStatus == 3) {
                        "讲次内容更新中，敬请期待哦～".showToastBySys()
                    } else {
                        openLiveRoomAction?.invoke(data)
                    }
                }
                // Bound even when hiddenHomework leaves the group hidden below.
                holder.homeWorkGroup.click {
                    openHomeWorkAction?.invoke(data)
                }
            }

            //完课标识,可以确保 只有1的时候
            if (data.completedState == 1) {
                // completedState 1 shows the finish badge and the report shortcut; otherwise both
                // stay hidden from the reset at the top.
                show(holder.finishLessonIv)
                show(holder.studyReportSl)
            }

            // Applied outside the lock branch, so a locked lesson with status 1 still shows its
            // report as generated.
            if (data.lessonStatus == 1) {
                holder.studyReportStatusTv.text = "已生成"
                holder.studyReportStatusTv.setTextColor(Color.parseColor("#CC3C91FF"))
                holder.xxbgTv.setTextColor(Color.parseColor("#CC000000"))
            }

            // homeWorkGroup was hidden in the reset, so only hiddenHomework 0 shows it.
            if (data.hiddenHomework == 0) {
                //作业未隐藏时显示
                show(holder.homeWorkGroup)
            }

            // Any answerState other than 0 shows the progress ring and the counts.
            if (data.answerState == 0) { //未开始做题
                hide(holder.cpView2)
                holder.homeWorkStatusTv.setTextColor(Color.parseColor("#66000000"))
                holder.homeWorkStatusTv.text = "未开始"
            } else {
                holder.lylTv.setTextColor(Color.parseColor("#CC000000"))
                show(holder.cpView2)
                // Homework progress: 3 of 4 topics gives 3.0 / 4 × 100 = 75. A null completed
                // count counts as 0, and a null total divides by 1.
                holder.cpView2.setProgress(
                    ((data.completedTopicCount ?: 0) * 1.0 / (data.totalTopicCount ?: 1) * 100).toInt()
                )
                holder.homeWorkStatusTv.setTextColor(Color.parseColor("#CC3C91FF"))
                // The label shows the raw counts, e.g. 3/4, with a null count shown as 0.
                holder.homeWorkStatusTv.text =
                    "${data.completedTopicCount ?: 0}/${data.totalTopicCount ?: 0}"
            }
            // Flips the flag on the data item and updates this holder at once, without notifying
            // the adapter.
            holder.topContainerGroup.click {
                //因为都是复用视图,还是要注意哦
                data.showBottomContent = !data.showBottomContent
                if (data.showBottomContent) {
                    show(holder.bottomContentGroup)
                    holder.arrowImage.loadLocalImage(R.mipmap.foxmain_arrow_up_icon)
                } else {
                    hide(holder.bottomContentGroup)
                    holder.arrowImage.loadLocalImage(R.mipmap.foxmain_arrow_down_icon)
                }

            }
            // Opens the report without the lessonStatus check that studyReportGroup applies; the
            // shortcut is visible only when completedState is 1.
            holder.studyReportSl.animaClick {
                StudyReportDialog.create(mCourseId.toInt(), data.lessonId ?: 0)
                    .setTouchOut(true).showDialog(holder.itemView.context)
            }

            //lessonNum最后学习的讲次，显示“最后学习”
            if (data.lessonNum == lastStudyNum) {
                //显示"最后学习"
                show(holder.lastStudyTagIv)
            } else {
                //不显示"最后学习"
                hide(holder.lastStudyTagIv)
            }

        }
    }

    /**
     * 回收复用
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * A single view type lets any queued or recycled view serve any position.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /*引导标签*/
    private fun buildGuideTagLayout(context: Context, name: String): View {
        // Inflated with no parent, so the layout root's own params are not applied; the view gets
        // the tag group's default params when added.
        val view =
            LayoutInflater.from(context).inflate(R.layout.foxmain_guide_tag_layout, null, false)
        view.background =
            ContextCompat.getDrawable(context, R.drawable.foxmain_bg_gradient_guide_tag)
        // Guide tags are the only tags that respond to a tap, and they do so with a toast.
        view.click {
            "“可至“导引学习篇”学习进阶挑战内容哦".showToastBySys()
        }
        view.findViewById<TextView>(R.id.tagName).apply {
            setTextColor(Color.WHITE)
            text = name
        }
        return view
    }

    /*知识点标签*/
    private fun buildKnowledgeTagLayout(context: Context, name: String): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.foxmain_guide_tag_layout, null, false)
        view.background =
            ContextCompat.getDrawable(context, R.drawable.foxmain_bg_gradient_knowledge_tag)
        view.findViewById<TextView>(R.id.tagName).apply {
            setTextColor(Color.parseColor("#993C91FF"))
            text = name
        }
        // Unlike guide tags, knowledge tags carry explicit wrap-content params with a 5dp left
        // margin.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = 5f.dp.toInt()
        }
        view.layoutParams = params
        return view
    }

    /**
     * Looks up every child view once at construction, so bind code reads fields instead of
     * searching the view tree.
     */
    class CoursesLectureListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val anchorView: ShadowLayout = itemView.findViewById(R.id.anchorView)
        val lessonNameTv: TextView = itemView.findViewById(R.id.lessonNameTv)
        val studyReportSl: ShadowLayout = itemView.findViewById(R.id.studyReportSl)
        val toggleSl: ShadowLayout = itemView.findViewById(R.id.toggleSl)
        val topContainerGroup: ConstraintLayout = itemView.findViewById(R.id.topContainerGroup)
        val bottomContentGroup: ConstraintLayout = itemView.findViewById(R.id.bottomContentGroup)
        val studyVideoGroup: ConstraintLayout = itemView.findViewById(R.id.studyVideoGroup)
        val aleradyStudyProgressTv: TextView = itemView.findViewById(R.id.aleradyStudyProgressTv)
        val cpView: CircularProgressView = itemView.findViewById(R.id.cpView)
        val cpView2: CircularProgressView = itemView.findViewById(R.id.cpView2)
        val videoStatusTv: TextView = itemView.findViewById(R.id.videoStatusTv)
        val homeWorkGroup: ConstraintLayout = itemView.findViewById(R.id.homeWorkGroup)
        val homeWorkStatusTv: TextView = itemView.findViewById(R.id.homeWorkStatusTv)
        val xxbgTv: TextView = itemView.findViewById(R.id.xxbgTv)
        val lylTv: TextView = itemView.findViewById(R.id.lylTv)
        val xyxTv: TextView = itemView.findViewById(R.id.xyxTv)
        /**
         * Text colors as inflated from the layout, kept so onBindViewHolder can restore them after
         * an earlier bind recolored the labels.
         */
        val xxbgTvColors = xxbgTv.textColors
        val lylTvColors = lylTv.textColors
        val xyxTvColors = xyxTv.textColors
        val studyReportGroup: ConstraintLayout = itemView.findViewById(R.id.studyReportGroup)
        val studyReportStatusTv: TextView = itemView.findViewById(R.id.studyReportStatusTv)
        val lockIv: ImageView = itemView.findViewById(R.id.lockIv)
        val arrowImage: ImageView = itemView.findViewById(R.id.arrowImage)
        val tagGroup: LinearLayout = itemView.findViewById(R.id.tagGroup)
        val block3 = itemView.findViewById<View>(R.id.block3)
        val finishLessonIv: ImageView = itemView.findViewById(R.id.finishLessonIv)
        val lastStudyTagIv: ImageView = itemView.findViewById(R.id.lastStudyTagIv)
    }

}
