package com.callerex.gaosil.recordplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A control layer laid over the record player; it drives the player it is given. */
public abstract class BaseHybridPlayController extends FrameLayout {

    protected GslHybridPlayerControl mMediaPlayer;

    public BaseHybridPlayController(@NonNull Context context) {
        this(context, null);
    }

    public BaseHybridPlayController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(GslHybridPlayerControl mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    /** The player's state changed (GslHybridPlayView.STATE_*). */
    public abstract void setPlayState(int playState);
}
