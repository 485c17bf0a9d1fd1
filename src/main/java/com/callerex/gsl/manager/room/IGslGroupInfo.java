package com.callerex.gsl.manager.room;

/** The group (or sub group) of the user in a room, with its stream switches. */
public interface IGslGroupInfo {
    int getRoomId();

    String getGroupId();

    void setGroupId(String groupId);

    boolean isEnableVideo();

    boolean isEnableAudio();
}
