package com.callerex.gaosil.recordplayer.player.nativeplayer;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The students' trophies shown over a record; it keeps the screen they are shown on. */
public class StuTrophyManager {

    private static class InstanceHolder {
        static final StuTrophyManager instance = new StuTrophyManager();
    }

    public static StuTrophyManager getInstance() {
        return InstanceHolder.instance;
    }

    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    private StuTrophyManager() {
    }

    public void init(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }
}
