// Stand-in for the HRTC (Huawei RTC) engine of the live SDK: the closed SDK is not served; see GslLivePlainEngine.
package com.callerex.gsl.service.live.hrtc

import com.callerex.gsl.service.live.GslLivePlainEngine
import com.callerex.gsl.service.live.entity.GslLiveInitParam

class GslLiveEngineHrtcImpl private constructor(initParam: GslLiveInitParam) : GslLivePlainEngine(initParam) {
    companion object {
        private var instance: GslLiveEngineHrtcImpl? = null

        @JvmStatic
        fun getInstance(initParam: GslLiveInitParam): GslLiveEngineHrtcImpl =
            instance ?: GslLiveEngineHrtcImpl(initParam).also { instance = it }
    }

    override fun destroy() {
        super.destroy()
        instance = null
    }
}
