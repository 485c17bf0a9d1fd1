/*
 * Keeps one process-wide camera switcher that flips a front-or-back flag and reports the new value
 * through the action captured at first creation.
 */
package com.callerex.gsl.service.live.tkrtc

import com.callerex.gsl.service.live.interfaces.IGslLiveDeviceManager

class GslTkLiveDevicesManager private constructor(val action: ((isFrontCamera: Boolean) -> Unit)?) : IGslLiveDeviceManager {
    private var isFrontCamera = true

    override fun switchCamera() {
        isFrontCamera = !isFrontCamera
        action?.invoke(isFrontCamera)
    }

    companion object {
        @Volatile
        private var instance: GslTkLiveDevicesManager? = null

        /**
         * Double-checked locking: later calls return the existing instance and ignore the action
         * they pass.
         */
        fun getInstance(action: ((Boolean) -> Unit)?) = instance ?: synchronized(this) {
            instance ?: GslTkLiveDevicesManager(action).also { instance = it }
        }
    }
}
