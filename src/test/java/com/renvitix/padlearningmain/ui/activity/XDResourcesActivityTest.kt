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
import com.renvitix.padlearningmain.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class XDResourcesActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    /** Picks [text] in the pop-up list that tapping [anchor] opens (grades, book versions). */
    private fun pick(anchor: View, text: String) {
        anchor.tap()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.gradeList)
        // each row as the list binds it (Robolectric attaches no pop-up window, so nothing lays the list out)
        val adapter = list.adapter!!
        (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) }.itemView }
            .single { it.withText(text).isNotEmpty() }.tap()
    }

    @Test
    fun resourcesShowTheGradesBooksOfTheChosenVersionAndABookOpensItsLectureList() {
        signedInBackend()
        // as the 数学 tab's "more" opens it
        val intent = Intent().putExtra("tabId", 82).putExtra("categoryId", 101).putExtra("categoryName", "思维训练").putExtra("source", 1)
        val resources = Robolectric.buildActivity(XDResourcesActivity::class.java, intent).setup().get()

        idleUntil { resources.findViewById<TextView>(R.id.tvGradeName).text.toString() == "一年级" }
        val list = resources.findViewById<RecyclerView>(R.id.subjectList)
        // the category's 一年级 books of its default version, 人教版
        idleUntil { list.withText("一年级思维训练（春）").isNotEmpty() && list.withText("一年级思维训练（秋）").isNotEmpty() }
        val header = generateSequence(list.withText("思维训练").single()) { it.parent as? View }.first { it.parent === list }
        assertEquals(1, header.withText("人教版").size)
        assertEquals(0, list.withText("一年级思维训练（北师大）").size)

        (list.withText("一年级思维训练（春）").single().parent as View).tap()
        val lectures = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CoursesLectureListActivity::class.java.name, lectures.component?.className)
        assertEquals("5001", lectures.getStringExtra("courseId"))

        // another book version: its books
        pick(header.findViewById(R.id.bookVersionGroup), "北师大版")
        idleUntil { list.withText("一年级思维训练（北师大）").isNotEmpty() && list.withText("一年级思维训练（春）").isEmpty() }

        // a grade with no books: the empty state
        pick(resources.findViewById(R.id.gradeGroup), "二年级")
        idleUntil { resources.findViewById<View>(R.id.emptyLayout).visibility == View.VISIBLE }
        assertEquals(0, list.withText("一年级思维训练（北师大）").size)
    }
}
