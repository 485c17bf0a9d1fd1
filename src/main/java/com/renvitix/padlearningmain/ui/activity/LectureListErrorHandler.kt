/*
 * Handles a failed lecture-list load: dismisses the loading dialog, then shows the no-data view
 * and hides the content group.
 */
package com.renvitix.padlearningmain.ui.activity

import android.view.View
import com.soldador.baselib.net.base.AppException

class LectureListErrorHandler(
    private val activity: CoursesLectureListActivity
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        activity.dismissLoadingProgressDialog()
        activity.binding.coursesLectureNotData.visibility = View.VISIBLE
        activity.binding.contentGroup.visibility = View.GONE
    }
}
