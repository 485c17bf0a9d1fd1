package com.renvitix.padlearningmain.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.brararel.base.STBaseConstants
import com.brararel.idleUntil
import com.renvitix.padlearninglogin.PadTestApp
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
@Config(application = PadTestApp::class, qualifiers = "w1280dp-h800dp-mdpi")
class XDResourcesActivityTest {

    @After
    fun stopBackend() = BackendServer.stop()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun resourcesShowTheStudentsGradeAndTheCategoriesWithItsBooks() {
        signedInBackend()
        // what the home's person info leaves for the student (一年级)
        STBaseConstants.userInfo?.gradeId = 3
        val intent = Intent().putExtra("tabId", 300).putExtra("categoryId", 101).putExtra("categoryName", "思维训练").putExtra("source", 1)
        val resources = Robolectric.buildActivity(XDResourcesActivity::class.java, intent).setup().get()

        idleUntil { resources.findViewById<TextView>(R.id.tvGradeName).text.toString() == "一年级" }
        // the tab's categories that hold books of this grade, each with its book version
        val list = resources.findViewById<RecyclerView>(R.id.subjectList)
        idleUntil { texts(list).containsAll(listOf("思维训练", "人教版")) }
        // 拼音 holds only a 大班 book
        assertTrue(!texts(list).contains("拼音"))
    }
}
