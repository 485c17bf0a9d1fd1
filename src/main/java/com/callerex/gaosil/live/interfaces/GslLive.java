package com.callerex.gaosil.live.interfaces;

import com.callerex.gaosil.live.VideoEncoderParam;
import com.callerex.gaosil.live.entity.User;
import com.callerex.gaosil.signal.GslSignalCenter;
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The legacy live room: the web signal of the class plus the RTC room that the live resources of
 * the server name (made by GslLiveImp.newInstance).
 */
public interface GslLive {

    void enterRoom(GslSignalCenter gslSignalCenter, String appId, String userId, String userToken, String liveId);

    /** Leaves the RTC room and the signal. */
    void exitRoom();

    /** Leaves the RTC room only (a line switch enters again). */
    void exitOnlyRoom();

    void destroy();

    void setListener(InterfaceRoomListener interfaceRoomListener);

    void startLocalPreview(boolean frontCamera, IRtcVideoView video);

    void stopLocalPreview();

    void startLocalAudio();

    void stopLocalAudio();

    void startRemoteView(String userId, IRtcVideoView video);

    void stopRemoteView(String userId);

    void startRemoteSubStreamView(String userId, IRtcVideoView video);

    void stopRemoteSubStreamView(String userId);

    void setLocalViewFillMode(int mode);

    void setLocalViewMirror(int mode);

    void setLocalViewRotation(int rotation);

    void setVideoEncoderMirror(boolean isMirror);

    void setVideoEncoderRotation(int mode);

    void setRemoteViewFillMode(String userId, int mode);

    void setRemoteSubStreamViewFillMode(String userId, int mode);

    void setRemoteViewRotation(String userId, int rotation);

    void setVideoEncoderParam(VideoEncoderParam params);

    void setAudioEncoderConfiguration(GslAudioEncoderConfiguration params);

    void setNetworkQosParam(int preference);

    void switchCamera();

    void setAudioRoute(int route);

    void muteLocalAudio(boolean mute);

    void muteLocalVideo(boolean mute);

    void muteLocalVideo(boolean mute, boolean isSignalSend);

    void muteRemoteAudio(String userId, boolean mute);

    void muteRemoteVideoStream(String userId, boolean mute);

    boolean isLocalVideoMute();

    boolean isLocalAudioMute();

    /** The user id this room was entered with. */
    String getSelf();

    boolean isSelf(String userId);

    /** The anchor's (teacher's) id, once the anchor entered. */
    String getAnchor();

    User getCurrentUser();

    ArrayList<User> getUsers();

    /** Goes on stage: publishes audio and the local video into video. */
    void connectAnchor(IRtcVideoView video);

    /** Leaves the stage. */
    void disLink();

    void applyLink();

    void cancelApplyLink();

    void refuseInviteLink(boolean isRefuse, IRtcVideoView video) throws JSONException;
}
