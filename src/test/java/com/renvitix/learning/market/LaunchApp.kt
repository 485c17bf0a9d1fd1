package com.renvitix.learning.market

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.BackendServer
import com.brararel.answerPermissionRequest
import com.brararel.platformPermissionGroups
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * Not a test: the program's start for a person (README). Starts the stand-in backend, lets Robolectric create App,
 * opens the manifest's launcher screen and follows -Dsteps (comma separated):
 *   click:ID        tap the view with that id name (in the top dialog first, then the screen; the one in view)
 *   text:TEXT       tap the view that shows TEXT
 *   type:ID=TEXT    type TEXT into that view
 *   sms:ID=PHONE/TYPE  type the code the backend last texted to PHONE for TYPE (login, register, forget_password)
 *   wait:MS         let MS milliseconds pass (timers, network)
 *   back            press back
 *   allow / deny    answer the permission request the screen is waiting on, as the person taps the system's dialog
 * -Dqualifiers=w360dp-h740dp-xhdpi runs it on another screen (a phone) than the tablet's.
 * Every Activity that a step starts is opened in turn; after each step the screen (ids, texts) is printed and, with
 * -Drobolectric.graphicsMode=NATIVE, saved as target/screenshots/step-N.png (and step-N-dialog.png, step-N-popup.png).
 * As a device's system, the host knows the platform's permission groups, keeps external storage mounted, leaves a
 * permission request waiting until it is answered, and brings back the screen below one that finishes, with its result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class LaunchApp {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend

    /** The open screens, bottom first: each with the intent that opened it and whether it was started for a result. */
    private class Opened(val controller: ActivityController<out Activity>, val intent: Intent, val forResult: Boolean)
    private val stack = mutableListOf<Opened>()
    private val screen: Activity? get() = stack.lastOrNull()?.controller?.get()
    private val answered = mutableSetOf<ShadowActivity.PermissionsRequest>()
    /** The system's settings page for this app (its permissions, or drawing over other apps) that the app opened and nobody has answered. */
    private var settingsPage: Intent? = null

    @Test
    fun launch() = walk(System.getProperty("steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() })

    /** Opens the launcher screen and follows [steps]; a tap on a view of no size, out of view or covered fails. */
    fun walk(steps: List<String>) {
        System.getProperty("qualifiers")?.takeIf { it.isNotBlank() }?.let { RuntimeEnvironment.setQualifiers(it) }
        backend = BackendServer.start()
        println("== backend ${backend.url}, application ${app.javaClass.name}")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        platformPermissionGroups(app)
        try {
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            open(Intent(main).setClassName(app, app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name))
            follow()
            snap(0)
            steps.forEachIndexed { i, step -> println("== $step"); run(step); follow(); snap(i + 1); toasts() }
        } finally {
            BackendServer.stop()
        }
    }

    private fun run(step: String) {
        val a = screen ?: error("no screen is open")
        when {
            step == "back" -> topDialog()?.onBackPressed() ?: a.onBackPressed()
            step.startsWith("click:") -> tap(find(step.removePrefix("click:")))
            step.startsWith("text:") -> tap(findText(step.removePrefix("text:")))
            step.startsWith("swipe:") -> swipe(find(step.removePrefix("swipe:")))
            step.startsWith("wait:") -> pass(step.removePrefix("wait:").toLong())
            step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2).let { (id, text) ->
                (find(id) as? EditText ?: error("$id is no text field")).setText(text)
            }
            step.startsWith("sms:") -> step.removePrefix("sms:").split('=', limit = 2).let { (id, to) ->
                val (phone, type) = to.split('/', limit = 2)
                val code = backend.state.lastCode(phone, type) ?: error("no code was texted to $phone for $type")
                (find(id) as? EditText ?: error("$id is no text field")).setText(code)
            }
            step == "allow" || step == "deny" -> answer(step == "allow")
            else -> error("unknown step $step")
        }
        pass(2000)
    }

    /**
     * The request the screen waits on, answered for all its permissions; a refused one may be asked again with a reason,
     * as on a device. With no request waiting, the settings page the app opened: its switches turned on, or left off.
     */
    private fun answer(grant: Boolean) {
        val a = screen!!
        val request = shadowOf(a).lastRequestedPermission?.takeIf { it !in answered }
        if (request == null) {
            val page = settingsPage ?: error("no permission request or settings page is waiting")
            settingsPage = null
            if (page.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION) ShadowSettings.setCanDrawOverlays(grant)
            else if (grant) shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
            return
        }
        answered += request
        answerPermissionRequest(a, request, grant)
    }

    /**
     * A finger down and up on the middle of the view, sent through its window as a real touch is; only a view in view,
     * and only where the finger reaches it: the view that takes the finger down must be it, inside it or around it.
     */
    private fun tap(v: View) {
        pass(1000)
        val shown = Rect()
        check(v.width > 0 && v.height > 0 && v.getGlobalVisibleRect(shown)) { "${v.javaClass.simpleName} ${v.width}x${v.height} is not in view" }
        val t = SystemClock.uptimeMillis()
        val (x, y) = shown.exactCenterX() to shown.exactCenterY()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        val took = generateSequence(v.rootView) { g -> (g as? ViewGroup)?.let { ReflectionHelpers.getField<Any?>(it, "mFirstTouchTarget") }?.let { ReflectionHelpers.getField<View>(it, "child") } }.last()
        val related = generateSequence(v) { it.parent as? View }.any { it === took } || generateSequence(took) { it.parent as? View }.any { it === v }
        check(took !== v.rootView) { "${v.javaClass.simpleName} ${name(v)} at $shown takes no touch" }
        check(related) { "${v.javaClass.simpleName} ${name(v)} at $shown is covered: ${took.javaClass.simpleName} ${name(took)} takes the touch" }
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun name(v: View) = if (v.id > 0) runCatching { "#" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""

    /**
     * A finger drawn across the view from near its right edge (85% of its width) to its left edge, held there and lifted
     * (no fling, whose animation only drawn frames would run on), sent through its window: a strip shows what lies to
     * its right.
     */
    private fun swipe(v: View) {
        pass(1000)
        val shown = Rect()
        check(v.width > 0 && v.height > 0 && v.getGlobalVisibleRect(shown)) { "${v.javaClass.simpleName} ${v.width}x${v.height} is not in view" }
        val t = SystemClock.uptimeMillis()
        val (from, to, y) = Triple(shown.left + shown.width() * 0.85f, shown.left + 2f, shown.exactCenterY())
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0))
        for (i in 1..10) v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30L, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 630, MotionEvent.ACTION_MOVE, to, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 640, MotionEvent.ACTION_UP, to, y, 0))
    }

    private var toastsSeen = 0

    /** Prints the toasts shown since the last step (the program's messages). */
    private fun toasts() {
        val shown = shadowOf(app).shownToasts
        shown.drop(toastsSeen).forEach { t ->
            val text = ReflectionHelpers.getField<CharSequence?>(Shadow.extract<ShadowToast>(t), "text")
                ?: t.view?.let { all(it).mapNotNull { v -> (v as? TextView)?.text?.toString() }.joinToString(" ") }
            println("-- toast \"$text\"")
        }
        toastsSeen = shown.size
    }

    /**
     * Lets [ms] of the main looper's time pass, while the network answers on its own threads; at the wall clock's pace,
     * which the app's own throttles (System.currentTimeMillis) count in.
     */
    private fun pass(ms: Long) {
        repeat((ms / 100).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    private fun roots(): List<View> = popups() + listOfNotNull(topDialog()?.window?.decorView, screen?.window?.decorView)

    /** The popup windows of the screen on top (a chat input, a menu), newest first. */
    private fun popups(): List<View> =
        ReflectionHelpers.getField<List<View>>(ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews")
            .filter { v -> v.javaClass.name.endsWith("PopupDecorView") && v.isShown && v.width > 0 && v.height > 0 &&
                generateSequence(v.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull() === screen }
            .reversed()

    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The first view that matches and is on screen (a pager keeps pages out of view with the same ids). */
    private fun pick(what: String, match: (View) -> Boolean): View {
        val found = roots().flatMap { all(it) }.filter { it.isShown && match(it) }
        return found.firstOrNull { it.getGlobalVisibleRect(Rect()) } ?: found.firstOrNull() ?: error("no view $what on screen")
    }

    private fun find(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        require(id != 0) { "no id named $name" }
        return pick(name) { it.id == id }
    }

    private fun findText(text: String): View = pick("\"$text\"") { (it as? TextView)?.text?.toString() == text }

    /** Opens each Activity that was started, the last one staying on screen; closes the finished ones. */
    private fun follow() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity
            if (next == null) { if (close()) continue else break }
            if (next.component == null) {
                println("   (intent $next)")
                if (next.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS || next.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION) settingsPage = next
                continue
            }
            open(next)
        }
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("== open ${cls.name}")
        val forResult = screen?.let { below ->
            generateSequence { shadowOf(below).nextStartedActivityForResult }.toList().any { it.intent.filterEquals(intent) }
        } ?: false
        val below = stack.lastOrNull()?.controller?.pause()
        stack += Opened(Robolectric.buildActivity(cls, intent), intent, forResult)
        stack.last().controller.setup()
        below?.stop()
        idle()
    }

    /**
     * Closes the finished screens: one below the top goes at once; a finished top hands its result to the screen
     * below when that one asked for it, and the screen below comes back. False when none has finished.
     */
    private fun close(): Boolean {
        val gone = stack.lastOrNull { it.controller.get().isFinishing } ?: return false
        println("   (screen ${gone.controller.get().javaClass.simpleName} finished)")
        val top = gone === stack.last()
        stack.remove(gone)
        val back = stack.lastOrNull()
        if (top) gone.controller.pause()
        if (top && back != null) {
            val done = shadowOf(gone.controller.get())
            if (gone.forResult) shadowOf(back.controller.get()).receiveResult(gone.intent, done.resultCode, done.resultIntent)
            back.controller.restart().resume()
        }
        if (top) gone.controller.stop()
        gone.controller.destroy()
        idle()
        return true
    }

    /** The last dialog still showing over the screen on top (a dialog of an Activity behind it is out of sight). */
    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull().let { it == null || it === screen }
    }

    private fun idle() = pass(500)

    private fun snap(step: Int) {
        idle()
        val native = ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE
        val dir = File("target/screenshots").apply { mkdirs() }
        screen?.let { a ->
            println("-- screen ${a.javaClass.simpleName}")
            dump(a.window.decorView, 1)
            if (native) png(a.window.decorView, File(dir, "step-$step.png"))
        }
        screen?.let { shadowOf(it).lastRequestedPermission }?.takeIf { it !in answered }
            ?.let { println("-- permission request waiting (allow/deny): ${it.requestedPermissions.joinToString()}") }
        settingsPage?.let { println("-- settings page open (allow/deny): ${it.action}") }
        topDialog()?.let { d ->
            println("-- dialog")
            dump(d.window!!.decorView, 1)
            if (native) png(d.window!!.decorView, File(dir, "step-$step-dialog.png"))
        }
        popups().forEachIndexed { i, p ->
            println("-- popup")
            dump(p, 1)
            if (native) png(p, File(dir, "step-$step-popup${if (i > 0) "-$i" else ""}.png"))
        }
    }

    private fun png(v: View, f: File) {
        if (v.width == 0 || v.height == 0) return
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${f.path}")
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val at = IntArray(2).also { v.getLocationOnScreen(it) }
        val root = IntArray(2).also { v.rootView.getLocationOnScreen(it) }
        val window = Rect(root[0], root[1], root[0] + v.rootView.width, root[1] + v.rootView.height)
        val fault = when {
            v is androidx.constraintlayout.widget.ConstraintHelper || (v is TextView && v.text.isEmpty() && !v.isClickable) -> ""
            v.width == 0 || v.height == 0 -> " (0 px)"
            !Rect(at[0], at[1], at[0] + v.width, at[1] + v.height).intersect(window) -> " (off the window)"
            !window.contains(Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)) -> " (partly off the window)"
            else -> ""
        }
        if (id != null || text.isNotEmpty()) println("   " + "  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + " ${v.width}x${v.height}@${at[0]},${at[1]}$fault" + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
