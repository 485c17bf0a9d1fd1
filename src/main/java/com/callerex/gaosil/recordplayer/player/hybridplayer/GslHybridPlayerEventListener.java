package com.callerex.gaosil.recordplayer.player.hybridplayer;

import org.json.JSONArray;

/** Events of the hybrid player to its view. */
public interface GslHybridPlayerEventListener {
    /** The web player has the record and the native videos are ready. */
    void onPrepared();

    void onError(int errorCode, String errorMsg);

    /** A state of the web player: play, playing, pause, waiting, seeking, stop, error. */
    void onPlayStateChanged(String eventCode);

    /** The time of the record that plays now, as the signal server's time (mqttTime). */
    void onTimestampChanged(long timestamp);

    /** The chat messages of the class, sent with the record. */
    void onChatMessageLoaded(JSONArray jsonArray);
}
