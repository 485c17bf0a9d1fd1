/*
 * Holds router path constants in a companion object, so callers use them as AxxRoutePath.NAME
 * without creating an instance. Each value has the form "/group/Name", where the first segment
 * groups the pages by module. The last constant points to a hybrid page instead of a native one.
 */
package com.brararel.base

/**
 * 路由Path
 * */
class AxxRoutePath {

    companion object {

        const val HOMEWORK_ACTIVITY = "/coursesLectureList/HomeWorkActivity"
        const val WORD_DETAIL_ACTIVITY = "/coursesLectureList/WordCoursesDetailActivity"
        const val LESSON_LIST_ACTIVITY = "/coursesLectureList/CoursesLectureListActivity"

        const val FAKE_LIVE_ACTIVITY = "/aicompanion/FakeLiveActivity"
        const val FAKE_LIVE_PLAYBACK_ACTIVITY = "/aicompanion/FakeLivePlaybackActivity"

        const val LOGIN_ACTIVITY = "/padlearinglogin/LoginActivity"

        const val HOME_ACTIVITY = "/padlearningmain/HomeActivity"
        const val HOME_STUDY_MORE_ACTIVITY = "/padlearningmain/HomeMyStudyMoreActivity"

        const val LEAD_STUDY_PLAN_DETAIL_ACTIVITY = "/padlearningmain/LeadStudyPlanDetailActivity"

        // Flutter页面
        const val FLUTTER_ACTIVITY = "/hybrid/AXXFlutterActivity"
    }

}
