package com.solvadex.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class ViewUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 系统状态栏高度（px） */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
