/*
 * Drives a control overlay for a Polyv video view: play/pause, a seek bar with elapsed and total
 * time, a speed button, a title bar and a screen lock. One BaseHandler bound to the host activity
 * runs three self-rescheduling message loops. SHOW_PROGRESS refreshes time and seek bar about once
 * a second while the bar is shown, HIDE hides the bar after a timeout, and SAVE_PROGRESS stores
 * the furthest position reached every two seconds. setMediaPlayer must come before preparedView,
 * which resets that stored position and starts the save loop. When a drag ends, canDragSeek
 * applies dragSeekStrategy, comparing against the stored position for DRAG_SEEK_PLAYED, and
 * reports the outcome to an optional OnDragSeekListener.
 */
package com.renvitix.aicompanion.video;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvitix.aicompanion.R;
import com.renvitix.aicompanion.entity.SpecialCourseVideoModel;
import com.renvitix.aicompanion.ui.dialog.VideoSpeedDialogFragment;
import com.renvitix.aicompanion.utils.BaseHandler;
import com.renvitix.aicompanion.utils.PolyvSPUtils;
import com.renvitix.aicompanion.utils.PolyvScreenUtils;
import com.renvitix.aicompanion.view.PolyvTickSeekBar;
import com.blankj.utilcode.util.ClickUtils;
import com.easefun.polyvsdk.player.proseminar.Proseminar;
import com.easefun.polyvsdk.util.PolyvTimeUtils;
import com.easefun.polyvsdk.video.IPolyvVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.brararel.base.STBaseConstants;

