package com.renvitix.padlearningmain.ui.activity

import android.content.Intent
import android.widget.TextView
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.padlearninglogin.PadTestApp
import com.renvitix.padlearningmain.click
import com.renvitix.padlearningmain.signedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PadTestApp::class)
class CoursesLectureListActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun listsTheCoursesLessonsAndTogglesItsFavourite() {
        val backend = signedInBackend()
        val student = backend.state.accounts["13800000001"]!!.students.first { it.userId == "20001" }
        val intent = Intent().putExtra("courseId", "5001").putExtra("courseName", "一年级思维训练（春）").putExtra("source", 1)
        val lectures = Robolectric.buildActivity(CoursesLectureListActivity::class.java, intent).setup().get()

        idleUntil { lectures.binding.coursesLectureRecyclerView.adapter?.itemCount == 3 }
        assertEquals("共3讲", lectures.binding.tvLessonNumber.text.toString())

        lectures.binding.ivCollect.click()
        idleUntil { 5001 in student.favourites }
        lectures.binding.ivCollect.click()
        idleUntil { 5001 !in student.favourites }
    }
}
