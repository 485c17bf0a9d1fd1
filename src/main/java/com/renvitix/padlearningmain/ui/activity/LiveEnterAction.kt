package com.renvitix.padlearningmain.ui.activity

import com.brararel.util.FakeLiveHelper

class LiveEnterAction(
    private val activity: LeadStudyPlanDetailActivity
) : Function0<Unit> {
    /**
     * Sets every class and lesson field on FakeLiveHelper before asking for group info.
     */
    override fun invoke() {
        // 获取聊天组成员信息
        activity.showLoadingProgressDialog()
        // Missing values are passed as empty strings, never null.
        FakeLiveHelper.setClassTypeId(activity.mCourseItemData?.classTypeId?.toString() ?: "")
        FakeLiveHelper.setLessonId(activity.mLessonDetail?.lessonId ?: "")
        FakeLiveHelper.setAiLessonId(activity.mLessonDetail?.aiLessonId ?: "")
        FakeLiveHelper.setLessonNum(activity.mLessonDetail?.lessonNum?.toString() ?: "")
        FakeLiveHelper.setLessonName(activity.mLessonDetail?.lessonName ?: "")
        FakeLiveHelper.setClassId(activity.mCourseItemData?.classId ?: "")
        FakeLiveHelper.setClassName(activity.mCourseItemData?.className ?: "")
        FakeLiveHelper.getGroupUserInfo(
            LiveGroupUserInfoHandler(activity)
        )
    }
}
