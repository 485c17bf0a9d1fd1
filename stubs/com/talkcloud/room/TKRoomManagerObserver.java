// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): room events.
package com.talkcloud.room;

import com.talkcloud.media.entity.RtcStats;
import com.talkcloud.media.entity.TK_AUDIO_STATE;
import com.talkcloud.media.entity.TK_VIDEO_STATE;
import com.talkcloud.room.entity.RoomUser;
import com.talkcloud.room.entity.TK_RECORD_STATE;
import com.talkcloud.room.entity.TkAudioStatsReport;
import com.talkcloud.room.entity.TkVideoStatsReport;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface TKRoomManagerObserver {
    void onRoomJoined();

    void onGroupJoined(List<RoomUser> roomUsers);

    void onRoomLeaved();

    void onGroupExited();

    void onConnectionLost();

    void onKickedout(JSONObject message);

    void onKickout(RoomUser roomUser, String fromId, int reason, String desc, boolean reconnect);

    void onError(int errorCode, String reason);

    void onWarning(int warningCode);

    void onUserJoined(RoomUser user, boolean enter);

    void onUserJoinedOnlyIM(RoomUser user);

    void onUserLeft(RoomUser user, int fromId);

    void onUserPropertyChanged(RoomUser user, Map<String, Object> changedProperties, String fromId);

    void onMessageReceived(RoomUser user, String toId, JSONObject message, long ts);

    void onUserVideoStatus(String userId, int status, String cameraId);

    void onUserVideoStatus(String userId, int status);

    void onUserAudioStatus(String userId, int status);

    void onVideoStatsReport(String peerId, TkVideoStatsReport statsReport);

    void onAudioStatsReport(String peerId, TkAudioStatsReport statsReport);

    void onUpdateAttributeStream(String peerId, long pos, boolean isPlay, HashMap<String, Object> attrMap);

    void onInfo(int infoCode, String message);

    void onRemotePubMsg(String id, String name, long ts, Object data, boolean inList, String fromId,
                        String associatedMsgId, String associatedUserId, JSONObject serverDate);

    void onRemotePubMsg(String id, String name, long ts, Object data, boolean inList, String fromId,
                        String associatedMsgId, String associatedUserId);

    void onRemotePubMsg(String id, String name, long ts, String dataJson, boolean inList, String fromId,
                        String associatedMsgId, String associatedUserId);

    void onRemoteDelMsg(String id, String name, long ts, Object data, boolean inList, String fromId,
                        String associatedMsgId, String associatedUserId, JSONObject serverDate);

    void onRemoteDelMsg(String id, String name, long ts, Object data, boolean inList, String fromId,
                        String associatedMsgId, String associatedUserId);

    void onRemoteDelMsg(String id, String name, long ts, String dataJson, boolean inList, String fromId,
                        String associatedMsgId, String associatedUserId);

    void onRoomServerRecordStateChange(TK_RECORD_STATE state, String userId, String mp4RecordId, String commonRecordId);

    void onRoomServerRecordStateChange(TK_RECORD_STATE state, String reason, HashMap<String, Object> data);

    void onGetRoomUsersBack(int errorCode, ArrayList<RoomUser> users);

    void onGetRoomUserNumBack(int errorCode, int num);

    void onGetRoomPullUrlList(String urls);

    void onShareFileState(String peerId, int state, Map<String, Object> attrs);

    void onShareMediaState(String peerId, int state, Map<String, Object> attrs);

    void onShareScreenState(String peerId, int state, Map<String, Object> extension);

    void onAudioVolume(String userId, int volume);

    void onAudioRoomSwitch(String id, boolean switchOnlyAudioClassroom);

    void onNetworkQuality(int quality, long rtt);

    void onFirstVideoFrame(String peerId, int streamId, int width, int height);

    void onFirstVideoFrame(String peerId, int streamId, int width, int height, String id);

    void onFirstAudioFrame(String peerId, int streamId);

    void onRtcStatsReport(RtcStats reports);

    void onGetStreamStatus(int errorCode, JSONObject json);

    void onVideoStateChange(String peerId, String cameraId, TK_VIDEO_STATE state);

    void onVideoDeviceStateChanged(String cameraId, int state);

    void onVideoDeviceDisableStateChanged(String userId, boolean disable);

    void onAudioStateChange(String peerId, TK_AUDIO_STATE state);

    void onMediaError(int errCode, String errMsg);
}
