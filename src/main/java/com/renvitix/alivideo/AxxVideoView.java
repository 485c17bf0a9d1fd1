package com.renvitix.alivideo;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/**
 * One Aliyun player on its own surface. {@link com.renvitix.alivideo.mult.AxxMutiVideoPlayer} keeps two
 * of them and plays a segment in one while it prepares the next one in the other.
 */
public class AxxVideoView extends FrameLayout {

    private final int viewIndex;
    private int entityIndex = 0;
    private final AliPlayer player;
    private final AudioManager audioManager;
    private boolean isPlaying = false;
    private long position = 0;

    public AxxVideoView(@NonNull Context context) {
        this(context, null, 0);
    }

    public AxxVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AxxVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int viewIndex) {
        super(context, attrs);
        this.viewIndex = viewIndex;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** index of this view in its container (0 or 1) */
    public int getViewIndex() {
        return viewIndex;
    }

    /** index of the segment set into this view */
    public int getEntityIndex() {
        return entityIndex;
    }

    public void setEntityIndex(int entityIndex) {
        this.entityIndex = entityIndex;
    }

    public int getSystemVolume() {
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setSystemVolume(int volume) {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    public float getSpeed() {
        return player.getSpeed();
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
        position = 0;
    }

    public void release() {
        player.release();
    }

    public void prepare() {
        player.prepare();
    }

    public void clearScreen() {
        player.clearScreen();
    }

    public void snapshot() {
        player.snapshot();
    }

    public void seekTo(int positionMs) {
        position = positionMs;
        player.seekTo(positionMs);
    }

    /** keeps the last position the player reported (InfoCode.CurrentPosition) */
    public void setPosition(long position) {
        this.position = position;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return player.getDuration();
    }

    @Nullable
    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    public void setDataSource(UrlSource source) {
        position = 0;
        player.setDataSource(source);
    }

    public void setDataSource(VidAuth source) {
        position = 0;
        player.setDataSource(source);
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void setTraceId(String traceId) {
        player.setTraceId(traceId);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener);
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        player.setOnStateChangedListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        player.setOnLoadingStatusListener(listener);
    }

    public void setOnSnapShotListener(IPlayer.OnSnapShotListener listener) {
        player.setOnSnapShotListener(listener);
    }
}
