package com.callerex.gsl.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionTest {
    /** 1 when both camera and microphone may be used, else 0. */
    @JvmStatic
    fun isDevicePermission(context: Context): Int {
        val granted = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        return if (granted) 1 else 0
    }
}
