/*
 * Declares one no-argument callback, onItemClick, which passes no item data.
 */
package com.callerex.gsl.gsl_saas.ms

interface OnImageGalleryItemClickListener {
    fun onItemClick()
}
