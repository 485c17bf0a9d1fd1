package com.callerex.gaosil.live.interfaces;

import com.callerex.gaosil.live.entity.GslDef;
import com.callerex.gaosil.live.entity.User;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Events of the legacy live room: the RTC engine's (enter, users, streams, quality) and the web
 * signal's (links, bans, user list, class state). User ids are the room's ids.
 */
public interface InterfaceRoomListener {

    void onError(int errCode, String errMsg);

    void onWarning(int errCode, String errMsg);

    /** elapsed > 0: entered after elapsed ms; otherwise the failure code. */
    void onEnterRoom(long elapsed);

    void onExitRoom(int reason);

    void onSwitchRole(int errorCode, String errorMsg);

    void onUserEnter(String userId, boolean isAnchor);

    void onUserExit(String userId, int reason, boolean isAnchor);

    void onUserVideoAvailable(String userId, boolean available, boolean isAnchor);

    void onUserSubStreamAvailable(String userId, boolean available, boolean isAnchor);

    void onUserAudioAvailable(String userId, boolean available);

    /** userId null: the local stream. */
    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onFirstAudioFrame(String userId);

    void onNetworkQuality(GslDef.TRTCQuality localQuality, ArrayList<GslDef.TRTCQuality> remoteQuality);

    void onStatistics(TRTCStatistics statistics);

    void onUserVoiceVolume(ArrayList<GslDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onConnectionLost();

    void onConnectionRecovery();

    void onBreakLine(String userId);

    void onGetUserList(List<User> users);

    void onInviteLink();

    void onBanAudio(String userId, boolean isMute);

    void onBanVideo(String userId, boolean isMute);

    /** isRefuse false: the teacher agreed to the link. */
    void onRefuseApply(boolean isRefuse);

    void onClassStatus(int status);

    void onGetMuteChatStatus(boolean isMute);
}
