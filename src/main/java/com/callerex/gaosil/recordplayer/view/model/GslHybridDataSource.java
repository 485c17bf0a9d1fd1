package com.callerex.gaosil.recordplayer.view.model;

import java.io.Serializable;

/**
 * What the record player plays: the live and room, the viewer (userflag, token), the app, the page
 * of the web player and the title shown over the video.
 */
public class GslHybridDataSource implements Serializable {
    public String liveid;
    public String userflag;
    public String roomid;
    public String token;
    public String appId;
    public String signalUrl;
    public String title;
}
