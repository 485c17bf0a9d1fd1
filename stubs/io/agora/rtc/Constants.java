// Stand-in for the Agora RTC SDK (io.agora.rtc; the served 3.4.0 is native and its IAudioFrameObserver does not fit the caller): constants.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
}
