/*
 * Wraps a hybrid replay player. It inflates a container with teacher, student and sub video views,
 * a web area and a chat view, and shows it only when start() moves that container into the
 * window's decor view in landscape full screen. Playback state lives in mCurrentPlayState, which
 * start, pause, seekTo and the player callbacks change through setPlayState, which also forwards
 * it to the controller and the listener. setDataSource and setVideoController must come before
 * start(), because preparing reads the data source, chat parsing reads its user flag, and the web
 * state callbacks use the controller's loading indicator. Chat messages arrive as one JSON array,
 * are sorted by send time, and are fed into the chat view as the player reports timestamps; the
 * list is rebuilt when time moves backwards.
 */
package com.callerex.gaosil.recordplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.easefun.gspolyvsdk.GSPloyVsdkManager;
import com.callerex.gaosil.listener.OnVideoViewStateChangeListener;
import com.callerex.gaosil.player.view.GslVideoView;
import com.callerex.gaosil.recordplayer.GslHybridPlayerLog;
import com.callerex.gaosil.recordplayer.R;
import com.callerex.gaosil.recordplayer.controller.BaseHybridPlayController;
import com.callerex.gaosil.recordplayer.controller.GslHybridPlayerControl;
import com.callerex.gaosil.recordplayer.controller.GslHybridStandardController;
import com.callerex.gaosil.recordplayer.player.hybridplayer.GslHybridPlayer;
import com.callerex.gaosil.recordplayer.player.hybridplayer.GslHybridPlayerEventListener;
import com.callerex.gaosil.recordplayer.player.nativeplayer.NativePlayerManager;
import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource;
import com.callerex.gaosil.util.LogUtil;
import com.callerex.gaosil.util.PlayerUtils;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.google.gson.GsonBuilder;
import com.wenhuayu.gson.JsonTo;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * hybrid 回放播放器包装视图
 */
public class GslHybridPlayView extends FrameLayout implements GslHybridPlayerControl, GslHybridPlayerEventListener {
    private Context mContext;
    public static final String MOD = "GslHybridPlayView";

    private LinearLayout llBaseRight;

    /**
     * 播放器容器
     */
    protected ViewGroup mPlayerContainer;
    /**
     * Hides the navigation bar, and the immersive flag keeps it hidden while the user touches the
     * screen.
     */
    protected final static int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
    /**
     * Receives every state change through setPlayState and provides the loading indicator toggled
     * in onPlayStateChanged.
     */
    GslHybridStandardController mVideoController;
    BaseHybridPlayController hybridPlayController;
    /**
     * Carries the full screen flags. It is kept in a field so onWindowFocusChanged can apply them
     * again.
     */
    protected View mHideNavBarView;

    /**
     * 数据源
     */
    private GslHybridDataSource mDataSource;

    //播放器相关
    private GslHybridPlayer mGslHybridPlayer;

    //原生播放器相关
    private LinearLayout webPlayerContainer;
    private LinearLayout webContainer;
    private GslVideoView teaVideoView;
    private GslVideoView subVideoView;
    private LinearLayout stuVideoArea;
    private TextView tvRoomInfo;

    private GslChatView vChat;
    //是否首次播放老师视频
    private boolean isFirstPlayVideo = true;

    private OnSeekListener onSeekListener;

    /**
     * 播放器的各个状态
     */

    //error
    public static final int STATE_ERROR = -1;
    //idle
    public static final int STATE_IDLE = 0;
    //prepare
    public static final int STATE_PREPARING = 1;
    //开始播放
    public static final int STATE_PLAYING = 3;
    //暂停播放
    public static final int STATE_PAUSED = 4;
    //播放完成
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    //当前播放状态
    int mCurrentPlayState = STATE_IDLE;
    /**
     * Holds a single listener. It is called after the controller update has been requested.
     */
    private OnHybridPlayStateChangeListener mOnVideoViewStateChangeListener;

    public GslHybridPlayView(Context context) {
        this(context, null);
    }

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    public interface OnSeekListener{
        void seekto(long position);
    }


