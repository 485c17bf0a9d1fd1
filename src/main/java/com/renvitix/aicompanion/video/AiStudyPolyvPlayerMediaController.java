/*
 * Overlay controls for a Polyv video view: a top bar, a bottom bar with play button, time labels,
 * tick seek bar and speed and bitrate buttons, plus a screen-lock button, whose clicks and drags
 * act on the attached PolyvVideoView. One BaseHandler runs three self-rescheduling loops:
 * SHOW_PROGRESS refreshes the time, thumb and buffer while the overlay shows, HIDE hides it after
 * a timeout, and SAVE_PROGRESS writes the furthest playback position every 500 ms to a preference
 * store keyed by video, user, class and lesson. That stored record and maxTimeWatchDuration
 * decide, through dragSeekStrategy, whether a released drag may seek. Player work is skipped while
 * setMediaPlayer has supplied no video view, and disable tears down the handler, dialog and
 * listeners.
 */
package com.renvitix.aicompanion.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.entity.SpecialCourseVideoModel;
import com.renvitix.aicompanion.ui.BaseAiVideoActivity;
import com.renvitix.aicompanion.utils.BaseHandler;
import com.renvitix.aicompanion.utils.PolyvSPUtils;
import com.renvitix.aicompanion.utils.PolyvScreenUtils;
import com.renvitix.aicompanion.view.PolyvTickSeekBar;
import com.renvitix.aicompanion.view.PolyvTickSeekBar.TickData;
import com.renvitix.alivideo.AxxVideoSpeedDialogFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.easefun.polyvsdk.util.PolyvTimeUtils;
import com.easefun.polyvsdk.video.IPolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.brararel.base.STBaseConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own view clicks through onClick and its handler messages through callBack, so every
 * button and timer funnels into the methods below.
 */
