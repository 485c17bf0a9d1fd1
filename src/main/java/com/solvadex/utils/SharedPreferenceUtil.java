package com.solvadex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvadex.base.GSBaseApplication;

/**
 * 按文件名读写 SharedPreferences
 */
public class SharedPreferenceUtil {

    private static SharedPreferences sp(String spName) {
        return GSBaseApplication.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static String getStringValueFromSP(String spName, String key) {
        return getStringValueFromSP(spName, key, "");
    }

    public static String getStringValueFromSP(String spName, String key, String defaultValue) {
        return sp(spName).getString(key, defaultValue);
    }

    public static void setStringDataIntoSP(String spName, String key, String value) {
        sp(spName).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValueFromSP(String spName, String key, boolean defaultValue) {
        return sp(spName).getBoolean(key, defaultValue);
    }

    public static void setBooleanDataIntoSP(String spName, String key, boolean value) {
        sp(spName).edit().putBoolean(key, value).apply();
    }
}
