package com.renvitix.padlearningmain

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.Backend
import backend.BackendServer
import com.brararel.base.STBaseApplication
import com.brararel.configureAsApp
import com.brararel.signIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The stand-in backend, the app's SDK setup and a signed-in student (小明, 一年级), as after a login. */
fun signedInBackend(studentId: String = "20001"): Backend {
    val backend = BackendServer.start()
    configureAsApp(RuntimeEnvironment.getApplication() as STBaseApplication)
    signIn(backend, studentId = studentId)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return backend
}

/** A finger press and release: what animaClick listens for (it debounces from boot, so the clock moves on first). */
fun View.tap() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    val t = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** A click past the 600 ms debouncer of `click {}`. */
fun View.click() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
    performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
