// Stand-in for the Polyv VOD SDK (not served with its native player): what a media controller may ask of the player.
package com.easefun.polyvsdk.video;

public interface IPolyvVideoView {
    void start();

    void pause();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int msec);
}
