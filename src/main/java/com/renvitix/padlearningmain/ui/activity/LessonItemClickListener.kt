/*
 * Handles a tap on a lesson row. It marks the row as selected, stores the lesson as current and
 * requests its details behind a loading dialog, which LessonInfoErrorHandler closes if the request
 * fails.
 */
package com.renvitix.padlearningmain.ui.activity

import android.view.View
import com.renvitix.padlearningmain.ui.adapter.LeadLessonDetailAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class LessonItemClickListener(
    private val activity: LeadStudyPlanDetailActivity,
    private val lessonAdapter: LeadLessonDetailAdapter,
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The selection is set before the null check, so tapping a null row still moves the
        // highlight.
        activity.mLessonAdapter.selectPosition = position
        val item = lessonAdapter.data[position] ?: return
        activity.showLoadingProgressDialog()
        activity.mLessonInfoData = item
        val lessonId = item.lessonId
        val aiLessonId = item.aiLessonId
        // A missing class id, lesson id or AI lesson id is sent as an empty string.
        activity.homeViewModel.getLeadLessonInfo(
            activity.mCourseItemData?.classId ?: "",
            lessonId ?: "",
            aiLessonId ?: ""
        )
    }
}
