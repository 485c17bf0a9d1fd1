package com.callerex.gaosil.common;

import android.app.Application;

import com.callerex.gaosil.live.common.NetConfig;

/** Entry of the legacy live SDK: keeps the application, the API host and the web-signal page. */
public class GslLiveManager {

    private static final GslLiveManager INSTANCE = new GslLiveManager();

    private Application application;

    public static GslLiveManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void configHost(String baseHost) {
        NetConfig.getInstance().baseHost = baseHost;
    }

    public void configSignalUrl(String signalUrl) {
        NetConfig.getInstance().signalUrl = signalUrl;
    }

    public void setLogEnable(boolean enable) {
        GsLiveLog.setEnable(enable);
    }
}
