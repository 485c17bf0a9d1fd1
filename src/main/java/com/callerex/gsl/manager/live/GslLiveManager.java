/*
 * Fetches live-streaming resources for the current room, its parent room and its sub group, and
 * keeps the resulting join params. Each of the three fetches sets its own ready flag. Whichever
 * fetch completes the set stores an engine init param, registers the signalling handlers and posts
 * onInitialized to the main thread. Those handlers turn server signals into changes of the shared
 * stream state in global info and into callbacks on the registered event and message handlers. A
 * main engine and indexed sub engines are created lazily from the stored params. normalRelease,
 * and the destroy and platform-switch paths built on it, unregister everything and reset that
 * state, so init must be called again afterwards.
 */
package com.callerex.gsl.manager.live;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.callerex.gsl.api.API;
import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.common.config.GslGlobalInfo;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.common.util.GslSDKLog;
import com.callerex.gsl.common.utils.GsonKt;
import com.callerex.gsl.manager.live.entity.GslStreamState;
import com.callerex.gsl.manager.live.entity.GslUserPassStreamsBean;
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType;
import com.callerex.gsl.manager.room.GslRoomAPI;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.GslRoomSignalMessageType;
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler;
import com.callerex.gsl.manager.room.beans.GslGoldBodyData;
import com.callerex.gsl.manager.room.beans.GslTrophyData;
import com.callerex.gsl.manager.room.beans.GslUserInfoBean;
import com.callerex.gsl.manager.room.beans.StuttersReportConfig;
import com.callerex.gsl.manager.room.entity.GslUser;
import com.callerex.gsl.manager.room.event.SubGroupChangeEvent;
import com.callerex.gsl.manager.signal.GslSignalMessage;
import com.callerex.gsl.manager.signal.IGslSignalManager;
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler;
import com.callerex.gsl.service.live.GslLiveEngineFactory;
import com.callerex.gsl.service.live.entity.GslLiveInitParam;
import com.callerex.gsl.service.live.entity.GslLiveJoinParam;
import com.callerex.gsl.service.live.enums.GslLiveEngineType;
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class GslLiveManager implements IGslLiveManager {

    /**
     * Module tag passed as the first argument of every buried-point post in this class, so all of
     * its events share one module key.
     */
    private static final String MOD = "liveMgr";

    /**
     * Holder idiom: INSTANCE is created once, the first time getInstance touches this nested
     * class, because class initialization runs only once.
     */
    private static class InstanceHolder {
        private static GslLiveManager INSTANCE = new GslLiveManager();
    }

    /**
     * Returns the type written by the most recent resource response (main, parent, group or temp).
     * It stays null until one of them arrives, and it is not reset by normalRelease.
     */
    public GslLiveEngineType getEngineType() {
        return engineType;
    }

    /**
     * Returns the content cached by getInteractiveInfo. It is null until that call succeeds with a
     * non-null body, and null again after normalRelease.
     */
    public String getSkipInteractive() {
        return skipInteractive;
    }

    /**
     * Result of getInteractiveInfo. onSuccess receives the cached skipInteractive value; onError
     * receives a fixed prefix followed by the throwable's message.
     */
    public interface ISkipInteractiveCallback {
        void onSuccess(String skipInteractive);

        void onError(String msg);
    }

    /**
     * Main room join param, built from the first resource entry by getLiveResources. It is
     * returned by getJoinParam and cleared by normalRelease.
     */
    private GslLiveJoinParam liveJoinParam;
    /**
     * Parent room join param, built by getParentLiveResources. It stays null when the global
     * parentRoomId is 0.
     */
    private GslLiveJoinParam liveJoinParentParam;

    /**
     * Sub engines keyed by index. Slot -1 is the default slot used by the no-argument getter and
     * release methods and by the join-param overload.
     */
    private Map<Integer, IGslLiveEngine> liveSubEngines = new HashMap<>();
    /**
     * Group join param. getSubLiveResources and applySubLiveResources write it; releasing slot -1
     * and normalRelease clear it.
     */
    private GslLiveJoinParam liveSubJoinParam;

    /**
     * The three ready flags gate initLiveEngine through isReady. Each fetch sets only its own
     * flag, and only normalRelease sets them back to false.
     */
    private boolean isResourceReady;
    private boolean isParentResourceReady;
    private boolean isSubResourceReady;
    /**
     * Receives errors, init, stream-state and platform-change callbacks. Every use checks it for
     * null first, so events that arrive before registration are dropped.
     */
    private IGslLiveEventHandler mGslLiveEventHandler;
    /**
     * Receives invite, stop, agree, trophy, gold and hand-status callbacks from the signal
     * handlers.
     */
    private IGsLiveMessageHandler mGsLiveMessageHandler;
    /**
     * Main engine, created on the first getLiveEngine call and kept until
     * switchLivePlatformWithReset or destroy sets it back to null.
     */
    private IGslLiveEngine liveEngine;
    private GslLiveEngineType engineType;
    /**
     * Init param stored by initLiveEngine. getLiveEngine builds the main engine from it, and sub
     * engines without a param of their own fall back to it.
     */
    private GslLiveInitParam mGslLiveInitParam;
    /**
     * Init param for sub-engine slot -1. Only applySubLiveResources sets it; releasing slot -1 and
     * normalRelease clear it.
     */
    private GslLiveInitParam liveSubInitParam;

    //失败（超时）回调
    private TimeoutCallback timeoutCallback;
    /**
     * Delay in milliseconds given to postDelayed for timeoutRunnable. It is 0 until
     * setChangePlatformTimeout is called.
     */
    private int timeoutDuration;
    /**
     * Handler on the context's main looper, created in init. It posts onInitialized and the
     * platform-change timeout. Before init it is null, and the paths that check for null then skip
     * posting.
     */
    private Handler mainHandler;

    /**
     * Wall-clock time in milliseconds at which the 2030603 signal last arrived while an event
     * handler was registered. setChangePlatformEnd measures from it.
     */
    private long mStartChangeLivePlatformMill;

    /**
     * Cached stutter-report config. Once it is set, requestForStuckReportConfig answers from it
     * without a network call, until normalRelease clears it.
     */
    private StuttersReportConfig stuttersReportConfig;
    private String skipInteractive;
    /**
     * Context passed to init. Every init param built here uses it; normalRelease sets it to null.
     */
    private Context mContext;

    /**
     * Platform strings compared with live.getPlatform() in each resource response. A non-empty
     * string that matches none of the three selects the fourth engine type.
     */
    private final String RTC_TENCENT = "rtc_tencent";
    private final String RTC_HUAWEI = "rtc_huawei";
    private final String RTC_TUOKE = "rtc_talk";
    /**
     * Signal type mapped to the handler that registerEvent registered for it, kept so
     * normalRelease can unregister each one. Registering the same type twice keeps only the later
     * handler here.
     */
    private Map<Integer, IGslSignalMessageHandler> signalHandlerList = new HashMap<>();
    /**
     * User ids taken from the main room resources. They are only added here and cleared by
     * normalRelease; getRtcUidList hands out this same set.
     */
    private HashSet<String> rtcUidList = new HashSet<>();

    /**
     * Private so that the holder's INSTANCE is the only instance.
     */
    private GslLiveManager() {
    }

    /**
     * Requests resources for the parent room. On success it sets the engine type, fills
     * liveJoinParentParam from the first resource and, if that completes readiness, builds the
     * init param from the parent's appId and server address.
     */
    private void getParentLiveResources() {
        // A parentRoomId of 0 means there is no parent room. The flag is set at once, so isReady
        // does not wait for a request that is never made.
        if (GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomId==0){
            isParentResourceReady=true;
            return;
        }

        GslSDKLog.d("开始 获取父房间直播资源");
        API.INSTANCE.create(GslLiveAPI.class)
                .getLiveResources(
                        GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().userName,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().userId
                ).subscribe(new SingleObserver<GslLiveResourcesBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(GslLiveResourcesBean gslLiveResourcesBean) {
                GslLiveResourcesBean.LiveBean live = gslLiveResourcesBean.getLive();
                // TRTC is the default when the response has no live block or its platform string
                // is empty. A platform string overrides it below.
                engineType = GslLiveEngineType.TRTC;
                if (live != null && !TextUtils.isEmpty(live.getPlatform())) {

                    if (RTC_TENCENT.equals(live.getPlatform())) {
                        engineType = GslLiveEngineType.TRTC;

                    } else if (RTC_HUAWEI.equals(live.getPlatform())) {
                        engineType = GslLiveEngineType.HRTC;
                    } else if(RTC_TUOKE.equals(live.getPlatform())) {
                        engineType = GslLiveEngineType.TKRTC;
                    } else{

                        // Any other non-empty platform string selects AGORA and also fetches the
                        // bypass stream. null is passed as the sub group, so the room-level stream
                        // is fetched.
                        engineType = GslLiveEngineType.AGORA;
                        getBypassStream(null);

                    }
                }

                // Only the first resource entry is used. If the list is missing or empty, the
                // ready flag stays false and nothing else happens.
                if (gslLiveResourcesBean.getLiveSolution() != null) {
                    List<GslLiveResourcesBean.LiveSolutionBean.ResourcesBean> resources = gslLiveResourcesBean.getLiveSolution().getResources();
                    if (resources != null && resources.size() > 0) {
                        GslSDKLog.d("获取 父房间直播资源 成功");
                        GslLiveResourcesBean.LiveSolutionBean.ResourcesBean resourcesBean = resources.get(0);
                        String userSig = resourcesBean.getUserSig();
                        String userId = resourcesBean.getUserId();
                        // The flag is set before the param is built. Both happen on this same
                        // callback before isReady is checked, so the order does not change the
                        // result.
                        isParentResourceReady = true;
                        // The parent room keeps its own join param; only appId, room, signature,
                        // user, uid, token and server address are filled here.
                        liveJoinParentParam = new GslLiveJoinParam();
                        liveJoinParentParam.appId = resourcesBean.getSdkAppId();
                        liveJoinParentParam.roomId = resourcesBean.getRoomId();
                        liveJoinParentParam.userSig = userSig;
                        liveJoinParentParam.userId = userId;
                        liveJoinParentParam.uid = resourcesBean.getUid();
                        liveJoinParentParam.token = resourcesBean.getToken();
                        liveJoinParentParam.sdkServerAdd = resourcesBean.getSdkServerAdd();

                        // Runs only when this response is the last of the three to arrive. The
                        // init param then carries this parent's appId and server address, not the
                        // main room's.
                        if (isReady()) {
                            initLiveEngine(new GslLiveInitParam(engineType,
                                    mContext,
                                    liveJoinParentParam.appId,liveJoinParentParam.sdkServerAdd));
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the parent flag stays false, so isReady stays false for this init
                // cycle and onInitialized is not posted. The error goes to the event handler and
                // to buried points with code -1030102.
                GslSDKLog.e("获取 父房间直播资源 失败");
                if (mGslLiveEventHandler != null) {
                    mGslLiveEventHandler.onError(new GslException(-1030102, "获取 父房间直播资源 失败"));
                }
                GslBuriedPointExpress.INSTANCE.post(MOD, "error"
                        , new Pair("errCode", -1030102)
                        , new Pair("errMsg", "获取 父房间直播资源 失败")
                );
            }


        });
    }

    /**
     * Asks for the bypass streams of the current room, optionally narrowed to a sub group. On
     * success it copies the mainStreamUrl of the entry whose userId is the current user into
     * global info.
     */
    private void getBypassStream(String subGroupId) {
        GslSDKLog.d("开始获取旁路流地址");
        API.INSTANCE.create(GslLiveAPI.class)
                .getBypassStream(
                        GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                        subGroupId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().userId
                ).subscribe(new SingleObserver<GslUserPassStreamsBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(GslUserPassStreamsBean userPassStreamsBean) {
                // An empty list leaves mainStreamUrl unchanged. With several entries for the same
                // user, the first one wins because of the break.
                if (userPassStreamsBean!=null && !userPassStreamsBean.getUserPassStreams().isEmpty()){
                    for (GslUserPassStreamsBean.InnerBean innerBean : userPassStreamsBean.getUserPassStreams()) {
                        if (GslGlobalConfigurator.getInstance().getGlobalInfo().userId.equals(innerBean.getUserId())){
                            GslGlobalConfigurator.getInstance().getGlobalInfo().mainStreamUrl = innerBean.getMainStreamUrl();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                GslSDKLog.e("获取旁路流地址失败");
                if (mGslLiveEventHandler != null) {
                    mGslLiveEventHandler.onError(new GslException(-1030101, "获取旁路流地址失败"));
                }
                GslBuriedPointExpress.INSTANCE.post(MOD, "error"
                        , new Pair("errCode", -1030101)
                        , new Pair("errMsg", "获取旁路流地址失败")
                );
            }
        });
    }

    /**
     * Requests resources for the current room. This is the only fetch that records the RTC user
     * id, fills the extended join fields, and passes the screenshot rate and talk domain into the
     * init param.
     */
    private void getLiveResources() {
        GslSDKLog.d("开始 获取房间直播资源");
        API.INSTANCE.create(GslLiveAPI.class)
                .getLiveResources(
                        GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().userName,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().userId
                ).subscribe(new SingleObserver<GslLiveResourcesBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(GslLiveResourcesBean gslLiveResourcesBean) {
                GslLiveResourcesBean.LiveBean live = gslLiveResourcesBean.getLive();
                // The engine type is reset to TRTC before the platform check, so a response
                // without a platform overrides any type an earlier response wrote.
                engineType = GslLiveEngineType.TRTC;
                if (live != null && !TextUtils.isEmpty(live.getPlatform())) {

                    if (RTC_TENCENT.equals(live.getPlatform())) {
                        engineType = GslLiveEngineType.TRTC;

                    } else if (RTC_HUAWEI.equals(live.getPlatform())) {
                        engineType = GslLiveEngineType.HRTC;
                    } else if(RTC_TUOKE.equals(live.getPlatform())) {
                        engineType = GslLiveEngineType.TKRTC;
                    } else {

                        engineType = GslLiveEngineType.AGORA;
                        getBypassStream(null);
                    }
                }

                if (gslLiveResourcesBean.getLiveSolution() != null) {
                    List<GslLiveResourcesBean.LiveSolutionBean.ResourcesBean> resources = gslLiveResourcesBean.getLiveSolution().getResources();
                    if (resources != null && resources.size() > 0) {
                        GslSDKLog.d("获取 房间直播资源 成功");
                        GslLiveResourcesBean.LiveSolutionBean.ResourcesBean resourcesBean = resources.get(0);
                        String userSig = resourcesBean.getUserSig();
                        String userId = resourcesBean.getUserId();
                        // Added before the ready flag is set. Repeated calls add more ids to the
                        // set, and an id that is already there is kept once.
                        rtcUidList.add(userId);
                        isResourceReady = true;
                        liveJoinParam = new GslLiveJoinParam();
                        liveJoinParam.appId = resourcesBean.getSdkAppId();
                        liveJoinParam.roomId = resourcesBean.getRoomId();
                        liveJoinParam.userSig = userSig;
                        liveJoinParam.userId = userId;
                        liveJoinParam.uid = resourcesBean.getUid();
                        liveJoinParam.token = resourcesBean.getToken();
                        liveJoinParam.sdkServerAdd = resourcesBean.getSdkServerAdd();

                        // 新sdk扩展
                        liveJoinParam.expire = resourcesBean.getExpire();
                        liveJoinParam.password = resourcesBean.getPassword();
                        liveJoinParam.nickname = resourcesBean.getNickname();
                        liveJoinParam.serial = resourcesBean.getSerial();
                        liveJoinParam.server = resourcesBean.getServer();
                        liveJoinParam.clientEntryUrl = resourcesBean.getClientEntryUrl();
                        liveJoinParam.entryUrl = resourcesBean.getEntryUrl();
                        liveJoinParam.port = resourcesBean.getPort();
                        liveJoinParam.userRole = resourcesBean.getUserRole();
                        liveJoinParam.userToken = resourcesBean.getUserToken();

                        liveJoinParam.talkDomain = resourcesBean.getTalkDomain();

                        // Completes readiness only when the parent and group flags are already
                        // true. The init param then uses the five-argument constructor with the
                        // screenshot rate and also copies talkDomain, which the parent and group
                        // paths do not set.
                        if (isReady()) {
                            // This local has the same name as the field; initLiveEngine stores it
                            // into the field.
                            GslLiveInitParam mGslLiveInitParam = new GslLiveInitParam(engineType,
                                    mContext,
                                    liveJoinParam.appId, liveJoinParam.sdkServerAdd,
                                    gslLiveResourcesBean.getScreenshotRate());
                            mGslLiveInitParam.talkDomain = liveJoinParam.talkDomain;
                            initLiveEngine(mGslLiveInitParam);
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                GslSDKLog.e("获取 房间直播资源 失败");
                // A failure here leaves isResourceReady false, so no engine init param is built
                // for this cycle. The error is reported with code -1030101, the same code used for
                // the bypass-stream failure.
                if (mGslLiveEventHandler != null) {
                    mGslLiveEventHandler.onError(new GslException(-1030101, "获取 房间直播资源 失败"));
                }
                GslBuriedPointExpress.INSTANCE.post(MOD, "error"
                        , new Pair("errCode", -1030101)
                        , new Pair("errMsg", "获取 房间直播资源 失败")
                );
            }
        });
    }

    /**
     * Requests resources for the current sub group. It sets liveSubJoinParam and, if that
     * completes readiness, builds the init param from the group's appId and server address.
     */
    private void getSubLiveResources() {
        int segmentStatus = GslRoomManager.getInstance().getRoomInfo().segmentStatus;
        // The group counts as ready at once when there is no subGroupId or the segment status is
        // 11 or 31, so no request is made in those cases.
        if (!hasGroup() || segmentStatus == 11 ||
                segmentStatus == 31) {
            isSubResourceReady = true;
            return;
        }


        GslSDKLog.d("开始 获取组直播资源");
        API.INSTANCE.create(GslLiveAPI.class)
                .getGroupResources(
                        GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().groupId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId
                ).subscribe(new SingleObserver<GslLiveResourcesBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(GslLiveResourcesBean gslLiveResourcesBean) {
                GslLiveResourcesBean.LiveBean live = gslLiveResourcesBean.getLive();
                // Unlike the main and parent fetches, there is no TRTC default here. A missing
                // platform string leaves engineType at whatever value it already had, which may
                // still be null.
                if (live != null && !TextUtils.isEmpty(live.getPlatform())) {

                    if (RTC_TENCENT.equals(live.getPlatform())) {
                        engineType = GslLiveEngineType.TRTC;

                    } else if (RTC_HUAWEI.equals(live.getPlatform())) {
                        engineType = GslLiveEngineType.HRTC;
                    } else if(RTC_TUOKE.equals(live.getPlatform())) {
                        engineType = GslLiveEngineType.TKRTC;
                    } else {

                        engineType = GslLiveEngineType.AGORA;
                        // The bypass stream is requested for the current subGroupId, narrowing the
                        // lookup to this group.
                        getBypassStream(GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId);
                    }
                }

                if (gslLiveResourcesBean.getLiveSolution() != null) {
                    List<GslLiveResourcesBean.LiveSolutionBean.ResourcesBean> resources = gslLiveResourcesBean.getLiveSolution().getResources();
                    // An empty resource list leaves isSubResourceReady false and reports nothing,
                    // so readiness waits on this group indefinitely in that case.
                    if (resources != null && resources.size() > 0) {
                        GslSDKLog.d("获取 组直播资源 成功");
                        GslLiveResourcesBean.LiveSolutionBean.ResourcesBean resourcesBean = resources.get(0);
                        String userSig = resourcesBean.getUserSig();
                        String userId = resourcesBean.getUserId();
                        isSubResourceReady = true;
                        liveSubJoinParam = new GslLiveJoinParam();
                        liveSubJoinParam.appId = resourcesBean.getSdkAppId();
                        liveSubJoinParam.roomId = resourcesBean.getRoomId();
                        liveSubJoinParam.userSig = userSig;
                        liveSubJoinParam.userId = userId;
                        liveSubJoinParam.uid = resourcesBean.getUid();
                        liveSubJoinParam.token = resourcesBean.getToken();
                        // the group's own param: the room's (liveJoinParam) is not there yet when the group answers first
                        liveSubJoinParam.sdkServerAdd = resourcesBean.getSdkServerAdd();

                        if (isReady()) {
                            initLiveEngine(new GslLiveInitParam(engineType,
                                    mContext,
                                    liveSubJoinParam.appId,
                                    liveSubJoinParam.sdkServerAdd));
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // segmentStatus is the value captured when the request started. For any status
                // except 21, the failure still marks the group ready and may complete init using
                // the main room's appId and server address. With 21, the flag stays false.
                if (segmentStatus != 21) {
                    isSubResourceReady = true;
                    if (isReady()) {
                        initLiveEngine(new GslLiveInitParam(engineType,
                                mContext,
                                liveJoinParam.appId,
                                liveJoinParam.sdkServerAdd));
                    }

                }
                GslSDKLog.e("获取 组直播资源 失败");
                if (mGslLiveEventHandler != null) {
                    mGslLiveEventHandler.onError(new GslException(-1030103, "获取 组直播资源 失败"));
                }
                GslBuriedPointExpress.INSTANCE.post(MOD, "error"
                        , new Pair("errCode", -1030103)
                        , new Pair("errMsg", "获取 组直播资源 失败")
                );
            }
        });

    }

    /**
     * Fetches interactive-skip content for the room and app ids. A null body keeps the previously
     * cached value, and the callback receives that value. The callback may be null, as init
     * passes.
     */
    public void getInteractiveInfo(final ISkipInteractiveCallback callback) {
        GslSDKLog.d("开始 获取跳过互动信息");
        API.INSTANCE.create(GslLiveAPI.class)
                .getInteractive(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().appId)
                .subscribe(new SingleObserver<GslInteractiveInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslInteractiveInfo gslInteractiveInfo) {
                        if (gslInteractiveInfo != null) {
                            skipInteractive = gslInteractiveInfo.getContent();
                        }
                        if (callback != null) {
                            callback.onSuccess(skipInteractive);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.onError("获取跳过互动信息失败" + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds a standalone join param for the given temp room and user and hands it only to the
     * listener. It writes nothing to the join-param fields, but it does overwrite engineType and
     * set isSubResourceReady.
     */
    @Override
    public void getTempJoinParam(String tempRoomId, String userId, final GetJoinParamListener listener) {
        GslSDKLog.d("获取语音互动题直播资源");
        API.INSTANCE.create(GslLiveAPI.class)
                .getTempResources(tempRoomId, userId)
                .subscribe(new SingleObserver<GslLiveResourcesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslLiveResourcesBean gslLiveResourcesBean) {
                        GslLiveResourcesBean.LiveBean live = gslLiveResourcesBean.getLive();
                        // Any platform string that is not one of the three constants maps to
                        // AGORA. Unlike the room fetch, no bypass stream is requested.
                        if (live != null && !TextUtils.isEmpty(live.getPlatform())) {

                            if (RTC_TENCENT.equals(live.getPlatform())) {
                                engineType = GslLiveEngineType.TRTC;

                            } else if (RTC_HUAWEI.equals(live.getPlatform())) {
                                engineType = GslLiveEngineType.HRTC;
                            } else if(RTC_TUOKE.equals(live.getPlatform())) {
                                engineType = GslLiveEngineType.TKRTC;
                            } else {
                                engineType = GslLiveEngineType.AGORA;
                            }
                        }

                        if (gslLiveResourcesBean.getLiveSolution() != null) {
                            List<GslLiveResourcesBean.LiveSolutionBean.ResourcesBean> resources = gslLiveResourcesBean.getLiveSolution().getResources();
                            // With an empty or missing resource list neither listener method is
                            // called, so a caller waiting on this listener gets no answer.
                            if (resources != null && resources.size() > 0) {
                                GslSDKLog.d("获取语音互动题直播资源 成功");
                                GslLiveResourcesBean.LiveSolutionBean.ResourcesBean resourcesBean = resources.get(0);
                                String userSig = resourcesBean.getUserSig();
                                String userId = resourcesBean.getUserId();
                                isSubResourceReady = true;
                                // This local has the same name as the field and does not replace
                                // it. No server address is copied into it, unlike the room and
                                // group params.
                                GslLiveJoinParam liveSubJoinParam = new GslLiveJoinParam();
                                liveSubJoinParam.appId = resourcesBean.getSdkAppId();
                                liveSubJoinParam.roomId = resourcesBean.getRoomId();
                                liveSubJoinParam.userSig = userSig;
                                liveSubJoinParam.userId = userId;
                                liveSubJoinParam.uid = resourcesBean.getUid();
                                liveSubJoinParam.token = resourcesBean.getToken();

                                if (listener != null) {
                                    listener.onSuccess(liveSubJoinParam);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        GslSDKLog.e("获取语音互动题直播资源 失败");
                        if (listener != null) {
                            listener.onError(new GslException(-1030105, "获取语音互动题直播资源 失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error"
                                , new Pair("errCode", -1030105)
                                , new Pair("errMsg", "获取语音互动题直播资源 失败")
                        );
                    }
                });

    }

    /**
     * Result of getTempJoinParam. onError carries code -1030105.
     */
    public interface GetJoinParamListener {
        void onSuccess(GslLiveJoinParam liveSubJoinParam);

        void onError(GslException exception);
    }

    @Override
    public void setChangePlatformTimeout(int timeout, TimeoutCallback callback) {
        timeoutCallback = callback;
        timeoutDuration = timeout;
    }

    /**
     * Reports how long the platform change took, measured from the last 2030603 arrival, then
     * cancels the pending timeout. If that signal never arrived, the start time is 0 and the
     * logged duration equals the current epoch time. mainHandler is used without a null check, so
     * init must have run.
     */
    public void setChangePlatformEnd() {
        long duration = System.currentTimeMillis() - mStartChangeLivePlatformMill;
        GslBuriedPointExpress.INSTANCE.post(MOD, "onFinishChangePlatform",
                new Pair("duration", duration));
        mainHandler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Called by reloadSubLiveResources with no argument once the reload succeeds. It is not called
     * on failure.
     */
    public interface OnXssGroupResCallBack {
        void onResult();
    }

    /**
     * A group is present when the global subGroupId is non-empty, for example "3". Both null and
     * "" count as no group.
     */
    private boolean hasGroup() {
        return !TextUtils.isEmpty(GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId);
    }

    /**
     * Adapts the plain callback to SubLiveResourceCallback. Success becomes onResult; errors are
     * dropped here but still reach the event handler through notifySubLiveResourceError in the
     * other overload.
     */
    public void reloadSubLiveResources(int roomId, String groupId, String subGroupId, final OnXssGroupResCallBack onXssGroupResCallBack) {
        reloadSubLiveResources(roomId, groupId, subGroupId, new SubLiveResourceCallback() {
            @Override
            public void onSuccess(GslLiveJoinParam joinParam) {
                if (onXssGroupResCallBack != null) {
                    onXssGroupResCallBack.onResult();
                }
            }

            @Override
            public void onError(GslException exception) {

            }
        });
    }

    @Override
    public void reloadSubLiveResources(int roomId, String groupId, String subGroupId, SubLiveResourceCallback callback) {
        GslSDKLog.d("开始 更新 新组 直播资源");
        API.INSTANCE.create(GslLiveAPI.class)
                .getGroupResources(roomId, groupId, subGroupId)
                .subscribe(new SingleObserver<GslLiveResourcesBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslLiveResourcesBean gslLiveResourcesBean) {
                        applySubLiveResources(gslLiveResourcesBean, new SubLiveResourceCallback() {
                            @Override
                            public void onSuccess(GslLiveJoinParam joinParam) {
                                // The caller's callback runs before onLiveSubGroupResourceChanged,
                                // so the new join param is already stored when either of them
                                // runs.
                                GslSDKLog.d("更新 组直播资源 成功");
                                if (callback != null) {
                                    callback.onSuccess(joinParam);
                                }
                                if (mGslLiveEventHandler != null) {
                                    mGslLiveEventHandler.onLiveSubGroupResourceChanged();
                                }
                            }

                            @Override
                            public void onError(GslException exception) {
                                notifySubLiveResourceError(exception, callback);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        GslSDKLog.e("更新 组直播资源 失败");
                        // Network failures and validation failures both end in code -1030103 at
                        // the callback and the event handler. Only a network failure is also
                        // posted to buried points.
                        GslException exception = createSubLiveResourceError("获取组直播资源失败");
                        notifySubLiveResourceError(exception, callback);
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error"
                                , new Pair("errCode", -1030103)
                                , new Pair("errMsg", "更新 组直播资源 失败")
                        );
                    }
                });
    }

    /**
     * Stores the sub room join and init params from the given resources without initializing an engine.
     *
     * @param liveSolutionBean resources bean from the resource endpoint
     * @param callback notified with the join param, or with the validation error
     */
    @Override
    public void applySubLiveResources(GslLiveResourcesBean liveSolutionBean,
                                      SubLiveResourceCallback callback) {
        // Validation runs first, so every success path below may assume a TRTC engine type and a
        // non-empty resource list.
        GslException error = validateSubLiveResources(liveSolutionBean);
        if (error != null) {
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }

        // Index 0 cannot be out of range here because validateSubLiveResources rejected a null or
        // empty list.
        GslLiveResourcesBean.LiveSolutionBean.ResourcesBean resourcesBean = liveSolutionBean.getLiveSolution().getResources().get(0);
        GslLiveJoinParam joinParam = new GslLiveJoinParam();
        joinParam.appId = resourcesBean.getSdkAppId();
        joinParam.roomId = resourcesBean.getRoomId();
        joinParam.userSig = resourcesBean.getUserSig();
        joinParam.userId = resourcesBean.getUserId();
        joinParam.token = resourcesBean.getToken();
        joinParam.uid = resourcesBean.getUid();
        joinParam.sdkServerAdd = resourcesBean.getSdkServerAdd();

        // The type is always TRTC because validation rejects any other current engine type.
        GslLiveInitParam initParam = new GslLiveInitParam(GslLiveEngineType.TRTC,
                mContext,
                resourcesBean.getSdkAppId(),
                resourcesBean.getSdkServerAdd());

        // Stored for getJoinSubParam and for slot -1 of getLiveSubEngine. An engine already cached
        // in that slot is not rebuilt.
        liveSubJoinParam = joinParam;
        liveSubInitParam = initParam;

        if (callback != null) {
            callback.onSuccess(joinParam);
        }
    }

    /**
     * Checks the manager's current engineType, set by the last room response, not the platform
     * inside this bean. For example, after the main room chose HRTC, every sub apply fails with
     * the TRTC-only message.
     */
    private GslException validateSubLiveResources(GslLiveResourcesBean liveSolutionBean) {
        if (engineType != GslLiveEngineType.TRTC) {
            return createSubLiveResourceError("子房间仅支持 TRTC 资源");
        }
        if (liveSolutionBean.getLiveSolution() == null
                || liveSolutionBean.getLiveSolution().getResources() == null
                || liveSolutionBean.getLiveSolution().getResources().isEmpty()) {
            return createSubLiveResourceError("子房间资源为空");
        }
        return null;
    }

    /**
     * Returns true only for text that parses as an int above 0. For example "1400" gives true,
     * while "0", "-5", "abc" and "99999999999" give false; the last overflows int and the
     * NumberFormatException is caught.
     */
    private boolean isPositiveInteger(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Every sub-resource failure shares code -1030103 and differs only by message.
     */
    private GslException createSubLiveResourceError(String message) {
        return new GslException(-1030103, message);
    }

    /**
     * Reports to both listeners. The caller's callback runs first, and a null in either one is
     * skipped.
     */
    private void notifySubLiveResourceError(GslException exception,
                                            SubLiveResourceCallback callback) {
        if (callback != null) {
            callback.onError(exception);
        }
        if (mGslLiveEventHandler != null) {
            mGslLiveEventHandler.onError(exception);
        }
    }


    /**
     * All three flags must be true. Each success handler checks this after setting its own flag,
     * so the response that arrives last is the one that builds the init param.
     */
    private boolean isReady() {
        return isResourceReady && isParentResourceReady && isSubResourceReady;
    }

    @Override
    public void init(Context context) {
        GslSDKLog.d("直播模块开始初始化");
        mContext = context;
        mainHandler = new Handler(mContext.getMainLooper());
        getInteractiveInfo(null);
        getSubLiveResources();
        getParentLiveResources();
        getLiveResources();

        GslBuriedPointExpress.INSTANCE.post(MOD, "init");
    }

    /**
     * Does not create an engine. It stores the param for getLiveEngine, registers every signal
     * handler, prefetches the stutter config, and posts onInitialized. With no event handler
     * registered, nothing is posted and no later call replays it.
     */
    private void initLiveEngine(GslLiveInitParam param) {
        mGslLiveInitParam = param;
        registerEvent();
        GslSDKLog.d("initLiveEngine");
        requestForStuckReportConfig(null);
        if (mGslLiveEventHandler != null) {
            GslSDKLog.d("直播初始化 成功");
            GslBuriedPointExpress.INSTANCE.post(MOD, "onInitialized"
                    , new Pair("message", "直播初始化成功 回调onInitialized")
            );
            // Posted through mainHandler so onInitialized runs on the main looper, whatever thread
            // delivered the network result. The handler is checked again inside because
            // normalRelease may null it before the post runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGslLiveEventHandler != null) {
                        mGslLiveEventHandler.onInitialized();
                    }
                }
            });

        }
    }

    /**
     * Receives the stutter-report config, either the cached one or the one just fetched.
     */
    public interface OnStuckConfigInfoCallBack {
        void configInfo(StuttersReportConfig stuttersReportConfig);
    }

    public void getStuckConfig() {
    }
    /**
     * Answers from the cache when there is one. Otherwise it fetches the config for the room with
     * the argument 3 and caches it. Errors are ignored, so on failure the callback is never called
     * and the cache stays empty.
     */
    public void requestForStuckReportConfig(final OnStuckConfigInfoCallBack callBack){
        if (stuttersReportConfig!=null){
            if (callBack!=null){
                callBack.configInfo(stuttersReportConfig);
            }
            return;
        }
        final GslGlobalInfo globalInfo =
                GslGlobalConfigurator.getInstance().getGlobalInfo();
        API.INSTANCE.create(GslLiveAPI.class)
                .requestForStuckReportConfig(globalInfo.roomId,3)
                .subscribe(new SingleObserver<StuttersReportConfig>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(StuttersReportConfig stuttersReportConfig) {
                        GslSDKLog.d("StuttersReportConfig:"+stuttersReportConfig.toString());
                        // Cached before the callback runs, so a call made from inside the callback
                        // is answered from the cache.
                        GslLiveManager.this.stuttersReportConfig =stuttersReportConfig;
                        if (callBack!=null){
                            callBack.configInfo(stuttersReportConfig);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * 注册事件监听
     */
    private void registerEvent() {
        // 房间状态更新
        GslSignalCommonMessageHandler roomStateHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage gslSignalMessage) {
                super.onMessage(gslSignalMessage);

                // The body is handled as a JSON string; messages with a null or empty body are
                // ignored.
                if (gslSignalMessage.getBody() == null) {
                    return;
                }
                String content = (String) gslSignalMessage.getBody();
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // optInt returns 0 when roomId is absent, and the roomId != 0 checks below
                    // drop such messages.
                    int roomId = jsonObject.optInt("roomId");
                    String userId = jsonObject.optString("userId");
                    String groupId = jsonObject.optString("groupId");
                    // The current room is matched before the parent room, so a roomId equal to
                    // both only updates the room fields.
                    if (roomId != 0 && roomId == GslGlobalConfigurator.getInstance().getGlobalInfo().roomId) {
                        // 子房间更新
                        int enableVideo = jsonObject.optInt("enableVideo", -1);
                        int enableAudio = jsonObject.optInt("enableAudio", -1);
                        // audioPreState holds the previous room video flag and videoPreState the
                        // audio flag. The Pair keys below cross them back, so the logged
                        // audioPreState is the audio flag.
                        int audioPreState = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableRoomVideo == true ? 1 : 0;
                        if (enableVideo != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableRoomVideo = enableVideo == 1;
                        }
                        int videoPreState = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableRoomAudio == true ? 1 : 0;
                        if (enableAudio != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableRoomAudio = enableAudio == 1;
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD, "onStreamStateChange"
                                , new Pair("audioPreState", String.valueOf(videoPreState))
                                , new Pair("audioCurState", String.valueOf(enableAudio))
                                , new Pair("videoPreState", String.valueOf(audioPreState))
                                , new Pair("videoCurState", String.valueOf(enableVideo))
                                , new Pair("paramRoomId", roomId)
                                , new Pair("paramUserId", userId)
                                , new Pair("paramGroupId", groupId)
                        );
                        if (mGslLiveEventHandler != null) {
                            // Passes the shared state object from global info itself, so the
                            // listener sees every flag current, not only the one that changed.
                            mGslLiveEventHandler.onStreamStateChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState, GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_ROOM);
                        }
                    } else if (roomId != 0 && roomId == GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomId) {
                        // 父房间更新
                        int enableVideo = jsonObject.optInt("enableVideo", -1);
                        int enableAudio = jsonObject.optInt("enableAudio", -1);
                        // Same crossing as the room branch: audioPreState holds the parent video
                        // flag, and the keys below swap the two back for logging.
                        int audioPreState = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableParentRoomVideo == true ? 1 : 0;
                        if (enableVideo != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableParentRoomVideo = enableVideo == 1;
                        }
                        int videoPreState = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableParentRoomAudio == true ? 1 : 0;
                        if (enableAudio != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableParentRoomAudio = enableAudio == 1;
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD, "onStreamStateChange"
                                , new Pair("audioPreState", String.valueOf(videoPreState))
                                , new Pair("audioCurState", String.valueOf(enableAudio))
                                , new Pair("videoPreState", String.valueOf(audioPreState))
                                , new Pair("videoCurState", String.valueOf(enableVideo))
                                , new Pair("paramRoomId", roomId)
                                , new Pair("paramUserId", userId)
                                , new Pair("paramGroupId", groupId)
                        );
                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onStreamStateChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState, GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_PARENT_ROOM);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        // Kept in signalHandlerList so normalRelease can unregister this handler under the same
        // type.
        IGslSignalManager.Companion.registerMessageHandler(2030301, roomStateHandler);
        signalHandlerList.put(2030301, roomStateHandler);

        // 组更新
        GslSignalCommonMessageHandler groupStateHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage gslSignalMessage) {
                super.onMessage(gslSignalMessage);

                if (gslSignalMessage.getBody() == null) {
                    return;
                }
                String content = (String) gslSignalMessage.getBody();
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String groupId = jsonObject.optString("groupId");
                    String subGroupId = jsonObject.optString("subGroupId");
                    // The sub-group match is checked first, so a message carrying both the current
                    // group and the current sub group only updates the sub-group flags.
                    if (!TextUtils.isEmpty(subGroupId) && subGroupId.equals(GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId)) {
                        // 子组直播状态更新
                        int enableVideo = jsonObject.optInt("enableVideo", -1);
                        int enableAudio = jsonObject.optInt("enableAudio", -1);
                        // Previous values are captured before the overwrite below so the buried
                        // point can log the old and new state together.
                        int audioPreState = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupVideo == true ? 1 : 0;
                        if (enableVideo != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupVideo = enableVideo == 1;
                        }
                        int videoPreState = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupAudio == true ? 1 : 0;
                        if (enableAudio != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupAudio = enableAudio == 1;
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD, "onStreamStateChange"
                                , new Pair("audioPreState", String.valueOf(videoPreState))
                                , new Pair("audioCurState", String.valueOf(enableAudio))
                                , new Pair("videoPreState", String.valueOf(audioPreState))
                                , new Pair("videoCurState", String.valueOf(enableVideo))
                                , new Pair("reason", "sub group")
                        );
                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onStreamStateChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState, GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_SUBGROUP);
                        }
                    } else if (!TextUtils.isEmpty(groupId) && groupId.equals(GslGlobalConfigurator.getInstance().getGlobalInfo().groupId)) {
                        // 主组更新
                        int enableVideo = jsonObject.optInt("enableVideo", -1);
                        int enableAudio = jsonObject.optInt("enableAudio", -1);
                        int audioPreState = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupVideo == true ? 1 : 0;
                        if (enableVideo != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupVideo = enableVideo == 1;
                        }
                        int videoPreState = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupAudio == true ? 1 : 0;
                        if (enableAudio != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupAudio = enableAudio == 1;
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD, "onStreamStateChange"
                                , new Pair("audioPreState", String.valueOf(videoPreState))
                                , new Pair("audioCurState", String.valueOf(enableAudio))
                                , new Pair("videoPreState", String.valueOf(audioPreState))
                                , new Pair("videoCurState", String.valueOf(enableVideo))
                                , new Pair("reason", "group")
                        );
                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onStreamStateChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState, GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_GROUP);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030401, groupStateHandler);
        signalHandlerList.put(2030401, groupStateHandler);
        // 用户上台后，更新自己的
        GslSignalCommonMessageHandler userStateHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage gslSignalMessage) {
                super.onMessage(gslSignalMessage);

                if (gslSignalMessage.getBody() == null) {
                    return;
                }
                String content = (String) gslSignalMessage.getBody();
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String userId = jsonObject.optString("userId");
                    // Two separate checks follow: one for the current user's own stream state and
                    // one for the entry in userList. A message about the current user who is also
                    // in userList updates both.
                    if (!TextUtils.isEmpty(userId) && userId.equals(
                            GslGlobalConfigurator.getInstance().getGlobalInfo().userId)) {
                        // 个人流用户音按状态更新
                        int enableVideo = jsonObject.optInt("enableVideo", -1);
                        int enableAudio = jsonObject.optInt("enableAudio", -1);
                        GslStreamState mGslStreamState = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState;
                        int audioPreState = 0;
                        int videoPreState = 0;
                        // Pre-states stay 0 when the shared state object is null.
                        if (mGslStreamState != null) {
                            audioPreState = mGslStreamState.enableVideo == true ? 1 : 0;
                            videoPreState = mGslStreamState.enableAudio == true ? 1 : 0;
                        }
                        if (enableVideo != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableVideo = enableVideo == 1;

                        }
                        if (enableAudio != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableAudio = enableAudio == 1;
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD, "onStreamStateChange"
                                , new Pair("audioPreState", String.valueOf(videoPreState))
                                , new Pair("audioCurState", String.valueOf(enableAudio))
                                , new Pair("videoPreState", String.valueOf(audioPreState))
                                , new Pair("videoCurState", String.valueOf(enableVideo))
                                , new Pair("reason", "user")
                        );
                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onStreamStateChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState, GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_USER);
                        }
                    }


                    // Only users already in userList are updated. The GslUser is changed in place
                    // and put back under the same key.
                    if (!TextUtils.isEmpty(userId) && GslGlobalConfigurator.getInstance().getGlobalInfo().userList.containsKey(userId)) {
                        // 直播用户音按状态更新
                        int enableVideo = jsonObject.optInt("enableVideo", -1);
                        int enableAudio = jsonObject.optInt("enableAudio", -1);

                        if (enableVideo != -1) {
                            // 更新直播用户列表
                            GslUser gslUser = GslGlobalConfigurator.getInstance().getGlobalInfo().userList.get(userId);
                            if (gslUser != null) {
                                gslUser.enableVideo = enableVideo == 1;
                                GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(userId, gslUser);
                            }
                        }

                        if (enableAudio != -1) {
                            // 更新直播用户列表
                            GslUser gslUser = GslGlobalConfigurator.getInstance().getGlobalInfo().userList.get(userId);
                            if (gslUser != null) {
                                gslUser.enableAudio = enableAudio == 1;
                                GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(userId, gslUser);
                            }
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030501, userStateHandler);
        signalHandlerList.put(2030501, userStateHandler);

        // 小组更新
        IGslSignalMessageHandler<SubGroupChangeEvent> subGroupChangeHandler = new IGslSignalMessageHandler<SubGroupChangeEvent>() {
            @Override
            public SubGroupChangeEvent parseMessage(String originalMsg) {
                return GsonKt.getGson().fromJson(originalMsg, SubGroupChangeEvent.class);
            }

            @Override
            public void onMessage(SubGroupChangeEvent messageEvent) {

                SubGroupChangeEvent.Body body = messageEvent.getBody();
                if (body != null) {
                    String userId = body.getUserId();
                    if (!TextUtils.isEmpty(userId) && userId.equals(GslGlobalConfigurator.getInstance().getGlobalInfo().userId)) {

                        // The null is cast to pick the OnXssGroupResCallBack overload; an uncast
                        // null would match both overloads and not compile.
                        reloadSubLiveResources(body.getRoomId(), GslGlobalConfigurator.getInstance().getGlobalInfo().groupId, body.getSubGroupId(), (OnXssGroupResCallBack) null);


                    }

                }

            }

        };
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.SUB_GROUP_CHANGE, subGroupChangeHandler);
        signalHandlerList.put(GslRoomSignalMessageType.SUB_GROUP_CHANGE, subGroupChangeHandler);


        GslSignalCommonMessageHandler inviteHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage gslSignalMessage) {
                super.onMessage(gslSignalMessage);

                // Without a message handler the invite is neither logged nor delivered.
                if (mGsLiveMessageHandler == null) {
                    return;
                }
                GslBuriedPointExpress.INSTANCE.post(MOD, "onInviteMessage"
                        , new Pair("message", gslSignalMessage)
                );
                mGsLiveMessageHandler.onInviteMessage();
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030202, inviteHandler);
        signalHandlerList.put(2030202, inviteHandler);

        GslSignalCommonMessageHandler stopHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage gslSignalMessage) {
                super.onMessage(gslSignalMessage);

                if (mGsLiveMessageHandler == null) {
                    return;
                }
                GslBuriedPointExpress.INSTANCE.post(MOD, "onStopMessage"
                        , new Pair("message", gslSignalMessage)
                );
                mGsLiveMessageHandler.onStopMessage();
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030203, stopHandler);
        signalHandlerList.put(2030203, stopHandler);

        GslSignalCommonMessageHandler agreeHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage gslSignalMessage) {
                super.onMessage(gslSignalMessage);

                // Unlike invite and stop, the agree event is logged even when no message handler
                // is registered.
                GslBuriedPointExpress.INSTANCE.post(MOD, "onApplyAgreeMessage");
                if (mGsLiveMessageHandler == null) {
                    return;
                }
                mGsLiveMessageHandler.onAgreeMessage();
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030204, agreeHandler);
        signalHandlerList.put(2030204, agreeHandler);

        // 开始切换直播平台的通知，超时后回调 timeoutCallback
        GslSignalCommonMessageHandler changePlatformStartHandler = new GslSignalCommonMessageHandler() {
            // The timeout is only started when an event handler is registered and init has created
            // mainHandler. A pending timeout is not removed first, so two start signals can queue
            // two timeouts.
            @Override
            public void onMessage(GslSignalMessage gslSignalMessage) {
                super.onMessage(gslSignalMessage);
                if (mGslLiveEventHandler != null) {
                    mGslLiveEventHandler.onLiveStartChangeLivePlatform();
                    if (mainHandler!=null) {
                        mainHandler.postDelayed(timeoutRunnable, timeoutDuration);
                    }
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030601, changePlatformStartHandler);
        signalHandlerList.put(2030601, changePlatformStartHandler);

        // 切换直播平台完成的通知
        GslSignalCommonMessageHandler changePlatformFinishHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage gslSignalMessage) {
                super.onMessage(gslSignalMessage);

                if (gslSignalMessage.getBody() == null) {
                    return;
                }
                String body = (String) gslSignalMessage.getBody();
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String newPlatformType = jsonObject.optString("platformType");
                    int newRoomId = jsonObject.optInt("roomId");
                    String newUserId = jsonObject.optString("userId");
                    GslLiveEngineType type = null;
                    // Unmatched strings, including "rtc_talk" and an empty platformType, leave
                    // type null.
                    switch (newPlatformType) {
                        case "rtc_tencent":
                            type = GslLiveEngineType.TRTC;
                            break;
                        case "rtc_huawei":
                            type = GslLiveEngineType.HRTC;
                            break;
                        case "rtc_agora":
                            type = GslLiveEngineType.AGORA;
                            break;
                    }

                    // A signal naming the engine already in use is ignored and the pending timeout
                    // keeps running. A null type never equals a set engineType, so an unmatched
                    // platform is reported as finished.
                    if (type == engineType) {
                        return;
                    }
                    if (mGslLiveEventHandler != null) {
                        if (mainHandler != null) {
                            mainHandler.removeCallbacks(timeoutRunnable);
                        }
                        // The pending timeout is removed before the finish callback, so
                        // timeoutCallback cannot fire after the change has been reported.
                        mGslLiveEventHandler.onLiveFinishChangeLivePlatform(newRoomId, newUserId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030602, changePlatformFinishHandler);
        signalHandlerList.put(2030602, changePlatformFinishHandler);


        GslSignalCommonMessageHandler handsAndTrophyHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage gslSignalMessage) {
                super.onMessage(gslSignalMessage);
                try {
                    // One handler serves six signal types, so the type is taken from the original
                    // message text before the first "|". For example, "2030206|{...}" dispatches
                    // as 2030206.
                    String oringinalMsg = gslSignalMessage.getOriginalMessage();
                    int index = oringinalMsg.indexOf("|");
                    if (index == -1) {
                        return;
                    }

                    // 原始消息以 "类型|" 开头
                    String type = oringinalMsg.substring(0, index);
                    // A non-numeric prefix throws NumberFormatException, which the catch below
                    // absorbs, so the message is dropped.
                    switch (Integer.parseInt(type)) {
                        case GslRoomSignalMessageType.SEND_TROPHY:
                            if (gslSignalMessage.getBody() == null) {
                                return;
                            }
                            String msg = gslSignalMessage.getBody().toString();
                            GslTrophyData mGslTrophyData = GsonKt.getGson().fromJson(msg, GslTrophyData.class);
                            if (mGslTrophyData != null && mGsLiveMessageHandler != null) {
                                mGsLiveMessageHandler.onSendTrophyData(mGslTrophyData);
                            }
                            break;
                        case GslRoomSignalMessageType.SHOW_TROPHY:
                        case GslRoomSignalMessageType.CLOSE_TROPHY:
                            if (mGsLiveMessageHandler != null && gslSignalMessage.getOriginalMessage() != null) {

                                // Both show and close pass the raw original message, type prefix
                                // included, rather than the parsed body.
                                mGsLiveMessageHandler.onShowOrHideTrophyList(gslSignalMessage.getOriginalMessage());
                            }
                            break;
                        case 2030206:
                            if (gslSignalMessage.getBody() == null) {
                                return;
                            }
                            String handsTypeMsg = gslSignalMessage.getBody().toString();
                            // "start" maps to 1. Any other value, including a missing field that
                            // optString turns into "", maps to 0.
                            String handsType = new JSONObject(handsTypeMsg).optString("handsType");
                            if (mGsLiveMessageHandler != null) {
                                mGsLiveMessageHandler.onHandStatus(handsType.equals("start")?1:0);
                            }
                            break;
                        case 2030603:
                            if (mGslLiveEventHandler != null) {
                                // The start time consumed by setChangePlatformEnd is only recorded
                                // when an event handler is registered.
                                mStartChangeLivePlatformMill = System.currentTimeMillis();
                                GslBuriedPointExpress.INSTANCE.post(MOD, "onStartChangePlatform"
                                        , new Pair("param", gslSignalMessage.getBody())
                                );
                                mGslLiveEventHandler.onLiveStartChangeLivePlatformByYX();
                            }

                            // The pending timeout is removed before posting, so repeated signals
                            // restart the countdown instead of queuing several timeouts.
                            if (mainHandler != null) {
                                mainHandler.removeCallbacks(timeoutRunnable);
                                mainHandler.postDelayed(timeoutRunnable, timeoutDuration);
                            }
                            break;
                        case GslRoomSignalMessageType.SEND_GOLD:
                            if (gslSignalMessage.getBody() == null) {
                                return;
                            }
                            String goldMsg = gslSignalMessage.getBody().toString();
                            GslGoldBodyData mGslGoldBodyData = GsonKt.getGson().fromJson(goldMsg, GslGoldBodyData.class);
                            if (mGslGoldBodyData != null && mGsLiveMessageHandler != null) {
                                mGsLiveMessageHandler.onSendGoldData(mGslGoldBodyData);

                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        // The same instance is registered under each type and stored under each key, so
        // normalRelease unregisters it once per type.
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.SEND_GOLD, handsAndTrophyHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.SEND_TROPHY, handsAndTrophyHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.SHOW_TROPHY, handsAndTrophyHandler);
        IGslSignalManager.Companion.registerMessageHandler(GslRoomSignalMessageType.CLOSE_TROPHY, handsAndTrophyHandler);
        IGslSignalManager.Companion.registerMessageHandler(2030603, handsAndTrophyHandler);
        IGslSignalManager.Companion.registerMessageHandler(2030206, handsAndTrophyHandler);
        signalHandlerList.put(GslRoomSignalMessageType.SEND_GOLD, handsAndTrophyHandler);
        signalHandlerList.put(GslRoomSignalMessageType.SEND_TROPHY, handsAndTrophyHandler);
        signalHandlerList.put(GslRoomSignalMessageType.SHOW_TROPHY, handsAndTrophyHandler);
        signalHandlerList.put(GslRoomSignalMessageType.CLOSE_TROPHY, handsAndTrophyHandler);
        signalHandlerList.put(2030603, handsAndTrophyHandler);
        signalHandlerList.put(2030206, handsAndTrophyHandler);
    }

    @Override
    public void registerLiveEventHandler(IGslLiveEventHandler liveEventHandler) {
        this.mGslLiveEventHandler = liveEventHandler;
    }

    @Override
    public IGslLiveEngine getLiveEngine() {
        if (liveEngine == null) {
            GslBuriedPointExpress.INSTANCE.post(MOD, "getLiveEngine"
                    , new Pair("mGslLiveInitParam", mGslLiveInitParam)
            );
            liveEngine = GslLiveEngineFactory.getEngine(mGslLiveInitParam);
        }
        return liveEngine;
    }

    @Override
    public IGslLiveEngine getLiveSubEngine() {
        // Uses the default slot -1, which shares its cache entry with the join-param overload.
        return getLiveSubEngine(-1);
    }

    @Override
    public IGslLiveEngine getLiveSubEngine(int index) {
        IGslLiveEngine engine = liveSubEngines.get(index);
        if (engine == null) {
            GslLiveInitParam engineInitParam = liveSubInitParam != null
                    && index == -1 ? liveSubInitParam : mGslLiveInitParam;
            engine = GslLiveEngineFactory.getSubEngine(engineInitParam, index);
            liveSubEngines.put(index, engine);
        }
        return liveSubEngines.get(index);
    }

    @Override
    public IGslLiveEngine getLiveSubEngine(GslLiveJoinParam joinParam) {
        if (joinParam == null || !isPositiveInteger(joinParam.appId)) {
            return null;
        }
        if (liveSubEngines.get(-1) == null) {
            GslLiveInitParam initParam = new GslLiveInitParam(GslLiveEngineType.TRTC,
                    mContext,
                    joinParam.appId,
                    joinParam.sdkServerAdd);
            liveSubEngines.put(-1, GslLiveEngineFactory.getSubEngine(initParam, -1));
        }
        return liveSubEngines.get(-1);
    }

    @Override
    public void releaseLiveSubEngine() {
        releaseLiveSubEngine(-1);
    }

    @Override
    public void releaseLiveSubEngine(int index) {
        IGslLiveEngine engine = liveSubEngines.get(index);
        if (engine == null) {
            // With no engine in slot -1, the sub params are still cleared, so a later lookup of
            // slot -1 falls back to the main init param.
            if (index == -1) {
                liveSubJoinParam = null;
                liveSubInitParam = null;
            }
            return;
        }
        try {
            engine.registerEventHandler(null);
        } finally {
            try {
                engine.leave();
            } finally {
                try {
                    engine.destroy();
                } finally {
                    liveSubEngines.remove(index);
                    if (index == -1) {
                        liveSubJoinParam = null;
                        liveSubInitParam = null;
                    }
                }
            }
        }
    }

    /**
     * Always returns the single holder instance.
     */
    public static GslLiveManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GslLiveJoinParam getJoinParam() {
        return liveJoinParam;
    }

    /**
     * Returns the field itself, so later clears and additions are visible to the caller.
     */
    public HashSet<String> getRtcUidList() {
        return rtcUidList;
    }

    @Override
    public GslLiveJoinParam getJoinSubParam() {
        return liveSubJoinParam;
    }

    @Override
    public GslLiveJoinParam getParentJoinParam() {
        return liveJoinParentParam;
    }


    @Override
    public GslStreamState getStreamState() {
        return GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState;
    }

    /**
     * 根据用户code判断是否老师
     * @param userCode
     * @return
     */
    public static boolean isAnchor(String userCode) {
        return userCode.startsWith("11");
    }

    /**
     * 通过用户code解析出userId
     * @param userCode
     * @return
     */
    @Deprecated
    public static String transformId(String userCode) {
        if (!TextUtils.isEmpty(userCode)) {
            int leftIndex = userCode.indexOf("_");
            int rightIndex = userCode.lastIndexOf("_");
            if (rightIndex > leftIndex) {
                return userCode.substring(leftIndex + 1, rightIndex);
            } else {
                return userCode;
            }
        }
        return userCode;
    }

    /**
     * 获取userid callback
     */
    public interface GetUseridCallBack {
        void onGetUserid(String userid);
    }

    /**
     * For TRTC the id is parsed locally and the callback runs at once. Otherwise the room API is
     * asked for the user with the arguments 1 and 400, and the first user's id is returned; an
     * empty result never calls back.
     */
    public void transformId(String userCode, final GetUseridCallBack callBack) {
        if (engineType == GslLiveEngineType.TRTC) {
            callBack.onGetUserid(transformId(userCode));
        } else {
            GslSDKLog.d("开始获取 指定用户信息");
            API.INSTANCE.create(GslRoomAPI.class)
                    .getSingleUserInfoByUserCode(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                            userCode, 1, 400)
                    .subscribe(new SingleObserver<GslUserInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(GslUserInfoBean gslUserInfoBean) {

                            GslSDKLog.d("指定用户信息 获取成功");
                            List<GslUserInfoBean.GslUserInfoInnerBean> users = gslUserInfoBean.users;
                            if (users != null && users.size() > 0) {
                                callBack.onGetUserid(users.get(0).userId);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            GslSDKLog.e("获取 指定用户信息 失败");
                            if (mGslLiveEventHandler != null) {
                                mGslLiveEventHandler.onError(new GslException(-1010401, "获取 指定用户信息 失败"));
                            }
                            GslBuriedPointExpress.INSTANCE.post(MOD, "error"
                                    , new Pair("errCode", -1010401)
                                    , new Pair("errMsg", "获取 指定用户信息 失败")
                            );
                        }
                    });

        }

    }

    /**
     * Runs normalRelease and then destroys the main engine without leaving it first, unlike
     * destroy. Afterwards mContext is null and every signal handler is unregistered, so init must
     * run again before new resources load.
     */
    public void switchLivePlatformWithReset() {
        // 普通释放
        normalRelease();
        // 只有切换直播的时候重置
        if (liveEngine != null) {
            liveEngine.destroy();
        }
        liveEngine = null;
    }

    private void normalRelease() {
        // Unregisters every handler that registerEvent stored, each under its own type.
        for (int signalType : signalHandlerList.keySet()) {
            IGslSignalManager.Companion.unregisterMessageHandler(signalType, signalHandlerList.get(signalType));
        }
        if (mainHandler != null) {
            // A null token removes every pending callback and message, including queued
            // onInitialized posts and timeoutRunnable.
            mainHandler.removeCallbacksAndMessages(null);
        }
        isResourceReady = false;
        isParentResourceReady = false;
        isSubResourceReady = false;
        liveJoinParam = null;
        liveJoinParentParam = null;
        liveSubJoinParam = null;
        liveSubInitParam = null;
        mGslLiveEventHandler = null;
        mGsLiveMessageHandler = null;
        timeoutCallback = null;
        mGslLiveInitParam = null;
        stuttersReportConfig = null;
        skipInteractive = null;
        // Sub engines are left and destroyed but, unlike releaseLiveSubEngine, their event
        // handlers are not cleared first.
        for (IGslLiveEngine engine : liveSubEngines.values()) {
            if (engine != null) {
                engine.leave();
                engine.destroy();
            }
        }
        // engineType, mainHandler and liveEngine survive this method; only the callers decide
        // whether the main engine is dropped.
        liveSubEngines.clear();
        rtcUidList.clear();
        mContext = null;
    }


    @Override
    public void destroy() {
        GslBuriedPointExpress.INSTANCE.post(MOD, "destroy");

        // 普通释放
        normalRelease();
        if (liveEngine != null) {
            liveEngine.leave();
        }
        if (liveEngine != null) {
            liveEngine.destroy();
        }
        liveEngine = null;
    }

    @Override
    public void registerMessageHandler(IGsLiveMessageHandler handler) {
        this.mGsLiveMessageHandler = handler;
    }

    @Override
    public void sendApplyMessage(final RequestCallBack requestCallBack) {
        GslBuriedPointExpress.INSTANCE.post(MOD, "sendApplyMessage");
        final GslGlobalInfo globalInfo = GslGlobalConfigurator.getInstance().getGlobalInfo();
        API.INSTANCE.create(GslLiveAPI.class)
                .sendApplyMessage(
                        globalInfo.parentRoomId,
                        globalInfo.roomId,
                        "",
                        globalInfo.userId,
                        globalInfo.userName,
                        globalInfo.userRole
                ).subscribe(new SingleObserver<ApplyResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ApplyResultBean applyResultBean) {
                requestCallBack.onRequest(true);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                if (mGslLiveEventHandler != null) {
                    mGslLiveEventHandler.onError(new GslException(-1030201, "申请连麦接口调用失败拉"));
                }
                requestCallBack.onRequest(false);
            }
        });
    }


    @Override
    public void sendCancelApplyMessage(final RequestCallBack requestCallBack) {
        GslBuriedPointExpress.INSTANCE.post(MOD, "sendCancelApplyMessage");
        final GslGlobalInfo globalInfo = GslGlobalConfigurator.getInstance().getGlobalInfo();
        API.INSTANCE.create(GslLiveAPI.class)
                .cancelApplyMessage(globalInfo.parentRoomId,
                        globalInfo.roomId,
                        "",
                        globalInfo.userId,
                        globalInfo.userName,
                        globalInfo.userRole
                ).subscribe(new SingleObserver<ApplyResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ApplyResultBean applyResultBean) {
                requestCallBack.onRequest(true);
            }

            @Override
            public void onError(Throwable throwable) {
                if (mGslLiveEventHandler != null) {
                    mGslLiveEventHandler.onError(new GslException(-1030204, "取消申请连麦接口调用失败"));
                }
                requestCallBack.onRequest(false);
            }
        });
    }

    /**
     * Before init, mainHandler is null and the runnable is dropped without running.
     */
    private void runOnUiThread(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * Reads timeoutCallback when it runs, not when it was posted, so a callback that is replaced
     * or cleared in between takes effect.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (timeoutCallback!=null){
                timeoutCallback.onTimeout();
            }

        }
    };

    /**
     * Result of reloading or applying sub-group resources. onSuccess gets the new join param;
     * onError gets a -1030103 exception.
     */
    public interface SubLiveResourceCallback {
        void onSuccess(GslLiveJoinParam joinParam);

        void onError(GslException exception);
    }

}
