/*
 * Declares one callback taking a resultJson string; the gallery dialog holds it as its dismiss
 * listener.
 */
package com.callerex.gsl.gsl_saas.ms

interface OnImageDialogDismissListener {
    fun onDismiss(resultJson:String)
}
