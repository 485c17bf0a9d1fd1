// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): local mirror modes.
package com.talkcloud.room.entity;

public enum TKVideoMirrorMode {
    TKVideoMirrorModeAuto, TKVideoMirrorModeEnable, TKVideoMirrorModeDisabled
}
