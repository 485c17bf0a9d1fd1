// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): audio states.
package com.talkcloud.media.entity;

public enum TK_AUDIO_STATE {
    TK_AUDIO_STATE_STOPPED, TK_AUDIO_STATE_STARTING, TK_AUDIO_STATE_PLAYING, TK_AUDIO_STATE_FAILED
}
