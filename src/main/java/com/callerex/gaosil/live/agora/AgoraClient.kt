/*
 * Implements IRtcClient, but the only override with an effect is getEnginePlatform, which returns
 * the fixed string "ARTC". Every other override returns without reading its arguments or changing
 * any state. The constructor's context is not stored. Callers holding this object as an IRtcClient
 * therefore get no room, audio, video or preview side effects from it. No order of calls matters.
 */
package com.callerex.gaosil.live.agora

import android.content.Context
import com.callerex.gaosil.live.VideoEncoderParam
import com.callerex.gaosil.live.interfaces.IRtcClient
import com.callerex.gaosil.live.interfaces.IRtcVideoView
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration

/**
 * Each call is independent because the class keeps no fields; repeated or out-of-order calls leave
 * nothing behind.
 */
class AgoraClient(context: Context): IRtcClient {
    override fun switchRole(role: Int) {
    }

    override fun agreeConnectToAnchor() {
    }

    override fun refuseConnectToAnchor() {
    }

    override fun applyConnectToAnchor() {
    }

    override fun stopLocalAudio() {
    }

    override fun startLocalAudio() {
    }

    override fun setNetworkQosParam(preference: Int) {
    }

    override fun setAudioRoute(audioRoute: Int) {
    }

    override fun setRemoteSubStreamViewFillMode(userId: String, mode: Int) {
    }

    override fun setLocalViewMirror(mode: Int) {
    }

    override fun setLocalViewFillMode(mode: Int) {
    }

    override fun setVideoEncoderMirror(isMirror: Boolean) {
    }

    override fun switchCamera() {
    }

    override fun stopLocalPreview() {
    }

    override fun setRemoteViewRotation(userId: String, rotation: Int) {
    }

    override fun setVideoEncoderRotation(mode: Int) {
    }

    override fun setGSensorMode(sensorMode: Int) {
    }

    override fun setLocalViewRotation(rotation: Int) {
    }

    override fun setVideoEncoderParam(params: VideoEncoderParam) {
    }

    /**
     * Returns the same tag on every call, whatever has been called before, so callers can tell
     * which engine they hold.
     */
    override fun getEnginePlatform(): String {
        return "ARTC"
    }

    override fun stopRemoteView(userId: String) {
    }

    override fun muteLocalVideo(mute: Boolean) {
    }

    override fun muteLocalAudio(mute: Boolean) {
    }

    override fun muteRemoteVideo(userId: String, mute: Boolean) {
    }

    override fun muteRemoteAudio(userId: String, mute: Boolean) {
    }

    override fun exitRoom() {
    }

    override fun destory() {
    }

    /**
     * The listener is not retained, so no InterfaceRoomListener callbacks originate from this
     * class.
     */
    override fun setListener(listener: InterfaceRoomListener) {
    }

    override fun setVideoQosParam() {
    }

    override fun setAudioEncoderConfiguration(params: GslAudioEncoderConfiguration) {
    }

    override fun setRemoteViewFillMode(userId: String, mode: Int) {
    }

    /**
     * The room parameters, including token and expiry, are accepted and discarded; no connection
     * state results.
     */
    override fun enterRoom(sdkAppId: String, userId: String, userToken: String, roomId: Int, expire: Long, sdkServerAdd: String) {
    }

    override fun startLocalPreview(frontCamera: Boolean, view: IRtcVideoView) {
       
    }

    override fun startRemoteView(userId: String, view: IRtcVideoView){
    }

    override fun startRemoteSubStreamView(userId: String, view: IRtcVideoView) {
    }

    override fun stopRemoteSubStreamView(userId: String) {
    
    }

}