@SuppressWarnings("rawtypes")
public class AiStudyPolyvPlayerMediaController extends BasePolyvMediaControl implements View.OnClickListener, BaseHandler.BaseHandlerCallBack {
    private static final String TAG = "AiStudyPolyvPlayerMediaController";
    //保存进度
    private static final int SAVE_PROGRESS = 30;
    //显示进度
    private static final int SHOW_PROGRESS = 13;
    //开始显示和隐藏动画
    private static final int HIDE = 12;
    /**
     * Default auto-hide delay in milliseconds, used by show(), clicks, drags and tick taps.
     */
    private static final int longTime = 5000;
    private final Context mContext;
    private AxxVideoSpeedDialogFragment mVideoSpeedDialogFragment;
    public ImageView iv_play_land;
    public ImageView iv_finish;
    public TextView tv_curtime_land;
    public TextView tv_tottime_land;
    public PolyvTickSeekBar sb_play_land;
    public TextView tv_title;
    public TextView tv_speed;
    public TextView tv_bit;
    private ConstraintLayout rl_top;
    private ConstraintLayout aicompanionBottomConstraintLayout;
    private ImageView polyvScreenLock;
    private PolyvVideoView videoView = null;
    private PolyvVideoVO videoVO;
    private BaseHandler handler;
    private AppCompatActivity videoActivity;
    /**
     * While true, showProgress leaves the time label and thumb alone so the periodic refresh does
     * not fight the user's finger.
     */
    private boolean status_dragging;//进度条拖动
    /**
     * Set when show receives a negative timeout; clicks then stop re-arming the hide timer.
     */
    private boolean status_showalways;//控制栏显示状态
    /**
     * Starts true so the hide() at the end of initView really runs and the overlay starts gone;
     * hide only acts while this is true.
     */
    private boolean isShowing = true;
    private View.OnClickListener onClickPlayListener;
    /**
     * Shared seek listener; initView attaches it only to sb_play_land, and the brightness and
     * volume branches answer to sb_light and sb_volume ids.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Programmatic changes, such as the setProgress calls in showProgress and
            // preparedView, are ignored here.
            if (!fromUser) {
                return;
            }

            int id = bar.getId();
            if (id == R.id.sb_play_land) {
                resetHideTime(longTime);
                status_dragging = true;
                if (videoView != null) {
                    // Maps the thumb to media time for the label only, without seeking: a 600000
                    // ms video at progress 250 of max 1000 shows 150000 ms. The long cast keeps
                    // duration times progress from overflowing int.
                    int time = (int) (videoView.getDuration() * (long) progress / bar.getMax());
                    tv_curtime_land.setText(PolyvTimeUtils.generateTime(time));
                }
            } else if (id == R.id.sb_light) {
                if (videoView != null) {
                    videoView.setBrightness(videoActivity, progress);
                }
            } else if (id == R.id.sb_volume) {
                if (videoView != null) {
                    videoView.setVolume(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // The bar stays selected only while touched; onStopTrackingTouch clears it again.
            if (!bar.isSelected()) {
                bar.setSelected(true);
            }
            if (onDragSeekListener != null) {
                onDragSeekListener.onStartDrag();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (bar.isSelected()) {
                bar.setSelected(false);
            }
            if (bar.getId() == R.id.sb_play_land) {
                if (videoView != null) {
                    // Same mapping as the label; a drag to the very start becomes a seek to 1 ms
                    // instead of 0.
                    int position = (int) (videoView.getDuration() * (long) bar.getProgress() / bar.getMax());
                    if (position <= 0) {
                        position = 1;
                    }
                    // Outside the completed state an allowed drag seeks; under the record strategy
                    // a refused drag is pulled back to maxTimeWatchDuration, and under other
                    // strategies playback stays where it was.
                    if (!videoView.isCompletedState()) { //不处于播放完成状态
                        if (canDragSeek(position)) {
                            videoView.seekTo(position);
                        } else if (dragSeekStrategy == DRAG_SEEK_RECORD) {
                            videoView.seekTo(maxTimeWatchDuration);
                        }
                    } else {
                        //处于完成状态下，判断SeekBar目前处在的档位是否到了最后一档
                        if (videoView.isCompletedState() && position / bar.getMax() * bar.getMax() < videoView.getDuration() / bar.getMax() * bar.getMax()) {
                            if (canDragSeek(position)) {
                                videoView.seekTo(position);
                            } else if (dragSeekStrategy == DRAG_SEEK_RECORD) {
                                videoView.seekTo(maxTimeWatchDuration);
                            }
                            // The player sits in its completed state here, so it is started again
                            // after the seek.
                            videoView.start();
                        }
                    }
                }
                // Clearing the flag lets showProgress take over the label and thumb again;
                // onStopDrag fires only for the play bar.
                status_dragging = false;
                if (onDragSeekListener != null) {
                    onDragSeekListener.onStopDrag();
                }
            }
        }
    };

    public AiStudyPolyvPlayerMediaController(Context context) {
        this(context, null);
    }

    public AiStudyPolyvPlayerMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    public AiStudyPolyvPlayerMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        videoActivity = (AppCompatActivity) context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.aicompanion_polyv_controller_media, this);
        handler = new BaseHandler(videoActivity, this);
        findIdAndNew(view);
        initView();
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case HIDE:
                hide();
                break;
            case SAVE_PROGRESS:
                saveProgress();
                break;
            case SHOW_PROGRESS:
                showProgress();
                break;
        }
    }

    // ======================================拖动相关==================================================
    //一般拖动策略 0.允许拖动 1.禁止拖动 2.只允许拖动已播放的内容  3.根据相关记录，判断该视频是否允许拖动
    public static final int DRAG_SEEK_ALLOW = 0;
    public static final int DRAG_SEEK_BAN = 1;
    public static final int DRAG_SEEK_PLAYED = 2;
    public static final int DRAG_SEEK_RECORD = 3;

    private OnDragSeekListener onDragSeekListener;

    /**
     * Defaults to the record strategy, so drags may only reach maxTimeWatchDuration until a caller
     * changes it.
     */
    public int dragSeekStrategy = DRAG_SEEK_RECORD;

    /**
     * One-shot guard: while true, the next show() call is swallowed and the flag cleared.
     */
    public boolean isChangeBitRate = false;
    public int changePosition = 0;

