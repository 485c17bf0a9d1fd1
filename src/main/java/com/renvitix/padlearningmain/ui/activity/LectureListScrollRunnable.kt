/*
 * Scrolls the lecture list so the item at scrollPosition.element sits at the top. The value is
 * read when run() executes, so later writes to the shared IntRef still apply. The cast throws if
 * the list does not use a LinearLayoutManager.
 */
package com.renvitix.padlearningmain.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Ref

class LectureListScrollRunnable(
    private val activity: CoursesLectureListActivity,
    private val scrollPosition: Ref.IntRef
) : Runnable {
    override fun run() {
        (activity.binding.coursesLectureRecyclerView.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(scrollPosition.element, 0)
    }
}
