package com.renvitix.aicompanion

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.Backend
import com.brararel.signIn
import com.bumptech.glide.request.target.ViewTarget
import com.renvitix.learning.market.App
import com.soldador.routerservice.resetRouterInit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Enters the app as consent does (App's own set-up; the router starts afresh on this test's App) and signs in the
 * student, granted every entitlement (lessons are for paid students), with the microphone the lesson screens ask for.
 */
fun enterApp(backend: Backend, phone: String = "13800000001", studentId: String = "20001"): App {
    val app = RuntimeEnvironment.getApplication() as App
    backend.state.grant(studentId)
    resetRouterInit()
    app.initAfterPrivacyConsent()
    signIn(backend, phone, studentId)
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    return app
}

/** A finger press and release on [view] (the app's buttons answer touches, with a press animation; their debouncer counts from boot). */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
}

/**
 * For the next test of the same class (same sandbox): App.onCreate sets Glide's view-target tag id, which Glide
 * refuses once a request has used it; the sandbox keeps that flag from this test's App.
 */
fun letTheNextAppStart() {
    ViewTarget::class.java.getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.setBoolean(null, false)
}
