// Stand-in for the TalkCloud RTC SDK (com.talkcloud, no public artifact; native, needs its servers): raw media frames (none are delivered here).
package com.talkcloud.room;

import com.talkcloud.media.entity.TKAudioFrame;

import org.tkwebrtc.VideoFrame;

public interface TKMediaFrameObserver {
    boolean onCaptureAudioFrame(TKAudioFrame audioFrame, String sourceId, int sourceType);

    boolean onRenderAudioFrame(TKAudioFrame audioFrame, String sourceId, int sourceType);

    boolean onCaptureVideoFrame(VideoFrame videoFrame, String sourceId);

    boolean onRenderVideoFrame(VideoFrame videoFrame, String peerId, int streamId);

    boolean onRenderVideoFrame(VideoFrame videoFrame, String peerId, int streamId, String cameraId);
}
