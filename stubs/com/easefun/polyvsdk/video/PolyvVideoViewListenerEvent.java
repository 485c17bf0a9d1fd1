// Stand-in for the Polyv VOD SDK (not served with its native player): keeps the player's listeners.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.listener.*;

public class PolyvVideoViewListenerEvent extends FrameLayout {
    protected IPolyvOnPreparedListener2 onPreparedListener;
    protected IPolyvOnPreloadPlayListener onPreloadPlayListener;
    protected IPolyvOnVideoTimeoutListener onVideoTimeoutListener;
    protected IPolyvOnVideoStatusListener onVideoStatusListener;
    protected IPolyvOnVideoPlayErrorListener2 onVideoPlayErrorListener;
    protected IPolyvOnPlayPauseListener onPlayPauseListener;
    protected IPolyvOnCompletionListener2 onCompletionListener;
    protected IPolyvOnSeekCompleteListener2 onSeekCompleteListener;
    protected IPolyvOnGestureClickListener onGestureClickListener;
    protected IPolyvOnGestureDoubleClickListener onGestureDoubleClickListener;
    protected IPolyvOnGestureLeftDownListener onGestureLeftDownListener;
    protected IPolyvOnGestureLeftUpListener onGestureLeftUpListener;
    protected IPolyvOnGestureRightDownListener onGestureRightDownListener;
    protected IPolyvOnGestureRightUpListener onGestureRightUpListener;
    protected IPolyvOnGetCurrentPositionListener onGetCurrentPositionListener;
    protected long getCurrentPositionInterval = 1000;

    protected com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayerErrorListener2 onVideoPlayerErrorListener;
    protected com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2 onInfoListener;

    public PolyvVideoViewListenerEvent(Context context) {
        super(context);
    }

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 l) { onPreparedListener = l; }
    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener l) { onPreloadPlayListener = l; }
    public void setOnVideoTimeoutListener(IPolyvOnVideoTimeoutListener l) { onVideoTimeoutListener = l; }
    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener l) { onVideoStatusListener = l; }
    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 l) { onVideoPlayErrorListener = l; }
    public void setOnVideoPlayerErrorListener(com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayerErrorListener2 l) { onVideoPlayerErrorListener = l; }
    public void setOnInfoListener(com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2 l) { onInfoListener = l; }
    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener l) { onPlayPauseListener = l; }
    public void setOnCompletionListener(IPolyvOnCompletionListener2 l) { onCompletionListener = l; }
    public void setOnSeekCompleteListener(IPolyvOnSeekCompleteListener2 l) { onSeekCompleteListener = l; }
    public void setOnGestureClickListener(IPolyvOnGestureClickListener l) { onGestureClickListener = l; }
    public void setOnGestureDoubleClickListener(IPolyvOnGestureDoubleClickListener l) { onGestureDoubleClickListener = l; }
    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener l) { onGestureLeftDownListener = l; }
    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener l) { onGestureLeftUpListener = l; }
    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener l) { onGestureRightDownListener = l; }
    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener l) { onGestureRightUpListener = l; }

    public void setOnGetCurrentPositionListener(long intervalMs, IPolyvOnGetCurrentPositionListener l) {
        getCurrentPositionInterval = intervalMs;
        onGetCurrentPositionListener = l;
    }
}
