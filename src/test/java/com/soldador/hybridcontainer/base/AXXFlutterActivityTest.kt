package com.soldador.hybridcontainer.base

import android.content.Intent
import android.net.Uri
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.activity.AXXFlutterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.brararel.enterApp

@RunWith(RobolectricTestRunner::class)
class AXXFlutterActivityTest {

    @Test
    fun flutterContainerHostsThePageOfItsRoute() {
        enterApp()
        val activity = Robolectric.buildActivity(
            AXXFlutterActivity::class.java,
            Intent().putExtra("pageName", "/lesson/report").putExtra("data", Uri.encode("{\"lessonId\":\"L7\"}"))
        ).setup().get()

        val page = activity.supportFragmentManager.findFragmentById(R.id.flutterContainer)!!
        assertEquals("/lesson/report", page.arguments?.getString("url"))
    }

    @Test
    fun rebuiltContainerShowsItsPageOnce() {
        enterApp()
        val controller = Robolectric.buildActivity(AXXFlutterActivity::class.java, Intent().putExtra("pageName", "/lesson/report")).setup()
        controller.recreate() // a rotation: the page comes back from the saved state
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it.arguments?.getString("url") == "/lesson/report" })
    }
}
