package com.renvitix.aicompanion

import android.Manifest
import backend.Backend
import com.brararel.signIn
import com.renvitix.learning.market.App
import org.robolectric.Shadows.shadowOf

/**
 * Enters the app as consent does (App's own set-up) and signs in the student, granted every entitlement (lessons are
 * for paid students), with the microphone the lesson screens ask for.
 */
fun enterApp(backend: Backend, phone: String = "13800000001", studentId: String = "20001"): App {
    backend.state.grant(studentId)
    val app = com.brararel.enterApp()
    signIn(backend, phone, studentId)
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    return app
}
