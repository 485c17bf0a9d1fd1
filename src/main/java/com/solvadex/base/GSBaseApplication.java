/*
 * Keeps the application in a static field for global access and prepares the runtime in
 * attachBaseContext, before onCreate runs. onCreate stores the instance and loads two boolean
 * flags from shared preferences into GSBaseConstants. It then calls the subclass's
 * initInMainThread only when the running process's name equals the package name.
 */
package com.solvadex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.CursorWindow;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.solvadex.activity.SolvaDexControllerActivity;
import com.solvadex.utils.ActivityCollector;
import com.solvadex.utils.LOGGER;
import com.solvadex.utils.SharedPreferenceUtil;
import com.solvadex.utils.WatchDogKiller;

import java.lang.reflect.Field;
import java.util.List;

import me.weishu.reflection.Reflection;

public abstract class GSBaseApplication extends Application
        implements BaseTaskSwitch.OnTaskSwitchListener {

    /**
     * Stays null until onCreate assigns it, so getApplication returns null during
     * attachBaseContext.
     */
    private static GSBaseApplication mBaseApplication;

    public static GSBaseApplication getApplication() {
        return mBaseApplication;
    }

    public GSBaseActivity getCurrentActivity() {
        return ActivityCollector.getInstance().getCurrentActivity();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed first so that classes from secondary dex files can load in the
        // steps that follow.
        MultiDex.install(base);
        extractForTesting();
    }

    /**
     * A subclass can override this method to replace these steps; they run before onCreate, while
     * getApplication is still null.
     */
    protected void extractForTesting() {
        Reflection.unseal(this);
        WatchDogKiller.stopWatchDog();
        fixCursorWindowAllocationException();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBaseApplication = this;

        // Both flags default to false when no value is stored.
        GSBaseConstants.isSupportProxy = SharedPreferenceUtil.getBooleanValueFromSP(SolvaDexControllerActivity.Companion.getTag(),SolvaDexControllerActivity.Companion.getUSER_SUPPORT_PROXY(),false);
        GSBaseConstants.isCloseWeakPswCheck = SharedPreferenceUtil.getBooleanValueFromSP(SolvaDexControllerActivity.Companion.getTag(),SolvaDexControllerActivity.Companion.getCLOSE_WEAK_PSW_CHECK(),false);

        //只有当在主Application的当前进程中时，才初始化
        String currentProcessName = getProcessName(this, android.os.Process.myPid());
        // A null process name, which comes back when the pid is not found, never equals the
        // package name, so initialisation is skipped in that case too.
        if (TextUtils.equals(getApplicationContext().getPackageName(), currentProcessName)) {
            initInMainThread();
        }
    }

    /**
     * 在主Application的主线程中初始化
     */
    protected abstract void initInMainThread();

    /**
     * 获得进程名
     *
     * @param context context
     * @param pid     进程id
     * @return 获得进程名
     */
    protected String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // Scans the running processes for the given pid and returns the first match; it returns
        // null when the list is null or no entry matches.
        if (runningApps != null) {
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * 解决有些手机上window过大异常
     */
    private void fixCursorWindowAllocationException() {
        try {
            // If the private field is missing or cannot be set, the exception is caught and only
            // logged, and the default window size stays in place.
            Field declaredField = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            declaredField.setAccessible(true);
            //改为10MB，注意：单位为Byte
            declaredField.set(null, 10 * 1024 * 1024);
        } catch (Exception e) {
            LOGGER.log("context", e);
        }

    }
}
