/*
 * Implements every IGslLiveEngineEventHandler callback with an empty body, so a subclass overrides
 * only the events it needs. These cover connection state, join and leave, errors and warnings, and
 * per-user audio, video, volume and network quality.
 */
package com.callerex.gsl.service.live.interfaces

import com.callerex.gsl.manager.live.GslLiveNetQuality
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.service.live.entity.GslStatistics
import com.callerex.gsl.service.live.enums.GslLiveConnectionStateType

/**
 * Open so it can be subclassed; it holds no state, and any callback left unoverridden does nothing
 * when invoked.
 */
open class GslLiveDefaultEventHandler : IGslLiveEngineEventHandler {
    override fun onConnectionStateChanged(connectionStateType: GslLiveConnectionStateType?) {

    }

    override fun onWaring(errorCode: Int, msg: String?) {
    }

    override fun onError(errorCode: Int, msg: String?) {
    }

    override fun onJoin(isSuccess: Boolean, errCode: Long) {
    }

    override fun onLeave() {
    }

    override fun onStatistics(statistics: GslStatistics?) {
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
    }

    override fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?) {
    }

    override fun onUserJoined(uid: String?) {
    }

    override fun onUserOffline(uid: String?) {
    }

    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
    }
    override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
    }
    override fun onClientRoleChanged(code: Int, msg: String?) {
    }

    /**
     * Receives the local quality and a list for remote users; either may be null.
     */
    override fun onNetworkQuality(local: GslLiveNetQuality?, remoteList: List<GslLiveNetQuality>?) {
    }

}
