// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): remote stream sizes.
package com.talkcloud.room.entity;

public enum TK_VIDEO_STREAM_TYPE {
    TK_VIDEO_STREAM_BIG, TK_VIDEO_STREAM_SMALL
}
