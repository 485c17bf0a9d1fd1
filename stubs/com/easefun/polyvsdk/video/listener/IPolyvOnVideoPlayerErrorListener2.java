// Stand-in for the Polyv VOD SDK (not served with its native player): a player callback.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoPlayerErrorListener2 {
    void onVideoPlayerError(String tipsZhCn, String tipsEn, String execption);
}
