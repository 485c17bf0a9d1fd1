/*
 * Smoothly scrolls tabRv to the index captured at construction whenever it is run.
 */
package com.renvitix.padlearningmain.ui.activity

class LessonTabScrollRunnable(
    private val activity: LeadStudyPlanDetailActivity,
    private val selectIndex: Int
) : Runnable {
    override fun run() {
        activity.binding.tabRv.smoothScrollToPosition(selectIndex)
    }
}
