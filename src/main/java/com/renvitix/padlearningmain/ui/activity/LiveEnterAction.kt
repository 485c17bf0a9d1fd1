/*
 * Begins entering a live lesson. It shows a loading dialog, copies the current course and lesson
 * fields into FakeLiveHelper's shared state, and then fetches the group info that
 * LiveGroupUserInfoHandler acts on.
 */
package com.renvitix.padlearningmain.ui.activity

import com.brararel.util.FakeLiveHelper

class LiveEnterAction(
    private val activity: LeadStudyPlanDetailActivity
) : Function0<Unit> {
    override fun invoke() {
        // 获取聊天组成员信息
        activity.showLoadingProgressDialog()
        // A missing value is written as an empty string, so each of these fields is always
        // overwritten for the current lesson.
        FakeLiveHelper.classTypeId = activity.mCourseItemData?.classTypeId?.toString() ?: ""
        FakeLiveHelper.lessonId = activity.mLessonDetail?.lessonId ?: ""
        FakeLiveHelper.aiLessonId = activity.mLessonDetail?.aiLessonId ?: ""
        FakeLiveHelper.lessonNum = activity.mLessonDetail?.lessonNum?.toString() ?: ""
        FakeLiveHelper.lessonName = activity.mLessonDetail?.lessonName ?: ""
        FakeLiveHelper.classId = activity.mCourseItemData?.classId ?: ""
        FakeLiveHelper.className = activity.mCourseItemData?.className ?: ""
        FakeLiveHelper.getGroupUserInfo(
            LiveGroupUserInfoHandler(activity)
        )
    }
}
