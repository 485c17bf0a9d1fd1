package com.renvitix.romcommon.check

import android.os.SystemClock
import android.view.MotionEvent
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.ui.activity.ScreenTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenTouchTestViewTest {

    private fun ScreenTouchTestView.touch(action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun cellsTurnOnlyWhereTheFingerPassesAndTheTestPassesWhenAllAreTouched() {
        // the settings' screen test
        val view = Robolectric.buildActivity(ScreenTestActivity::class.java).setup().visible().get()
            .findViewById<ScreenTouchTestView>(R.id.testView)
        assertTrue("${view.width}x${view.height}", view.width > 0 && view.height > 0)
        val cellW = view.width / 12f
        val cellH = view.height / 8f

        view.touch(MotionEvent.ACTION_DOWN, cellW / 2, cellH / 2)
        view.touch(MotionEvent.ACTION_UP, cellW / 2, cellH / 2)
        assertEquals(1, view.touchedCount)
        assertFalse(view.isPassed)

        // Outside the view nothing is marked.
        view.touch(MotionEvent.ACTION_MOVE, view.width + 100f, view.height + 100f)
        assertEquals(1, view.touchedCount)

        // Sweep every row (8 rows, 12 columns).
        for (row in 0 until 8) for (col in 0 until 12) view.touch(MotionEvent.ACTION_MOVE, (col + 0.5f) * cellW, (row + 0.5f) * cellH)
        assertEquals(96, view.touchedCount)
        assertTrue(view.isPassed)
    }
}
