// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): device helpers.
package com.talkcloud.utils;

import android.content.Context;

public class DeviceUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
