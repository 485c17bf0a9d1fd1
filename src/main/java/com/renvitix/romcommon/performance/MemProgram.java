/*
 * Reads the current process's total PSS memory, in kilobytes, from Android's memory APIs. It
 * returns 0 when nothing could be read. getInstance stores the ActivityManager in a static field
 * that sampleMemory uses on Android P and older, so getInstance must run first there.
 */
package com.renvitix.romcommon.performance;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

public class MemProgram {
    private static ActivityManager activityManager;

    private static MemProgram memProgram = new MemProgram();

    /**
     * Each call replaces the shared ActivityManager with the given application's one and returns
     * the same single instance.
     */
    public static MemProgram getInstance(Application application) {
        activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        return memProgram;
    }

    public long sampleMemory() {
        Debug.MemoryInfo memInfo = null;
        long totalPss = 0;
        try {
            // Above P the calling process is read directly. On P and older, ActivityManager is
            // queried for this pid, and if it was never set the exception is caught and 0 is
            // returned.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memInfo);
            } else {
                Debug.MemoryInfo[] memInfoArray = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if (memInfoArray.length > 0) {
                    memInfo = memInfoArray[0];
                }
            }

            if (memInfo != null) {
                totalPss = memInfo.getTotalPss();
                // Negative readings are clamped so callers always get zero or more.
                if (totalPss < 0) {
                    totalPss = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalPss;
    }

}