    public GslHybridPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GslHybridPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initView(context);


    }

    protected void initView(Context context) {
        this.mContext = context;
        // attachToRoot is false, so the container does not become a child of this view. It appears
        // only when startFullScreen adds it to the decor view.
        mPlayerContainer = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.gsl_record_player_root_player, this, false);

        webContainer = mPlayerContainer.findViewById(R.id.webContainer);
        webPlayerContainer = mPlayerContainer.findViewById(R.id.webPlayerContainer);
        teaVideoView = mPlayerContainer.findViewById(R.id.teaVideoView);

        vChat = mPlayerContainer.findViewById(R.id.v_chat);
        subVideoView = mPlayerContainer.findViewById(R.id.subVideoView);
        stuVideoArea = mPlayerContainer.findViewById(R.id.ll_video_stu);
        tvRoomInfo = mPlayerContainer.findViewById(R.id.tv_room_info);

        //视频容器
        GSPloyVsdkManager.Companion.getInstance().setVideoHolder(webPlayerContainer);

        // Posts the anchorMediaPlay event on state 1 and anchorMediaPlayable on state 3. The flag
        // is cleared only on state 3, so after the first state 3 neither event is posted again.
        teaVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == 1) {
                    if (isFirstPlayVideo) {
                        GslBuriedPointExpress.INSTANCE.post(MOD,"anchorMediaPlay");
                    }
                } else if (playState == 3) {
                    if (isFirstPlayVideo) {
                        GslBuriedPointExpress.INSTANCE.post(MOD,"anchorMediaPlayable");
                    }
                    isFirstPlayVideo = false;
                }

            }

            @Override
            public void onStuckOccur(String videoId, long position, long time) {

            }

            @Override
            public void onPlayError(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * 设置播放状态
     *
     * @param playState 播放状态
     */
    protected void setPlayState(int playState) {
        // The field changes at once on the calling thread. runOnUiThread runs the controller
        // update immediately on the UI thread and posts it from any other thread. The listener is
        // called directly on the calling thread.
        this.mCurrentPlayState = playState;
        if (mVideoController != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVideoController.setPlayState(playState);
                }
            });
        }
        if (mOnVideoViewStateChangeListener != null) {
            mOnVideoViewStateChangeListener.onPlayStateChanged(playState);
        }

    }

    /**
     * Despite the name, only one listener is kept; a later call replaces the earlier one.
     */
    public void addOnVideoViewStateChangeListener(OnHybridPlayStateChangeListener listener) {
        this.mOnVideoViewStateChangeListener = listener;
    }

    /**
     * A null controller is stored and the method returns, without touching the container.
     */
    public void setVideoController(GslHybridStandardController controller) {
        this.mVideoController = controller;
        if (controller == null) {
            return;
        }

        // The speed dialog opens with the player's current speed. This needs the player that
        // start() builds.
        controller.setOnSpeedClickListener(new GslHybridStandardController.OnSpeedClickListener() {
            @Override
            public void onClick() {
                VideoSpeedDialogFragment.Companion.create()
                    .setSpeed(mGslHybridPlayer.getCurSpeed())
                    .setSwitchVideoSpeedCallBack(new VideoSpeedDialogFragment.SwitchVideoSpeedCallBack() {
                        @Override
                        public void switchVideoSpeed(float speed) {
                            ToastUtils.showShort("已开启"+speed+"X倍速播放");
                            // The chosen speed goes to the player first; after that, the
                            // controller's label is updated to match.
                            mGslHybridPlayer.sendSpeedChange(speed);
                            //切换控制器内的速度文本
                            mVideoController.setSpeedText(speed);
                        }
                    })
                    .showDialog(mContext);
            }
        });

        if (controller != null) {
            // Registers this view as the controller's media player and lays the controller over
            // the whole player container.
            controller.setMediaPlayer(this);
            LayoutParams layoutParams = new LayoutParams(-1,
                    -1);
            mPlayerContainer.addView(mVideoController, layoutParams);
        }
    }

    public void setRoominfo(String netRoomInfo) {
        if (tvRoomInfo != null) {
            tvRoomInfo.setText(netRoomInfo);
        }
    }


    /**
     * Must be called before start(). startPrepare passes this source to the player, and
     * onChatMessageLoaded reads its userflag.
     */
    public void setDataSource(GslHybridDataSource dataSource) {
        this.mDataSource = dataSource;
    }

    /**
     * 调用开始
     */
    @Override
    public void start() {
        // A missing player counts as idle, so the first start() always builds and prepares a new
        // one. Resuming uses isInPlaybackOrCompletedState, which also accepts STATE_PLAYBACK_COMPLETED, so
        // start() after completion plays again without re-preparing. In the PREPARING and ERROR
        // states start() does nothing.
        if (isIdleState()) {
            initStart();
        } else if (isInPlaybackOrCompletedState()) {
            startInPlaybackState();
        }
    }

    /**
     * Used by start() when resuming and by seekTo() when paused. It marks the state PLAYING before
     * telling the player to start.
     */
    protected void startInPlaybackState(){
        setPlayState(STATE_PLAYING);
        mGslHybridPlayer.start();
    }

    /**
     * 判断播放器是否处于闲置状态
     */
    private boolean isIdleState() {
        // True when the stored state is IDLE, or when no player exists whatever the stored state.
        return mCurrentPlayState == STATE_IDLE || mGslHybridPlayer == null;
    }


    /**
     * 判断播放器是否处于播放或暂停状态
     */
    protected boolean isInPlaybackState() {
        // Unlike isInPlaybackOrCompletedState, this excludes completed playback, so isPlaying() and pause()
        // treat a finished video as not playing.
        return mGslHybridPlayer != null
                && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    /**
     * With a player present, this is true for PLAYING, PAUSED and PLAYBACK_COMPLETED.
     */
    protected boolean isInPlaybackOrCompletedState() {
        return mGslHybridPlayer != null
                && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING;
    }


    /**
     * 初始化开始播放
     */
    protected void initStart() {
        //全屏播放
        startFullScreenDirectly();
        //初始化播放器并准备
        initPlayer();
        // Order matters: full screen first, then a player built around the container's views, then
        // preparation. The state stays PREPARING until onPrepared.
        startPrepare();





    }

    /**
     * While the state is PREPARING, start() is neither idle nor in playback, so repeated start()
     * calls do nothing during preparation.
     */
    private void startPrepare() {
        setPlayState(STATE_PREPARING);
        //设置播放地址
        mGslHybridPlayer.startPrepare(mDataSource,getActivity());
    }

    /**
     * Each call builds a fresh player bound to the four views. This view becomes its event
     * listener for preparation, errors, state codes, chat data and timestamps.
     */
    private void initPlayer() {
        mGslHybridPlayer = new GslHybridPlayer();
        mGslHybridPlayer.setPlayerEventListener(this);
        mGslHybridPlayer.initPlayer(teaVideoView, stuVideoArea, subVideoView, webContainer);
    }

    //将播放器直接设置为全屏
    private void startFullScreenDirectly() {
        // Without an activity, neither orientation nor full screen is applied, and the container
        // stays unattached.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        startFullScreen();//横屏配置时，顺便设置全屏
    }

    private void startFullScreen() {
        ViewGroup contentView = getDecorView();
        if (contentView == null) {
            return;
        }
        // The helper view is created once and reused on later calls.
        if (mHideNavBarView == null) {
            mHideNavBarView = new View(getContext());
        }
        mHideNavBarView.setSystemUiVisibility(FULLSCREEN_FLAGS);
        mPlayerContainer.addView(mHideNavBarView);
        Window window = getActivity().getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // removeView detaches the container only if this view holds it. The container is then
        // attached to the decor view, so it covers the whole window.
        removeView(mPlayerContainer);
        contentView.addView(mPlayerContainer);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the full screen flags again each time the window regains focus.
        if (hasFocus && mHideNavBarView != null) {
            mHideNavBarView.setSystemUiVisibility(FULLSCREEN_FLAGS);
        }
    }
    /**
     * 获取activity的根DecorView
     */
    protected ViewGroup getDecorView() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * 获取activity中的content view
     */
    protected ViewGroup getContentView() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        return activity.findViewById(android.R.id.content);
    }
    /**
     * 获取当前的Activity，找不到时从控制器的context中查找
     */
    protected Activity getActivity() {
        // Looks through this view's context first and falls back to the context of
        // hybridPlayController when that is set.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null && hybridPlayController != null) {
            activity = PlayerUtils.scanForActivity(hybridPlayController.getContext());
        }
        return activity;
    }


    /**
     * 调用暂停
     */
    @Override
    public void pause() {
        // Acts only while actually playing. In PREPARING, PAUSED, PLAYBACK_COMPLETED or ERROR it
        // does nothing.
        if (isPlaying()) {
            mGslHybridPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /**
     * 调用跳转
     *
     * @param time 跳转时间
     */
    @Override
    public void seekTo(long time) {
        // Needs the player built by start(). A seek while PAUSED also resumes playback, but other
        // states are left as they are, so seeking after completion does not restart playback.
        mGslHybridPlayer.seekTo(time);
        GslHybridPlayerLog.d("GslVideoViewForBack: ===" + MOD + " #seekTo pos:" + time + "--->mCurrentPlayState:" +mCurrentPlayState);
        if (mCurrentPlayState == STATE_PAUSED){
            startInPlaybackState();
        }
        // The seek listener hears the requested time after the player has been told to seek.
        if (onSeekListener != null) {
            onSeekListener.seekto(time);
        }
    }

    @Override
    public void release() {
        // Releases the hybrid player if one was built, and always releases the SDK manager
        // singleton. The stored play state is not changed.
        if (mGslHybridPlayer != null) {
            mGslHybridPlayer.release();
        }
        GSPloyVsdkManager.Companion.getInstance().release();
    }

    /**
     * 总时长
     */
    @Override
    public long getDuration() {
        // Before start() has built a player, both duration and position read as 0.
        return mGslHybridPlayer == null ? 0 : mGslHybridPlayer.getDuration();
    }

    /**
     * 当前播放时间
     */
    @Override
    public long getCurrentPosition() {
        return mGslHybridPlayer == null ? 0 : mGslHybridPlayer.getCurrentPosition();
    }

    /**
     * 是否在播放状态
     */
    @Override
    public boolean isPlaying() {
        // Both the stored state and the player must report playback, so a completed video counts
        // as not playing.
        return isInPlaybackState() && mGslHybridPlayer.isPlaying();
    }

    /**
     * 回放
     *
     * @param resetPosition 是否从头开始播放
     */
    @Override
    public void replay(boolean resetPosition) {
        // Releases the native player manager and resets the hybrid player through prepared(). It
        // then seeks to 0, which restarts playback only if the state is PAUSED.
        NativePlayerManager.getInstance().release();
        mGslHybridPlayer.prepared();
        seekTo(0);

    }



    /**
     * 错误回调
     *
     * @param errorCode 错误类型
     * @param errorMsg  错误信息
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        // After an error, start() does nothing, because ERROR is neither idle nor a playback
        // state.
        setPlayState(STATE_ERROR);
    }

    /**
     * 播放状态变化回调
     *
     * @param eventCode  播放状态编码
     */
    @Override
    public void onPlayStateChanged(String eventCode) {
        LogUtil.d("wlong:onPlayStateChanged:" + eventCode);
        // Only "stop" changes the play state. "waiting" shows the loading indicator, the other
        // listed codes hide it, and unknown codes are ignored. Every branch uses mVideoController,
        // so a controller must be set.
        switch (eventCode) {
            case "stop":
                // Marks playback completed, then pauses the native video and hides the loading
                // indicator.
                setPlayState(STATE_PLAYBACK_COMPLETED);
                //暂停原生视频
                mGslHybridPlayer.pause();
                mVideoController.getmLoadingProgress().setVisibility(View.GONE);
                break;
            //播放状态
            case "playing":
            case "play":
                mVideoController.getmLoadingProgress().setVisibility(View.GONE);
                break;
            //暂停播放
            case "pause":
                mVideoController.getmLoadingProgress().setVisibility(View.GONE);
                break;
            //缓冲状态
            case "waiting":
                mVideoController.getmLoadingProgress().setVisibility(View.VISIBLE);
                break;
            case "seeking":
                mVideoController.getmLoadingProgress().setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPrepared() {
        // Moves PREPARING to PLAYING, which is what lets pause() and isPlaying() act.
        setPlayState(STATE_PLAYING);
    }

    /**
     * Gson fills the public fields from each JSON object. content goes through JsonTo, whose
     * adapter factory onChatMessageLoaded registers, and the getters read its value.
     */
    private static class ChatMessageImpl implements GslChatView.ChatMessage {
        public String sendUserFlag;
        public String code;
        public int channelId;
        public String subType;
        public long serialNumber;
        public long receiveTime;
        public long sendTime;
        public JsonTo<Content> content;

        class Content {
            public String userRole;
            public String userName;
            public String message;
            public String userFlag;
        }

        /**
         * transient, so Gson neither reads nor writes it. inflate sets it after parsing.
         */
        private transient boolean isSelf;

        @Override
        public String getId() {
            return code;
        }

        @Override
        public String getSender() {
            return content.value.userName;
        }

        @Override
        public boolean isTeacher() {
            return "teacher".equals(content.value.userRole);
        }

        @Override
        public boolean isSelf() {
            return isSelf;
        }

        @Override
        public String getContent() {
            return content.value.message;
        }

        /**
         * Marks the message as the viewer's own when its userFlag equals the given flag. This must
         * run before the chat view binds the message.
         */
        public void inflate(String userFlag) {
            isSelf = userFlag.equals(content.value.userFlag);
        }
    }

    /**
     * Messages in ascending sendTime order. The append index points at the first message not yet
     * shown.
     */
    private List<ChatMessageImpl> mChatMessageList;
    private int mChatMessageAppendIndex = 0;
    /**
     * Starts at Long.MIN_VALUE, so the first reported timestamp always counts as moving forward.
     */
    private long mLastHandleTimestamp = Long.MIN_VALUE;

    @Override
    public void onChatMessageLoaded(JSONArray jsonArray) {
        // The adapter factory is registered so that the JsonTo content field can be parsed.
        final ChatMessageImpl[] messages = new GsonBuilder()
                .registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY)
                .create()
                .fromJson(jsonArray.toString(), ChatMessageImpl[].class);

        for (ChatMessageImpl message : messages) {
            message.inflate(mDataSource.userflag);
        }

        // Sorts ascending by sendTime. Arrays.sort on objects is stable, so messages with equal
        // sendTime keep their JSON order.
        Arrays.sort(messages, new Comparator<ChatMessageImpl>() {
            @Override
            public int compare(ChatMessageImpl s1, ChatMessageImpl s2) {
                return compare(s1.sendTime, s2.sendTime);
            }

            int compare(long l1, long l2) {
                return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
            }
        });
        mChatMessageList = Arrays.asList(messages);
    }

    @Override
    public void onTimestampChanged(final long timestamp) {
        // Forward moves append, backward moves rebuild, and a repeated timestamp does nothing.
        // With messages shown up to 120, a timestamp of 150 appends those sent by 150. A timestamp
        // of 60 clears the list and re-adds those sent by 60.
        if (timestamp != mLastHandleTimestamp) {
            if (timestamp > mLastHandleTimestamp) {
                appendChatMessage(timestamp);
            } else {
                refreshChatMessage(timestamp);
            }
            mLastHandleTimestamp = timestamp;
        }
    }

    private void refreshChatMessage(final long timestamp) {
        if (mChatMessageList == null) {
            return;
        }

        // Runs on the view's message queue. The clear and the index reset happen together, and the
        // append then posts its own later runnable.
        post(new Runnable() {
            @Override
            public void run() {
                vChat.clearMessage();
                mChatMessageAppendIndex = 0;
                appendChatMessage(timestamp);
            }
        });
    }

    private void appendChatMessage(final long timestamp) {
        if (mChatMessageList == null) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                // Relies on the ascending order and stops at the first message later than the
                // timestamp. The index persists, so each message is added once while time moves
                // forward. For sendTimes 10, 20, 30 and index 0, timestamp 25 adds 10 and 20 and
                // leaves the index at 2; timestamp 40 then adds 30.
                while (mChatMessageAppendIndex < mChatMessageList.size()) {
                    ChatMessageImpl message = mChatMessageList.get(mChatMessageAppendIndex);
                    if (message.sendTime <= timestamp) {
                        vChat.addMessage(message);
                        mChatMessageAppendIndex++;
                    } else {
                        break;
                    }
                }
            }
        });
    }
}
