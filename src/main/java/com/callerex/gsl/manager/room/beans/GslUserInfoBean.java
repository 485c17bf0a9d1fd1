package com.callerex.gsl.manager.room.beans;

import java.util.List;

/** Answer of room/getUserInfo: members of the room. */
public class GslUserInfoBean {
    public int total;
    public List<GslUserInfoInnerBean> users;

    public static class GslUserInfoInnerBean {
        public String userId;
        public String userName;
        /** GslRole code. */
        public int role;
        /** GslUserState code. */
        public int status;
        public int mute;
        public int enableVideo = 1;
        public int enableAudio = 1;
        public String groupId;
        public String subGroupId;
    }
}
