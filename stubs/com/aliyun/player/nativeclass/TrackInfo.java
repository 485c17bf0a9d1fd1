// Stand-in for the Aliyun player (com.aliyun.player, not served; the player is native): one stream of a media.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public int index;

    public int getIndex() {
        return index;
    }
}
