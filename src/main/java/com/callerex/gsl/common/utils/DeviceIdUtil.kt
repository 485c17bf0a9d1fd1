package com.callerex.gsl.common.utils

import android.annotation.SuppressLint
import android.provider.Settings
import com.callerex.gsl.GslSDK
import java.util.UUID

/** A stable id of this device: ANDROID_ID, else a random id kept in the SDK's preferences. */
object DeviceIdUtil {

    private const val SP = "gsl_device"
    private const val KEY = "deviceId"

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String {
        val app = GslSDK.app
        val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val sp = app.getSharedPreferences(SP, 0)
        return sp.getString(KEY, null) ?: UUID.randomUUID().toString().also { sp.edit().putString(KEY, it).apply() }
    }
}
