package com.callerex.gaosil.recordplayer.player.webplayer;

import org.json.JSONObject;

/** Events of the web player page. */
public interface WebPlayerEventListener {
    /** The page has loaded the record: liveRecordList, mediaList and imMsg. */
    void onWebPrepared(JSONObject object);

    /** play, playing, pause, waiting, seeking, stop or error. */
    void onWebStateChanged(String playerState);

    /** The page's play position (ms from the record's start). */
    void onTimeChanged(long curPos);

    void onSpeedChanged(Float newSpeed);
}
