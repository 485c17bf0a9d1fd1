package com.callerex.gsl.gsl_saas.utils

import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.View
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

/**
 * Chat text helpers: emoji tokens "[name]" to image spans, touch hit tests, maker checks.
 */
object Tools {

    private val FACE_PATTERN: Pattern = Pattern.compile("\\[[^\\[\\]]+]")

    /** Replaces each "[name]" token by its face image (assets gsl_face/name.png) where one exists. */
    @JvmStatic
    fun getFace(context: Context, content: String?): SpannableStringBuilder {
        val spanBuilder = Ref.ObjectRef<SpannableStringBuilder?>().apply { element = SpannableStringBuilder(content.orEmpty()) }
        val m = FACE_PATTERN.matcher(content.orEmpty())
        while (m.find()) {
            val tempText = Ref.ObjectRef<String?>().apply { element = m.group() }
            try {
                FaceSpanLambda(tempText, context, spanBuilder, m).invoke()
            } catch (e: Exception) {
                // no face image of that name: the token stays as text
            }
        }
        return spanBuilder.element!!
    }

    /** File name of a face image from its shown name; faces are stored under their shown names. */
    @JvmStatic
    fun emojiChineseToEnglishWithPng(name: String): String = name

    /** Shown name of a face from its file name (without ".png"). */
    @JvmStatic
    fun emojiEnglishToChinese(file: String): String = file.removeSuffix(".png")

    /** True when the touch is inside the view's area on the screen. */
    @JvmStatic
    fun isInView(event: MotionEvent?, view: View?): Boolean {
        if (event == null || view == null || view.visibility != View.VISIBLE) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = event.rawX
        val y = event.rawY
        return x >= location[0] && x <= location[0] + view.width && y >= location[1] && y <= location[1] + view.height
    }

    /** True when the device's maker name contains the given name, e.g. "meizu". */
    @JvmStatic
    fun isOS(name: String): Boolean = Build.MANUFACTURER.orEmpty().contains(name, ignoreCase = true)
}
