package com.renvitix.aicompanion.view.aiparts

import android.view.View
import android.view.ViewGroup
import com.renvitix.aicompanion.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TestPartsBarActivityTest {

    @Test
    fun theElevenPartsShowAndTheButtonsFoldAndUnfoldTheBar() {
        val activity = Robolectric.buildActivity(TestPartsBarActivity::class.java).setup().get()
        val scroll = activity.findViewById<View>(R.id.parts_scroll)
        assertEquals(11, activity.findViewById<ViewGroup>(R.id.parts_view).childCount)

        activity.findViewById<View>(R.id.next_part).performClick()
        assertEquals(View.GONE, scroll.visibility)
        activity.findViewById<View>(R.id.last_part).performClick()
        assertEquals(View.VISIBLE, scroll.visibility)
    }
}
