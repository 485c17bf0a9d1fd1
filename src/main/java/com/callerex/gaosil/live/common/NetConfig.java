package com.callerex.gaosil.live.common;

/** Hosts of the legacy live SDK: the API host and the page of the web signalling. */
public class NetConfig {

    private static final NetConfig INSTANCE = new NetConfig();

    /** Path of the live-resources request on baseHost; the query follows it. */
    public final String URL_LIVE_RESOURCE = "/live/resources";

    public String baseHost = "";

    public String signalUrl = "https://live-web.example/1.0.0/demo_stage.html";

    public static NetConfig getInstance() {
        return INSTANCE;
    }
}
