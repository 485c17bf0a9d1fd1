package com.solvadex.base.log;

import android.util.Log;

/**
 * 基础库日志：开关打开时输出到 logcat（tag 固定），debug 时输出 d 级别；
 * baselib、kibana 与播放器的 LogUtil 是它的别名
 */
public class LogUtil {
    private static final String TAG = "GSLog";
    private static boolean logEnable = true;
    private static boolean isDebug = false;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        if (logEnable && isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (logEnable) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (logEnable) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (logEnable) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (logEnable) Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
