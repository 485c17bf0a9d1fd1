// Stand-in for Tencent TRTC (served, but native; needs TRTC's servers, a camera and a microphone): a room client whose rooms live in this process (the clients in one room see each other's entry, exit and streams); no media flows.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.trtc.TRTCCloudImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TRTCCloud {
    private static TRTCCloudImpl instance;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected TRTCCloudListener listener;

    /** The rooms of this process: room id to the clients in it. */
    private static final Map<Integer, List<TRTCCloud>> rooms = new HashMap<>();

    private TRTCCloudDef.TRTCParams params;
    private int role;
    private boolean videoOn;
    private boolean videoMuted;
    private boolean audioOn;
    private boolean audioMuted;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloudImpl();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) ((TRTCCloud) instance).leave();
        instance = null;
    }

    /** A second client of this process, for another room. */
    public TRTCCloud createSubCloud() {
        return new TRTCCloudImpl();
    }

    public void destroySubCloud(TRTCCloud subCloud) {
        subCloud.leave();
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = android.os.SystemClock.elapsedRealtime();
        leave();
        this.params = params;
        // in the live scene the role of the params counts; in a call everyone is an anchor
        role = scene == TRTCCloudDef.TRTC_APP_SCENE_LIVE ? params.role : TRTCCloudDef.TRTCRoleAnchor;
        List<TRTCCloud> room = room(params.roomId);
        room.add(this);
        handler.post(() -> {
            // a positive result is the time taken to enter
            if (listener != null) listener.onEnterRoom(Math.max(1, android.os.SystemClock.elapsedRealtime() - start));
        });
        for (TRTCCloud other : new ArrayList<>(room)) {
            if (other == this) continue;
            if (other.isAnchor()) other.announceTo(this);
            if (isAnchor()) announceTo(other);
        }
    }

    public void exitRoom() {
        leave();
        handler.post(() -> {
            if (listener != null) listener.onExitRoom(0);
        });
    }

    /** 20 anchor (seen by the room, may publish), 21 audience (unseen). */
    public void switchRole(int role) {
        boolean was = isAnchor();
        this.role = role;
        if (params != null && was != isAnchor()) {
            final String userId = params.userId;
            for (TRTCCloud other : others()) {
                if (isAnchor()) announceTo(other);
                else other.event(l -> l.onUserExit(userId, 0));
            }
        }
        handler.post(() -> {
            if (listener != null) listener.onSwitchRole(0, "");
        });
    }

    private static synchronized List<TRTCCloud> room(int roomId) {
        List<TRTCCloud> room = rooms.get(roomId);
        if (room == null) {
            room = new ArrayList<>();
            rooms.put(roomId, room);
        }
        return room;
    }

    private boolean isAnchor() {
        return role == TRTCCloudDef.TRTCRoleAnchor;
    }

    private List<TRTCCloud> others() {
        List<TRTCCloud> others = new ArrayList<>();
        if (params == null) return others;
        for (TRTCCloud other : room(params.roomId)) if (other != this) others.add(other);
        return others;
    }

    private void leave() {
        if (params == null) return;
        final String userId = params.userId;
        for (TRTCCloud other : others()) {
            if (isAnchor()) other.event(l -> l.onUserExit(userId, 0));
        }
        room(params.roomId).remove(this);
        params = null;
    }

    /** Tells other that this anchor is in the room, with the streams it publishes. */
    private void announceTo(TRTCCloud other) {
        final String userId = params.userId;
        other.event(l -> l.onUserEnter(userId));
        if (videoOn && !videoMuted) other.event(l -> l.onUserVideoAvailable(userId, true));
        if (audioOn && !audioMuted) other.event(l -> l.onUserAudioAvailable(userId, true));
    }

    private interface Event {
        void fire(TRTCCloudListener listener);
    }

    private void event(Event event) {
        handler.post(() -> {
            if (listener != null) event.fire(listener);
        });
    }

    /** Tells the room when this anchor's video or audio comes or goes. */
    private void streams(boolean videoBefore, boolean audioBefore) {
        if (params == null || !isAnchor()) return;
        final String userId = params.userId;
        final boolean video = videoOn && !videoMuted;
        final boolean audio = audioOn && !audioMuted;
        for (TRTCCloud other : others()) {
            if (video != videoBefore) other.event(l -> l.onUserVideoAvailable(userId, video));
            if (audio != audioBefore) other.event(l -> l.onUserAudioAvailable(userId, audio));
        }
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        boolean video = videoOn && !videoMuted, audio = audioOn && !audioMuted;
        videoOn = true;
        streams(video, audio);
    }

    public void stopLocalPreview() {
        boolean video = videoOn && !videoMuted, audio = audioOn && !audioMuted;
        videoOn = false;
        streams(video, audio);
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setVideoEncoderRotation(int rotation) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public void startLocalAudio(int quality) {
        boolean video = videoOn && !videoMuted, audio = audioOn && !audioMuted;
        audioOn = true;
        streams(video, audio);
    }

    public void stopLocalAudio() {
        boolean video = videoOn && !videoMuted, audio = audioOn && !audioMuted;
        audioOn = false;
        streams(video, audio);
    }

    public void muteLocalVideo(boolean mute) {
        boolean video = videoOn && !videoMuted, audio = audioOn && !audioMuted;
        videoMuted = mute;
        streams(video, audio);
    }

    public void muteLocalAudio(boolean mute) {
        boolean video = videoOn && !videoMuted, audio = audioOn && !audioMuted;
        audioMuted = mute;
        streams(video, audio);
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setRemoteViewRotation(String userId, int rotation) {
    }

    public void stopAllRemoteView() {
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
    }

    public void setSystemVolumeType(int type) {
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
    }

    public void switchCamera() {
    }

    public void setGSensorMode(int mode) {
    }

    public void setAudioRoute(int route) {
    }
}
