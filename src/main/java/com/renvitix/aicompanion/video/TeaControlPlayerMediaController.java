/*
 * Provides the on-screen controls for a Polyv video player that plays one part of a video, a
 * segment given by a begin time and a duration in seconds, so every time it shows or seeks to is
 * relative to that part's start. A BaseHandler runs three self-timed message loops through
 * callBack: SHOW_PROGRESS redraws the time and seek bar, HIDE hides the controls after a delay,
 * and SAVE_PROGRESS stores the furthest position reached, every two seconds, in the
 * "AiVideoProgress" preferences. That stored value and maxTimeWatchDuration are what canDragSeek
 * checks when the user drags the seek bar. setMediaPlayer must come before preparedView, which
 * sets the part and starts the save loop; without both, positions read as 0.
 */
package com.renvitix.aicompanion.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.entity.PartDetails;
import com.renvitix.aicompanion.entity.SpecialCourseVideoModel;
import com.renvitix.aicompanion.ui.BaseAiVideoActivity;
import com.renvitix.aicompanion.utils.BaseHandler;
import com.renvitix.aicompanion.utils.PolyvSPUtils;
import com.renvitix.aicompanion.utils.PolyvScreenUtils;
import com.renvitix.aicompanion.view.PolyvTickSeekBar;
import com.renvitix.alivideo.AxxVideoSpeedDialogFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.easefun.polyvsdk.util.PolyvTimeUtils;
import com.easefun.polyvsdk.video.IPolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.brararel.base.STBaseConstants;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Listens to its own child views and receives the handler's delayed messages through callBack.
 */
public class TeaControlPlayerMediaController extends BasePolyvMediaControl implements View.OnClickListener, BaseHandler.BaseHandlerCallBack {

    /**
     * Bound to the host activity; all delayed work (progress redraw, auto-hide, progress saving)
     * is posted here, and disable clears every message at once.
     */
    private BaseHandler handler;
    private static final String TAG = TeaControlPlayerMediaController.class.getSimpleName();

    /**
     * Chooses the rule in canDragSeek: 0 allows any seek, 1 bans all, 2 limits to the stored saved
     * position, 3 limits to maxTimeWatchDuration; any other value bans.
     */
    public int dragSeekStrategy = DRAG_SEEK_RECORD;
    /**
     * Message ids 12, 13 and 30 must stay distinct because callBack and removeMessages tell the
     * loops apart by these values alone.
     */
    private static final int SHOW_PROGRESS = 13;
    private ImageView polyvScreenLock;

    public static final int DRAG_SEEK_ALLOW = 0;
    public static final int DRAG_SEEK_BAN = 1;
    public static final int DRAG_SEEK_PLAYED = 2;
    public static final int DRAG_SEEK_RECORD = 3;


    /**
     * Progress runs linearly from 0 to getMax() over the part's duration; preparedView and
     * setTickData reset the max to at least 1000.
     */
    public PolyvTickSeekBar sb_play_land;
    /**
     * True when show was called with a negative time; onClick then does not re-arm the auto-hide.
     */
    private boolean status_showalways;
    private AppCompatActivity videoActivity;
    private PolyvVideoView videoView = null;
    private ConstraintLayout rl_top;

    /**
     * Set while the user drags the play bar so showProgress stops overwriting the thumb and time
     * text under the finger.
     */
    private boolean status_dragging;

    private View.OnClickListener onClickPlayListener;
    private AxxVideoSpeedDialogFragment mVideoSpeedDialogFragment;

    public ImageView iv_finish;
    public TextView tv_title;
    public TextView tv_curtime_land;
    public TextView tv_tottime_land;

    public ImageView iv_play_land;
    public TextView tv_speed;
    public TextView tv_bit;

    private ConstraintLayout aicompanionBottomConstraintLayout;
    private FrameLayout bottomBarPlaceView;
    private PartDetails curPart;

    /**
     * Starts true so that the hide() call in initView actually runs and leaves the controls hidden
     * after construction.
     */
    private boolean isShowing = true;
    private PolyvVideoVO videoVO;
    private static final int HIDE = 12;
    /**
     * Default auto-hide delay in milliseconds, used by show() and whenever the user touches the
     * bar or ticks.
     */
    private static final int longTime = 5000;
    private TextView tvLeftTips = null;

