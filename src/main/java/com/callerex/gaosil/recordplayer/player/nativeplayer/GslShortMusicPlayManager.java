/*
 * Plays short sound files from the app's assets through one shared SoundPool limited to a single
 * stream. The first request for an asset loads it and plays it from the load-complete callback.
 * Later requests play the cached sample id straight away, and a failed load drops the cached id so
 * the next request loads the asset again.
 */
package com.callerex.gaosil.recordplayer.player.nativeplayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：播放短音频控制器
 */
public class GslShortMusicPlayManager {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation happen only once.
     */
    private static class InstanceHolder {
        public static GslShortMusicPlayManager instance = new GslShortMusicPlayManager();
    }

    private SoundPool soundPool;

    // Sample ids of assets already loaded, so each asset is loaded only once.
    private final Map<String, Integer> sampleIds = new HashMap<>();

    public static GslShortMusicPlayManager getInstance() {
        return GslShortMusicPlayManager.InstanceHolder.instance;
    }

    private GslShortMusicPlayManager() {
        initSoundPool();
    }

    private void initSoundPool() {
        SoundPool.Builder builder = new SoundPool.Builder();
        // Only one sound plays at a time; starting another makes SoundPool stop a stream by
        // priority, and every play call here uses priority 1.
        builder.setMaxStreams(1);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        AudioAttributes attributes = attrBuilder.build();
        builder.setAudioAttributes(attributes);
        soundPool = builder.build();
    }

    public void playSound(Context context, String assetFileName) {
        Integer loadedId = sampleIds.get(assetFileName);
        if (loadedId != null) {
            soundPool.play(loadedId, 1.0f, 1.0f, 1, 0, 1.0f);
            return;
        }
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(assetFileName);
            int voiceId = soundPool.load(afd, 1);
            // The id is cached as soon as load returns, before loading has completed.
            sampleIds.put(assetFileName, voiceId);
            afd.close();

            // Each call replaces the listener, which plays whichever sample finished loading.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means the sample loaded; on any other status its cache entry is
                    // removed by value, so a later call loads the asset again.
                    if(status == 0) {
                        soundPool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
                    } else {
                        sampleIds.values().remove(sampleId);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
