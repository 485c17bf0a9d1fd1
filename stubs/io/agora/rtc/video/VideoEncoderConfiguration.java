// Stand-in for the Agora RTC SDK (io.agora.rtc, native): how the local video is encoded (nothing is encoded here).
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public int frameRate;
    public int bitrate;
    public int minBitrate;
}
