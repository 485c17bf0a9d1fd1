package com.renvitix.learning.market

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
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

/**
 * Not a test: the program's start for a person (README). Starts the stand-in backend, lets Robolectric create App,
 * opens the manifest's launcher screen and follows -Dsteps (comma separated):
 *   click:ID        click the view with that id name (in the top dialog first, then the screen)
 *   type:ID=TEXT    type TEXT into that view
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
            step.startsWith("click:") -> find(step.removePrefix("click:")).performClick()
            step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2).let { (id, text) ->
                (find(id) as? EditText ?: error("$id is no text field")).setText(text)
            }
            else -> error("unknown step $step")
        }
        idle()
    }

    private fun find(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        require(id != 0) { "no id named $name" }
        return topDialog()?.findViewById(id) ?: screen?.findViewById(id) ?: error("no view $name on screen")
    }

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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
        if (id != null || text.isNotEmpty()) println("   " + "  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
