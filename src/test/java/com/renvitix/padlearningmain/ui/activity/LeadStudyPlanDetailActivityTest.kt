package com.renvitix.padlearningmain.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.signedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class LeadStudyPlanDetailActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun planShowsItsLessonsAndTheLessonOnAirOffersToJoin() {
        signedInBackend()
        val plan = Robolectric.buildActivity(LeadStudyPlanDetailActivity::class.java, Intent().putExtra("classId", "8001")).setup().get()

        idleUntil { plan.binding.tabRv.adapter?.itemCount == 4 }
        assertEquals("一年级暑期领学班", plan.binding.planNameTv.text.toString())
        assertEquals("0/4", plan.binding.lessonNumTv.text.toString())
        // lesson 1's live room is on now (seeded to have started five minutes ago)
        idleUntil { plan.binding.studyStatusTv.text.toString() == "去学习" }
        assertEquals("数一数", plan.binding.lessonNameTv.text.toString())
        assertEquals(View.VISIBLE, plan.binding.liveingAnimView.visibility)
        idleUntil { plan.binding.liveingAnimView.composition != null }
        // the lesson tabs stand side by side, each in view
        val tabs = (0 until 4).map { plan.binding.tabRv.findViewHolderForAdapterPosition(it)?.itemView }
        assertEquals(listOf("第1讲", "第2讲", "第3讲", "第4讲"), tabs.map { it?.findViewById<TextView>(R.id.lessonNameTv)?.text?.toString() })
        assertTrue(tabs.zipWithNext().all { (a, b) -> a!!.right <= b!!.left } && tabs.last()!!.right <= plan.binding.tabRv.width)
    }
}
