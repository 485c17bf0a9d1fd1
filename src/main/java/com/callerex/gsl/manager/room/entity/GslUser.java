package com.callerex.gsl.manager.room.entity;

import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.manager.room.constant.GslUserState;

/** A member of the room as the room signals and the user list give it. */
public class GslUser {
    public String userId;
    public String userName;
    public GslRole role;
    public GslUserState state;
    public boolean mute;
    public String groupId;
    public String subGroupId;
    public boolean enableVideo = true;
    public boolean enableAudio = true;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSubGroupId() {
        return subGroupId;
    }

    @Override
    public String toString() {
        return "GslUser{userId=" + userId + ", userName=" + userName + ", role=" + role + ", state=" + state
                + ", mute=" + mute + ", groupId=" + groupId + ", subGroupId=" + subGroupId + "}";
    }
}
