/*
 * Coordinates playback of a recorded session across a web player, a native multi-view video player
 * and the live SDK, with the web player acting as the clock. initPlayer must run first to store
 * the views, then startPrepare initializes the web player. Once the web player reports prepared,
 * its JSON is parsed by transData into a NativePlayerInfo and the native player is initialized on
 * the UI thread. When the native side reports ready, prepared marks playback as running, and every
 * later web time update is forwarded through drive to the native player. start, pause and seekTo
 * send each command to all three players.
 */
package com.callerex.gaosil.recordplayer.player.hybridplayer;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.easefun.gspolyvsdk.GSPloyVsdkManager;
import com.callerex.gaosil.player.view.GslVideoView;
import com.callerex.gaosil.recordplayer.GslHybridPlayerLog;
import com.callerex.gaosil.recordplayer.player.nativeplayer.NativePlayerEventListener;
import com.callerex.gaosil.recordplayer.player.nativeplayer.NativePlayerManager;
import com.callerex.gaosil.recordplayer.player.nativeplayer.StuTrophyManager;
import com.callerex.gaosil.recordplayer.player.webplayer.NativePlayerInfo;
import com.callerex.gaosil.recordplayer.player.webplayer.PlayerInfo;
import com.callerex.gaosil.recordplayer.player.webplayer.WebPlayerEventListener;
import com.callerex.gaosil.recordplayer.player.webplayer.WebPlayerManager;
import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：混合回放播放器主控制器
 * 次级包含webview视频播放器和直播sdk连麦播放器
 */
public class GslHybridPlayer {

    /**
     * Set by startPrepare and later passed to StuTrophyManager in prepared, so it stays null until
     * startPrepare runs.
     */
    Activity mActivity;
    ViewGroup mStuAreas;
    GslVideoView mTeaArea; // 老师布局在的位置
    GslVideoView mSubArea;
    LinearLayout mWebContainer;
    private GslHybridPlayerEventListener mEventListener;

    /**
     * Offset taken from the record list in transData; it turns web-relative positions into
     * absolute timestamps for onTimestampChanged, and media end times into web-relative positions.
     */
    private long startTime = 0;
    /**
     * Only stores the views, so it must be called before startPrepare, which hands mWebContainer
     * to the web player and the other views to the native player.
     */
    public void initPlayer(GslVideoView teaArea, ViewGroup stuAreas, GslVideoView subArea
            , LinearLayout webContainer) {
        mTeaArea = teaArea;
        mStuAreas = stuAreas;
        mSubArea = subArea;
        mWebContainer = webContainer;
    }

    /**
     * Set from the parsed record list in onWebPrepared, and stays 0 until then or when parsing
     * fails before the record list is read.
     */
    private long duration;
    public long currentPosition;
    float currentSpeed = 1f;

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Gates drive: web time updates reach the native player only while this is true, which first
     * happens in prepared or start.
     */
    private boolean isPlaying = false;

    public void start() {
        isPlaying = true;
        WebPlayerManager.getInstance().start();
        NativePlayerManager.getInstance().start();
        GSPloyVsdkManager.Companion.getInstance().startInPlay();
    }

