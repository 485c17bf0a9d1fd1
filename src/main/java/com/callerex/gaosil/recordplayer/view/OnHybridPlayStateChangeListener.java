package com.callerex.gaosil.recordplayer.view;

/** Play state of a GslHybridPlayView (its STATE_* values). */
public interface OnHybridPlayStateChangeListener {
    void onPlayStateChanged(int playState);
}
