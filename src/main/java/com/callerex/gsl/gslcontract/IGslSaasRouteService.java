/*
 * Contract for a routed service that opens live or playback screens by mode and takes feature-flag
 * properties and logging settings. The LIVE_ and PLAYBACK_ constants reuse the values 1 to 3, so a
 * mode's meaning depends on whether it goes to openLive or openPlayback.
 */
package com.callerex.gsl.gslcontract;

import android.content.Context;

import java.util.Map;

public interface IGslSaasRouteService {
    // cloud enjoy
    int LIVE_CLOUD_ENJOY = 1;
    // 1 to 1
    int LIVE_1V1_NEW = 2;
    // default version
    int LIVE_DEFAULT = 3;


    // cloud enjoy
    int PLAYBACK_CLOUD_ENJOY = 1;
    // 1 to 1
    int PLAYBACK_1V1 = 2;
    // 1 to 6
    int PLAYBACK_1V6 = 3;

    boolean openLive(Context context, int mode);

    boolean openPlayback(Context context, int mode);

    void updateUnleashProperties(Map<String,String> unleashMap);

    void initBusinessCapabilities(boolean logEnable);

    void setLogEnable(boolean logEnable);
}
