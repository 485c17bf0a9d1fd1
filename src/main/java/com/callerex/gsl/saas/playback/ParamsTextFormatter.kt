/*
 * Formats a pair as "key=value" with newlines removed, so ("a", "x\ny") gives "a=xy".
 */
package com.callerex.gsl.saas.playback

import kotlin.text.replace

internal object ParamsTextFormatter : (Pair<String, Any?>) -> CharSequence {

    override fun invoke(it: Pair<String, Any?>): CharSequence {
        return "${it.first}=${it.second}".replace("\n", "")
    }
}
