package com.solvadex.utils;

import com.solvadex.base.log.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 停掉 FinalizerWatchdogDaemon，避免对象析构超时导致的 TimeoutException 崩溃
 */
public class WatchDogKiller {
    public static void stopWatchDog() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instance = clazz.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            Object watchdog = instance.get(null);
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(watchdog);
        } catch (Throwable e) {
            LogUtil.i("stopWatchDog skipped: " + e);
        }
    }
}
