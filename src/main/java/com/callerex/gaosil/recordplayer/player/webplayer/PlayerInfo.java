package com.callerex.gaosil.recordplayer.player.webplayer;

import java.util.List;

/**
 * One recorded video of a user, placed on the record's time line (ms from the record's start).
 */
public class PlayerInfo {
    public long startTime;
    public long endTime;
    public String role;
    public String streamType;
    public String userId;
    public List<String> mediaUrls;

    @Override
    public String toString() {
        return "PlayerInfo{" + userId + "/" + role + "/" + streamType + " " + startTime + "-" + endTime + " " + mediaUrls + "}";
    }
}
