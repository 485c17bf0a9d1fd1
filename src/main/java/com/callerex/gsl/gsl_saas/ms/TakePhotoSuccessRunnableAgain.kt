/*
 * Builds an object whose single imgUrl field holds the given URL and dispatches it to the
 * fragment's named JS callback when run.
 */
package com.callerex.gsl.gsl_saas.ms

import org.json.JSONObject

class TakePhotoSuccessRunnableAgain(
    private val url: String,
    private val fragment: MsPlusInteractFragment,
    private val callbackName: String
) : Runnable {
    override fun run() {
        val payload = JSONObject().apply { put("imgUrl", url) }
        fragment.dispatchJsCallback(callbackName, payload)
    }
}
