package com.callerex.gsl.gslsaascore.utils

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * A picture that plays a list of steps one after the other over a root view: sound, show at a
 * place, animate (scale, alpha, move), run code, hide. Each step starts when the one before ends.
 */
class Sprite(private val root: View) {

    private val image = ImageView(root.context)
    private val steps = ArrayDeque<Action>()
    private var running = false

    /** A step of the sprite; done must be called when the step is over. */
    interface Action {
        fun run(sprite: Sprite, done: () -> Unit)
    }

    fun texture(resId: Int): Sprite = apply { image.setImageResource(resId) }

    fun action(action: Action): Sprite = apply {
        steps.addLast(action)
        if (!running) next()
    }

    private fun next() {
        val step = steps.removeFirstOrNull()
        if (step == null) {
            running = false
            return
        }
        running = true
        step.run(this) { root.post { next() } }
    }

    /** Where (centre, in root coordinates), how big and how opaque the picture is; unset parts keep their value. */
    class Attrs {
        internal var centerX: Float? = null
        internal var centerY: Float? = null
        internal var scale: Float? = null
        internal var alpha: Float? = null

        /** Centre of the target view, in the coordinates of the container (the root). */
        fun location(container: View, target: View): Attrs = apply {
            val c = IntArray(2).also { container.getLocationInWindow(it) }
            val t = IntArray(2).also { target.getLocationInWindow(it) }
            centerX = (t[0] - c[0] + target.width / 2).toFloat()
            centerY = (t[1] - c[1] + target.height / 2).toFloat()
        }

        fun scale(scale: Float): Attrs = apply { this.scale = scale }

        fun alpha(alpha: Float): Attrs = apply { this.alpha = alpha }

        internal fun applyTo(view: ImageView) {
            centerX?.let { view.translationX = it - view.drawableWidth() / 2f }
            centerY?.let { view.translationY = it - view.drawableHeight() / 2f }
            scale?.let { view.scaleX = it; view.scaleY = it }
            alpha?.let { view.alpha = it }
        }

        internal fun animate(view: ImageView, duration: Long, end: () -> Unit) {
            val a = view.animate().setDuration(duration)
            centerX?.let { a.translationX(it - view.drawableWidth() / 2f) }
            centerY?.let { a.translationY(it - view.drawableHeight() / 2f) }
            scale?.let { a.scaleX(it).scaleY(it) }
            alpha?.let { a.alpha(it) }
            a.withEndAction(end).start()
        }
    }

    /** Plays a sound file of the assets; the next step does not wait for it. */
    class PlaySound(private val context: Context, private val assetPath: String) : Action {
        override fun run(sprite: Sprite, done: () -> Unit) {
            runCatching {
                val fd = context.assets.openFd(assetPath)
                MediaPlayer().apply {
                    fd.use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                    setOnCompletionListener { it.release() }
                    prepare()
                    start()
                }
            }
            done()
        }
    }

    /** Puts the picture on the root at once, as the attrs say. */
    class Show(private val attrs: Attrs) : Action {
        override fun run(sprite: Sprite, done: () -> Unit) {
            val group = sprite.root as? ViewGroup
            if (group != null && sprite.image.parent == null) {
                group.addView(sprite.image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            attrs.applyTo(sprite.image)
            done()
        }
    }

    /** Animates the picture to the attrs over the given time (ms). */
    class Animate(private val duration: Long, private val attrs: Attrs) : Action {
        override fun run(sprite: Sprite, done: () -> Unit) {
            attrs.animate(sprite.image, duration, done)
        }
    }

    /** Runs code between steps. */
    class Run(private val block: () -> Unit) : Action {
        override fun run(sprite: Sprite, done: () -> Unit) {
            block()
            done()
        }
    }

    /** Takes the picture off the root. */
    class Hide : Action {
        override fun run(sprite: Sprite, done: () -> Unit) {
            (sprite.image.parent as? ViewGroup)?.removeView(sprite.image)
            done()
        }
    }
}

private fun ImageView.drawableWidth(): Int = drawable?.intrinsicWidth ?: width

private fun ImageView.drawableHeight(): Int = drawable?.intrinsicHeight ?: height