    /**
     * Furthest watched position in milliseconds; saveProgress only ever raises it, and callers may
     * seed it from an earlier record.
     */
    public long maxTimeWatchDuration = 0;
    /**
     * Together with classId, part of the preference key built in getDragProgress, so the same
     * video in another class or lesson keeps a separate record.
     */
    public String lessonId = "";
    public String classId = "";

    /**
     * onDragSeekSuccess receives the playback position before the seek and the drag target, both
     * in milliseconds.
     */
    public interface OnDragSeekListener {
        void onStartDrag();

        void onStopDrag();

        void onDragSeekSuccess(int position, int dragPosition);

        void onDragSeekBan(int dragSeekStrategy);
    }

    @Override
    public boolean canDragSeek(int position) {
        boolean res = false;
        if (dragSeekStrategy == DRAG_SEEK_RECORD) {
            res = position <= maxTimeWatchDuration;
        } else if (dragSeekStrategy == DRAG_SEEK_PLAYED) {
            res = position <= getSavePosition();
        } else if (dragSeekStrategy == DRAG_SEEK_BAN) {
            res = false;
        } else if (dragSeekStrategy == DRAG_SEEK_ALLOW) {
            res = true;
        }

        if (onDragSeekListener != null) {
            if (res) {
                onDragSeekListener.onDragSeekSuccess(videoView.getCurrentPosition(), position);
            } else {
                onDragSeekListener.onDragSeekBan(dragSeekStrategy);
            }
        }

        return res;
    }

    /**
     * The stored value for a key only grows: a position is written, and maxTimeWatchDuration
     * raised, only when it beats what is saved. The loop reschedules every 500 ms and stops once
     * the view or its vid is null or the handler is cleared.
     */
    private void saveProgress() {
        if (videoView != null && videoView.getCurrentVid() != null) {
            int position = getPosition();
            if (position > PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").getInt(getDragProgress())) {
                PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").put(getDragProgress(), position);
                this.maxTimeWatchDuration = Math.max(position, this.maxTimeWatchDuration);
            }
            handler.sendEmptyMessageDelayed(SAVE_PROGRESS, 500);
        }
    }

    private String getDragProgress() {
        return this.videoView.getCurrentVid() + STBaseConstants.businessUserId + classId + lessonId;
    }

    /**
     * Caps the reported position at the duration rounded down to whole seconds: with a duration of
     * 125430 the cap is 125000. The live position is kept after an exception completion, or when
     * not completed and within the cap; a normal completion reports 125000.
     */
    private int getPosition() {
        int position = 0;
        if (videoView != null) {
            position = videoView.getCurrentPosition();
            final int maxPosition = (videoView.getDuration() / 1000) * 1000;
            if (videoView.isExceptionCompleted() || (!videoView.isCompletedState() && position <= maxPosition)) {

            } else {
                position = maxPosition;
            }
        }

        return position;
    }

