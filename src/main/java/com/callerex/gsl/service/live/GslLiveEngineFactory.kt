package com.callerex.gsl.service.live

import com.callerex.gsl.service.live.artc.GslLiveEngineArtcImpl
import com.callerex.gsl.service.live.entity.GslLiveInitParam
import com.callerex.gsl.service.live.enums.GslLiveEngineType
import com.callerex.gsl.service.live.hrtc.GslLiveEngineHrtcImpl
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine
import com.callerex.gsl.service.live.tkrtc.GslLiveEngineTKrtcImpl
import com.callerex.gsl.service.live.trtc.GslLiveEngineTrtcImpl

/** Makes the RTC engine of the platform a room uses (GslLiveManager picks it from live.platform). */
object GslLiveEngineFactory {

    @JvmStatic
    fun getEngine(initParam: GslLiveInitParam): IGslLiveEngine = when (initParam.engineType) {
        GslLiveEngineType.TKRTC -> GslLiveEngineTKrtcImpl.getInstance(initParam)
        GslLiveEngineType.HRTC -> GslLiveEngineHrtcImpl.getInstance(initParam)
        GslLiveEngineType.TRTC -> GslLiveEngineTrtcImpl(initParam, false)
        GslLiveEngineType.AGORA -> GslLiveEngineArtcImpl(initParam, 0)
    }

    /** An engine of its own for a sub room (index -1: the sub group; others: extra channels). */
    @JvmStatic
    fun getSubEngine(initParam: GslLiveInitParam, index: Int): IGslLiveEngine = when (initParam.engineType) {
        GslLiveEngineType.TKRTC, GslLiveEngineType.HRTC -> getEngine(initParam)
        GslLiveEngineType.TRTC -> GslLiveEngineTrtcImpl(initParam, true)
        GslLiveEngineType.AGORA -> GslLiveEngineArtcImpl(initParam, index)
    }
}
