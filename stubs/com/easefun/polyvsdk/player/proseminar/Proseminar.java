// Stand-in for the Polyv VOD SDK (not served with its native player): the seek callback of the demo player.
package com.easefun.polyvsdk.player.proseminar;

public class Proseminar {
    public interface OnSeekChangeListener {
        void onSeekToChange(boolean isSeek);
    }
}
