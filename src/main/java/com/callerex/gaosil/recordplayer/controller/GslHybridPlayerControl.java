package com.callerex.gaosil.recordplayer.controller;

/** What a controller can ask of the record player. */
public interface GslHybridPlayerControl {
    void start();

    void pause();

    void seekTo(long time);

    void release();

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void replay(boolean resetPosition);
}
