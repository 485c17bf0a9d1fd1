/*
 * Reacts when a class id is picked by storing it on the current course item and requesting that
 * class's info behind a loading dialog.
 */
package com.renvitix.padlearningmain.ui.activity

class ClassIdChangeHandler(private val activity: LeadStudyPlanDetailActivity) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        // Picking the class that is already current returns early, so no dialog or request
        // happens.
        if (it == activity.mCourseItemData?.classId) return
        activity.showLoadingProgressDialog()
        activity.mCourseItemData?.classId = it
        activity.homeViewModel.getLeadClassInfo(it)
    }
}
