package com.callerex.gaosil.recordplayer.player.webplayer;

import java.util.List;

/** The videos of a record, for the native players, and the record's length (ms). */
public class NativePlayerInfo {
    public long duration;
    public List<PlayerInfo> playerInfoList;

    @Override
    public String toString() {
        return "NativePlayerInfo{duration=" + duration + ", playerInfoList=" + playerInfoList + "}";
    }
}
