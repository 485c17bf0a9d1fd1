package com.callerex.gsl.manager.room;

public class GslGroupInfoImpl implements IGslGroupInfo {
    private final int roomId;
    private String groupId;
    private final boolean enableVideo;
    private final boolean enableAudio;

    public GslGroupInfoImpl(int roomId, String groupId, boolean enableVideo, boolean enableAudio) {
        this.roomId = roomId;
        this.groupId = groupId;
        this.enableVideo = enableVideo;
        this.enableAudio = enableAudio;
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean isEnableVideo() {
        return enableVideo;
    }

    @Override
    public boolean isEnableAudio() {
        return enableAudio;
    }
}
