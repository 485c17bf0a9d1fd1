// Stand-in for the Agora RTC SDK (io.agora.rtc, native): events of one channel (an empty channel raises only its own join and leave).
package io.agora.rtc;

public abstract class IRtcChannelEventHandler {
    public void onJoinChannelSuccess(RtcChannel rtcChannel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcChannel rtcChannel, IRtcEngineEventHandler.RtcStats stats) {
    }

    public void onUserJoined(RtcChannel rtcChannel, int uid, int elapsed) {
    }

    public void onUserOffline(RtcChannel rtcChannel, int uid, int reason) {
    }

    public void onRemoteVideoStateChanged(RtcChannel rtcChannel, int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteAudioStateChanged(RtcChannel rtcChannel, int uid, int state, int reason, int elapsed) {
    }

    public void onChannelError(RtcChannel rtcChannel, int err) {
    }
}
