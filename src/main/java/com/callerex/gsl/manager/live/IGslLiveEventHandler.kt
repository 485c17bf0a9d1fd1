package com.callerex.gsl.manager.live

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.live.entity.GslStreamState
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType

/** Events of the live RTC manager; every callback is optional. */
interface IGslLiveEventHandler {
    fun onInitialized() {}

    fun onError(error: GslException) {}

    fun onStreamStateChanged(streamState: GslStreamState, reason: GslStreamStateChangeReasonType) {}

    /** The teacher starts moving the class to another RTC platform (2030601). */
    fun onLiveStartChangeLivePlatform() {}

    fun onLiveStartChangeLivePlatformByYX() {}

    /** The move is done (2030603): rejoin in the given room as the given user. */
    fun onLiveFinishChangeLivePlatform(roomId: Int, userId: String) {}

    fun onLiveSubGroupResourceChanged() {}
}
