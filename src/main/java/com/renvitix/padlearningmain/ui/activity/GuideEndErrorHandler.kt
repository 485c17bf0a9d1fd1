/*
 * On any AppException, ignores the exception's contents and calls guideEnd(2) on the activity's
 * mHomeViewModel.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException

class GuideEndErrorHandler(
    private val activity: CoursesLectureListActivity
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        activity.mHomeViewModel.guideEnd(2)
    }
}
