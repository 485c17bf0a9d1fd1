package com.renvitix.romcommon.check

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenTouchTestViewTest {

    private fun laidOut(): ScreenTouchTestView = ScreenTouchTestView(RuntimeEnvironment.getApplication()).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1200, 800)
    }

    private fun ScreenTouchTestView.touch(action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun cellsTurnOnlyWhereTheFingerPassesAndTheTestPassesWhenAllAreTouched() {
        val view = laidOut()
        view.touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        view.touch(MotionEvent.ACTION_UP, 10f, 10f)
        assertEquals(1, view.touchedCount)
        assertFalse(view.isPassed)

        // Outside the view nothing is marked.
        view.touch(MotionEvent.ACTION_MOVE, 1300f, 900f)
        assertEquals(1, view.touchedCount)

        // Sweep every row (8 rows of 100 px, 12 columns of 100 px).
        for (row in 0 until 8) for (col in 0 until 12) view.touch(MotionEvent.ACTION_MOVE, col * 100f + 50f, row * 100f + 50f)
        assertEquals(96, view.touchedCount)
        assertTrue(view.isPassed)
    }
}
