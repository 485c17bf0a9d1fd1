/*
 * Turns one matched token into an inline image. The text inside the token's outer characters names
 * a PNG under gsl_face in the assets; that PNG is decoded and spanned over the matcher's current
 * match range in the shared builder.
 */
package com.callerex.gsl.gsl_saas.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.callerex.gsl.gsl_saas.view.GSLImageSpan
import java.util.regex.Matcher
import kotlin.jvm.internal.Ref

internal class FaceSpanLambda(
    private val tempText: Ref.ObjectRef<String?>,
    private val context: Context,
    private val spanBuilder: Ref.ObjectRef<SpannableStringBuilder?>,
    private val m: Matcher,
) : () -> Unit {
    override fun invoke() {
        // Drops the first and last characters, so "[smile]" gives "smile". tempText.element must
        // be set and at least two characters long.
        val resName = tempText.element!!.substring(1, tempText.element!!.length - 1)
        val gifFileName = Tools.emojiChineseToEnglishWithPng("$resName.png")
        val imageStream =
            context.assets.open("gsl_face/${gifFileName}")
        val bitmap = imageStream.use { BitmapFactory.decodeStream(it) }
        GSLImageSpan(context, bitmap).also { imageSpan ->
            spanBuilder.element!!.setSpan(
                imageSpan,
                m.start(),
                m.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
