package com.callerex.gsl.gsl_saas.camera

import android.content.Context
import org.json.JSONObject

/**
 * Entry of the teaching-plus camera: image() gives the wrapper that sets the callbacks and starts
 * TeachingPlusCameraActivity with the page's params.
 */
class TeachingPlusAlbumCamera(private val context: Context, private val params: JSONObject) {
    fun image(): TeachingPlusImageCameraWrapper = TeachingPlusImageCameraWrapper(context, params)
}
