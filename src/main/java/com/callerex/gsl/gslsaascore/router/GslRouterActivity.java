/*
 * Decides which classroom or playback screen to open for the LiveParams passed in the launching
 * intent, then finishes itself. Once the camera, microphone and storage permissions are confirmed,
 * it logs into the room manager. The weakly held room event handler then receives onInitialized.
 * For room versions of 3.4.0 or later it hands off to the gsl_saas route service, chosen by room
 * state and type. For older versions it runs an HTTP chain: room entry, then live status, then
 * either a live classroom or a record-playback check. The room entry response fills mode,
 * entryStatus, token and signalUrl, and later steps read them, so those calls must run in that
 * order.
 */
package com.callerex.gsl.gslsaascore.router;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callerex.gaosil.common.GslLiveManager;
import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource;
import com.callerex.gsl.api.API;
import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.gsl_saas.utils.GslSaasLog;
import com.callerex.gsl.gslcontract.IGslSaasRouteService;
import com.callerex.gsl.gslsaascore.GsLiveManager;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.gslsaascore.live.GSLLive1V1Activity;
import com.callerex.gsl.gslsaascore.live.skin.GslLiveSkinActivity;
import com.callerex.gsl.gslsaascore.net.RouterAPI;
import com.callerex.gsl.gslsaascore.net.bean.LiveBean;
import com.callerex.gsl.gslsaascore.net.bean.LiveStatusBean;
import com.callerex.gsl.gslsaascore.net.bean.RecordFileBean;
import com.callerex.gsl.gslsaascore.net.bean.RecordMappingBean;
import com.callerex.gsl.gslsaascore.net.bean.RoomEntryBean;
import com.callerex.gsl.gslsaascore.player.record.GslRecordPlayerActivity;
import com.callerex.gsl.gslsaascore.utils.AxxUnleashManager;
import com.callerex.gsl.manager.room.GslRoomEventHandler;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.constant.GslRoomModeType;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.entity.GslRoomInfo;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.callerex.gsl.utils.CheckUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GslRouterActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Intent extra keys under which parameters go to the next screen; only LIVING_PARAMS and
     * RECORD_PLAYER_PARAMS are used in this class.
     */
    public static final String LIVING_PARAMS = "LivingParams";
    public static final String PLAYER_PARAMS = "PlayerParams";
    public static final String RECORD_PLAYER_PARAMS = "RecordPlayerParams";
    public static final String WEB_PLAYER_PARAMS = "WebPlayerParams";
    /**
     * Module tag passed to every buried-point post and timeline call made here.
     */
    public static final String MOD = "GslRouterActivity";
    private LinearLayout llLoading;
    private LinearLayout llError;
    private TextView tvNetErrorTip;
    /**
     * Read from the "LiveParams" extra in initData. The HTTP chain writes token, playbackUrl,
     * isUseLocalResource, status and liveTitle back into it before it is forwarded.
     */
    private LiveParams livingParams;
    /**
     * Room mode from the room entry response; enterLive sends 101 to the 1V1 screen and any other
     * value, including the initial 0, to the 1VN screen.
     */
    private int mode;
    /**
     * signalUrl and token start empty and are replaced only when a non-null room entry response
     * arrives.
     */
    private String signalUrl = "";
    private String token = "";
    private LinearLayout llPlaybackUploading;
    /**
     * Created once per activity and registered with the room manager on every routerVersion call,
     * including each retry.
     */
    private final GslRoomEventHandler roomEventHandler = new RouterRoomEventHandler(this);
    /**
     * Entry status from room entry; a value of 3 makes enterLive1v1 show a blocking dialog instead
     * of opening the classroom.
     */
    private int entryStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 沉浸式全屏：隐藏状态栏和导航栏
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.gsl_sass_core_activity_gsl_router);
        // Views must be looked up before initData, because it calls showLoading at once.
        initView();
        initData();
        GslBuriedPointExpress.INSTANCE.post(MOD, "onCreate");
    }

    private void initView() {
        findViewById(R.id.router_ivBack).setOnClickListener(this);
        llLoading = findViewById(R.id.ll_loading);
        llError = findViewById(R.id.ll_error);
        tvNetErrorTip = findViewById(R.id.tvNetErrorTip);
        findViewById(R.id.tvRetry).setOnClickListener(this);
        llPlaybackUploading = findViewById(R.id.ll_playback_uploading);
    }

    /**
     * Not posted to the UI thread itself; it is reached from onCreate's chain or from the runnable
     * in showPlaybackUploading. Showing loading also hides the error view, so the two never show
     * together.
     */
    private void showLoading(boolean isShow) {
        llLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            if (llError.getVisibility() == View.VISIBLE) {
                llError.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posted with runOnUiThread because network and room-manager callbacks call it. The tip text
     * is replaced only when showing with a non-empty message; otherwise the earlier text stays.
     */
    private void showError(boolean isShow, GslException error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow && error != null && !TextUtils.isEmpty(error.getMessage())) {
                    tvNetErrorTip.setText(error.getMessage());
                }
                llError.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow) {
                    if (llLoading.getVisibility() == View.VISIBLE) {
                        llLoading.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Also the retry entry point from onClick. When the params are null the loading view stays up
     * and nothing else runs, so only the back button leaves the screen.
     */
    private void initData() {
        showLoading(true);
        // The key read here is "LiveParams", not the LIVING_PARAMS constant used when forwarding
        // to the 1VN screen.
        livingParams = (LiveParams) getIntent().getSerializableExtra("LiveParams");
        if (null == livingParams) {
            Toast.makeText(this, "LiveParams 参数为 null:2", Toast.LENGTH_LONG).show();
            GslSaasLog.e("入参异常");
        } else {
            checkPermiss();
        }
    }

    /**
     * 动态权限
     */
    private void checkPermiss() {
        // Stays true only if every one of the four permissions is granted; the loop stops at the
        // first missing one.
        boolean isPermissionAllyes = true;
        // 判断是否已授予相机、麦克风及存储权限
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.RECORD_AUDIO);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < permissionList.size(); i++) {
            int status = ActivityCompat.checkSelfPermission(GslRouterActivity.this, permissionList.get(i));
            if (status != PackageManager.PERMISSION_GRANTED) {
                isPermissionAllyes = false;
                break;
            }
        }
        if (isPermissionAllyes) {
            routerVersion();
        } else {
            // No runtime permission request is made. Cancel, dismiss and the positive button all
            // finish the activity, the positive one after opening this app's system settings page.
            new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您拒绝了必要权限，请允许[相机/麦克风/媒体和文件权限]")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 结束
                        finish();
                    }
                })
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 打开系统设置
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // 结束
                        finish();
                    }
                })
                .show();
            // Logged as soon as the dialog is shown, before the user picks anything.
            GslBuriedPointExpress.INSTANCE.timeline(MOD, "checkPermission", "您拒绝了必要权限无法进入直播间", null);
        }
    }

    /**
     * Starts the room login. The outcome arrives on roomEventHandler: onInitialized picks the
     * route and onError shows the error view.
     */
    private void routerVersion() {
        GslRoomManager.getInstance().init();
        GslRoomManager.getInstance().registerRoomEventHandler(roomEventHandler);
        GslRoomLoginParam loginParam = new GslRoomLoginParam();
        loginParam.userId = livingParams.userId;
        // A non-numeric roomId, tokenExpire or appId becomes 0 through the parse helpers instead
        // of failing here.
        loginParam.roomId = parse2int(livingParams.roomId);
        loginParam.tokenExpire = parse2long(livingParams.tokenExpire);
        loginParam.random = livingParams.random;
        loginParam.sign = livingParams.sign;
        loginParam.expire = livingParams.expire;
        loginParam.appId = parse2int(livingParams.appId);
        loginParam.requestId = livingParams.requestId;
        // STUDENT when role equals the student code as text or the literal "student"; any other
        // value, null included, gives UNKNOWN.
        loginParam.type = (("" + GslRole.STUDENT.getCode()).equals(livingParams.role) || "student".equals(livingParams.role)) ?
            GslRole.STUDENT : GslRole.UNKNOWN;
        loginParam.userGroup = livingParams.userGroup;
        loginParam.userName = livingParams.userName;
        loginParam.passportToken = livingParams.passportToken;
        loginParam.passportUserId = livingParams.passportUserId;
        loginParam.playbackProgressType = livingParams.playbackProgressType;
        loginParam.courseStartTime = livingParams.courseStartTime;
        loginParam.videoResolution = livingParams.videoResolution;
        loginParam.videoBitrate = livingParams.videoBitrate;
        loginParam.videoFps = livingParams.videoFps;
        loginParam.institutionId = livingParams.institutionId;
        loginParam.classId = livingParams.classId;
        loginParam.groupId = livingParams.groupId;
        loginParam.subGroupId = livingParams.subGroupId;
        loginParam.axgLessonId = livingParams.axgLessonId;
        loginParam.platform = livingParams.platform;
        loginParam.avatar = livingParams.avatar;
        loginParam.headFrame = livingParams.headFrame;
        loginParam.businessUserId = livingParams.businessUserId;
        GslRoomManager.getInstance().login(loginParam);
    }

    /**
     * 是否大于等于最低版本
     */
    private  static  final  int FIRST = 3;
    private  static  final  int SECOND = 4;
    private  static  final  int THIRD = 0;
    /**
     * Also used as the major number in isWebInteractVersion; onInitialized compares the major
     * against a literal 5.
     */
    public  static  final  int CLOUND_ENJOY_VERSION = 5;
    /**
     * True only for a three-part version at or above 3.4.0. "3.4.0" and "4.0.0" pass, "3.3.9"
     * fails, and "3.4" fails because it has two parts. Non-numeric parts count as 0, so "3.x.0"
     * fails.
     */
    private boolean isNewVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String[] split = version.split("\\.");
        if (split.length == 3) {
            if (parse2int(split[0]) > FIRST
                || (parse2int(split[0]) == FIRST && parse2int(split[1]) > SECOND)
                || (parse2int(split[0]) == FIRST && parse2int(split[1]) == SECOND && parse2int(split[2]) >= THIRD)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 前端互动的最低版本 5.2.1
     */
    private boolean isWebInteractVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String[] split = version.split("\\.");
        if (split.length == 3) {
            if (parse2int(split[0]) > CLOUND_ENJOY_VERSION
                    || (parse2int(split[0]) == CLOUND_ENJOY_VERSION && parse2int(split[1]) > 2)
                    || (parse2int(split[0]) == CLOUND_ENJOY_VERSION && parse2int(split[1]) == 2 && parse2int(split[2]) >= 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any parse failure, including null or a value outside int range, yields 0, so callers cannot
     * tell a real 0 from bad input.
     */
    private int parse2int(String s) {
        int result = 0;
        try {
            result = Integer.parseInt(s);
        } catch (Exception e) {
            // 解析失败返回 0
        }
        return result;
    }

    /**
     * Same rule as parse2int for long values: null, non-numeric or out-of-range input gives 0.
     */
    private long parse2long(String s) {
        long result = 0;
        try {
            result = Long.parseLong(s);
        } catch (Exception e) {
            // 解析失败返回 0
        }
        return result;
    }

    /**
     * The ids are parsed in order appId, liveId, roomId. On the first failure the rest stay 0. The
     * error view is shown and the request below is not sent.
     */
    private void roomEntry(final String globalToken) {
        long appid = 0;
        long liveid = 0;
        long roomid = 0;
        try {
            appid = Long.parseLong(livingParams.appId);
            liveid = Long.parseLong(livingParams.liveId);
            roomid = Long.parseLong(livingParams.roomId);
        } catch (Exception e) {
            GslSaasLog.e("appid 或 liveid 或 roomid 应该是数字！！");
            showError(true, null);
            return;
        }
        long expire = livingParams.expire;
        String random = livingParams.random;
        String requestid = livingParams.requestId;
        String role = livingParams.role;
        String token_expire = livingParams.tokenExpire;
        String userid = livingParams.userId;
        String userGlobal = livingParams.userGroup;
        String sign = livingParams.sign;
        String userName = livingParams.userName;

        // Start of the fallback chain. Success continues to getLiveInfo; a network error only
        // shows the error view and stops.
        API.INSTANCE.create(RouterAPI.class).roomEntry(appid,
            liveid,
            roomid,
            expire,
            random,
            requestid,
            role,
            token_expire,
            userid,
            userGlobal,
            sign,
            userName,
            globalToken,
            1L).subscribe(new SingleObserver<RoomEntryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(RoomEntryBean roomEntryBean) {
                try {
                    if (roomEntryBean != null) {
                        GslSaasLog.d("roomEntry #success:" + roomEntryBean.toString());
                        // When the bean is null these fields keep their earlier values (initially
                        // empty strings and 0), and the chain still goes on.
                        token = roomEntryBean.getToken();
                        signalUrl = roomEntryBean.getWhiteboardUrl();
                        mode = roomEntryBean.getMode();
                        entryStatus = roomEntryBean.getEntryStatus();
                        livingParams.playbackUrl = roomEntryBean.getPlaybackUrl();
                        livingParams.isUseLocalResource = roomEntryBean.getCwNative() == 1;
                    }

                    // Checked on GsLiveManager but configured on GslLiveManager; an already set
                    // URL is left alone.
                    if (!GsLiveManager.getInstance().isSignalUrlSet()) {
                        GslLiveManager.getInstance().configSignalUrl(signalUrl);
                    }
                    // Must be stored before getLiveInfo, because it and every later request read
                    // the token from livingParams.
                    livingParams.token = token;
                    getLiveInfo();
                } catch (Exception ex) {
                    GslSaasLog.e("/room/entry 接口数据解析异常：" + ex.getMessage());
                    showError(true, null);
                    ex.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                GslSaasLog.e("/room/entry  error=" + e.getMessage());
                showError(true, null);
            }
        });
    }

    /**
     * Asks for the live status and name. If the bean or its live object is missing, status stays
     * 0, and router only logs that.
     */
    private void getLiveInfo() {
        API.INSTANCE.create(RouterAPI.class).getLiveStatus(
            livingParams.appId,
            livingParams.liveId,
            livingParams.roomId,
            System.currentTimeMillis(),
            livingParams.token
        ).subscribe(new SingleObserver<LiveStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(LiveStatusBean liveStatusBean) {
                try {
                    GslSaasLog.d("live/get# success:" + liveStatusBean.toString());
                    int status = 0;
                    String title = livingParams.liveTitle;
                    if (liveStatusBean != null) {
                        LiveBean live = liveStatusBean.getLive();
                        if (live != null) {
                            status = live.getStatus();
                            title = live.getName();
                        }
                    }
                    // A non-empty server name replaces the passed-in title; an empty one keeps the
                    // caller's title.
                    if (!TextUtils.isEmpty(title)) {
                        livingParams.liveTitle = title;
                    }
                    router(status);
                } catch (Exception e) {
                    GslSaasLog.e("live/get# 接口数据解析异常：" + e.getMessage());
                    showError(true, null);
                }

            }

            @Override
            public void onError(Throwable e) {
                GslSaasLog.e("live/get 接口访问异常：" + e.getMessage());
                showError(true, null);
            }
        });
    }

    /**
     * Statuses 1, 2 and 3 go to a live classroom, with the status stored in livingParams; 4 checks
     * recorded playback. Any other value is only logged, so the loading view stays on screen.
     */
    private void router(int status) {
        switch (status) {
        case 1:
        case 2:
        case 3:
            livingParams.status = status;
            enterLive(livingParams);
            break;
        case 4:
            checkRecordPlayback();
            break;
        default:
            GslSaasLog.e("直播状态异常：status=" + status);
            break;
        }
    }

    /**
     * 判断直播是否具有回放
     */
    private void checkRecordPlayback() {
        // Success hands the mappings to checkRecordPlaybackArray. A parsing exception or a network
        // error shows the error view.
        API.INSTANCE.create(RouterAPI.class).getRecordFile(
            livingParams.appId,
            System.currentTimeMillis(),
            livingParams.roomId,
            livingParams.token
        ).subscribe(new SingleObserver<RecordFileBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(RecordFileBean recordFileBean) {
                GslSaasLog.d("getRecordFile #success:" + recordFileBean);
                try {
                    List<RecordMappingBean> recordMappings = recordFileBean.getRecordMappings();
                    checkRecordPlaybackArray(recordMappings);
                } catch (Exception e) {
                    GslSaasLog.e("getRecordFile  接口数据解析异常：" + recordFileBean);
                    showError(true, null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                GslSaasLog.e("getRecordFile #error=" + e.getMessage());
                showError(true, null);
            }
        });
    }

    /**
     * 无可回放的资源
     */
    private void showPlaybackUploading(boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(!isShow);
                llPlaybackUploading.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * @param recordMappings 回放资源
     */
    private void checkRecordPlaybackArray(List<RecordMappingBean> recordMappings) {
        // A null or empty list goes straight to the uploading view.
        if (CheckUtil.isEmpty(recordMappings)) {
            GslSaasLog.e("无可播放的回放资源");
            showPlaybackUploading(true);
            return;
        }
        try {
            // Finds the mapping with the largest end time. Ties keep the earlier one, and if no
            // end time is above 0 the index stays 0. For example, end times [100, 300, 300] give
            // index 1.
            long brt = 0;
            int index = 0;
            for (int i = 0; i < recordMappings.size(); i++) {
                long endTime = recordMappings.get(i).getEndTime();
                if (endTime > brt) {
                    brt = endTime;
                    index = i;
                }
            }
            RecordMappingBean recordMappingBean = recordMappings.get(index);
            // Only the latest mapping's file path decides; an earlier mapping that has a path is
            // not considered.
            if (recordMappingBean != null
                && !TextUtils.isEmpty(recordMappingBean .getFilePath())) {
                enterRecordPlayback();
            } else {
                GslSaasLog.e("无可播放的回放资源");
                showPlaybackUploading(true);
            }
        } catch (Exception e) {
            // An exception here is only printed, so the loading view stays showing.
            e.printStackTrace();
        }

    }

    private void enterRecordPlayback() {
        GslHybridDataSource gslHybridDataSource = new GslHybridDataSource();
        gslHybridDataSource.liveid = livingParams.liveId;
        gslHybridDataSource.userflag = livingParams.userId;
        gslHybridDataSource.roomid = livingParams.roomId;
        gslHybridDataSource.token = livingParams.token;
        gslHybridDataSource.appId = livingParams.appId;
        // Prefers the signal URL already set on GsLiveManager and falls back to the playback URL
        // from room entry when none is set.
        if (TextUtils.isEmpty(GsLiveManager.getInstance().getSignalUrl())) {
            gslHybridDataSource.signalUrl = livingParams.playbackUrl;
        } else {
            gslHybridDataSource.signalUrl = GsLiveManager.getInstance().getSignalUrl();
        }
        gslHybridDataSource.title = livingParams.liveTitle;
        Intent intent = new Intent(GslRouterActivity.this, GslRecordPlayerActivity.class);
        intent.putExtra(RECORD_PLAYER_PARAMS, gslHybridDataSource);
        // Finishing right after the start keeps this router out of the back stack behind the
        // player.
        startActivity(intent);
        finish();
    }

    private void openSaasLive(int type) {
        IGslSaasRouteService routeService = getSaasRouteService();
        // The type is 1, 2 or 3 from onInitialized. A missing route service or a false return only
        // toasts; the caller finishes either way.
        if (routeService == null || !routeService.openLive(this, type)) {
            Toast.makeText(this, "直播业务组件未安装", Toast.LENGTH_LONG).show();
        }
    }

    private void openSaasPlayback(int type) {
        IGslSaasRouteService routeService = getSaasRouteService();
        // Same contract as openSaasLive, for the playback side of the route service.
        if (routeService == null || !routeService.openPlayback(this, type)) {
            Toast.makeText(this, "回放业务组件未安装", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @return 获取gsl_saas组件的路由服务
     */
    private IGslSaasRouteService getSaasRouteService() {
        // Looks up the service at ARouter path "/gsl_saas/service". Anything that does not
        // implement the interface, null included, is treated as absent.
        Object service = ARouter.getInstance().build("/gsl_saas/service").navigation();
        if (service instanceof IGslSaasRouteService) {
            return (IGslSaasRouteService) service;
        } else {
            return null;
        }
    }

    private void enterLive(final LiveParams livingParams) {
        // Posted to the UI thread so the activity start or dialog happens there, whatever thread
        // delivered the live status.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mode != 101) {
                    enterLive1VN(livingParams);
                } else {
                    enterLive1v1(livingParams);
                }
            }
        });
    }

    /**
     * route to the 1VN classroom
     * @param livingParams params
     */
    private void enterLive1VN(LiveParams livingParams) {
        Intent intent = new Intent(this, GslLiveSkinActivity.class);
        intent.putExtra(GslRouterActivity.LIVING_PARAMS, livingParams);
        startActivity(intent);
        finish();
    }

    /**
     * route to the 1V1 classroom
     *
     * @param livingParams the pass in params
     */
    private void enterLive1v1(LiveParams livingParams) {
        // entryStatus 3 shows a non-cancelable dialog whose only button finishes the activity; any
        // other value opens the 1V1 activity and finishes.
        if (entryStatus != 3) {
            startActivity(GSLLive1V1Activity.Companion.intent(this, livingParams));
            finish();
        } else {
            new AlertDialog.Builder(this)
                .setMessage("当前直播间已有学生，请稍后进入")
                .setPositiveButton("我知道了，点击关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();
        }
    }

    /**
     * 点击事件
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.router_ivBack) {
            onBackPressed();
        } else if (v.getId() == R.id.tvRetry) {
            // Retry releases the room manager and global configuration before initData starts
            // again from the permission check. Login then runs on fresh state with the handler
            // registered again.
            showError(false, null);
            GslRoomManager.getInstance().destroy();
            GslGlobalConfigurator.getInstance().release();
            initData();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super. It does the same release as retry, then finishes.
        GslRoomManager.getInstance().destroy();
        GslGlobalConfigurator.getInstance().release();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GslBuriedPointExpress.INSTANCE.post(MOD, "onDestroy");
    }

    /**
     * Holds the activity weakly so the handler registered with the room manager does not keep a
     * finished activity alive. Callbacks that touch the activity check that it is present and not
     * destroyed.
     */
    private static class RouterRoomEventHandler extends GslRoomEventHandler {

        private final WeakReference<GslRouterActivity> activityRef;

        RouterRoomEventHandler(GslRouterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLogin() {
            // Adds a fixed SDK version and the room version to the common buried-point parameters,
            // so later posts carry them.
            Map<String, Object> common = GslBuriedPointExpress.INSTANCE.getCommonParamMap();
            common.put("SAV", "5.8.12.1-SNAPSHOT");
            common.put("RV", GslRoomManager.getInstance().getRoomInfo().version);
        }

        @Override
        public void onInitialized() {
            final GslRouterActivity activity = activityRef.get();
            // Also returns when livingParams is null, since the property map and the web fallback
            // read from it.
            if (null == activity || activity.isDestroyed() || null == activity.livingParams) {
                return;
            }
            // Registers the user, institution, class and lesson ids as AxxUnleashManager
            // properties before any routing.
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", activity.livingParams.businessUserId);
            map.put("userName", activity.livingParams.userName);
            map.put("insId", activity.livingParams.institutionId);
            map.put("classId", activity.livingParams.classId);
            map.put("lessonId", activity.livingParams.axgLessonId);
            map.put("bizType", "ms_online");
            AxxUnleashManager.INSTANCE.addProperty(map, true);
            final GslRoomInfo roomInfo = GslRoomManager.getInstance().getRoomInfo();
            GslSaasLog.d("init version:"+roomInfo.version);
            if (activity.isNewVersion(roomInfo.version)) {
                // isNewVersion already held, so the major part exists and is at least 3. A major
                // of 5 or above counts as cloud-enjoy; 3 and 4 do not.
                roomInfo.isCloudEnjoy = activity.parse2int(roomInfo.version.split("\\.")[0]) >= 5;
                roomInfo.isWebInteract = activity.isWebInteractVersion(roomInfo.version);
                GslRoomState state = GslRoomManager.getInstance().getRoomState();
                // Waiting, suspended and living open a live room, and end opens playback. The type
                // passed is 1 for cloud-enjoy, 2 for ROOM_STATE_1V1_SIT_NEW rooms and 3 otherwise.
                // An unknown state toasts and finishes; any other state does nothing, so loading
                // stays.
                switch (state) {
                case ROOM_STATE_WAITING:
                case ROOM_STATE_SUSPEND:
                case ROOM_STATE_LIVING:
                    if (roomInfo.isCloudEnjoy) {
                        activity.openSaasLive(1);
                        GslBuriedPointExpress.INSTANCE.timeline(MOD, "routerVersion", "准备进入云享直播间", null);
                    } else {
                        if (roomInfo.type == GslRoomModeType.ROOM_STATE_1V1_SIT_NEW) {
                            activity.openSaasLive(2);
                            GslBuriedPointExpress.INSTANCE.timeline(MOD, "routerVersion", "准备进入1v1直播间", null);
                        }else {
                            activity.openSaasLive(3);
                            GslBuriedPointExpress.INSTANCE.timeline(MOD, "routerVersion", "准备进入1v6直播间", null);
                        }
                    }
                    activity.finish();
                    break;
                case ROOM_STATE_END:
                    if (roomInfo.isCloudEnjoy) {
                        activity.openSaasPlayback(1);
                        GslBuriedPointExpress.INSTANCE.timeline(MOD, "routerVersion", "准备进入云享回放房间", null);
                    }else {
                        if (roomInfo.type == GslRoomModeType.ROOM_STATE_1V1_SIT_NEW) {
                            activity.openSaasPlayback(2);
                            GslBuriedPointExpress.INSTANCE.timeline(MOD, "routerVersion", "准备进入1v1回放房间", null);
                        }else {
                            activity.openSaasPlayback(3);
                            GslBuriedPointExpress.INSTANCE.timeline(MOD, "routerVersion", "准备进入1v6回放房间", null);
                        }
                    }
                    activity.finish();
                    break;
                case ROOM_STATE_UNKONW:
                    Toast.makeText(activity, "直播状态异常", Toast.LENGTH_LONG).show();
                    activity.finish();
                    break;
                default:break;
                }
            } else {
                // From here the room manager is no longer used: roomEntry starts the HTTP chain
                // with the global token read before the destroy call.
                String globalToken = GslGlobalConfigurator.getInstance().getGlobalInfo().token;
                GslRoomManager.getInstance().destroy();
                activity.roomEntry(globalToken);
                GslBuriedPointExpress.INSTANCE.timeline(MOD, "routerVersion", "准备进入web小班直播间", null);
            }
        }

        @Override
        public void onError(GslException errorCode) {
            // Shows the error view with the room manager's message when it has one; the retry
            // button then restarts the whole flow.
            GslRouterActivity activity = activityRef.get();
            if (null != activity && !activity.isDestroyed()) {
                activity.showError(true, errorCode);
            }
        }
    }
}
