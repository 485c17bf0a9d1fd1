// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): server recording states.
package com.talkcloud.room.entity;

public enum TK_RECORD_STATE {
    RECORD_STATE_STARTED, RECORD_STATE_PAUSED, RECORD_STATE_STOPPED
}
