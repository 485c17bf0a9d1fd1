// Stand-in for the Aliyun player (com.aliyun.player, not served; the player is native): what is known of the prepared media.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private String videoId;
    private String title;
    private int duration;
    private final List<TrackInfo> trackInfos = new ArrayList<>();

    public MediaInfo() {
    }

    public MediaInfo(String videoId, String title, int duration) {
        this.videoId = videoId;
        this.title = title;
        this.duration = duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
