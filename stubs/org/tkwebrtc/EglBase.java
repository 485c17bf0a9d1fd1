// Stand-in for org.tkwebrtc (the WebRTC fork of the TalkCloud SDK; native, not served): an EGL context holder (no EGL here).
package org.tkwebrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
