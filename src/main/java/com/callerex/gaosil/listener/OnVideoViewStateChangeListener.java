package com.callerex.gaosil.listener;

/**
 * Events of a GslVideoView: play state, stutters and errors; override the ones needed.
 */
public abstract class OnVideoViewStateChangeListener {
    public void onPlayStateChanged(int playState) {
    }

    public void onStuckOccur(String videoId, long position, long time) {
    }

    public void onPlayError(int errorCode, String errorMsg) {
    }
}
