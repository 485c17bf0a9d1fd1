package com.callerex.gsl.service.live.artc;

import android.content.Context;
import android.view.View;

import com.callerex.gsl.common.util.GslSDKLog;
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration;
import com.callerex.gsl.service.live.entity.GslLiveInitParam;
import com.callerex.gsl.service.live.entity.GslLiveJoinParam;
import com.callerex.gsl.service.live.entity.GslLiveNetworkConfiguration;
import com.callerex.gsl.service.live.entity.GslVideoEncoderConfiguration;
import com.callerex.gsl.service.live.enums.GslLiveAudioMode;
import com.callerex.gsl.service.live.enums.GslLiveEngineType;
import com.callerex.gsl.service.live.enums.GslLiveRoleType;
import com.callerex.gsl.service.live.enums.GslLiveViewMode;
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcChannelEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcChannel;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.ChannelMediaOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * The Agora engine of a room: each engine (main room index 0, sub rooms their own index) joins its
 * room as a channel of the one RtcEngine, and its handler is kept per channel id for the engine's
 * shared events.
 */
public class GslLiveEngineArtcImpl extends GslLiveEngineBaseArtc {

    private RtcChannel rtcChannel;
    private IGslLiveEngineEventHandler mEventHandler;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int remoteRenderMode = VideoCanvas.RENDER_MODE_HIDDEN;
    private int subRenderMode = VideoCanvas.RENDER_MODE_FIT;
    private int localRenderMode = VideoCanvas.RENDER_MODE_HIDDEN;
    /** Remote users whose video is bound to a view, for stopAllRemoteView. */
    private final Set<Integer> remoteViews = new HashSet<>();

    public GslLiveEngineArtcImpl(GslLiveInitParam initParam, int index) {
        super(initParam, index);
    }

    private final IRtcChannelEventHandler channelHandler = new IRtcChannelEventHandler() {
        @Override
        public void onJoinChannelSuccess(RtcChannel channel, int uid, int elapsed) {
            postPointByJoinSuccess(elapsed);
            runOnListenerThread(() -> {
                if (mEventHandler != null) mEventHandler.onJoin(true, elapsed);
            });
        }

        @Override
        public void onLeaveChannel(RtcChannel channel, IRtcEngineEventHandler.RtcStats stats) {
            runOnListenerThread(() -> {
                if (mEventHandler != null) mEventHandler.onLeave();
            });
        }

        @Override
        public void onUserJoined(RtcChannel channel, int uid, int elapsed) {
            String userId = userId(uid);
            postPointByOnUserJoined(userId);
            runOnListenerThread(() -> {
                if (mEventHandler != null) mEventHandler.onUserJoined(userId);
            });
        }

        @Override
        public void onUserOffline(RtcChannel channel, int uid, int reason) {
            String userId = userId(uid);
            postPointByOnUserOffline(userId);
            runOnListenerThread(() -> {
                if (mEventHandler != null) mEventHandler.onUserOffline(userId);
            });
        }

        @Override
        public void onRemoteVideoStateChanged(RtcChannel channel, int uid, int state, int reason, int elapsed) {
            String userId = userId(uid);
            boolean available = state != Constants.REMOTE_VIDEO_STATE_STOPPED && state != Constants.REMOTE_VIDEO_STATE_FAILED;
            postPointByOnRemoteVideoStateChanged(userId, state);
            runOnListenerThread(() -> {
                if (mEventHandler != null) mEventHandler.onUserVideoAvailable(userId, available);
            });
        }

        @Override
        public void onRemoteAudioStateChanged(RtcChannel channel, int uid, int state, int reason, int elapsed) {
            String userId = userId(uid);
            boolean available = state != Constants.REMOTE_AUDIO_STATE_STOPPED && state != Constants.REMOTE_AUDIO_STATE_FAILED;
            postPointByOnRemoteAudioStateChanged(userId, state);
            runOnListenerThread(() -> {
                if (mEventHandler != null) mEventHandler.onUserAudioAvailable(userId, available);
            });
        }

        @Override
        public void onChannelError(RtcChannel channel, int err) {
            postPointByError(err, "channel error");
            runOnListenerThread(() -> {
                if (mEventHandler != null) mEventHandler.onError(err, "channel error");
            });
        }
    };

