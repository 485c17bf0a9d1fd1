package com.renvitix.aicompanion.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Int values kept in one named SharedPreferences file. */
public class PolyvSPUtils {
    private final SharedPreferences sp;

    private PolyvSPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PolyvSPUtils getInstance(Context context, String name) {
        return new PolyvSPUtils(context.getApplicationContext() == null ? context : context.getApplicationContext(), name);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
