package com.callerex.gsl.utils

import com.callerex.gsl.GslSDK
import java.io.File

object CameraUtil {
    /** Path of a new empty file in the app's cache for a picture with the given extension ("jpg"). */
    @JvmStatic
    fun createTempFile(extName: String): String {
        val dir = File(GslSDK.app.cacheDir, "gsl_picture").apply { mkdirs() }
        return File.createTempFile("IMG_", ".${extName.trimStart('.')}", dir).absolutePath
    }
}
