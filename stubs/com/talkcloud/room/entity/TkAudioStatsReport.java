// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): an audio stats report (none are reported here).
package com.talkcloud.room.entity;

public class TkAudioStatsReport {
}
