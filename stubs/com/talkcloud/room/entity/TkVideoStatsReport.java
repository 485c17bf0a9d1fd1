// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): a video stats report (none are reported here).
package com.talkcloud.room.entity;

public class TkVideoStatsReport {
}
