/*
 * Plays short sound clips from the app's assets through one shared SoundPool that is built once
 * when the singleton is created. Each playSound call loads the asset asynchronously, and the
 * pool's load-complete listener plays the sample once it is ready.
 */
package com.callerex.gsl.gsl_saas.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class GslShortMusicPlayManager {

    private SoundPool soundPool;

    private static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, which gives a lazy,
         * thread-safe single instance.
         */
        public static GslShortMusicPlayManager instance = new GslShortMusicPlayManager();
    }

    public static GslShortMusicPlayManager getInstance() {
        return InstanceHolder.instance;
    }

    private GslShortMusicPlayManager() {
        initSoundPool();
    }

    private void initSoundPool() {
        SoundPool.Builder poolBuilder = new SoundPool.Builder();
        // With at most one stream, starting a new clip while another plays makes the pool stop a
        // stream to make room.
        poolBuilder.setMaxStreams(1);
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        poolBuilder.setAudioAttributes(builder.build());
        soundPool = poolBuilder.build();
    }

    public void playSound(Context context, String assetsPath) {
        try {
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(assetsPath);
            // load returns at once with a sample id, and decoding finishes later. That is why
            // playback waits for the listener instead of following this call.
            int voiceId = soundPool.load(fileDescriptor, 1);
            fileDescriptor.close();
            // The listener belongs to the whole pool, so each call replaces the previous one. It
            // plays the sample that finished loading once loading reports status 0, which means success.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0) {
                        // Plays at full left and right volume, priority 1, with loop 0 (play once,
                        // no repeat) and rate 1f (normal speed).
                        soundPool.play(sampleId, 1, 1, 1, 0, 1f);
                    }
                }
            });
        } catch (IOException e) {
            // A missing or unreadable asset only logs the stack trace, and no sound is played.
            e.printStackTrace();
        }
    }
}
