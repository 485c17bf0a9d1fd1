package com.callerex.gaosil;

import android.app.Application;

import com.callerex.gaosil.player.library_player_exo.ExoMediaPlayerFactory;
import com.callerex.gaosil.util.LogUtil;

/** Entry of the legacy player: the application, its app key, the media player factory and the API host. */
public class GslPlayerManager {

    private static final GslPlayerManager INSTANCE = new GslPlayerManager();

    private Application application;
    private String appKey;
    private ExoMediaPlayerFactory playerFactory;
    private String host;

    public static GslPlayerManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, ExoMediaPlayerFactory playerFactory) {
        this.application = application;
        this.appKey = appKey;
        this.playerFactory = playerFactory;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppKey() {
        return appKey;
    }

    public ExoMediaPlayerFactory getPlayerFactory() {
        return playerFactory;
    }

    public String getHost() {
        return host;
    }

    public void configHost(String host) {
        this.host = host;
    }

    public void setLogEnable(boolean enable) {
        LogUtil.setLogEnable(enable);
    }
}
