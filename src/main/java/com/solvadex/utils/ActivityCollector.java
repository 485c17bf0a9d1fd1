package com.solvadex.utils;

import com.solvadex.base.GSBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：GSBaseActivity 在 onCreate 加入、onDestroy 移除
 */
public class ActivityCollector {
    public static final List<GSBaseActivity> mActivityStack = new ArrayList<>();
    private static final ActivityCollector INSTANCE = new ActivityCollector();

    public static ActivityCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(GSBaseActivity activity) {
        mActivityStack.add(activity);
    }

    /** 从栈中移除（页面销毁时调用） */
    public synchronized void finishActivity(GSBaseActivity activity) {
        mActivityStack.remove(activity);
    }

    /** 栈顶页面，无页面时为 null */
    public synchronized GSBaseActivity getCurrentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.get(mActivityStack.size() - 1);
    }

    public synchronized void finishAllActivity() {
        for (GSBaseActivity activity : new ArrayList<>(mActivityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityStack.clear();
    }
}
