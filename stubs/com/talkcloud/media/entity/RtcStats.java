// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): call statistics (none are reported here).
package com.talkcloud.media.entity;

public class RtcStats {
}
