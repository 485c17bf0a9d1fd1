package com.callerex.gsl.manager.live.entity;

/** Whether video and audio may flow, per level: the user, the room, the parent room, the group and the sub group. */
public class GslStreamState {
    public boolean enableVideo = true;
    public boolean enableAudio = true;
    public boolean enableRoomVideo = true;
    public boolean enableRoomAudio = true;
    public boolean enableParentRoomVideo = true;
    public boolean enableParentRoomAudio = true;
    public boolean enableGroupVideo = true;
    public boolean enableGroupAudio = true;
    public boolean enableSubGroupVideo = true;
    public boolean enableSubGroupAudio = true;

    @Override
    public String toString() {
        return "GslStreamState{video=" + enableVideo + ", audio=" + enableAudio
                + ", room=" + enableRoomVideo + "/" + enableRoomAudio
                + ", parentRoom=" + enableParentRoomVideo + "/" + enableParentRoomAudio
                + ", group=" + enableGroupVideo + "/" + enableGroupAudio
                + ", subGroup=" + enableSubGroupVideo + "/" + enableSubGroupAudio + "}";
    }
}