    public interface OnToolsBarStateListener {
        void onShow();

        void onHide();

        void speedChange(Float speed);
    }

    /**
     * When true, the next show call is swallowed and the flag cleared, so that one request to show
     * the controls is skipped.
     */
    public boolean isChangeBitRate = false;

    private OnDragSeekListener onDragSeekListener;
    public int changePosition = 0;

    public interface OnDragSeekListener {
        void onDragSeekSuccess(int startPosition, int endPosition);

        void onDragSeekBan(int dragSeekStrategy);

        void onStartDrag();

        void onStopDrag();
    }

    private static final int SAVE_PROGRESS = 30;
    /**
     * Furthest part-relative position in milliseconds; only saveProgress raises it, and the
     * DRAG_SEEK_RECORD rule compares seek targets against it.
     */
    public long maxTimeWatchDuration = 0;

    private OnToolsBarStateListener onProgressListener;

    public TeaControlPlayerMediaController(Context context) {
        this(context, null);
    }

    public TeaControlPlayerMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to AppCompatActivity, so any other context throws ClassCastException.
     * The layout is inflated straight into this view, the children are looked up, then initView
     * wires listeners and hides the controls.
     */
    public TeaControlPlayerMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoActivity = (AppCompatActivity) context;
        this.handler = new BaseHandler(videoActivity, this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.aicompanion_tea_control_video_controller_media, this);
        findIdAndNew(view);
        initView();
    }

    @Override
    public void callBack(Message msg) {
        // Dispatches the handler's messages; each handler method posts its own next message, so
        // these cases are where the loops continue.
        switch (msg.what) {
            case SHOW_PROGRESS:
                showProgress();
                break;
            case HIDE:
                hide();
                break;
            case SAVE_PROGRESS:
                saveProgress();
                break;
            default:
                break;
        }
    }

    public int getCurPosition() {
        if (videoView != null && curPart != null) {
            // Begin time and duration are in seconds and are converted to milliseconds; a null
            // value counts as 0.
            long startPosition = curPart.getBeginTime() != null ? Math.round(curPart.getBeginTime() * 1000) : 0;
            long durationMillis = curPart.getDuration() != null ? Math.round(curPart.getDuration() * 1000) : 0;
            // Example: begin 12.5 s, duration 30 s, player at 20000 ms gives curPosition 7500,
            // which is returned. Since && binds tighter than ||, the duration 30000 is returned
            // instead when the player reports a normal completion or the position passes the
            // part's end.
            int curPosition = (int) (videoView.getCurrentPosition() - startPosition);
            int duration = (int) durationMillis;
            // 当前位置一直大于时长，拖动到结尾时显示时长
            return (videoView.isExceptionCompleted() || !videoView.isCompletedState() && curPosition <= duration) ? curPosition : duration;
        }
        return 0;
    }

    public int getTotalPosition() {
        if (videoView != null && curPart != null) {
            // Duration in seconds times 1000, truncated: 30.0004 s gives 30000.
            return (int) (curPart.getDuration() * 1000);
        }
        return 0;
    }

    /**
     * Reads the furthest position stored by saveProgress for this video, user, class and lesson,
     * in part-relative milliseconds.
     */
    private int getSavePosition() {
        if (videoView != null && videoView.getCurrentVid() != null) {
            Log.d(TAG, "getSavePosition: " + PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").getInt(getDragProgress()));
            return PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").getInt(getDragProgress());
        }
        return 0;
    }

    /**
     * 判断视频播放中可否拖动跳转
     *
     * @param position:新的播放位置
     */
    @Override
    public boolean canDragSeek(int position) {
        // The target position is part-relative in milliseconds, the same scale as
        // maxTimeWatchDuration and the stored value. Every call also notifies the drag listener,
        // so checking a position here always fires a success or ban event.
        boolean status;
        if (dragSeekStrategy == DRAG_SEEK_RECORD) {
            status = position <= maxTimeWatchDuration;
        } else if (dragSeekStrategy == DRAG_SEEK_PLAYED) {
            status = position <= getSavePosition();
        } else if (dragSeekStrategy == DRAG_SEEK_BAN) {
            status = false;
        } else if (dragSeekStrategy == DRAG_SEEK_ALLOW) {
            // 可任意拖动播放，返回true
            status = true;
        } else {
            status = false;
        }
        if (onDragSeekListener == null) {
            // 无状态改变的接口，直接返回
            return status;
        }
        if (status) {
            // The listener receives the position before the seek and the requested target.
            onDragSeekListener.onDragSeekSuccess(getCurPosition(), position);
        } else {
            onDragSeekListener.onDragSeekBan(dragSeekStrategy);
        }
        return status;
    }

    private void saveProgress() {
        // When there is no player or video id the loop stops, because the next message is only
        // posted inside this check.
        if (videoView != null && videoView.getCurrentVid() != null) {
            int curPored = getCurPosition();
            // Writes only when the position grows, so the stored value only rises for a key until
            // preparedView resets it to 0.
            if (curPored > PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").getInt(getDragProgress())) {
                PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").put(getDragProgress(), curPored);
                maxTimeWatchDuration = Math.max(curPored, maxTimeWatchDuration);
            }
            // Keeps the loop going every 2000 ms for as long as a video is loaded, whether or not
            // the controls are showing.
            handler.sendEmptyMessageDelayed(SAVE_PROGRESS, 2000);//延迟2秒保存
        }
    }

    /**
     * Both ids are part of the progress key, so they must be set before preparedView for reads and
     * writes to use the same entry.
     */
    public String lessonId = "", classId = "";

    private String getDragProgress() {
        // The key joins video id, user id, class id and lesson id with no separator; callers check
        // videoView first because it is dereferenced here.
        return videoView.getCurrentVid() + STBaseConstants.businessUserId + classId + lessonId;
    }

    /**
     * Runs only while the controls are shown: hide removes pending SHOW_PROGRESS messages and show
     * posts a new one.
     */
    private void showProgress() {
        if (videoView != null) {
            // 获取当前位置
            int curPosition = getCurPosition();
            int totalPosition = getTotalPosition();
            int bufferPercent = videoView.getBufferPercentage();
            float speed = videoView.getSpeed();
            if (!status_dragging) {
                tv_curtime_land.setText(PolyvTimeUtils.generateTime(curPosition));
                if (totalPosition > 0) {
                    // Example: max 1000, curPosition 7500, total 30000 gives progress 250; the 1L
                    // multiplier keeps the product in long arithmetic.
                    sb_play_land.setProgress((int) (1L * sb_play_land.getMax() * curPosition / totalPosition));
                } else {
                    sb_play_land.setProgress(0);
                }
                if (videoView.isPlaying() && curPart != null) {
                    // Unlike the displayed time, this records the absolute player position in
                    // whole seconds, keeping the larger of old and new.
                    curPart.setMaxProcess(Math.max(videoView.getCurrentPosition() / 1000, curPart.getMaxProcess()));
                }

            }

            // Buffer percentage mapped onto the bar's scale, e.g. 40% of 1000 gives 400.
            sb_play_land.setSecondaryProgress(sb_play_land.getMax() * bufferPercent / 100);
            iv_play_land.setSelected(!videoView.isPlaying());
            // Delays the next redraw until the next whole playback second: at 7300 ms and speed
            // 1.5 the wait is 700 / 1.5, about 466 ms.
            handler.sendMessageDelayed(handler.obtainMessage(SHOW_PROGRESS), (int) ((1000 - (curPosition % 1000)) / speed));
        }
    }

    public void pause() {
    }

    public void setTvLeftTips(TextView tvLeftTips) {
        this.tvLeftTips = tvLeftTips;
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        // Enlarges the back button's touch area before attaching the listener; disable passes null
        // here to detach it.
        ClickUtils.expandClickArea(iv_finish, 50);
        iv_finish.setOnClickListener(onClickListener);
    }

    public void addBottomContentView(View bottomContentView) {
        // A view can have only one parent, so it is detached from any current one before being
        // added, else addView throws.
        if (bottomContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bottomContentView.getParent()).removeView(bottomContentView);
        }
        if (bottomBarPlaceView != null) {
            bottomBarPlaceView.removeAllViews();
            // Only one bottom view is kept: earlier ones are removed, and the new one fills the
            // width (-1) and wraps its height (-2).
            bottomBarPlaceView.addView(bottomContentView, new FrameLayout.LayoutParams(-1, -2));
        }
    }

    private void findIdAndNew(View view) {
        rl_top = view.findViewById(R.id.rl_top);
        iv_play_land = view.findViewById(R.id.iv_play_land);
        iv_finish = view.findViewById(R.id.iv_finish);
        tv_curtime_land = view.findViewById(R.id.tv_curtime_land);
        tv_tottime_land = view.findViewById(R.id.tv_tottime_land);
        sb_play_land = view.findViewById(R.id.sb_play_land);
        tv_title = view.findViewById(R.id.tv_title);
        tv_speed = view.findViewById(R.id.tv_speed);
        tv_bit = view.findViewById(R.id.tv_bit);
        polyvScreenLock = view.findViewById(R.id.polyv_screen_lock);
        aicompanionBottomConstraintLayout = view.findViewById(R.id.aicompanionBottomConstraintLayout);
        bottomBarPlaceView = view.findViewById(R.id.bottomBarPlaceView);
    }

    private void initView() {
        rl_top.setOnClickListener(this);
        iv_play_land.setOnClickListener(this);
        tv_speed.setOnClickListener(this);
        tv_bit.setOnClickListener(this);
        sb_play_land.setOnSeekBarChangeListener(seekBarChangeListener);
        polyvScreenLock.setOnClickListener(this);

        // Hides the controls right after wiring; they appear only on a later show call.
        hide();
    }

    /**
     * Must follow setMediaPlayer, since the player is read here for the video, mode and progress
     * key.
     */
    public void preparedView(PartDetails part, List<PolyvVideoVO.Videokeyframe> keyFrames) {
        this.curPart = part;
        if (videoView != null) {
            videoVO = videoView.getVideo();
            // 重置已保存的播放进度
            if (videoVO != null) {
                // Clears the saved progress for this key, so the DRAG_SEEK_PLAYED limit starts
                // from zero on every preparation.
                PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").put(getDragProgress(), 0);
            }
            long durationMillis = Math.round(part.getDuration() * 1000);
            tv_tottime_land.setText(PolyvTimeUtils.generateTime(durationMillis));
            // Closes any open speed dialog when a new part is prepared.
            hideDialog();
            // 是视频的话显示关键帧
            if ("video".equals(videoView.getCurrentMode())) {
                if (videoVO != null) {
                    if (keyFrames != null) {
                        // The bar max is the duration in seconds; below 1000 it is stretched to
                        // 1000. Example: 250 s gives multi 4 and a keyframe at 60 draws at 240.
                        int maxValue = (int) (durationMillis / 1000);
                        double multi = 1;
                        if (maxValue < 1000) {
                            multi = 1.0 * 1000 / maxValue;
                            maxValue = 1000;
                        }
                        List<PolyvTickSeekBar.TickData> tickList = new ArrayList<>();
                        for (PolyvVideoVO.Videokeyframe k : keyFrames) {
                            PolyvTickSeekBar.TickData t = new PolyvTickSeekBar.TickData(k.getKeytime(), (float) (k.getKeytime() * multi), Color.GREEN, k);
                            tickList.add(t);
                        }
                        sb_play_land.setMax(maxValue);
                        sb_play_land.setTicks(tickList);
                        // Touching a tick or the bar only restarts the auto-hide timer; seeking is
                        // left to the seek bar listener.
                        sb_play_land.setOnTickClickListener(new PolyvTickSeekBar.OnTickClickListener() {
                            @Override
                            public void onTickClick(PolyvTickSeekBar.TickData data) {
                                resetHideTime(longTime);
                            }

                            @Override
                            public boolean onSeekBarClick() {
                                resetHideTime(longTime);
                                return true;
                            }
                        });
                    }
                }
            }
        }

        // Removing first keeps a single save loop running when this is called again for another
        // part.
        handler.removeMessages(SAVE_PROGRESS);
        handler.sendEmptyMessage(SAVE_PROGRESS);
    }

    /**
     * Same scaling as preparedView, but the caller passes the duration, and each key time is
     * divided by 1000 before the multiplier is applied.
     */
    public void setTickData(List<PolyvVideoVO.Videokeyframe> keyFrames, int duration) {
        if (videoView != null) {
            if (keyFrames != null) {
                int maxValue = (int) duration;
                double multi = 1;
                if (maxValue < 1000) {
                    multi = 1.0 * 1000 / maxValue;//获取放大倍数
                    maxValue = 1000;
                }
                List<PolyvTickSeekBar.TickData> tickList = new ArrayList<>();
                for (PolyvVideoVO.Videokeyframe k : keyFrames) {
                    PolyvTickSeekBar.TickData tick = new PolyvTickSeekBar.TickData(k.getKeytime(), (float) ((k.getKeytime() / 1000) * multi), Color.GREEN, k);
                    if (tick.getKeyTime() == k.getKeytime()) {
                        // A tick is drawn as done when the keyframe's context string equals "1".
                        tick.isDone = k.getKeycontext().equals("1");
                    }

                    tickList.add(tick);
                }
                sb_play_land.setMax(maxValue);
                sb_play_land.setTicks(tickList);
                sb_play_land.setOnTickClickListener(new PolyvTickSeekBar.OnTickClickListener() {
                    @Override
                    public void onTickClick(PolyvTickSeekBar.TickData data) {
                        resetHideTime(longTime);
                    }

                    @Override
                    public boolean onSeekBarClick() {
                        resetHideTime(longTime);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Shared by bars with different ids: play, brightness and volume; progress on the play bar
     * maps onto the part's duration.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores changes set from code, such as those from showProgress, so only user drags
            // preview a time or change settings.
            if (!fromUser) {
                return;
            }
            int id = seekBar.getId();
            if (id == R.id.sb_play_land) {
                resetHideTime(longTime);
                status_dragging = true;
                if (videoView != null) {
                    // Previews the target time while dragging: total 30000, progress 250, max 1000
                    // gives 7500.
                    int position = (int) ((long) getTotalPosition() * progress / seekBar.getMax());
                    tv_curtime_land.setText(PolyvTimeUtils.generateTime(position));
                }
            } else if (id == R.id.sb_light) {
                if (videoView != null)
                    videoView.setBrightness(videoActivity, progress);
            } else if (id == R.id.sb_volume) {
                if (videoView != null)
                    videoView.setVolume(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // The selected state marks the bar as being dragged until the touch ends.
            if (!bar.isSelected()) {
                bar.setSelected(true);
            }
            if (onDragSeekListener != null) {
                onDragSeekListener.onStartDrag();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar sBar) {
            if (sBar.isSelected()) {
                sBar.setSelected(false);
            }
            int id = sBar.getId();
            if (id == R.id.sb_play_land) {
                if (videoView != null && curPart != null) {
                    int position = (int) ((long) getTotalPosition() * sBar.getProgress() / sBar.getMax());
                    // Clamped to at least 1 ms, so a drag to the very start still seeks inside the
                    // part.
                    if (position <= 0) {
                        position = 1;
                    }
                    // Seek targets are converted back to absolute player time by adding the part's
                    // start.
                    long startPosition = curPart.getBeginTime() != null ? Math.round(curPart.getBeginTime() * 1000) : 0;
                    if (!videoView.isCompletedState()) {
                        // 处理播放中拖动位置
                        if (canDragSeek(position)) {
                            videoView.seekTo(position + startPosition);
                        } else {
                            if (dragSeekStrategy == DRAG_SEEK_RECORD) {
                                videoView.seekTo(maxTimeWatchDuration + startPosition);
                            }
                        }
                    } else if (videoView.isCompletedState()) {
                        // 处理播放完成后拖动位置
                        if (position / sBar.getMax() * sBar.getMax() < getTotalPosition() / sBar.getMax() * sBar.getMax()) {
                            // 向回拖动位置
                            if (canDragSeek(position)) {
                                videoView.seekTo(position + startPosition);
                            } else {
                                if (dragSeekStrategy == DRAG_SEEK_RECORD) {
                                    videoView.seekTo(maxTimeWatchDuration + startPosition);
                                }
                            }
                            // The player had finished, so playback is restarted after the backward
                            // seek, even if the seek itself was refused.
                            videoView.start();
                        }
                    }
                }
                // Cleared after the seek so the next showProgress tick redraws from the player's
                // new position.
                status_dragging = false;

                if (onDragSeekListener != null) {
                    onDragSeekListener.onStopDrag();
                }
            }
        }
    };

    private void showLeftTips(String str) {
        if (tvLeftTips != null) {
            tvLeftTips.setText(str);
            tvLeftTips.setVisibility(View.VISIBLE);
            // Each tip hides itself 2000 ms after it is shown.
            tvLeftTips.postDelayed(() -> {
                if (tvLeftTips != null) {
                    tvLeftTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void setMediaPlayer(IPolyvVideoView player) {
        // The player is cast to PolyvVideoView, so another IPolyvVideoView implementation throws
        // ClassCastException.
        videoView = (PolyvVideoView) player;
    }

    @Override
    public void setAnchorView(View view) {
    }

    public void resume() {
        // Hides the navigation bar again in landscape.
        if (PolyvScreenUtils.isLandscape(videoActivity)) {
            PolyvScreenUtils.hideNavigationBar(videoActivity);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void release() {
    }

    public void disable() {
        // Hides while the listener is still attached, so onHide fires before all listeners are
        // cleared.
        hide();
        if (mVideoSpeedDialogFragment != null && mVideoSpeedDialogFragment.isAdded()) {
            mVideoSpeedDialogFragment.dismissAllowingStateLoss();
        }
        mVideoSpeedDialogFragment = null;
        // After this, showSelectedSpeed returns early because the activity is null.
        videoActivity = null;
        // Removing all messages stops the progress, hide and save loops together.
        handler.removeCallbacksAndMessages(null);
        setOnToolsBarStateListener(null);
        setOnClickPlayListener(null);
        setOnDragSeekListener(null);
        setBackClickListener(null);

    }

    @Override
    public void hide() {
        // Does nothing when already hidden; stops the auto-hide and progress loops, but the save
        // loop keeps running.
        if (isShowing) {
            handler.removeMessages(HIDE);
            handler.removeMessages(SHOW_PROGRESS);
            isShowing = !isShowing;
            setVisibility(View.GONE);
            if (onProgressListener != null) {
                onProgressListener.onHide();
            }
        }
    }

    @Override
    public void show() {
        show(longTime);
    }

    @Override
    public void show(int time) {
        // Resets the flag and returns without showing, so the skip applies only once.
        if (isChangeBitRate) {
            isChangeBitRate = false;
            return;
        }
        // A negative time keeps the controls shown: resetHideTime posts no HIDE, and onClick will
        // not re-arm one.
        status_showalways = (time < 0);
        setVisibility(View.VISIBLE);
        resetTopBottomLayout(View.VISIBLE, false);
        requestFocus();
        // Restarts the progress loop at once so the time is current when the controls appear.
        handler.removeMessages(SHOW_PROGRESS);
        handler.sendEmptyMessage(SHOW_PROGRESS);
        isShowing = true;
        if (null != tvLeftTips && tvLeftTips.getVisibility() == VISIBLE) {
            //隐藏左侧提示
            tvLeftTips.setVisibility(GONE);
        }
        // show() passes longTime, so it hides again after 5000 ms.
        resetHideTime(time);
        if (onProgressListener != null) {
            onProgressListener.onShow();
        }
    }

    public void onlyShowBack() {
        // Shows only the top bar; unlike show it does not change isShowing or start the progress
        // or hide loops.
        setVisibility(View.VISIBLE);
        rl_top.setVisibility(View.VISIBLE);
        polyvScreenLock.setVisibility(View.GONE);
        aicompanionBottomConstraintLayout.setVisibility(View.GONE);
    }

    public boolean isLocked() {
        // Locking counts only in landscape and is read from the lock button's selected state,
        // which onClick toggles.
        return com.easefun.polyvsdk.util.PolyvScreenUtils.isLandscape(getContext()) && polyvScreenLock.isSelected();
    }

    public void changeToFullLandscape() {
        PolyvScreenUtils.setLandscape(videoActivity);
        PolyvScreenUtils.hideStatusBar(videoActivity);
        PolyvScreenUtils.hideNavigationBar(videoActivity);
    }

    private void resetHideTime(int time) {
        // Any pending HIDE is cancelled first so only the newest delay applies; a negative time
        // leaves none.
        handler.removeMessages(HIDE);
        if (time >= 0) {
            handler.sendMessageDelayed(handler.obtainMessage(HIDE), time);
        }
    }

    private void resetTopBottomLayout(int visibility, boolean onlyTopBar) {
        rl_top.setVisibility(visibility);
        if (!onlyTopBar) {
            // When locked, the bottom bar stays hidden so only the top bar and lock button are
            // reachable.
            if (isLocked()) {
                aicompanionBottomConstraintLayout.setVisibility(View.GONE);
            } else {
                aicompanionBottomConstraintLayout.setVisibility(VISIBLE);
            }
        }
    }

    public void setOnDragSeekListener(OnDragSeekListener onDragGuideListener) {
        this.onDragSeekListener = onDragGuideListener;
    }

    public void setOnToolsBarStateListener(OnToolsBarStateListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void setOnClickPlayListener(OnClickListener onClickPlayListener) {
        this.onClickPlayListener = onClickPlayListener;
    }

    @Override
    public void onClick(View v) {
        // The lock button toggles its state and then calls show, which re-lays out the bars for
        // the new lock state.
        int id = v.getId();
        if (id == R.id.polyv_screen_lock) {
            // 切换锁屏状态并刷新显示
            v.setSelected(!v.isSelected());
            show();
        } else if (id == R.id.iv_play_land) {
            if (onClickPlayListener != null) {
                onClickPlayListener.onClick(v);
            }
        } else if (id == R.id.tv_speed) {
            showSelectedSpeed();
            hide();
            // A click event is recorded only when the host is a BaseAiVideoActivity.
            if (getContext() instanceof BaseAiVideoActivity) {
                ((BaseAiVideoActivity) getContext()).collectClickEvent("gdd-learning-pad_131", "");
            }
        } else if (id == R.id.tv_bit) {
            showSelectedBit();
            hide();
        }
        // Runs after every click; for the speed and bit buttons the controls are already hidden,
        // so the HIDE it posts finds nothing to hide.
        if (!status_showalways) {
            resetHideTime(longTime);
        }
    }

    private void showSelectedSpeed() {
        // Returns without a dialog when no player is attached or after disable.
        if (videoView == null || videoActivity == null) {
            return;
        }
        mVideoSpeedDialogFragment = new AxxVideoSpeedDialogFragment();
        mVideoSpeedDialogFragment.setSelectColor(videoActivity.getColor(R.color.mainColor));

        // The dialog opens on the player's current speed.
        mVideoSpeedDialogFragment.setSpeed(videoView.getSpeed());
        mVideoSpeedDialogFragment.setSwitchVideoSpeedCallBack(new AxxVideoSpeedDialogFragment.SwitchVideoSpeedCallBack() {
            @Override
            public void switchVideoSpeed(float speed) {
                // The tip appears only when the chosen speed differs from
                // SpecialCourseVideoModel's video speed.
                if (speed != SpecialCourseVideoModel.INSTANCE.getVideoSpeed()) {
                    showLeftTips("已为你开启" + speed + "倍速播放。");
                }
                if (onProgressListener != null) {
                    onProgressListener.speedChange(speed);
                }
                // Label and player are updated together, e.g. 1.5 shows "1.5X".
                tv_speed.setText(speed + "X");
                videoView.setSpeed(speed);
                if (mVideoSpeedDialogFragment != null) {
                    mVideoSpeedDialogFragment.setSpeed(speed);
                    mVideoSpeedDialogFragment.dismissAllowingStateLoss();
                    mVideoSpeedDialogFragment = null;
                }
            }
        });
        mVideoSpeedDialogFragment.setOnDismissCallback(new AxxVideoSpeedDialogFragment.OnDismissCallback() {
            @Override
            public void onDismiss() {
                // Clears the field however the dialog closes, so hideDialog and disable never
                // dismiss a dialog that is already gone.
                mVideoSpeedDialogFragment = null;
            }
        });
        mVideoSpeedDialogFragment.show(videoActivity.getSupportFragmentManager(), "VideoSpeedDialogFragment");
    }

    private void showSelectedBit() {
    }

    public void hideDialog() {
        // Dismissing with state loss avoids an exception when the activity has already saved its
        // state.
        if (mVideoSpeedDialogFragment != null) {
            mVideoSpeedDialogFragment.dismissAllowingStateLoss();
            mVideoSpeedDialogFragment = null;
        }
    }

    @Override
    public PolyvTickSeekBar getSeekBar() {
        // Returns the play bar whose progress is the part's time mapped onto its 0 to getMax()
        // range.
        return sb_play_land;
    }
}
