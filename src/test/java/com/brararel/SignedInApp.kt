package com.brararel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.content.res.Resources
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.Backend
import com.bumptech.glide.request.target.ViewTarget
import com.callerex.gsl.gslsaascore.GsLiveManager
import com.renvitix.learning.market.App
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowActivity
import java.time.Duration

/**
 * The app as after the privacy consent: App's own initAfterPrivacyConsent (its SDK set-up, route table, web modules,
 * live host). BackendServer.start's setting sends the app's hosts to the stand-in backend.
 */
fun enterApp(): App {
    val app = RuntimeEnvironment.getApplication() as App
    if (entered !== app) {
        entered = app
        app.initAfterPrivacyConsent()
    }
    return app
}

private var entered: App? = null

/**
 * Each test runs as a new process of the app, but in one JVM: what the app may set once per process is reset before
 * Robolectric creates App (registered in META-INF/services): Glide's view tag, which App.onCreate sets, and ARouter's
 * init, which App.initInMainThread runs for its application, and the live SDK's time of the last room entry, which
 * GsLiveManager.start holds against a second entry within 5 s.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        ViewTarget::class.java.getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.setBoolean(null, false)
        resetRouterInit()
        GsLiveManager::class.java.getDeclaredField("enterTimestamp").apply { isAccessible = true }.setLong(GsLiveManager.getInstance(), 0)
    }
}

/** Lets the next ARouter.init take this test's application. */
fun resetRouterInit() {
    listOf("com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter").forEach {
        Class.forName(it).getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
    }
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

/** A finger down and up on the view, past the app's click debouncer (it counts from boot) and its press animation. */
fun View.tap() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    val t = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
}

/** The platform's runtime permission groups with their label and icon from the framework's resources, as a device's system knows them. */
fun platformPermissionGroups(app: Application) {
    val system = Resources.getSystem()
    listOf("CALENDAR calendar calendar", "CALL_LOG calllog call_log", "CAMERA camera camera", "CONTACTS contacts contacts",
        "LOCATION location location", "MICROPHONE microphone microphone", "NEARBY_DEVICES nearby_devices nearby_devices",
        "NOTIFICATIONS notifications -", "PHONE phone phone_calls", "SENSORS sensors sensors", "SMS sms sms", "STORAGE storage storage",
        "ACTIVITY_RECOGNITION activityRecognition activity_recognition", "READ_MEDIA_AURAL readMediaAural read_media_aural",
        "READ_MEDIA_VISUAL readMediaVisual read_media_visual").map { it.split(' ') }.forEach { (group, label, icon) ->
        shadowOf(app.packageManager).addPermissionGroupInfo(PermissionGroupInfo().also {
            it.name = "android.permission-group.$group"
            it.packageName = "android"
            it.labelRes = system.getIdentifier("permgrouplab_$label", "string", "android")
            it.icon = system.getIdentifier("perm_group_$icon", "drawable", "android")
        })
    }
}

/** The permission controller's answer to the screen's request, through the result path the platform's own request waits on. */
fun answerPermissionRequest(activity: Activity, request: ShadowActivity.PermissionsRequest, grant: Boolean) {
    val permissions = request.requestedPermissions
    if (grant) shadowOf(activity.application).grantPermissions(*permissions)
    else permissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
    shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
            IntArray(permissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }))
}

/** What a thread of the app dies of while a test runs (on a device it takes the app down); a JUnit rule. */
class Crashes : org.junit.rules.ExternalResource() {
    private val caught = mutableListOf<Throwable>()
    private var systemHandler: Thread.UncaughtExceptionHandler? = null

    override fun before() {
        systemHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(caught) { caught += e } }
    }

    override fun after() = Thread.setDefaultUncaughtExceptionHandler(systemHandler)

    fun assertNone() = org.junit.Assert.assertEquals(emptyList<String>(), synchronized(caught) { caught.map { it.toString() } })
}
