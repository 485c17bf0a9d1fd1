package com.renvitix.aicompanion.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that hands its messages to a callback while the activity lives; it keeps
 * the activity only weakly.
 */
public class BaseHandler extends Handler {

    public interface BaseHandlerCallBack {
        void callBack(Message msg);
    }

    private final WeakReference<AppCompatActivity> activity;
    private final BaseHandlerCallBack callBack;

    public BaseHandler(AppCompatActivity activity, BaseHandlerCallBack callBack) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        AppCompatActivity host = activity.get();
        if (host == null || host.isFinishing() || callBack == null) {
            removeCallbacksAndMessages(null);
            return;
        }
        callBack.callBack(msg);
    }
}
