package com.renvitix.padlearningmain

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import backend.BackendServer
import com.brararel.enterApp
import com.brararel.signIn
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The stand-in backend, App entered as after the privacy consent, and a signed-in student (小明, 一年级), as after a login. */
fun signedInBackend(studentId: String = "20001"): Backend {
    val backend = BackendServer.start()
    enterApp()
    signIn(backend, studentId = studentId)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return backend
}

/** A click past the 600 ms debouncer of `click {}`. */
fun View.click() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
    performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/** The views under this one that show [text]. */
fun View.withText(text: String): List<View> = when {
    this is TextView && this.text.toString() == text -> listOf(this)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).withText(text) }
    else -> emptyList()
}