    /** Agora uids are unsigned 32-bit numbers; the live SDK names users by their text. */
    private static String userId(int uid) {
        return Integer.toUnsignedString(uid);
    }

    /** The uid of a user id, or null when it is not one. */
    private static Integer uid(String userId) {
        try {
            return userId == null ? null : Integer.parseUnsignedInt(userId);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String getEngineType() {
        return GslLiveEngineType.AGORA.name();
    }

    @Override
    public void registerEventHandler(IGslLiveEngineEventHandler handler) {
        mEventHandler = handler;
        if (rtcChannel != null) {
            if (handler != null) addHandlerListenerByChannelId(rtcChannel.channelId(), handler);
            else removeHandlerListenerByChannelId(rtcChannel.channelId());
        }
    }

    @Override
    public void join(GslLiveJoinParam param) {
        if (param == null || param.roomId == null) {
            postPointByJoinFail(-1, "登录参数异常");
            return;
        }
        if (rtcChannel != null) {
            removeHandlerListenerByChannelId(rtcChannel.channelId());
            rtcChannel.destroy();
        }
        setChannelId(param.roomId);
        postPointByJoin(clientRole == Constants.CLIENT_ROLE_BROADCASTER ? "anchor" : "audience");
        rtcChannel = mRtcEngine.createRtcChannel(param.roomId);
        rtcChannel.setRtcChannelEventHandler(channelHandler);
        rtcChannel.setClientRole(clientRole);
        if (mEventHandler != null) addHandlerListenerByChannelId(param.roomId, mEventHandler);
        Integer uid = uid(param.uid);
        int result = rtcChannel.joinChannel(param.token, "", uid == null ? 0 : uid, new ChannelMediaOptions());
        if (result < 0) {
            postPointByJoinFail(result, "joinChannel");
            runOnListenerThread(() -> {
                if (mEventHandler != null) mEventHandler.onJoin(false, result);
            });
        }
    }

    @Override
    public void leave() {
        postPointByOnlyEvent("leave");
        if (rtcChannel != null) {
            removeHandlerListenerByChannelId(rtcChannel.channelId());
            rtcChannel.leaveChannel();
        }
    }

    @Override
    public void setRole(GslLiveRoleType role) {
        if (role == null) return;
        clientRole = role == GslLiveRoleType.LIVE_ROLE_BROADCASTER ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE;
        postPointBySwitchRole(clientRole == Constants.CLIENT_ROLE_BROADCASTER ? "anchor" : "audience");
        if (rtcChannel != null) rtcChannel.setClientRole(clientRole);
    }

    /** Agora 3.x has no network preference of its own; the encoder settings decide. */
    @Override
    public void setNetworkConfiguration(GslLiveNetworkConfiguration configuration) {
    }

    @Override
    public void setVideoEncoderConfiguration(GslVideoEncoderConfiguration configuration) {
        if (configuration == null) return;
        postPointBySetVideoEncoderConfiguration(configuration.getFps(), configuration.getBitrate(), 0, 0);
        VideoEncoderConfiguration config = new VideoEncoderConfiguration();
        config.frameRate = configuration.getFps();
        config.bitrate = configuration.getBitrate();
        config.minBitrate = configuration.getMiniBitrate();
        mRtcEngine.setVideoEncoderConfiguration(config);
    }

    @Override
    public void setAudioEncoderConfiguration(GslAudioEncoderConfiguration configuration) {
        if (configuration == null) return;
        GslLiveAudioMode mode = configuration.getAudioMode();
        int profile = mode == GslLiveAudioMode.SPEECH ? Constants.AUDIO_PROFILE_SPEECH_STANDARD
                : mode == GslLiveAudioMode.MUSIC ? Constants.AUDIO_PROFILE_MUSIC_STANDARD : Constants.AUDIO_PROFILE_DEFAULT;
        mRtcEngine.setAudioProfile(profile, Constants.AUDIO_SCENARIO_DEFAULT);
    }

    @Override
    public void enableAudioVolumeEvaluation(int intervalMs) {
        mRtcEngine.enableAudioVolumeIndication(intervalMs, 5, false);
    }

    private void bindRemote(String userId, View view, int renderMode) {
        Integer uid = uid(userId);
        if (uid == null) {
            GslSDKLog.e(getTAG() + "|not an Agora uid:" + userId);
            return;
        }
        if (view != null) remoteViews.add(uid);
        else remoteViews.remove(uid);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(view, renderMode, getChannelId(), uid));
    }

    @Override
    public void setupRemoteView(String userId, View liveView) {
        postPointBySetupRemoteVideoView(userId);
        postPointByPlay(userId, 0);
        bindRemote(userId, liveView, remoteRenderMode);
    }

    @Override
    public void stopRemoteView(String userId) {
        postPointByStopRemoteView(userId);
        bindRemote(userId, null, remoteRenderMode);
    }

    @Override
    public void stopAllRemoteView() {
        postPointByStopAllRemoteView();
        for (Integer uid : new HashSet<>(remoteViews)) bindRemote(userId(uid), null, remoteRenderMode);
    }

    /** A shared screen comes as a user of its own in Agora. */
    @Override
    public void setupRemoteSubStreamView(String userId, View liveView) {
        postPointBySetupRemoteSubStreamView(userId);
        bindRemote(userId, liveView, subRenderMode);
    }

    @Override
    public void stopRemoteSubStreamView(String userId) {
        postPointByStopRemoteSubStreamView(userId);
        bindRemote(userId, null, subRenderMode);
    }

    @Override
    public void startPreview(boolean isFrontMirror, View liveView) {
        postPointByOnlyEvent("startPreview");
        mRtcEngine.setupLocalVideo(new VideoCanvas(liveView, localRenderMode, getChannelId(), 0));
        mRtcEngine.startPreview();
    }

    @Override
    public void stopPreview() {
        postPointByOnlyEvent("stopPreview");
        mRtcEngine.stopPreview();
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {
        postPointByMuteLocalVideoStream(mute);
        if (rtcChannel != null) rtcChannel.muteLocalVideoStream(mute);
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        postPointByMuteLocalAudioStream(mute);
        if (rtcChannel != null) rtcChannel.muteLocalAudioStream(mute);
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        postPointByEnableLocalAudio(enable);
        mRtcEngine.enableLocalAudio(enable);
    }

    /** Like TKrtc: capture and preview stop; the publish state is left as it is. */
    @Override
    public void unPublish() {
        postPointByUnPublish();
        enableLocalAudio(false);
        stopPreview();
    }

    @Override
    public View newLiveviewInstance(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public View newLiveviewInstance(String userId, Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    private static int renderMode(GslLiveViewMode mode) {
        return mode == GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT ? VideoCanvas.RENDER_MODE_FIT : VideoCanvas.RENDER_MODE_HIDDEN;
    }

    /** Taken by the next setupRemoteView, for every remote user. */
    @Override
    public void setRemoteViewFillMode(String userId, GslLiveViewMode mode) {
        if (mode == null) return;
        postPointBySetRemoteViewFillMode(mode);
        remoteRenderMode = renderMode(mode);
    }

    @Override
    public void setRemoteSubStreamViewFillMode(String userId, GslLiveViewMode mode) {
        if (mode == null) return;
        postPointBySetRemoteSubStreamViewFillMode(mode);
        subRenderMode = renderMode(mode);
    }

    @Override
    public void setLocalViewFillMode(GslLiveViewMode mode) {
        if (mode == null) return;
        postPointBySetLocalViewFillMode(mode);
        localRenderMode = renderMode(mode);
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        postPointByMuteRemoteAudio(userId, mute);
        Integer uid = uid(userId);
        if (rtcChannel != null && uid != null) rtcChannel.muteRemoteAudioStream(uid, mute);
    }

    @Override
    public void muteAllRemoteVideoStream(boolean mute) {
        postPointByMuteAllRemoteVideo(mute);
        if (rtcChannel != null) rtcChannel.muteAllRemoteVideoStreams(mute);
    }

    /** The channel goes before the engine, which the base destroys with every engine's shared state. */
    @Override
    public void destroy() {
        postPointByDestroy();
        unRegisterListener(engineIndex);
        if (rtcChannel != null) {
            removeHandlerListenerByChannelId(rtcChannel.channelId());
            rtcChannel.destroy();
            rtcChannel = null;
        }
        super.destroy();
    }
}
