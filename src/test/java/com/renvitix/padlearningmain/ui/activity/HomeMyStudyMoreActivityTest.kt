package com.renvitix.padlearningmain.ui.activity

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.renvitix.padlearningmain.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeMyStudyMoreActivityTest {

    private fun pages(intent: Intent): Int =
        Robolectric.buildActivity(HomeMyStudyMoreActivity::class.java, intent).setup().get()
            .findViewById<ViewPager2>(R.id.myCoursePager).adapter!!.itemCount

    @Test
    fun pagesFollowTheTabsItWasOpenedWith() {
        assertEquals(1, pages(Intent().putStringArrayListExtra("tabs", arrayListOf("我的课包"))))
        // Without tabs: recent study and favourites.
        assertEquals(2, pages(Intent()))
    }
}
