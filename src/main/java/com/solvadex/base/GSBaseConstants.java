package com.solvadex.base;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.solvadex.base.bean.DeviceInfoBean;
import com.solvadex.base.log.LogUtil;

/**
 * 基础库常量：设备信息、用户 id、调试与代理开关（业务库的常量类继承它）
 */
public class GSBaseConstants {
    public static DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
    public static String userId = "";
    public static boolean isSupportProxy;
    public static boolean isDebug;
    public static boolean isCloseWeakPswCheck;
    public static String channel = "";

    /** 读取屏幕、应用版本与设备标识，填入 deviceInfoBean */
    public void init(Application app) {
        if (app == null) return;
        DeviceInfoBean bean = deviceInfoBean != null ? deviceInfoBean : new DeviceInfoBean();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        bean.setScreenWidth(dm.widthPixels);
        bean.setScreenHeight(dm.heightPixels);
        bean.setDensity(dm.density);
        bean.setScaledDensity(dm.scaledDensity);
        bean.setFontScale(app.getResources().getConfiguration().fontScale);
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            bean.setAppVersion(info.versionName);
            bean.setAppVersionCode(info.versionCode);
        } catch (Exception e) {
            LogUtil.e("GSBaseConstants init " + e);
        }
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        bean.setDeviceId(androidId != null ? androidId : "");
        bean.setDeviceType(Build.MODEL);
        bean.setSystemType("android");
        bean.setSystemVersion(Build.VERSION.SDK_INT);
        deviceInfoBean = bean;
    }
}
