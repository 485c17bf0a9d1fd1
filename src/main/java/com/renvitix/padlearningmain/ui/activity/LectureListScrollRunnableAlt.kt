/*
 * Has the same body as LectureListScrollRunnable: it scrolls the lecture list so the item at
 * scrollPosition.element sits at the top. The value is read when run() executes, and the cast
 * needs a LinearLayoutManager.
 */
package com.renvitix.padlearningmain.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.internal.Ref

class LectureListScrollRunnableAlt(
    private val activity: CoursesLectureListActivity,
    private val scrollPosition: Ref.IntRef
) : Runnable {
    override fun run() {
        (activity.binding.coursesLectureRecyclerView.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(scrollPosition.element, 0)
    }
}
