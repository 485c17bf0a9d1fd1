// Stand-in for the Umeng common SDK (served, but its obfuscated classes fail the JVM's bytecode verifier): the called members; no statistics are sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    /** The device's statistics id: made once and kept on the device. */
    public static String getUMIDString(Context context) {
        SharedPreferences sp = context.getSharedPreferences("umeng_common", Context.MODE_PRIVATE);
        String id = sp.getString("umid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("umid", id).apply();
        }
        return id;
    }
}
