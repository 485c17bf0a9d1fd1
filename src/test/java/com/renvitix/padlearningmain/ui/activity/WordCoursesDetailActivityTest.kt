package com.renvitix.padlearningmain.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.brararel.idleUntil
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.signedInBackend
import com.brararel.tap
import com.renvitix.padlearningmain.widget.XssComplianceDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WordCoursesDetailActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun lessonsShowTheirStateAndTheLessonOnNowAsksForTheNoticeFirst() {
        signedInBackend()
        val word = Robolectric.buildActivity(WordCoursesDetailActivity::class.java, Intent().putExtra("classId", "9101")).setup().get()
        val list = word.findViewById<RecyclerView>(R.id.coursesLectureRecyclerView)
        idleUntil { list.adapter?.itemCount == 3 }
        assertEquals("陈老师 | 共3讲", word.findViewById<TextView>(R.id.teacherName).text.toString())
        // each row as the list binds it
        val adapter = list.adapter!!
        fun row(i: Int): View = adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        assertEquals("已结束", row(0).findViewById<TextView>(R.id.tipsTv).text.toString())
        assertEquals("未开课", row(2).findViewById<TextView>(R.id.tipsTv).text.toString())
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.studyReportSl).visibility)

        // the class's compliance notice has not been confirmed yet: entering asks for it
        row(1).findViewById<View>(R.id.studyReportSl).tap()
        idleUntil { word.supportFragmentManager.fragments.any { it is XssComplianceDialogFragment } }
    }
}
