package com.renvitix.learning.market

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Not a test: the program's start for a person (README). Starts the stand-in backend, lets Robolectric create App,
 * opens the manifest's launcher screen and follows -Dsteps (comma separated):
 *   click:ID        tap the view with that id name (in the top dialog first, then the screen; the one in view)
 *   text:TEXT       tap the view that shows TEXT
 *   type:ID=TEXT    type TEXT into that view
 *   wait:MS         let MS milliseconds pass (timers, network)
 *   back            press back
 * Every Activity that a step starts is opened in turn; after each step the screen (ids, texts) is printed and, with
 * -Drobolectric.graphicsMode=NATIVE, saved as target/screenshots/step-N.png (and step-N-dialog.png).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
class LaunchApp {
    private val app get() = RuntimeEnvironment.getApplication()
    private var screen: Activity? = null

    @Test
    fun launch() {
        val backend = BackendServer.start()
        System.getProperty("grant")?.let { backend.state.grant(it) } // -Dgrant=STUDENT_ID: that student is paid, as a test's call makes him
        println("== backend ${backend.url}, application ${app.javaClass.name}")
        try {
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            open(Intent(main).setClassName(app, app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name))
            snap(0)
            System.getProperty("steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
                .forEachIndexed { i, step -> println("== $step"); run(step); follow(); snap(i + 1) }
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
            step.startsWith("wait:") -> pass(step.removePrefix("wait:").toLong())
            step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2).let { (id, text) ->
                (find(id) as? EditText ?: error("$id is no text field")).setText(text)
            }
            else -> error("unknown step $step")
        }
        pass(2000)
    }

    /** A finger down and up on the middle of the view, sent through its window as a real touch is. */
    private fun tap(v: View) {
        pass(1000)
        val t = SystemClock.uptimeMillis()
        if (v.width > 0 && v.height > 0 && v.getGlobalVisibleRect(Rect())) {
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val (x, y) = at[0] + v.width / 2f to at[1] + v.height / 2f
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
            return
        }
        // a view laid out with no size, or outside its parent's bounds, gets the touch itself, or else the clickable view around it
        val target = generateSequence(v) { it.parent as? View }
            .firstOrNull { it.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0)) } ?: return
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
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

    private fun roots(): List<View> = listOfNotNull(topDialog()?.window?.decorView, screen?.window?.decorView)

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

    /** Opens each Activity that was started, the last one staying on screen. */
    private fun follow() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component == null) { println("   (intent $next)"); continue }
            open(next)
        }
        if (screen?.isFinishing == true) println("   (screen ${screen!!.javaClass.simpleName} finished)")
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("== open ${cls.name}")
        screen = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        follow()
    }

    private fun topDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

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
        topDialog()?.let { d ->
            println("-- dialog")
            dump(d.window!!.decorView, 1)
            if (native) png(d.window!!.decorView, File(dir, "step-$step-dialog.png"))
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
        if (id != null || text.isNotEmpty()) println("   " + "  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + " ${v.width}x${v.height}" + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
