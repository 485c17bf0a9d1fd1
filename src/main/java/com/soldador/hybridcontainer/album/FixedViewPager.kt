/*
 * A ViewPager that catches any exception from the base touch interception and treats the event as
 * not intercepted.
 */
package com.soldador.hybridcontainer.album

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class FixedViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {

        }
        // Reached only after the superclass threw, so the event goes on to child views.
        return false
    }
}
