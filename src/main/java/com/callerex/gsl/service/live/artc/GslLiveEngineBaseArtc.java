/*
 * Base class for the live engines built on the Agora RTC SDK. The constructor creates the
 * RtcEngine and sets it up for live broadcasting with audio and video. Captured audio frames are
 * passed on to listeners kept in the shared GslArtcEngineHelper singleton, keyed by engine index.
 * Channel event handlers are also kept there, keyed by channel id. destroy tears the SDK engine
 * down and clears the helper.
 */
package com.callerex.gsl.service.live.artc;

import android.util.Log;

import com.callerex.gsl.common.util.GslSDKLog;
import com.callerex.gsl.service.live.GslLiveBaseEngine;
import com.callerex.gsl.service.live.entity.GSLAudioFrame;
import com.callerex.gsl.service.live.entity.GslLiveInitParam;
import com.callerex.gsl.service.live.interfaces.GSLAudioFrameListener;
import com.callerex.gsl.service.live.interfaces.IGslLiveEngineEventHandler;

import io.agora.rtc.Constants;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * agora sdk 初始化
 */
abstract class GslLiveEngineBaseArtc extends GslLiveBaseEngine {

    /**
     * Null after destroy. Subclasses must not use it once destroy has run.
     */
    protected RtcEngine mRtcEngine;

    /**
     * Key into the shared audio-listener map, so each engine index holds at most one audio
     * listener at a time.
     */
    protected int engineIndex;
    /**
     * Receives the engine callbacks passed to RtcEngine.create. Volume reports arrive here at the
     * interval set in the constructor.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            Map<String, IGslLiveEngineEventHandler> eventHandlerListeners = GslArtcEngineHelper.INSTANCE.getEventHandlerListeners();
            List<GslLiveInitParam.GSLRtcChannel> gslRtcChannels = new ArrayList<>();
            for (AudioVolumeInfo speaker : speakers) {

            }
        }
    };

    public GslLiveEngineBaseArtc(GslLiveInitParam gslLiveInitParam, int index) {

        super(gslLiveInitParam.context);
        this.engineIndex = index;
        try {
            // Any failure during creation or setup is rethrown as a RuntimeException below, so a
            // constructed object always has an engine.
            mRtcEngine = RtcEngine.create(gslLiveInitParam.context, gslLiveInitParam.appId, eventHandler);
            mRtcEngine.registerAudioFrameObserver(new IAudioFrameObserver() {
                @Override
                public boolean onRecordFrame(byte[] data, int samples, int bytesPerSample, int channels, int samplesPerSec) {
                    try {
                        Map<Integer, GSLAudioFrameListener> audioFrameListeners = GslArtcEngineHelper.INSTANCE.getAudioFrameListeners();
                        List<GSLAudioFrameListener> listeners;
                        synchronized (audioFrameListeners) {
                            // The listeners are copied under the map's lock, so registering or
                            // unregistering during delivery cannot disturb the loop.
                            listeners = new ArrayList<>(audioFrameListeners.values());
                        }
                        for (GSLAudioFrameListener voiceListener : listeners) {
                            // Each listener gets its own frame object, but all of them share the
                            // same data array. The frame carries the channel count, the bytes and
                            // the sample rate.
                            GSLAudioFrame frame = new GSLAudioFrame();
                            frame.channel = channels;
                            frame.data = data;
                            frame.sampleRate = samplesPerSec;
                            voiceListener.onCapturedRawAudioFrame(frame);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GslSDKLog.e(e.getMessage());
                    }
                    // Exceptions from listeners are logged and swallowed, and the frame is always
                    // reported as handled.
                    return true;
                }

                @Override
                public boolean onPlaybackFrame(byte[] data, int samples, int bytesPerSample, int channels, int samplesPerSec) {
                    return true;
                }
            });
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
            mRtcEngine.enableAudio();
            // Asks for volume reports every 1000 ms with a smoothing factor of 5.
            mRtcEngine.enableAudioVolumeIndication(1000, 5, false);
            // 如果启用该方法，则在播放一路视频流的同时，如果其他用户的网络条件允许，RTC SDK 会同时向本地发送高分辨率（高码率）和低分辨率（低码率）两路视频流
            mRtcEngine.enableDualStreamMode(true);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }

    }

    @Override
    public void registerAudioFrameListener(final GSLAudioFrameListener l) {
        // A null listener is ignored. A second registration for the same engine index replaces the
        // first.
        if (l != null) {
            Map<Integer, GSLAudioFrameListener> audioFrameListeners = GslArtcEngineHelper.INSTANCE.getAudioFrameListeners();
            synchronized (audioFrameListeners) {
                audioFrameListeners.put(engineIndex, l);
            }
        }
    }


    /**
     * Removes the audio listener stored under key, under the same lock that registration and
     * delivery use. Nothing happens if the key is absent.
     */
    protected void unRegisterListener(int key) {
        Map<Integer, GSLAudioFrameListener> audioFrameListeners = GslArtcEngineHelper.INSTANCE.getAudioFrameListeners();
        synchronized (audioFrameListeners) {
            if (audioFrameListeners.get(key) != null) {
                audioFrameListeners.remove(key);
            }
        }
    }


    /**
     * One handler per channel id, and a later call for the same id replaces the earlier handler.
     * Unlike the audio map, this map is not locked here.
     */
    protected void addHandlerListenerByChannelId(String channelId, IGslLiveEngineEventHandler gsLiveEngineEventHandler) {
        Map<String, IGslLiveEngineEventHandler> eventHandlerListeners = GslArtcEngineHelper.INSTANCE.getEventHandlerListeners();
        eventHandlerListeners.put(channelId, gsLiveEngineEventHandler);
    }


    protected void removeHandlerListenerByChannelId(String channelId) {
        Map<String, IGslLiveEngineEventHandler> eventHandlerListeners = GslArtcEngineHelper.INSTANCE.getEventHandlerListeners();
        if (eventHandlerListeners.get(channelId) != null) {
            eventHandlerListeners.remove(channelId);
        }
    }


    /**
     * The parent class is destroyed first. The SDK teardown runs only while mRtcEngine is set, so
     * a second call does nothing.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mRtcEngine != null) {
            Map<Integer, GSLAudioFrameListener> audioFrameListeners = GslArtcEngineHelper.INSTANCE.getAudioFrameListeners();
            synchronized (audioFrameListeners) {
                // The helper's clear runs under the audio-listener map's lock, the same lock that
                // register, unregister and frame delivery take.
                GslArtcEngineHelper.INSTANCE.clear();
            }
            // RtcEngine.destroy is static and releases the SDK's engine instance.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }


}
