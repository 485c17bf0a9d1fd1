package com.renvitix.aicompanion

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.brararel.base.STBaseApplication
import com.soldador.baselib.util.AxxUtil
import com.soldador.routerservice.AxxRouterManager
import com.brararel.resetRouterInit
import com.tencent.mmkv.MMKV
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's own start, as far as the lesson screens need it: AxxUtil, MMKV and the route table. */
class AiTestApp : STBaseApplication() {
    override fun onCreate() {
        AxxUtil.init(this)
        super.onCreate()
    }

    override fun initInMainThread() {
        MMKV.initialize(this)
        resetRouterInit()
        AxxRouterManager.getInstance().initRouterManager(this)
    }
}

/** A finger press and release on [view] (the app's buttons answer touches, with a press animation; their debouncer counts from boot). */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
}
