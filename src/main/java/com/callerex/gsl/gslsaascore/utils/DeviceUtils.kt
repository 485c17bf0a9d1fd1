package com.callerex.gsl.gslsaascore.utils

import android.os.Build

/**
 * Device facts of the legacy live screens.
 */
object DeviceUtils {
    /** Whether the device is one of the maker's own class tablets ("mzy"), whose camera is mounted rotated. */
    @JvmStatic
    val isMzyDevice: Boolean
        get() = Build.MANUFACTURER.orEmpty().contains("mzy", true) || Build.MODEL.orEmpty().contains("mzy", true)
}
