package com.callerex.gsl.manager.room.beans;

/** Answer of room/getRoomInfo: the room, its parent room (if any) and the default stream type. */
public class GslRoomInfoBean {
    public RoomBean room;
    public RoomBean parentRoom;
    public int streamType;

    public RoomBean getRoom() {
        return room;
    }

    public RoomBean getParentRoom() {
        return parentRoom;
    }

    public int getStreamType() {
        return streamType;
    }

    public static class RoomBean {
        public int id;
        public String name;
        /** GslRoomModeType code. */
        public int mode;
        /** GslRoomState code. */
        public int status;
        public String version;
        public int parentRoomId;
        public int mute;
        public int enableVideo = 1;
        public int enableAudio = 1;
        public boolean porn;
        public long startTime;
        public String estimatedStartTime;
        public String estimatedEndTime;
        public int segmentStatus;
        public int faceToFacePlus;
        public int englishTopicState;
        public int englishClass;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getMode() {
            return mode;
        }

        public int getStatus() {
            return status;
        }

        public String getVersion() {
            return version;
        }

        public int getParentRoomId() {
            return parentRoomId;
        }

        public int getMute() {
            return mute;
        }

        public String getEstimatedStartTime() {
            return estimatedStartTime;
        }

        public String getEstimatedEndTime() {
            return estimatedEndTime;
        }

        public int getSegmentStatus() {
            return segmentStatus;
        }

        public int getFaceToFacePlus() {
            return faceToFacePlus;
        }

        public int getEnglishTopicState() {
            return englishTopicState;
        }

        public int getEnglishClass() {
            return englishClass;
        }
    }
}
