// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): a room client that joins an empty room of its own; no media flows.
package com.talkcloud.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talkcloud.room.entity.RoomParams;
import com.talkcloud.room.entity.RoomUser;
import com.talkcloud.room.entity.TKVideoMirrorMode;
import com.talkcloud.room.entity.TK_VIDEO_STREAM_TYPE;

import org.tkwebrtc.RendererCommon;

import java.util.HashMap;
import java.util.Map;

public class TKRoomManager {
    public static class Builder {
        private boolean useSecureSocket;

        public Builder setUseSecureSocket(boolean use) {
            useSecureSocket = use;
            return this;
        }
    }

    private static TKRoomManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, RoomUser> users = new HashMap<>();
    private TKRoomManagerObserver observer;
    private TKMediaFrameObserver mediaFrameObserver;
    private RoomUser mySelf;

    public static synchronized TKRoomManager getInstance() {
        if (instance == null) instance = new TKRoomManager();
        return instance;
    }

    public void init(Context context, String domain, Builder builder) {
    }

    public void registerRoomObserver(TKRoomManagerObserver observer) {
        this.observer = observer;
    }

    public void registerMediaFrameObserver(TKMediaFrameObserver observer) {
        this.mediaFrameObserver = observer;
    }

    public int joinRoom(RoomParams params) {
        mySelf = new RoomUser(params.userId, params.nickname, params.userRole);
        users.put(mySelf.peerId, mySelf);
        handler.post(() -> {
            if (observer != null) observer.onRoomJoined();
        });
        return 0;
    }

    public int leaveRoom() {
        handler.post(() -> {
            if (observer != null) observer.onRoomLeaved();
        });
        mySelf = null;
        users.clear();
        return 0;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        mySelf = null;
        users.clear();
    }

    public RoomUser getMySelf() {
        return mySelf;
    }

    public RoomUser getUser(String peerId) {
        return users.get(peerId);
    }

    public String getVersion() {
        return "stand-in";
    }

    public int publishVideo() {
        return 0;
    }

    public int unPublishVideo() {
        return 0;
    }

    public int publishAudio() {
        return 0;
    }

    public int unPublishAudio() {
        return 0;
    }

    public int playVideo(String peerId, View view, RendererCommon.ScalingType mode) {
        return 0;
    }

    public int unPlayVideo(String peerId) {
        return 0;
    }

    public int playAudio(String peerId) {
        return 0;
    }

    public int unPlayAudio(String peerId) {
        return 0;
    }

    public int playScreen(String peerId, View view, RendererCommon.ScalingType mode) {
        return 0;
    }

    public int unPlayScreen(String peerId) {
        return 0;
    }

    public int setRemoteVideoStreamType(TK_VIDEO_STREAM_TYPE type, String peerId, String cameraId) {
        return 0;
    }

    public void setLocalVideoMirrorMode(TKVideoMirrorMode mode) {
    }

    public void selectCameraPosition(boolean front) {
    }

    public int switchOnlyAudioRoom(boolean onlyAudio) {
        return 0;
    }

    public int enableLocalVideo(boolean enable) {
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        return 0;
    }

    public int enableOtherAudio(boolean mute) {
        return 0;
    }
}
