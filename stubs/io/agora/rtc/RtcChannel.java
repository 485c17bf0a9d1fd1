// Stand-in for the Agora RTC SDK (io.agora.rtc, native): a channel of the engine; joining enters an empty channel of its own (nobody else, no media).
package io.agora.rtc;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.models.ChannelMediaOptions;

public class RtcChannel {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String channelId;
    private IRtcChannelEventHandler eventHandler;
    private boolean joined;

    RtcChannel(String channelId) {
        this.channelId = channelId;
    }

    public String channelId() {
        return channelId;
    }

    public void setRtcChannelEventHandler(IRtcChannelEventHandler handler) {
        eventHandler = handler;
    }

    public int joinChannel(String token, String optionalInfo, int optionalUid, ChannelMediaOptions options) {
        if (joined) return -17; // ERR_JOIN_CHANNEL_REJECTED
        joined = true;
        final long start = android.os.SystemClock.elapsedRealtime();
        handler.post(() -> {
            if (eventHandler != null) eventHandler.onJoinChannelSuccess(this, optionalUid, (int) (android.os.SystemClock.elapsedRealtime() - start));
        });
        return 0;
    }

    public int leaveChannel() {
        if (!joined) return 0;
        joined = false;
        handler.post(() -> {
            if (eventHandler != null) eventHandler.onLeaveChannel(this, new IRtcEngineEventHandler.RtcStats());
        });
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int destroy() {
        eventHandler = null;
        joined = false;
        return 0;
    }
}
