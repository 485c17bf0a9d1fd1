/*
 * Records the pre-cut image URL in the fragment's imageUrlAfterCut field and reports it via
 * postWebEvent.
 */
package com.callerex.gsl.gsl_saas.ms

internal class HandleImageUrlBeforeCutRunnable(
    private val fragment: MsPlusInteractFragment,
    private val imageUrlBeforeCut: String
) : Runnable {

    override fun run() {
        fragment.imageUrlAfterCut = imageUrlBeforeCut
        fragment.postWebEvent("handleImageUrlBeforeCut", "图片裁剪前：url=$imageUrlBeforeCut")
    }
}