    public void pause() {
        isPlaying = false;
        WebPlayerManager.getInstance().pause();
        NativePlayerManager.getInstance().pause();
        GSPloyVsdkManager.Companion.getInstance().pause(true);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlayerEventListener(GslHybridPlayerEventListener eventListener) {
        mEventListener = eventListener;
    }

    public void prepared() {
        isPlaying = true;
        if(mEventListener != null) {
            mEventListener.onPrepared();
        }

        StuTrophyManager.getInstance().init(mActivity);
        WebPlayerManager.getInstance().start();
    }

    /**
     * Both players are moved to the same position, while the SDK is paused and isPlaying is left
     * unchanged.
     */
    public void seekTo(long position) {
        WebPlayerManager.getInstance().seekTo(position);
        NativePlayerManager.getInstance().seekTo(position);
        GSPloyVsdkManager.Companion.getInstance().pause(true);
    }

    public void startPrepare(GslHybridDataSource gslHybridDataSource, Activity activity) {
        mActivity = activity;

        // 先初始化web播放器
        WebPlayerManager.getInstance().init(gslHybridDataSource, activity, mWebContainer, new WebPlayerEventListener() {
            @Override
            public void onWebPrepared(JSONObject object) {
                GslHybridPlayerLog.d("---.onWebPrepared json:" + object.toString());
                // web加载完毕，解析返回的回放数据
                final NativePlayerInfo info = transData(object);
                duration = info.duration;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ui线程初始化视频播放器
                        NativePlayerManager.getInstance().init(activity, info, mTeaArea, mStuAreas, mSubArea, new NativePlayerEventListener() {
                            @Override
                            public void onNativePrepared() {
                                prepared();
                            }
                        });
                    }
                });
            }

            @Override
            public void onWebStateChanged(String playerState) {
                if(mEventListener != null) {
                    mEventListener.onPlayStateChanged(playerState);
                }
                // 处理js层状态改变
                switch (playerState) {
                    case "stop":
                        if(mActivity != null) {
                            // 播放结束是需要更新ui
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    NativePlayerManager.getInstance().pause();
                                    GSPloyVsdkManager.Companion.getInstance().pause(true);
                                }
                            });
                        }
                        break;
                    case "error":
                        if(mEventListener != null) {
                            mEventListener.onError(0, "js发生错误");
                        }
                        break;
                    default:
                }
            }

            @Override
            public void onTimeChanged(long curPos) {
                if(mEventListener != null) {
                    // The reported timestamp is absolute: with startTime 200 and a web position of
                    // 50, listeners get 250.
                    mEventListener.onTimestampChanged(startTime + curPos);
                }
                drive(curPos);
            }

            @Override
            public void onSpeedChanged(Float newSpeed) {
               // Speed follows the web player: sendSpeedChange only tells the web side, and the
               // native player's speed is set from this callback.
               NativePlayerManager.getInstance().setSpeed(newSpeed);
            }
        });
    }

    public void release() {
        WebPlayerManager.getInstance().release();
        NativePlayerManager.getInstance().release();
    }

    public float getCurSpeed() {
        return currentSpeed;
    }

    public void sendSpeedChange(float newSpeed) {
        currentSpeed = newSpeed;
        WebPlayerManager.getInstance().setSpeed(newSpeed);
    }

    /**
     * Drops updates while paused or before prepared, so currentPosition only advances during
     * playback.
     */
    private void drive(long curPos) {
        GslHybridPlayerLog.d("onTimeChanged#drive curPos:" + curPos + "---->isPlay:" + isPlaying);
        if(!isPlaying) {
            return;
        }
        currentPosition = curPos;
        NativePlayerManager.getInstance().drive(currentPosition);
    }

    /**
     * 解析web播放器返回的回放数据
     */
    private NativePlayerInfo transData(JSONObject obj) {
        // Builds the native player description from the web player's JSON. startTime is found from
        // the record list, each media video becomes a PlayerInfo with times relative to startTime,
        // and chat messages go to the listener; any parse exception is logged and the partly
        // filled info is returned.
        NativePlayerInfo info = new NativePlayerInfo();
        try {
            JSONArray liveRecordList = obj.getJSONArray("liveRecordList");
            long duration = 0;
            boolean start = false;
            boolean find = false;
            // startTime is the mqttTime of the last record in the first run of optType 1, detected
            // at the first record after that run, and duration is the mqttTime of the first
            // optType 3 record minus startTime. Example: optType 1,1,2,3 with mqttTime
            // 100,200,300,900 gives startTime 200 and duration 700. With no optType 3 record,
            // duration stays 0; if one comes before any optType 1 record, startTime keeps its
            // earlier value.
            for(int i = 0; i < liveRecordList.length(); i++) {
                int optType = liveRecordList.getJSONObject(i).optInt("optType");
                long time = liveRecordList.getJSONObject(i).optLong("mqttTime");
                if(!find) {
                    if(optType == 1) {
                        start = true;
                    } else if(start) {
                        // 第一段连续optType为1的记录中最后一项的mqttTime作为startTime
                        startTime = liveRecordList.getJSONObject(i - 1).optLong("mqttTime");
                        find = true;
                    }
                }

                if(optType == 3) {
                    duration = time - startTime;
                    break;
                }
            }
            info.duration = duration;

            GslHybridPlayerLog.e("回放总长度=" + duration);
            JSONObject mediaObj = obj.getJSONObject("mediaList");
            Iterator<?> temp = mediaObj.keys();

            List<PlayerInfo> playerInfoList = new ArrayList<>();
            while (temp.hasNext()) {
                String userId = temp.next().toString();
                JSONArray userArr = mediaObj.optJSONArray(userId);
                for (int i = 0; i < userArr.length(); i++) {
                    JSONObject obj1 = userArr.getJSONObject(i);
                    long time = obj1.getLong("time");
                    String role = obj1.getString("role");
                    String streamType = obj1.getString("streamType");
                    JSONArray video = obj1.getJSONArray("videos");
                    for (int j = 0; j < video.length(); j++) {
                        JSONObject obj2 = video.getJSONObject(j);
                        long duration1 = obj2.getLong("duration");
                        // Each video's window is relative to startTime, ends at its endTime and
                        // starts duration times 1000 earlier; endTime 5000 and duration 3 with
                        // startTime 200 give a window from 1800 to 4800.
                        long endTime = obj2.getLong("endTime") - startTime;
                        PlayerInfo playerInfo = new PlayerInfo();
                        playerInfo.startTime = (endTime - duration1 * 1000);
                        playerInfo.endTime = endTime;
                        playerInfo.role = role;
                        playerInfo.streamType = streamType;
                        playerInfo.userId = userId;

                        List<String> urls = new ArrayList<>();
                        // Videos without a url field still get a PlayerInfo, with an empty url
                        // list.
                        if(obj2.has("url")) {
                            urls.add(obj2.getString("url"));
                        }
                        playerInfo.mediaUrls = urls;
                        playerInfoList.add(playerInfo);
                    }
                }
            }
            info.playerInfoList = playerInfoList;

            JSONArray chatMsgArray = obj.optJSONArray("imMsg");
            // Chat messages reach the listener only if one is set by the time the web player
            // reports prepared.
            if(mEventListener != null && chatMsgArray != null) {
                mEventListener.onChatMessageLoaded(chatMsgArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GslHybridPlayerLog.e("解析数据出错："+e.toString());
        }

        GslHybridPlayerLog.e("媒体信息="+info);
        return info;
    }

}
