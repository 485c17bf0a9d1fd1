/*
 * Keeps a process-wide stack of the app's AppCompatActivity pages in the order they were added, so
 * callers can find the top page, look a given depth down, test for or finish pages by class,
 * unwind to the bottom page, or finish everything and exit. The singleton instance carries no
 * state of its own; the stack is a static field created lazily by the first addActivity. Until
 * then, the lookup methods return null or false.
 */
package com.callerex.gsl.gsl_saas.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.Stack;

public class GslActivityCollector {
    private static GslActivityCollector mInstance;

    private GslActivityCollector() {
    }

    public static synchronized GslActivityCollector getInstance() {
        if (mInstance == null) {
            mInstance = new GslActivityCollector();
        }
        return mInstance;
    }

    /**
     * Static, so it is shared by every caller regardless of instance. The last element is the top
     * (most recently added) page.
     */
    public static Stack<AppCompatActivity> mActivityStack;

    public synchronized void addActivity(AppCompatActivity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        synchronized (mActivityStack) {
            mActivityStack.add(activity);
        }
    }

    public AppCompatActivity getCurrentActivity() {
        AppCompatActivity activity = null;
        if (null != mActivityStack && mActivityStack.size() > 0) {
            // lastElement is the most recently added page, which is the top of the stack.
            activity = mActivityStack.lastElement();
        }
        return activity;
    }

    public void finishActivity() {
        finishActivity(getCurrentActivity());
    }

    public synchronized void finishActivity(Activity activity) {
        if (null != activity) {
            synchronized (mActivityStack) {
                // The page is removed before finish is called, and finish is skipped if the page
                // is already finishing, so a page is not finished twice.
                mActivityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public synchronized void finishActivity(Class<?> cls) {
        if(mActivityStack == null){
            return;
        }
        synchronized (mActivityStack) {
            // Removal goes through the iterator, so dropping matches during the loop does not
            // raise ConcurrentModificationException. All instances of the class are finished, not
            // just the first.
            Iterator<AppCompatActivity> iter = mActivityStack.iterator();
            while(iter.hasNext()){
                AppCompatActivity activity = iter.next();
                if (activity != null && activity.getClass().equals(cls)) {
                    activity.finish();
                    iter.remove();
                }
            }
        }
    }

    /**
     * 获取倒数第几个页面 例：graNum=0 返回最顶级页面 grgNum=1 返回第二层页面
     */
    public synchronized AppCompatActivity getLastPageByNum(int grgNum) {
        if(mActivityStack == null){
            return null;
        }
        if (mActivityStack.size() == 0) {
            return null;
        }
        if (grgNum >= mActivityStack.size()) {
            return null;
        }
        // Counts down from the top. With three pages, grgNum 0 gives index 2 (top) and grgNum 1
        // gives index 1. grgNum 3 or more was already turned into null above.
        return mActivityStack.get(mActivityStack.size()-grgNum-1);
    }

    public synchronized void finishAllActivity() {
        if (null != mActivityStack && mActivityStack.size() > 0) {
            for (int i = 0; i < mActivityStack.size(); i++) {
                if (null != mActivityStack.get(i)) {
                    mActivityStack.get(i).finish();
                }
            }
            synchronized (mActivityStack) {
                mActivityStack.clear();
            }
        }
    }

    public void backToMainPage() {
        try {
            if(mActivityStack == null){
                return;
            }
            // Pops one page fewer than the stack holds, so the bottom page stays. For example,
            // with 4 pages the loop pops and finishes the top 3. An empty stack gives -1, and the
            // loop does nothing.
            int length = mActivityStack.size() - 1;
            // 逐一remove出Activity Stack 当前剩余最后一个则结束
            for (int i = 0; i < length; i++) {
                int size = mActivityStack.size();
                Activity activity = mActivityStack.remove(size - 1);
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    public synchronized boolean hasActivity(Class<?> cls){
        if(mActivityStack == null){
            return false;
        }
        boolean result = false;
        synchronized (mActivityStack) {
            for (Activity activity : mActivityStack) {
                if (activity != null && activity.getClass().equals(cls)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public void appExit() {
        try {
            finishAllActivity();
            // Runs only after every tracked page has been finished and the stack cleared.
            System.exit(0);
        } catch (Exception e) {
        }
    }

}
