package com.callerex.gsl.saas.playback;

import android.view.View;
import android.widget.TextView;

import com.callerex.gsl.manager.playback.IGslPlaybackMedia;

import java.util.List;

/**
 * A playback player over a list of medias laid end to end: position runs over the whole list
 * (gap-free), mediaPosition within the current media; child players follow its start, pause,
 * seek and speed.
 */
public interface IGslSaasPlaybackPlayer {

    enum State { IDLE, BUFFERING, READY, ENDED }

    interface OnPreparedListener { void onPrepared(); }

    interface OnStateChangeListener { void onStateChange(State state); }

    interface OnBufferedChangeListener { void onBufferedChange(int buffered); }

    interface OnPositionChangeListener { void onPositionChange(int position); }

    interface OnMediaChangeListener { void onMediaChange(int index, IGslPlaybackMedia media); }

    interface OnErrorListener { void onError(Exception error); }

    /** A player for the medias on a video view; debugView, when given, shows what is playing. */
    static IGslSaasPlaybackPlayer create(List<IGslPlaybackMedia> medias, View videoView, TextView debugView, String version) {
        return new GslSaasTimelinePlayer(medias, videoView, debugView, version);
    }

    /** A player for Polyv medias (vid) on a Polyv video view. */
    static IGslSaasPlaybackPlayer createPolyv(List<IGslPlaybackMedia> medias, View polyvVideoView) {
        return new GslSaasTimelinePlayer(medias, polyvVideoView, null, null);
    }

    void prepare();

    void start();

    void pause();

    void retry();

    void recycle();

    /** Moves to a position (ms) of the whole list. */
    void relativeSeek(int position);

    float getSpeed();

    void setSpeed(float speed);

    State getState();

    /** Position (ms) over the whole list. */
    int getPosition();

    /** Length (ms) of the whole list. */
    int getDuration();

    int getMediaIndex();

    IGslPlaybackMedia getMedia();

    /** Position (ms) within the current media. */
    int getMediaPosition();

    int getMediaDuration();

    /** Wall-clock time (ms) of what is shown: the current media's start time plus mediaPosition. */
    long getAbsolute();

    View getView();

    void addChildPlayer(IGslSaasPlaybackPlayer child);

    void removeChildPlayer(IGslSaasPlaybackPlayer child);

    OnPreparedListener getOnPreparedListener();

    void setOnPreparedListener(OnPreparedListener listener);

    OnStateChangeListener getOnStateChangeListener();

    void setOnStateChangeListener(OnStateChangeListener listener);

    OnBufferedChangeListener getOnBufferedChangeListener();

    void setOnBufferedChangeListener(OnBufferedChangeListener listener);

    OnPositionChangeListener getOnPositionChangeListener();

    void setOnPositionChangeListener(OnPositionChangeListener listener);

    OnMediaChangeListener getOnMediaChangeListener();

    void setOnMediaChangeListener(OnMediaChangeListener listener);

    OnErrorListener getOnErrorListener();

    void setOnErrorListener(OnErrorListener listener);
}
