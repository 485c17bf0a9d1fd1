package com.callerex.gaosil.recordplayer.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * The record player's controls: play/pause, a seek bar with the time, the speed button and a
 * loading spinner. While shown it follows the player's position once a second.
 */
public class GslHybridStandardController extends BaseHybridPlayController {

    /** The player states (GslHybridPlayView.STATE_*) this controller shows. */
    private static final int STATE_ERROR = -1;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    public interface OnSpeedClickListener {
        void onClick();
    }

    private final TextView mPlayButton;
    private final SeekBar mSeekBar;
    private final TextView mTimeText;
    private final TextView mSpeedText;
    private final ProgressBar mLoadingProgress;
    private OnSpeedClickListener mOnSpeedClickListener;
    private int mPlayState = 0;
    private boolean mTracking = false;

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 1000);
        }
    };

    public GslHybridStandardController(@NonNull Context context) {
        this(context, null);
    }

    public GslHybridStandardController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(8);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        bar.setPadding(pad, pad, pad, pad);

        mPlayButton = label(context, "播放");
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        bar.addView(mPlayButton);

        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    showTime(progress, seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        bar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mTimeText = label(context, "00:00/00:00");
        bar.addView(mTimeText);

        mSpeedText = label(context, "1.0X");
        mSpeedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSpeedClickListener != null) {
                    mOnSpeedClickListener.onClick();
                }
            }
        });
        bar.addView(mSpeedText);

        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mLoadingProgress = new ProgressBar(context);
        mLoadingProgress.setVisibility(View.GONE);
        addView(mLoadingProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(dp(8), 0, dp(8), 0);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void togglePlay() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mPlayState == STATE_PLAYBACK_COMPLETED) {
            mMediaPlayer.replay(true);
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    public void setOnSpeedClickListener(OnSpeedClickListener listener) {
        this.mOnSpeedClickListener = listener;
    }

    public void setSpeedText(float speed) {
        mSpeedText.setText(speed + "X");
    }

    public View getmLoadingProgress() {
        return mLoadingProgress;
    }

    @Override
    public void setPlayState(int playState) {
        mPlayState = playState;
        mPlayButton.setText(playState == STATE_PLAYING ? "暂停" : playState == STATE_PLAYBACK_COMPLETED ? "重播" : "播放");
        if (playState == STATE_ERROR || playState == STATE_PLAYBACK_COMPLETED || playState == STATE_PAUSED) {
            mLoadingProgress.setVisibility(View.GONE);
        }
        updateProgress();
    }

    private void updateProgress() {
        if (mMediaPlayer == null || mTracking) {
            return;
        }
        long duration = mMediaPlayer.getDuration();
        long position = Math.min(mMediaPlayer.getCurrentPosition(), duration);
        mSeekBar.setMax((int) duration);
        mSeekBar.setProgress((int) position);
        showTime(position, duration);
    }

    private void showTime(long position, long duration) {
        mTimeText.setText(clock(position) + "/" + clock(duration));
    }

    private static String clock(long ms) {
        long s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(mProgressUpdater);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mProgressUpdater);
        super.onDetachedFromWindow();
    }
}
