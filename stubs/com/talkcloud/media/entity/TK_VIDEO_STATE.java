// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): video states.
package com.talkcloud.media.entity;

public enum TK_VIDEO_STATE {
    TK_VIDEO_STATE_STOPPED, TK_VIDEO_STATE_STARTING, TK_VIDEO_STATE_PLAYING, TK_VIDEO_STATE_FAILED
}