public class CommonPolyvPlayerMediaController extends PolyvBaseMediaController implements View.OnClickListener,
    BaseHandler.BaseHandlerCallBack {

    public static final int DRAG_SEEK_ALLOW = 0; // 允许拖动快进
    public static final int DRAG_SEEK_BAN = 1; // 禁止拖动快进
    public static final int DRAG_SEEK_PLAYED = 2; // 允许拖动快进到过的位置
    /**
     * No branch of canDragSeek matches this value, so under it canSeek stays false and every drag
     * seek is refused; it is also the default of dragSeekStrategy.
     */
    public static final int DRAG_SEEK_RECORD = 3;
    private static final String TAG = CommonPolyvPlayerMediaController.class.getSimpleName();

    // handler消息，用于更新播放进度、隐藏布局、保存播放进度
    private static final int SHOW_PROGRESS = 13; // 更新进度的信息
    private static final int HIDE = 12; // 隐藏视图
    private static final int SAVE_PROGRESS = 30; // 保存播放进度

    // 控制组件默认的隐藏时间
    private static final int longTime = 5000;
    /**
     * Starts true so that the hide() called from initView passes its guard, sets the view GONE and
     * flips this flag to false.
     */
    private boolean isShowing = true; //当前的控制组件是否显示中
    private PolyvVideoView videoView = null; //播放器实体
    /**
     * Set by show(timeout) when timeout is negative; onClick then skips rearming the hide timer.
     */
    private boolean status_showalways; // 不隐藏组件
    public int dragSeekStrategy = DRAG_SEEK_RECORD; // 播放器进度条拖拽快进策略
    /**
     * Set on each user change of the playback bar and cleared when the touch ends, so showProgress
     * leaves the time text at the drag target instead of overwriting it.
     */
    private boolean status_dragging; // 若进度在拖拽中，则不更新播放进度

    //底部布局
    private ConstraintLayout aicompanionBottomConstraintLayout;
    //处理handler消息的Activity，当处理同步UI时使用
    private AppCompatActivity videoActivity;
    //控制栏中的控件
    private ImageView iv_play_land;
    public ImageView iv_finish; // back键
    public PolyvTickSeekBar sb_play_land;
    public TextView tv_curtime_land;
    public TextView tv_tottime_land;
    public TextView tv_speed;
    private ImageView polyvScreenLock;
    public TextView tv_title; // back键后层的标题
    private ConstraintLayout titleCl; // 标题的层容器

    private BaseHandler handler;
    private Proseminar.OnSeekChangeListener onSeekChangeListener; //进度条拖动监听器
    private VideoSpeedDialogFragment mVideoSpeedDialogFragment;

    private TextView tvLeftTips = null; // 显示播放的文案
    private OnDragSeekListener onDragSeekListener; //拖拽时候的拦截监听器

    public CommonPolyvPlayerMediaController(Context context) {
        this(context, null);
    }

    public CommonPolyvPlayerMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to AppCompatActivity, so any other context throws ClassCastException.
     * The handler is created before inflation because initView ends in hide(), which calls
     * handler.removeMessages.
     */
    public CommonPolyvPlayerMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVideoSpeedDialogFragment = new VideoSpeedDialogFragment();
        videoActivity = ((AppCompatActivity) context);
        handler = new BaseHandler(videoActivity, this);

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout to this view; the lookups must finish
        // before initView registers listeners on those views.
        findIdAndNew(mInflater.inflate(R.layout.aicompanion_polyv_controller_media_common, this));

        initView();
    }

    private void findIdAndNew(View view) {
        iv_play_land = view.findViewById(R.id.iv_play_land);
        iv_finish = view.findViewById(R.id.iv_finish);
        titleCl = view.findViewById(R.id.titleCl);
        tv_curtime_land = view.findViewById(R.id.tv_curtime_land);
        tv_tottime_land = view.findViewById(R.id.tv_tottime_land);
        sb_play_land = view.findViewById(R.id.sb_play_land);
        tv_title = view.findViewById(R.id.tv_title);
        tv_speed = view.findViewById(R.id.tv_speed);
        polyvScreenLock = view.findViewById(R.id.polyv_screen_lock);
        aicompanionBottomConstraintLayout = view.findViewById(R.id.aicompanionBottomConstraintLayout);
    }

    /**
     * 获取到显示播放tips的TextView
     */
    public void setTvLeftTips(TextView tvLeftTips) {
        this.tvLeftTips = tvLeftTips;
    }

    /**
     * The back icon and the title share one listener, and the icon's touch area is enlarged by 30
     * through ClickUtils.
     */
    public void setBackClickListener(OnClickListener onClickListener) {
        // 扩大点击区域
        ClickUtils.expandClickArea(iv_finish, 30);
        iv_finish.setOnClickListener(onClickListener);
        tv_title.setOnClickListener(onClickListener);
    }

    /**
     * 视图初始化
     */
    private void initView() {
        iv_play_land.setOnClickListener(this);
        ClickUtils.expandClickArea(iv_play_land, 30);
        tv_speed.setOnClickListener(this);
        ClickUtils.expandClickArea(tv_speed, 30);
        //快进快退采用更新进度的方式
        sb_play_land.setOnSeekBarChangeListener(seekBarChangeListener);
        //屏幕锁定监听器，当锁定或解锁控制栏时发出
        polyvScreenLock.setOnClickListener(this);
        hide();
    }

    /**
     * 播放器视图准备完成
     */
    public void preparedView() {
        // Without a video view, only the save loop is restarted.
        if (videoView != null) {
            // 视频更换需要重置本地记录的播放数据
            if (videoView.getVideo() != null) {
                // Writes 0 under the key for the current vid and user, so after each prepare
                // DRAG_SEEK_PLAYED refuses any forward drag until playback has moved the record
                // on.
                PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").put(getDragProgress(), 0);
            }

            int duration = videoView.getDuration();
            tv_tottime_land.setText(PolyvTimeUtils.generateTime(duration));
            hideDialog();
        }
        //开启周期保存播放进度的计时器
        handler.removeMessages(SAVE_PROGRESS);
        // Removing first keeps repeated preparedView calls from running two save loops side by
        // side.
        handler.sendEmptyMessage(SAVE_PROGRESS);
    }

    /**
     * 显示左边提醒tips
     */
    private void showLeftTips(String tips) {
        if (tvLeftTips != null) {
            tvLeftTips.setText(tips);
            tvLeftTips.setVisibility(View.VISIBLE);
            // The tip is hidden after 2000 ms; the field is checked again because it may have been
            // set to null in the meantime.
            tvLeftTips.postDelayed(() -> {
                if (tvLeftTips != null) {
                    tvLeftTips.setVisibility(GONE);
                }
            }, 2000);
        }
    }

    @Override
    public void setAnchorView(View view) {

    }

    @Override
    public void setMediaPlayer(IPolyvVideoView video) {
        // The argument must be a PolyvVideoView, otherwise the cast throws.
        videoView = (PolyvVideoView) video;
    }

    @Override
    public void hide() {
        // The guard makes repeated calls harmless. Removing SHOW_PROGRESS stops the refresh loop
        // while hidden; show() starts it again.
        if (isShowing) {
            handler.removeMessages(HIDE);
            handler.removeMessages(SHOW_PROGRESS);
            // Inside the guard this always yields false.
            isShowing = !isShowing;
            setVisibility(GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 暂停
     */
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 继续
     */
    public void resume() {
        // Re-hides the navigation bar only in landscape.
        if (PolyvScreenUtils.isLandscape(videoActivity)) {
            PolyvScreenUtils.hideNavigationBar(videoActivity);
        }
    }

    /**
     * 视图不可用
     */
    public void disable() {
        // Unlike hide(), this also clears the speed callback and removes every handler message,
        // SAVE_PROGRESS included. Saving resumes only after preparedView, and progress refresh
        // only after show().
        hide();
        if (mVideoSpeedDialogFragment != null && mVideoSpeedDialogFragment.isAdded() && !mVideoSpeedDialogFragment.isDetached()) {
            mVideoSpeedDialogFragment.setSwitchVideoSpeedCallBack(null);
            mVideoSpeedDialogFragment.dismissAllowingStateLoss();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 销毁
     */
    @Override
    public void release() {

    }

    /**
     * 显示控制栏，timeout毫秒后隐藏，小于0时常驻显示
     */
    @Override
    public void show(int timeout) {
        // For example, show(-1) keeps the bar up until hide() is called directly.
        status_showalways = timeout < 0 ? true : false;
        setVisibility(VISIBLE);
        //控制器是否显示顶部、底部布局，false为显示，true为隐藏
        resetTopBottomLayout(VISIBLE, false);
        //获取焦点
        requestFocus();
        // 获取到当前播放的进度
        handler.removeMessages(SHOW_PROGRESS);
        // Clearing any pending tick before sending an immediate one keeps a single refresh loop
        // running.
        handler.sendEmptyMessage(SHOW_PROGRESS);

        isShowing = true;

        if (tvLeftTips != null && tvLeftTips.getVisibility() == VISIBLE) {
            tvLeftTips.setVisibility(GONE);
        }
        // With a negative timeout this only cancels a pending HIDE.
        resetHideTime(timeout);
    }

    @Override
    public void show() {
        // Uses the default timeout of 5000 ms.
        show(longTime);
    }

    public boolean isLocked() {
        // The lock counts only in landscape; this uses the SDK's PolyvScreenUtils, not the
        // imported app class of the same name.
        return com.easefun.polyvsdk.util.PolyvScreenUtils.isLandscape(getContext()) && polyvScreenLock.isSelected();
    }

    //全屏变横屏
    public void changeToFullLandscape() {
        //设置Activity横屏,隐藏状态栏和导航栏
        PolyvScreenUtils.setLandscape(videoActivity);
        PolyvScreenUtils.hideStatusBar(videoActivity);
        PolyvScreenUtils.hideNavigationBar(videoActivity);
    }

    // 播放或暂停
    public void playOrPause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                // Selected marks the paused state. showProgress also sets it from isPlaying on
                // every tick.
                iv_play_land.setSelected(true);
            } else {
                videoView.start();
                iv_play_land.setSelected(false);
            }
        }
    }

    /**
     * 重置隐藏时间，timeout毫秒后隐藏，小于0则不隐藏
     */
    private void resetHideTime(int timeout) {
        // Removing first restarts the countdown on each call: a tap 3 s into a 5 s timeout moves
        // the hide to 5 s after the tap.
        handler.removeMessages(HIDE);
        if (timeout >= 0) {
            handler.sendMessageDelayed(
                handler.obtainMessage(HIDE),
                timeout
            );
        }
    }

    /**
     * 设置视频进度拖动监听器
     */
    public void setOnSeekChangeListener(Proseminar.OnSeekChangeListener l) {
        onSeekChangeListener = l;
    }

    /**
     * Passing false for bottomVisibility shows the bottom bar, or hides it when locked; passing
     * true leaves the bottom bar unchanged.
     */
    private void resetTopBottomLayout(int topVisibility, boolean bottomVisibility) {
        titleCl.setVisibility(topVisibility);
        if (!bottomVisibility) {
            if (isLocked()) {
                aicompanionBottomConstraintLayout.setVisibility(GONE);
            } else {
                aicompanionBottomConstraintLayout.setVisibility(VISIBLE);
                sb_play_land.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 处理器视图里面的控件点击事件
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        //锁屏监听
        if (i == R.id.polyv_screen_lock) {
            // Toggles the lock state, then show() rebuilds the layout so a locked bar drops its
            // bottom section.
            v.setSelected(!v.isSelected());
            show();
        } else if (i == R.id.iv_play) {
            playOrPause();
        } else if (i == R.id.iv_play_land) {
            playOrPause();
        } else if (i == R.id.tv_speed) {
            // The dialog opens and the bar hides at once.
            showSelectedSpeed();
            hide();
        }
        // For the speed button the bar is already hidden, so the HIDE posted here finds isShowing
        // false and does nothing.
        if (!status_showalways) {
            resetHideTime(longTime);
        }
    }

    /**
     * 显示倍速选择对话框
     */
    private void showSelectedSpeed() {
        // The isAdded check stops the same fragment instance from being shown twice.
        if (!mVideoSpeedDialogFragment.isAdded()) {
            if (videoView == null) {
                return;
            }
            mVideoSpeedDialogFragment.setSpeed(videoView.getSpeed());
            // 显示对话框
            mVideoSpeedDialogFragment.show(videoActivity.getSupportFragmentManager(), "VideoSpeedDialogFragment");
            mVideoSpeedDialogFragment.setSwitchVideoSpeedCallBack(speed -> {
                // The tip appears only when the picked speed differs from the speed stored in
                // SpecialCourseVideoModel.
                if (speed != SpecialCourseVideoModel.INSTANCE.getVideoSpeed()) {
                    showLeftTips("已为你开启" + speed + "倍速播放。");
                }
                // At 1x the label reads "倍速"; otherwise, for example, 1.5 gives "1.5X".
                if (speed == 1f) {
                    tv_speed.setText("倍速");
                } else {
                    tv_speed.setText(speed + "X");
                }
                mVideoSpeedDialogFragment.setSpeed(speed);
                videoView.setSpeed(speed);
                mVideoSpeedDialogFragment.dismiss();
            });
        }
    }

    public void hideDialog() {
        //关闭倍速对话框
        if (mVideoSpeedDialogFragment != null && mVideoSpeedDialogFragment.isAdded()) {
            mVideoSpeedDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * 播放器进度条拖拽时触发的事件
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores the setProgress calls made by showProgress, so only user drags move the time
            // text or mark dragging.
            if (fromUser == false) return;
            //如果当前播放器处于拖动状态
            int power = seekBar.getId();
            if (onSeekChangeListener != null) {
                onSeekChangeListener.onSeekToChange(true);
            }
            if (power == R.id.sb_play_land) {
                //重置隐藏底部控件时间
                resetHideTime(longTime);
                status_dragging = true;
                if (videoView != null) {
                    // Maps bar units to milliseconds. With duration 600000, progress 250 and max
                    // 1000, the result is 150000. The long cast avoids int overflow on long
                    // videos: 3600000 × 1000 exceeds the int range.
                    int dragToPosition = (int) ((long) videoView.getDuration() * progress / seekBar.getMax());
                    tv_curtime_land.setText(PolyvTimeUtils.generateTime(dragToPosition));
                }
            } else if (power == R.id.sb_light) {
                if (videoView != null) {
                    videoView.setBrightness(videoActivity, progress);
                }
            } else if (power == R.id.sb_volume) {
                if (videoView != null) {
                    videoView.setVolume(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The selected state follows the touch and is cleared in onStopTrackingTouch.
            if (seekBar.isSelected() == false) {
                seekBar.setSelected(true);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.isSelected() == true) {
                seekBar.setSelected(false);
            }
            if (seekBar.getId() == R.id.sb_play_land) {
                if (videoView != null) {
                    int progress = (int) ((long) videoView.getDuration() * seekBar.getProgress() / seekBar.getMax());
                    // A drag to the very start seeks to 1 ms instead of 0.
                    if (progress == 0) {
                        progress = 1;
                    }
                    // 视频未播放结束时，由拖动策略决定是否跳转
                    if (!videoView.isCompletedState()) {
                        if (canDragSeek(progress)) {
                            videoView.seekTo(progress);
                        }
                    } else {
                        // 已播放结束时，拖动到结束前的位置按拖动策略跳转，并继续播放
                        if (videoView.isCompletedState() && progress / seekBar.getMax() * seekBar.getMax() < videoView.getDuration() / seekBar.getMax() * seekBar.getMax()) {
                            if (canDragSeek(progress)) {
                                videoView.seekTo(progress);
                            }
                            videoView.start();
                        }
                    }
                }
                // Cleared after the seek so the next tick shows the real position again.
                status_dragging = false;
            }
        }
    };

    /**
     * 用于在handler里处理消息发送,处理播放视图的画面
     */
    @Override
    public void callBack(Message msg) {
        // Runs on the handler's messages; codes not listed are ignored.
        switch (msg.what) {
            case CommonPolyvPlayerMediaController.SHOW_PROGRESS:
                showProgress();
                break;
            case CommonPolyvPlayerMediaController.HIDE:
                hide();
                break;
            case CommonPolyvPlayerMediaController.SAVE_PROGRESS:
                saveProgress();
                break;
        }
    }

    private void showProgress() {
        // Returning here does not reschedule, which ends the refresh loop.
        if (!(isShowing && videoView != null || isLocked())) {
            return;
        }

        int position = getPosition();
        // Truncates to whole seconds, for example 125678 to 125000, matching the clamp in
        // getPosition.
        int duration = videoView.getDuration() / 1000 * 1000;
        int percent = videoView.getBufferPercentage();

        if (!status_dragging) {
            tv_curtime_land.setText(PolyvTimeUtils.generateTime(position));
            if (duration > 0) {
                // For example, max 1000, position 62500 and duration 125000 give 500. The 1L
                // factor keeps the product in long range.
                sb_play_land.setProgress((int) (1l * sb_play_land.getMax() * position / duration));
            } else {
                sb_play_land.setProgress(0);
            }
        }
        // The buffer percentage is scaled to the bar: 40 percent of max 1000 is 400.
        sb_play_land.setSecondaryProgress(sb_play_land.getMax() * percent / 100);

        iv_play_land.setSelected(!videoView.isPlaying());
        // Aligns the next tick to the next whole second: at position 62300 the delay is 700 ms.
        handler.sendMessageDelayed(handler.obtainMessage(SHOW_PROGRESS), 1000 - position % 1000);
    }

    /**
     * 返回当前视频播放的时间位置
     */
    private int getPosition() {
        int position = 0;
        int duration;
        if (videoView != null) {
            position = videoView.getCurrentPosition();
            duration = videoView.getDuration() / 1000 * 1000;

            // After a normal completion, or when the position passes the truncated duration, the
            // whole-second duration is reported so the end matches the total time. An exceptional
            // completion keeps the raw position.
            if (!videoView.isExceptionCompleted() && (videoView.isCompletedState() || (position > duration))) {
                position = duration;
            }
        }
        return position;
    }

    /**
     * 返回最后保存的播放视频时间
     */
    private int getSavePosition() {
        int savePosition = 0;
        // Without a vid the stored record cannot be keyed, so 0 is returned.
        if (videoView == null || videoView.getCurrentVid() == null) {
            return savePosition;
        }
        savePosition = PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").getInt(getDragProgress());
        return savePosition;
    }

    @Override
    public boolean canDragSeek(int position) {
        boolean canSeek = false;
        //这一部分在拖动播放器进度条时候调用
        if (dragSeekStrategy == DRAG_SEEK_PLAYED) {
            int saveProgress = getSavePosition();
            // A target equal to the stored furthest position is still allowed.
            if (position > saveProgress) {
                canSeek = false;
            } else {
                canSeek = true;
            }
        } else if (dragSeekStrategy == DRAG_SEEK_BAN) {
            canSeek = false;
        } else if (dragSeekStrategy == DRAG_SEEK_ALLOW) {
            canSeek = true;
        }

        // Without a listener the decision is returned silently.
        if (onDragSeekListener == null) {
            return canSeek;
        }

        if (canSeek) {
            // Reports the jump from the live position to the requested one.
            onDragSeekListener.onDragSeekSuccess(videoView.getCurrentPosition(), position);
        } else {
            onDragSeekListener.onDragSeekBan(dragSeekStrategy);
        }
        return canSeek;
    }

    /**
     * 周期保存当前播放的进度到本地
     */
    private void saveProgress() {
        // Returning without rescheduling stops the save loop until preparedView restarts it.
        if (videoView == null || videoView.getCurrentVid() == null) {
            return;
        }

        int currentPosition = getPosition();
        int saveProgress = PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").getInt(getDragProgress());
        // The record only grows: after seeking back from 90000 to 30000, the stored 90000 stays.
        if (currentPosition > saveProgress) {
            PolyvSPUtils.getInstance(getContext(), "AiVideoProgress").put(getDragProgress(), currentPosition);
        }
        handler.sendEmptyMessageDelayed(SAVE_PROGRESS, 2000);
    }

    /**
     * 拖动进度条快进时的记录位置的key
     */
    private String getDragProgress() {
        // Keys the record by vid, businessUserId and "common", so each video and user has its own
        // value. videoView must be non-null, which the callers check first.
        return videoView.getCurrentVid() + STBaseConstants.businessUserId + "common";
    }

    /**
     * 拖动快进的监听器
     */
    public void setOnDragSeekListener(OnDragSeekListener listener) {
        onDragSeekListener = listener;
    }

    /**
     * Called from canDragSeek, once per drag decision, and only when a listener is set.
     */
    public interface OnDragSeekListener {
        // 拖动快进禁止，并且显示提示
        void onDragSeekBan(int strategy);

        // 拖动快进允许执行
        void onDragSeekSuccess(int seekFrom, int seekTo);
    }
}
