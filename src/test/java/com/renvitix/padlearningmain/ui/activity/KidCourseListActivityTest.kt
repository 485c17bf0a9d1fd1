package com.renvitix.padlearningmain.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.click
import com.renvitix.padlearningmain.signedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KidCourseListActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun youngCoursesFillTheCardsAndOpenTheirLectureList() {
        signedInBackend()
        val kids = Robolectric.buildActivity(KidCourseListActivity::class.java).setup().get()
        val row = kids.findViewById<ViewGroup>(R.id.item1Cl)
        idleUntil { row.childCount == 3 && row.getChildAt(0).visibility == View.VISIBLE }
        // one young course is seeded: the other four cards keep their place, hidden
        assertEquals(View.INVISIBLE, row.getChildAt(1).visibility)
        val card = row.getChildAt(0)
        assertEquals("拼音启蒙", card.findViewById<TextView>(R.id.courseNameTv).text.toString())
        assertEquals("共1讲", card.findViewById<TextView>(R.id.lessonNumTv).text.toString())

        card.click()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CoursesLectureListActivity::class.java.name, opened.component?.className)
        assertEquals("7101", opened.getStringExtra("courseId"))
    }
}
