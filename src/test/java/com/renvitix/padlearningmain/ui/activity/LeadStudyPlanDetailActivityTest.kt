package com.renvitix.padlearningmain.ui.activity

import android.content.Intent
import android.view.View
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.padlearningmain.signedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LeadStudyPlanDetailActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun planShowsItsLessonsAndTheLessonOnAirOffersToJoin() {
        signedInBackend()
        val plan = Robolectric.buildActivity(LeadStudyPlanDetailActivity::class.java, Intent().putExtra("classId", "8001")).setup().get()

        idleUntil { plan.binding.tabRv.adapter?.itemCount == 2 }
        assertEquals("一年级暑期领学班", plan.binding.planNameTv.text.toString())
        assertEquals("0/2", plan.binding.lessonNumTv.text.toString())
        // lesson 1's live room is on now (seeded to have started five minutes ago)
        idleUntil { plan.binding.studyStatusTv.text.toString() == "去学习" }
        assertEquals("数一数", plan.binding.lessonNameTv.text.toString())
        assertEquals(View.VISIBLE, plan.binding.liveingAnimView.visibility)
        idleUntil { plan.binding.liveingAnimView.composition != null }
    }
}
