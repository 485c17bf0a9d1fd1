package com.renvitix.axxkibana.init;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.renvitix.axxkibana.kibana.AXXKibanaLog;
import com.renvitix.axxkibana.monitor.MonitorLogUploader;

/**
 * 日志库初始化与公共字段（用户、设备、版本、密钥）；init 后开始定时上传日志
 */
public class LogInit {
    private static Application application;
    private static boolean debug;
    private static String accessKeyId;
    private static String secretKeyId;
    private static String userId = "";
    private static String userName = "";
    private static String fromType = "";
    private static String sn = "";
    private static String phone;
    private static String h5Version;
    private static String umid;
    private static String keyPoint;
    private static String exitIp;
    private static String insId;
    private static String classId;
    private static String lessonId;

    public static void init(Application app, boolean isDebug, String ak, String sk, String uid, String uName, String from) {
        application = app;
        debug = isDebug;
        accessKeyId = ak;
        secretKeyId = sk;
        userId = uid;
        userName = uName;
        fromType = from;
        AXXKibanaLog.INSTANCE.startUploadLogThread();
        MonitorLogUploader.INSTANCE.startUploadLogThread();
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDEBUG() {
        return debug;
    }

    public static void setAccessKeyId(String ak) {
        accessKeyId = ak;
    }

    public static String getAccessKeyId() {
        return accessKeyId;
    }

    public static void setSecretKeyId(String sk) {
        secretKeyId = sk;
    }

    public static String getSecretKeyId() {
        return secretKeyId;
    }

    public static void setSN(String value) {
        sn = value;
    }

    public static String getSN() {
        return sn;
    }

    public static void setUserId(String value) {
        userId = value;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserName(String value) {
        userName = value;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getFromType() {
        return fromType;
    }

    public static void setPhone(String value) {
        phone = value;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setH5Version(String value) {
        h5Version = value;
    }

    public static String getH5Version() {
        return h5Version;
    }

    public static void setUmid(String value) {
        umid = value;
    }

    public static String getUmid() {
        return umid;
    }

    public static void setKeyPoint(String value) {
        keyPoint = value;
    }

    public static String getKeyPoint() {
        return keyPoint;
    }

    public static void setExitIp(String value) {
        exitIp = value;
    }

    public static String getExitIp() {
        return exitIp;
    }

    public static String getInsId() {
        return insId;
    }

    public static String getClassId() {
        return classId;
    }

    public static String getLessonId() {
        return lessonId;
    }

    public static String getDeviceId() {
        if (application == null) return "";
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** 系统版本名（Build.DISPLAY） */
    public static String getSystemVersionName() {
        return Build.DISPLAY;
    }

    private static PackageInfo packageInfo() {
        if (application == null) return null;
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
