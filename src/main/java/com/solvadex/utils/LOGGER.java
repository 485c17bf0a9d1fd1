package com.solvadex.utils;

import com.solvadex.base.log.LogUtil;

import android.util.Log;

/**
 * 异常日志
 */
public class LOGGER {
    public static void log(Throwable e) {
        log("", e);
    }

    public static void log(String tag, Throwable e) {
        LogUtil.e(tag + " " + Log.getStackTraceString(e));
    }
}
