package com.callerex.gsl.service.live

import com.callerex.gsl.service.live.entity.GslLiveInitParam
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.hrtc.GslLiveEngineHrtcImpl
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.callerex.gsl.service.live.tkrtc.GslLiveEngineTKrtcImpl

/** Makes the RTC engine of the platform a room uses (GslLiveManager picks it from live.platform). */
object GslLiveEngineFactory {

    @JvmStatic
    fun getEngine(initParam: GslLiveInitParam): IGslLiveEngine = when (initParam.engineType) {
        GslLiveEngineType.TKRTC -> GslLiveEngineTKrtcImpl.getInstance(initParam)
        GslLiveEngineType.HRTC -> GslLiveEngineHrtcImpl.getInstance(initParam)
        GslLiveEngineType.TRTC, GslLiveEngineType.AGORA -> GslLivePlainEngine(initParam)
    }

    /** An engine of its own for a sub room (index -1: the sub group; others: extra channels). */
    @JvmStatic
    fun getSubEngine(initParam: GslLiveInitParam, index: Int): IGslLiveEngine = when (initParam.engineType) {
        GslLiveEngineType.TKRTC, GslLiveEngineType.HRTC -> getEngine(initParam)
        else -> GslLivePlainEngine(initParam)
    }
}
