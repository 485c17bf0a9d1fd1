// Stand-in for the Agora RTC SDK (io.agora.rtc, native): what a channel subscribes to.
package io.agora.rtc.models;

public class ChannelMediaOptions {
    public boolean autoSubscribeAudio = true;
    public boolean autoSubscribeVideo = true;
}
