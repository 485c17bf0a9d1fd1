/*
 * On dismiss, unhooks this listener from the fragment's gallery dialog, then drops that dialog
 * reference; resultJson goes unused.
 */
package com.callerex.gsl.gsl_saas.ms

class OpenBigImageDismissListener(
    private val fragment: MsPlusInteractFragment
) : OnImageDialogDismissListener {
    override fun onDismiss(resultJson: String) {
        fragment.imageGalleryDialog?.onImageDialogDismissListener = null
        fragment.imageGalleryDialog = null
    }
}