    /**
     * Stored furthest position for the current key, used by the played strategy; 0 when there is
     * no view or vid.
     */
    private int getSavePosition() {
        int savePosition = 0;
        if (videoView != null && videoView.getCurrentVid() != null) {
            Log.d(TAG, "getSavePosition: " + PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").getInt(getDragProgress()));
            savePosition = PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").getInt(getDragProgress());
        }

        return savePosition;
    }

    @SuppressLint("SetTextI18n")
    private void showProgress() {
        if (videoView == null) {
            return;
        }

        int position = getPosition();
        final int duration = (videoView.getDuration() / 1000) * 1000;
        final int bufPercent = videoView.getBufferPercentage();
        final float speed = videoView.getSpeed();
        if (!status_dragging) {
            tv_curtime_land.setText(PolyvTimeUtils.generateTime(position));

            if (duration > 0) {
                // With max 1000, position 30000 and duration 120000 the thumb goes to 250; the 1L
                // keeps the product in long arithmetic.
                sb_play_land.setProgress((int) (1L * sb_play_land.getMax() * position / duration));
            } else {
                sb_play_land.setProgress(0);
            }
        }
        // Buffer percent scaled to the bar: 40 percent on max 1000 gives 400.
        sb_play_land.setSecondaryProgress(sb_play_land.getMax() * bufPercent / 100);
        // The play icon is selected while playback is not running.
        iv_play_land.setSelected(!videoView.isPlaying());

        Message msg = handler.obtainMessage(SHOW_PROGRESS);
        // Next tick lands on the next whole second of media time, shortened by speed: position
        // 12300 at speed 1.5 waits (1000 - 300) / 1.5, about 466 ms.
        handler.sendMessageDelayed(msg, (int) ((1000 - (position % 1000)) / speed));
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
    }

    private TextView tvLeftTips = null;

    /**
     * External view for transient tips; showLeftTips does nothing while it is unset.
     */
    public void setTvLeftTips(TextView tvLeftTips) {
        this.tvLeftTips = tvLeftTips;
    }

    public void setBackClickListener(OnClickListener listener) {
        // disable passes null here, which still widens the hit area and clears the listener.
        ClickUtils.expandClickArea(iv_finish, 50);
        iv_finish.setOnClickListener(listener);
    }

    /**
     * Ends with hide(), so the overlay starts gone and no hide timer is pending.
     */
    private void initView() {
        rl_top.setOnClickListener(this);
        iv_play_land.setOnClickListener(this);
        tv_speed.setOnClickListener(this);
        tv_bit.setOnClickListener(this);
        sb_play_land.setOnSeekBarChangeListener(seekBarChangeListener);
        polyvScreenLock.setOnClickListener(this);
        hide();
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    public void preparedView() {
        if (videoView != null) {
            videoVO = videoView.getVideo();
            if (videoVO != null) {
                PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").put(getDragProgress(), 0);
            }
            // 更新视频时长
            int duration = videoView.getDuration();
            tv_tottime_land.setText(PolyvTimeUtils.generateTime(duration));
            hideDialog();
            if ("video".equals(videoView.getCurrentMode()) && videoVO != null) {
                List<PolyvVideoVO.Videokeyframe> list = videoVO.getVideokeyframes();
                if (list != null) {
                    // Bar units are seconds, but short videos are stretched to a 1000-step bar: a
                    // 250 s video gives times 4.0, max 1000, and a key time of 60 drawn at 240.
                    duration = videoView.getDuration() / 1000;
                    double times = 1.0;
                    if (duration < 1000) {
                        times = 1000.0 / duration;
                        duration = 1000;
                    }
                    List<TickData> tickData = new ArrayList<TickData>();
                    for (PolyvVideoVO.Videokeyframe vk : list) {
                        tickData.add(new TickData(vk.getKeytime(), (float) (vk.getKeytime() * times), Color.GREEN, vk));
                    }
                    sb_play_land.setMax(duration);
                    sb_play_land.setTicks(tickData);
                    // Tapping a tick or the bar only re-arms the five-second hide timer.
                    sb_play_land.setOnTickClickListener(new PolyvTickSeekBar.OnTickClickListener() {

                        @Override
                        public void onTickClick(TickData tick) {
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
        // Removing first keeps a single save loop running when preparedView is called again.
        handler.removeMessages(SAVE_PROGRESS);
        handler.sendEmptyMessage(SAVE_PROGRESS);
    }

    /**
     * Rebuilds the ticks with the same scaling as preparedView, but divides each key time by 1000
     * first and marks finished key frames.
     */
    public void setTickData(List<PolyvVideoVO.Videokeyframe> videokeyframeList) {
        if (videoView == null || videokeyframeList == null) {
            return;
        }

        int duration = videoView.getDuration() / 1000;
        double times = 1.0;
        if (duration < 1000) {
            times = 1000.0 / duration;
            duration = 1000;
        }
        List<TickData> tickData = new ArrayList<TickData>();
        for (PolyvVideoVO.Videokeyframe vk : videokeyframeList) {
            // Key time 60000 on a 250 s video gives 60000 / 1000 * 4.0 = 240.
            final float keyTime = (float) ((vk.getKeytime() / 1000) * times);
            TickData data = new TickData(vk.getKeytime(), keyTime, Color.GREEN, vk);
            //判断是否是已完成的点
            if (data.getKeyTime() == vk.getKeytime()) {
                // A tick counts as done when the key frame's key context is "1".
                data.isDone = vk.getKeycontext().equals("1");
            }
            tickData.add(data);
        }
        sb_play_land.setMax(duration);
        sb_play_land.setTicks(tickData);
        sb_play_land.setOnTickClickListener(new PolyvTickSeekBar.OnTickClickListener() {

            @Override
            public void onTickClick(TickData tick) {
                resetHideTime(longTime);
            }

            @Override
            public boolean onSeekBarClick() {
                resetHideTime(longTime);
                return true;
            }
        });

    }

    /**
     * Shows the tip for 2000 ms; show() also hides it early.
     */
    private void showLeftTips(String content) {
        if (tvLeftTips != null) {
            tvLeftTips.setText(content);
            tvLeftTips.setVisibility(View.VISIBLE);
            tvLeftTips.postDelayed(() -> {
                if (tvLeftTips != null) {
                    tvLeftTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void setMediaPlayer(IPolyvVideoView iPolyvVideoView) {
        // Any IPolyvVideoView that is not a PolyvVideoView fails this cast.
        videoView = (PolyvVideoView) iPolyvVideoView;
    }

    @Override
    public void show(int timeout) {
        if (isChangeBitRate) {
            isChangeBitRate = false;
            return;
        }

        status_showalways = (timeout < 0);
        setVisibility(View.VISIBLE);
        // The bottom bar stays hidden while the screen is locked.
        resetTopBottomLayout(View.VISIBLE, false);
        this.requestFocus();
        handler.removeMessages(SHOW_PROGRESS);
        handler.sendEmptyMessage(SHOW_PROGRESS);
        isShowing = true;

        if (tvLeftTips != null && tvLeftTips.getVisibility() == View.VISIBLE) {
            tvLeftTips.setVisibility(View.GONE);
        }

        resetHideTime(timeout);

        if (onToolsBarListener != null) {
            onToolsBarListener.onShow();
        }
    }

    @Override
    public void show() {
        show(longTime);
    }

    /**
     * Shows only the top bar, without touching isShowing, the progress loop or the hide timer.
     */
    public void onlyShowBack() {
        this.setVisibility(VISIBLE);
        this.rl_top.setVisibility(VISIBLE);
        this.polyvScreenLock.setVisibility(GONE);
        this.aicompanionBottomConstraintLayout.setVisibility(GONE);
    }

    @Override
    public void hide() {
        if (isShowing) {
            handler.removeMessages(HIDE);
            handler.removeMessages(SHOW_PROGRESS);
            isShowing = false;
            setVisibility(View.GONE);

            if (onToolsBarListener != null) {
                onToolsBarListener.onHide();
            }
        }
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    public void resume() {
        // Hides the navigation bar again after the activity returns, but only in landscape.
        if (PolyvScreenUtils.isLandscape(videoActivity)) {
            PolyvScreenUtils.hideNavigationBar(videoActivity);
        }
    }

    public void pause() {

    }

    /**
     * hide() runs before the handler is cleared, and clearing it also ends the save loop. With
     * videoActivity null, showSelectedSpeed returns early afterwards.
     */
    public void disable() {
        hide();
        if (mVideoSpeedDialogFragment != null && mVideoSpeedDialogFragment.isAdded()) {
            mVideoSpeedDialogFragment.dismissAllowingStateLoss();
        }
        mVideoSpeedDialogFragment = null;
        videoActivity = null;
        handler.removeCallbacksAndMessages(null);
        setOnClickPlayListener(null);
        setOnDragSeekListener(null);
        setOnToolsBarListener(null);
        setBackClickListener(null);
    }

    public void changeToFullLandscape() {
        PolyvScreenUtils.setLandscape(videoActivity);
        PolyvScreenUtils.hideStatusBar(videoActivity);
        PolyvScreenUtils.hideNavigationBar(videoActivity);
    }

    /**
     * A negative timeout only cancels the pending hide.
     */
    private void resetHideTime(int timeout) {
        handler.removeMessages(HIDE);
        if (timeout >= 0) {
            Message msg = handler.obtainMessage(HIDE);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    //重置控制栏显示状态(该方法仅控制控制栏显示)
    private void resetTopBottomLayout(int visibility, boolean isOnlyLock) {
        // With isOnlyLock true only the top bar changes; otherwise the bottom bar follows the lock
        // state.
        rl_top.setVisibility(visibility);
        if (!isOnlyLock) {
            if (isLocked()) {
                aicompanionBottomConstraintLayout.setVisibility(GONE);
            } else {
                aicompanionBottomConstraintLayout.setVisibility(VISIBLE);
            }
        }
    }

    public boolean isLocked() {
        // The lock counts only in landscape, read through the SDK's screen utility, and is the
        // lock button's selected state.
        return com.easefun.polyvsdk.util.PolyvScreenUtils.isLandscape(getContext()) && polyvScreenLock.isSelected();
    }

    private OnToolsBarStateListener onToolsBarListener;

    public interface OnToolsBarStateListener {
        void onShow();

        void onHide();
    }

    public void setOnToolsBarListener(OnToolsBarStateListener onToolsBarListener) {
        this.onToolsBarListener = onToolsBarListener;
    }

    public void setOnDragSeekListener(OnDragSeekListener onDragSeekListener) {
        this.onDragSeekListener = onDragSeekListener;
    }

    public void setOnClickPlayListener(OnClickListener onClickPlayListener) {
        this.onClickPlayListener = onClickPlayListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.polyv_screen_lock) {
            v.setSelected(!v.isSelected());
            show();
        } else if (id == R.id.iv_play_land) {
            if (onClickPlayListener != null) {
                onClickPlayListener.onClick(v);
            }
        } else if (id == R.id.tv_speed) {
            showSelectedSpeed();
            hide();
            if (getContext() instanceof BaseAiVideoActivity) {
                ((BaseAiVideoActivity) getContext()).collectClickEvent("gdd-learning-pad_131", "");
            }
        } else if (id == R.id.tv_bit) {
            showSelectedBit();
            hide();
        }

        // For speed and bitrate the overlay is already hidden, so this HIDE message later finds
        // isShowing false and does nothing.
        if (!status_showalways) {
            resetHideTime(longTime);
        }
    }

    private void showSelectedBit() {

    }

    private void showSelectedSpeed() {
        if (videoView == null || videoActivity == null) {
            return;
        }

        // A fresh dialog each time, seeded with the player's current speed.
        mVideoSpeedDialogFragment = new AxxVideoSpeedDialogFragment();
        mVideoSpeedDialogFragment.setSelectColor(mContext.getColor(R.color.mainColor));
        //每次都同步当前倍速
        mVideoSpeedDialogFragment.setSpeed(videoView.getSpeed());
        mVideoSpeedDialogFragment.setSwitchVideoSpeedCallBack(speed -> {
            // The tip appears only when the chosen speed differs from the speed held by
            // SpecialCourseVideoModel; the label reads like "1.5X".
            if (speed != SpecialCourseVideoModel.INSTANCE.getVideoSpeed()) {
                showLeftTips("已为你开启" + speed + "倍速播放。");
            }
            tv_speed.setText(speed + "X");
            videoView.setSpeed(speed);
            if (mVideoSpeedDialogFragment != null) {
                mVideoSpeedDialogFragment.setSpeed(speed);
                mVideoSpeedDialogFragment.dismissAllowingStateLoss();
                mVideoSpeedDialogFragment = null;
            }
        });
        // Clears the field however the dialog closes, so hideDialog and disable do not dismiss a
        // stale fragment.
        mVideoSpeedDialogFragment.setOnDismissCallback(() -> mVideoSpeedDialogFragment = null);
        mVideoSpeedDialogFragment.show(videoActivity.getSupportFragmentManager(), "VideoSpeedDialogFragment");
    }

    public void hideDialog() {
        if (mVideoSpeedDialogFragment != null) {
            mVideoSpeedDialogFragment.dismissAllowingStateLoss();
            mVideoSpeedDialogFragment = null;
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public PolyvTickSeekBar getSeekBar() {
        return sb_play_land;
    }
}
