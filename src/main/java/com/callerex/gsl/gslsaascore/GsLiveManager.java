/*
 * Public entry point to the live SDK, used as a singleton. init wires up the underlying libraries
 * with the Application and must run first, because the route-service lookup depends on ARouter
 * being initialised there. initConfig points the live, player and SDK clients at one API host.
 * setLogEnable sends a single flag to every logger, including the routed service when one is
 * found. start checks device support and blocks rapid re-entry, then launches GslRouterActivity
 * with the LiveParams as an extra.
 */
package com.callerex.gsl.gslsaascore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitix.keyboard.AxxKeyboardManager;
import com.easefun.gspolyvsdk.GSPloyVsdkManager;
import com.easefun.gspolyvsdk.GSPolyVLog;
import com.callerex.gaosil.GslPlayerManager;
import com.callerex.gaosil.common.GslLiveManager;
import com.callerex.gaosil.player.library_player_exo.ExoMediaPlayerFactory;
import com.callerex.gaosil.recordplayer.GslHybridPlayerLog;
import com.callerex.gaosil.util.LogUtil;
import com.callerex.gsl.GslSDK;
import com.callerex.gsl.whiteboard.picture.UploadManager;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.gsl_saas.utils.GslSaasLog;
import com.callerex.gsl.gslcontract.IGslSaasRouteService;
import com.callerex.gsl.gslsaascore.exception.UnsupportedDeviceException;
import com.callerex.gsl.gslsaascore.router.GslRouterActivity;
import com.callerex.gsl.gslsaascore.router.LiveParams;
import com.callerex.gsl.gslsaascore.utils.AxxUnleashManager;
import com.tencent.mmkv.MMKV;

import okhttp3.Dns;

public class GsLiveManager {
    /**
     * Starting at 0 means the first start call always passes the 5-second re-entry check.
     */
    private long enterTimestamp = 0;
    private String signalUrl;
    /**
     * Build.VERSION_CODES.M is API level 23, which is the Android 6.0 named in the constant below
     * and in the toast.
     */
    private static final int MIN_SUPPORT_SDK_VERSION_CODE = Build.VERSION_CODES.M;
    private static final String MIN_SUPPORT_SDK_VERSION_NAME = "6.0";
    public static final String LIVEPARAMS = "LiveParams";

    private static class InstanceHolder {
        public static GsLiveManager instance = new GsLiveManager();
    }

    public static GsLiveManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Application application, String appKey) {
        Log.i("GsLiveManager", "init");

        GslLiveManager.getInstance().init(application);
        // gsl-saas media player init
        GslPlayerManager.getInstance().init(application, appKey, ExoMediaPlayerFactory.create());
        GSPloyVsdkManager.Companion.getInstance().init(application, "YOUR_POLYV_APP_ID", "YOUR_POLYV_APP_SECRET", false);

        // Must run before getSaasRouteService, which builds an ARouter navigation.
        ARouter.init(application);
        GslSDK.INSTANCE.init(application);
        UploadManager.INSTANCE.init(application);
        MMKV.initialize(application);
        AxxUnleashManager.INSTANCE.init(false);
        AxxKeyboardManager.Companion.getInstance().init();
    }

    public void initConfig(String baseUrl) {
        initConfig(baseUrl, null);
    }

    public void initConfig(String baseUrl, Dns dns) {
        // An empty or null baseUrl leaves Config.baseHost unchanged. The same value is still
        // passed unchanged to the three configHost calls below.
        if (!TextUtils.isEmpty(baseUrl)) {
            Config.baseHost = baseUrl;
        }

        GslLiveManager.getInstance().configHost(baseUrl);
        GslPlayerManager.getInstance().configHost(baseUrl);
        GslSDK.INSTANCE.setApiHost(baseUrl, dns);
    }

    public void setSignalUrl(String signalUrl) {
        this.signalUrl = signalUrl;
        GslLiveManager.getInstance().configSignalUrl(signalUrl);
    }

    public String getSignalUrl() {
        return this.signalUrl;
    }

    public boolean isSignalUrlSet() {
        // An empty string counts as not set, the same as null.
        return this.signalUrl != null && this.signalUrl.length() > 0;
    }

    public void setLogEnable(boolean isLog) {
        GslLiveManager.getInstance().setLogEnable(isLog);
        GslPlayerManager.getInstance().setLogEnable(isLog);
        LogUtil.setLogEnable(isLog);

        GslSDK.INSTANCE.setDebugModel(isLog);
        GslSaasLog.INSTANCE.setLogEnable(isLog);

        // The result is null when nothing is registered at the route path or the object has
        // another type, and in that case the service is skipped.
        IGslSaasRouteService routeService = getSaasRouteService();
        if(routeService != null){
            routeService.setLogEnable(isLog);
        }

        GslHybridPlayerLog.setLogEnable(isLog);

        GSPolyVLog.isOpen = isLog;
    }

    public void start(Context context, LiveParams liveParams) {
        GslBuriedPointExpress.INSTANCE.post("GsLiveManager","start");

        // A failed check returns before enterTimestamp is updated, so it does not start the
        // 5-second lockout.
        if(!isDeviceSupport()){
            Toast.makeText(context,"当前系统版本过低,需升级至" + MIN_SUPPORT_SDK_VERSION_NAME + "及以上",Toast.LENGTH_SHORT).show();
            return;
        }

        // 防止短时间内重复进房
        if (System.currentTimeMillis() - enterTimestamp <= 5 * 1000) {
            Toast.makeText(context, "请勿频繁进房，5秒后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The timestamp is recorded before the null check, so a call with null LiveParams also
        // starts the 5-second lockout.
        enterTimestamp = System.currentTimeMillis();
        if (liveParams != null) {
            Intent intent = new Intent(context, GslRouterActivity.class);
            // GslRouterActivity reads the parameters back under the LIVEPARAMS key.
            intent.putExtra(GsLiveManager.LIVEPARAMS, liveParams);
            context.startActivity(intent);
        } else {
            // A duration of 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(context, "LiveParams 参数为 null:1", 1).show();
        }
    }

    /**
     * get sdk version
     *
     * @return sdk version number
     */
    public String getSDKVersion() {
        return GslSDK.INSTANCE.getVersion();
    }

    public String getSaasVersion() {
        return "5.8.12.1-SNAPSHOT";
    }

    public boolean isDeviceSupport(){
        // Any Exception, not only UnsupportedDeviceException, is reported as an unsupported
        // device.
        try{
            checkDeviceSupport();
        }catch (Exception e){
            return false;
        }

        return true;
    }

    private IGslSaasRouteService getSaasRouteService(){
        // navigation returns the object registered at this path, and the instanceof check below
        // guards against a missing or different registration.
        Object o = ARouter.getInstance().build("/gsl_saas/service").navigation();
        if(o instanceof IGslSaasRouteService){
            return (IGslSaasRouteService) o;
        }
        return null;
    }

    /**
     * 检查设备是否支持
     * @throws UnsupportedDeviceException 不支持时抛出
     */
    public void checkDeviceSupport() throws UnsupportedDeviceException{
        checkAndroidSDKVersionSupport();
    }

    private void checkAndroidSDKVersionSupport() throws UnsupportedDeviceException{
    }
}
