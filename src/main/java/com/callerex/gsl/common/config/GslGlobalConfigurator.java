package com.callerex.gsl.common.config;

import com.callerex.gsl.manager.signal.bean.GsSignalConfigParam;

/**
 * Session-wide holder of the room and user values (GslGlobalInfo) that login fills and every screen reads.
 */
public class GslGlobalConfigurator {

    private static volatile GslGlobalConfigurator instance;

    private GslGlobalInfo globalInfo = new GslGlobalInfo();

    private GsSignalConfigParam signalConfigParam = new GsSignalConfigParam.Builder().build();

    public static GslGlobalConfigurator getInstance() {
        if (instance == null) {
            synchronized (GslGlobalConfigurator.class) {
                if (instance == null) {
                    instance = new GslGlobalConfigurator();
                }
            }
        }
        return instance;
    }

    public GslGlobalInfo getGlobalInfo() {
        return globalInfo;
    }

    public void setGlobalInfo(GslGlobalInfo globalInfo) {
        this.globalInfo = globalInfo;
    }

    public GsSignalConfigParam getSignalConfigParam() {
        return signalConfigParam;
    }

    public void setSignalConfigParam(GsSignalConfigParam signalConfigParam) {
        this.signalConfigParam = signalConfigParam;
    }

    /** Forgets the session: the next reader gets empty values. */
    public void release() {
        globalInfo = new GslGlobalInfo();
        signalConfigParam = new GsSignalConfigParam.Builder().build();
    }
}
