/*
 * Supplies a random device identifier that persists between launches: it is generated once as a
 * UUID, saved in MMKV, then reused.
 */
package com.brararel.util

import com.brararel.base.STBaseApplication
import com.tencent.mmkv.MMKV
import java.util.UUID

object AXXDevicesInfoUtils {
    private const val TAG = "DeviceManager"
    private const val DEVICE_ID_KEY = "device_id_key"

    private val mmkv by lazy {
        // MMKV is initialized on first access, so this needs the application instance to exist
        // already.
        MMKV.initialize(STBaseApplication.getApplication())
        MMKV.defaultMMKV()
    }

    val deviceId: String by lazy {
        // Null and empty both count as absent, so a blank stored value is regenerated.
        var storedId = mmkv.getString(DEVICE_ID_KEY, null) ?: ""
        if (storedId.isEmpty()) {
            storedId = UUID.randomUUID().toString()
            mmkv.putString(DEVICE_ID_KEY, storedId)
        }
        storedId
    }
}
