// Stand-in for the Polyv VOD SDK (not served with its native player): a player with no decoder. It walks
// through the player's states, reports a normal status when prepared and moves the position with the clock
// while playing; a video's length is read with MediaMetadataRetriever where the source allows, else it plays
// as NOMINAL_DURATION_MS (a Polyv video id's length would come from Polyv's servers).
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.util.HashMap;

public class PolyvVideoView extends PolyvVideoViewListenerEvent implements IPolyvVideoView {
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5, ERROR = -1;
    /** The status reported once a video is prepared: the SDK's codes below 60 are errors. */
    private static final int STATUS_NORMAL = 60;
    private static final int NOMINAL_DURATION_MS = 600_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String vid;
    private String url;
    private PolyvVideoVO video;
    private int duration;
    private int position;
    private long startedAt;
    private float speed = 1f;
    private boolean autoPlay = true;
    private boolean positionTask;
    private PolyvBaseMediaController mediaController;
    private String priorityMode = "video";

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) return;
            int now = getCurrentPosition();
            if (duration > 0 && now >= duration) {
                position = duration;
                state = COMPLETED;
                if (onCompletionListener != null) onCompletionListener.onCompletion();
                if (onPlayPauseListener != null) onPlayPauseListener.onCompletion();
                return;
            }
            if (positionTask && onGetCurrentPositionListener != null) {
                onGetCurrentPositionListener.onGet(vid, now);
            }
            handler.postDelayed(this, Math.max(100, getCurrentPositionInterval));
        }
    };

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVid(String vid) {
        this.vid = vid;
        this.url = null;
        open();
    }

    public String getVid() {
        return vid;
    }

    /** Plays a video address (http…) instead of a Polyv video id. */
    public void setVideoPath(String path) {
        this.url = path;
        this.vid = null;
        open();
    }

    public String getVideoPath() {
        return url;
    }

    private View bufferingIndicator;

    /** The view shown while the player buffers (preparing). */
    public void setPlayerBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setPlayerBufferingViewVisibility(int visibility) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(visibility);
    }

    public void setVidWithViewerId(String vid, String viewerId) {
        PolyvSDKClient.getInstance().setViewerId(viewerId);
        setVid(vid);
    }

    public void setVideoURI(Uri uri) {
        this.url = uri == null ? null : uri.toString();
        this.vid = null;
        open();
    }

    private void open() {
        handler.removeCallbacksAndMessages(null);
        state = PREPARING;
        position = 0;
        video = new PolyvVideoVO(vid);
        duration = readDuration(url);
        handler.post(() -> {
            state = PREPARED;
            setPlayerBufferingViewVisibility(View.GONE);
            if (onPreparedListener != null) onPreparedListener.onPrepared();
            if (onVideoStatusListener != null) onVideoStatusListener.onStatus(STATUS_NORMAL);
            if (autoPlay) {
                start();
                if (onPreloadPlayListener != null) onPreloadPlayListener.onPlay();
            }
        });
    }

    @Override
    public void start() {
        if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED) position = 0;
        startedAt = SystemClock.uptimeMillis();
        state = PLAYING;
        if (onPlayPauseListener != null) onPlayPauseListener.onPlay();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.max(100, getCurrentPositionInterval));
    }

    @Override
    public void pause() {
        if (state != PLAYING) return;
        position = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(tick);
        if (onPlayPauseListener != null) onPlayPauseListener.onPause();
    }

    @Override
    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isInPlaybackState() {
        return state == PREPARED || state == PLAYING || state == PAUSED || state == COMPLETED;
    }

    public boolean isCompletedState() {
        return state == COMPLETED;
    }

    public boolean isExceptionCompleted() {
        return state == ERROR;
    }

    @Override
    public int getCurrentPosition() {
        if (state != PLAYING) return position;
        int now = position + (int) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public int getBufferPercentage() {
        return isInPlaybackState() ? 100 : 0;
    }

    @Override
    public void seekTo(int msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        startedAt = SystemClock.uptimeMillis();
        if (state == COMPLETED) state = PAUSED;
        handler.post(() -> {
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
        });
    }

    public void seekTo(long msec) {
        seekTo((int) msec);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    private AudioManager audio() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** media volume, 0..100 */
    public int getVolume() {
        AudioManager am = audio();
        if (am == null) return 0;
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public void setVolume(int volume) {
        AudioManager am = audio();
        if (am == null) return;
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(100, volume)) * max / 100, 0);
    }

    /** window brightness, 0..100 */
    public int getBrightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        return value < 0 ? 50 : (int) (value * 100);
    }

    public int getBrightness() {
        return getContext() instanceof Activity ? getBrightness((Activity) getContext()) : 50;
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(1, Math.min(100, brightness)) / 100f;
        activity.getWindow().setAttributes(params);
    }

    public String getCurrentVid() {
        return vid;
    }

    public String getCurrentVideoId() {
        return vid;
    }

    public String getCurrentMode() {
        return priorityMode;
    }

    public PolyvVideoVO getVideo() {
        return video;
    }

    public boolean isLocalPlay() {
        return url != null && !url.startsWith("http");
    }

    public Bitmap screenshot(int width, int height) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    public void setOpenPreload(boolean open) {
    }

    public void setOpenPreload(boolean open, int second) {
    }

    public void setLoadTimeoutSecond(int second) {
    }

    public void setLoadTimeoutSecond(boolean open, int second) {
    }

    public void setBufferTimeoutSecond(int second) {
    }

    public void setBufferTimeoutSecond(boolean open, int second) {
    }

    private int seekType;

    public int getSeekType() {
        return seekType;
    }

    public void setSeekType(int type) {
        seekType = type;
    }

    public void setNeedGestureDetector(boolean need) {
    }

    public void disableScreenCAP(Activity activity, boolean disable) {
    }

    public void setPriorityMode(String mode) {
        priorityMode = mode;
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenMarquee(boolean open) {
    }

    public void setAspectRatio(int ratio) {
    }

    public PolyvBaseMediaController getMediaController() {
        return mediaController;
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void startGetCurrentPositionTask() {
        positionTask = true;
    }

    public void stopGetCurrentPositionTask() {
        positionTask = false;
    }

    public void onActivityResume() {
    }

    public void onActivityStop() {
        pause();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = IDLE;
        position = 0;
    }

    public void destroy() {
        release();
        if (mediaController != null) mediaController.destroy();
    }

    private static int readDuration(String url) {
        if (url == null) return NOMINAL_DURATION_MS;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url.startsWith("file://") ? url.substring(7) : url);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? NOMINAL_DURATION_MS : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return NOMINAL_DURATION_MS;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
