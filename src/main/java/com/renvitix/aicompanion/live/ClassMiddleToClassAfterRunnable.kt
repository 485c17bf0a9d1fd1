/*
 * Posted by FakeLiveActivity.classMiddleToClassAfter with a 2000 ms delay; it calls
 * FakeLiveHelper.initCK(31) and then finishes the activity.
 */
package com.renvitix.aicompanion.live

import com.brararel.util.FakeLiveHelper

class ClassMiddleToClassAfterRunnable(val activity: FakeLiveActivity) : Runnable{
    override fun run() {
        FakeLiveHelper.initCK(31)
        activity.finish()
    }
}
