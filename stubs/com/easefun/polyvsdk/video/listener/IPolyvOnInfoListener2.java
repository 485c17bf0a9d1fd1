// Stand-in for the Polyv VOD SDK (not served with its native player): a player callback.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}
