// Stand-in for the Aliyun player (com.aliyun.player, not served; the player is native): kinds of player information.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown,
    LoopingStart,
    BufferedPosition,
    CurrentPosition,
    AutoPlayStart,
    SwitchToSoftwareVideoDecoder,
    LowMemory
}
