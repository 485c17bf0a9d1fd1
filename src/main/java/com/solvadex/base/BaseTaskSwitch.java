package com.solvadex.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前后台切换监听：按已开始（started）的页面数判断应用进入前台或后台
 */
public class BaseTaskSwitch implements Application.ActivityLifecycleCallbacks {

    public interface OnTaskSwitchListener {
        void onTaskSwitchToForeground();

        void onTaskSwitchToBackground();
    }

    private static BaseTaskSwitch sInstance;
    private int startedCount;
    private OnTaskSwitchListener listener;

    public static BaseTaskSwitch init(Application app) {
        if (sInstance == null) {
            sInstance = new BaseTaskSwitch();
            app.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public BaseTaskSwitch setOnTaskSwitchListener(OnTaskSwitchListener l) {
        this.listener = l;
        return this;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0 && listener != null) {
            listener.onTaskSwitchToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0 && listener != null) {
            listener.onTaskSwitchToBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
