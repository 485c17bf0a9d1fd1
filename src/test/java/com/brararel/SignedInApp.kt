package com.brararel

import android.os.Looper
import backend.Backend
import com.brararel.base.STBaseApplication
import com.renvitix.learning.market.AppSDKConfig
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * App.initSdk's SDKConfig chain, with the app's own hosts: BackendServer.start's setting sends them
 * to the stand-in backend.
 */
fun configureAsApp(app: STBaseApplication) {
    SDKConfig.with(app)
        .configApplicationId("com.renvitix.learning.market")
        .configOnTaskSwitchListener(app)
        .configProjectName("HjBDrz")
        .configAppName("xkh-market")
        .configUpdateAppId("80")
        .configRequestClient(10000, true)
        .configPassportFlag("ptxkhzyapp")
        .configApiVersion("v104")
        .configBaseUrl("https://api.example/")
        .configBaseUrls(listOf("https://api.example/"))
        .configPassportBaseUrl("https://passport.example/")
        .registerSDK(AppSDKConfig)
        .initLib()
}

/** What LoginViewModel leaves after a login: a passport session for the student, kept by SDKConfig.initInfo. */
fun signIn(backend: Backend, phone: String = "13800000001", studentId: String = "20001") {
    val session = backend.state.issue(phone, studentId)
    SDKConfig.initInfo("1", studentId, phone, "小明", null, "1", false, "", session.token, "1", true)
}

/** Runs the main looper until [done], while the network answers on its own threads. */
fun idleUntil(seconds: Int = 30, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in $seconds s")
}
