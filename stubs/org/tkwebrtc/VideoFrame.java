// Stand-in for org.tkwebrtc (the WebRTC fork of the TalkCloud SDK; native, not served): a video frame (none are produced here).
package org.tkwebrtc;

public class VideoFrame {
}
