// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): a raw audio frame (none are captured here).
package com.talkcloud.media.entity;

public class TKAudioFrame {
    public byte[] buffer;
    public int samplesPerSec;
    public int channels;
    public int bytesPerSample;
    public int samples;
}
