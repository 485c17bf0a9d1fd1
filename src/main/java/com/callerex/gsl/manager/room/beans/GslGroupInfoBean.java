package com.callerex.gsl.manager.room.beans;

/** Answer of group/getGroupInfo: the user's group and sub group with their stream switches. */
public class GslGroupInfoBean {
    public GroupInfoBean group;
    public GroupInfoBean subGroup;

    public GroupInfoBean getGroup() {
        return group;
    }

    public GroupInfoBean getSubGroup() {
        return subGroup;
    }

    public static class GroupInfoBean {
        public String groupId;
        public String name;
        public int enableVideo = 1;
        public int enableAudio = 1;

        public String getGroupId() {
            return groupId;
        }

        public int getEnableVideo() {
            return enableVideo;
        }

        public int getEnableAudio() {
            return enableAudio;
        }
    }
}
