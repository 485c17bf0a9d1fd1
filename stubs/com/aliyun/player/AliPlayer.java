// Stand-in for the Aliyun player (com.aliyun.player, not served; the player is native): decodes nothing; a clock plays a media of NOMINAL_DURATION_MS, reporting states, position and completion.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

public class AliPlayer implements IPlayer {
    /** The length every media has here, in ms. */
    public static final long NOMINAL_DURATION_MS = 60_000;
    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnSeekCompleteListener onSeekComplete;
    private OnStateChangedListener onStateChanged;
    private OnLoadingStatusListener onLoadingStatus;
    private OnSnapShotListener onSnapShot;

    private String mediaId;
    private String traceId;
    private boolean autoPlay;
    private float speed = 1f;
    private int state = idle;
    private long position;
    private long lastTick;
    private MediaInfo mediaInfo;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != started) return;
            long now = android.os.SystemClock.uptimeMillis();
            position = Math.min(NOMINAL_DURATION_MS, position + (long) ((now - lastTick) * speed));
            lastTick = now;
            if (onInfo != null) onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
            if (position >= NOMINAL_DURATION_MS) {
                setState(completion);
                if (onCompletion != null) onCompletion.onCompletion();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        reset(source == null ? null : source.getUri());
    }

    public void setDataSource(VidAuth source) {
        reset(source == null ? null : source.getVid());
    }

    private void reset(String id) {
        handler.removeCallbacksAndMessages(null);
        mediaId = id;
        position = 0;
        mediaInfo = null;
        setState(initalized);
    }

    public void prepare() {
        if (mediaId == null || mediaId.isEmpty()) {
            final ErrorInfo e = new ErrorInfo(ErrorCode.ERROR_GENERAL_ENOENT, "no data source");
            handler.post(() -> {
                setState(error);
                if (onError != null) onError.onError(e);
            });
            return;
        }
        handler.post(() -> {
            if (onLoadingStatus != null) onLoadingStatus.onLoadingBegin();
            mediaInfo = new MediaInfo(mediaId, mediaId, (int) NOMINAL_DURATION_MS);
            if (onLoadingStatus != null) onLoadingStatus.onLoadingEnd();
            setState(prepared);
            if (onPrepared != null) onPrepared.onPrepared();
            if (autoPlay) start();
        });
    }

    public void start() {
        if (state != prepared && state != paused && state != completion && state != started) return;
        if (state == completion) position = 0;
        if (state == started) return;
        lastTick = android.os.SystemClock.uptimeMillis();
        setState(started);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (state != started) return;
        handler.removeCallbacks(tick);
        setState(paused);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (state != idle) setState(stopped);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = idle;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(NOMINAL_DURATION_MS, positionMs));
        lastTick = android.os.SystemClock.uptimeMillis();
        handler.post(() -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete();
        });
    }

    public long getDuration() {
        return mediaInfo == null ? 0 : NOMINAL_DURATION_MS;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void surfaceChanged() {
    }

    public void clearScreen() {
    }

    /** A blank frame. */
    public void snapshot() {
        handler.post(() -> {
            if (onSnapShot != null) onSnapShot.onSnapShot(Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888), 16, 9);
        });
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChanged != null) onStateChanged.onStateChanged(newState);
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChanged = l;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatus = l;
    }

    public void setOnSnapShotListener(OnSnapShotListener l) {
        onSnapShot = l;
    }
}
