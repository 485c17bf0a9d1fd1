package com.callerex.gaosil.recordplayer.player.nativeplayer;

/** Events of the native (video) players of a record. */
public interface NativePlayerEventListener {
    /** Every video area is set up for the record. */
    void onNativePrepared();
}
