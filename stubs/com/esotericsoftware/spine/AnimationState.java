// Stand-in for spine-android (com.esotericsoftware.spine, not served): tracks and listeners; a one-shot animation completes after a fixed time, a looping one keeps playing.
package com.esotericsoftware.spine;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class AnimationState {
    /** How long a one-shot animation plays here, in ms. */
    public static final long ONE_SHOT_MS = 1000;

    public interface AnimationStateListener {
        void start(TrackEntry entry);

        void interrupt(TrackEntry entry);

        void end(TrackEntry entry);

        void dispose(TrackEntry entry);

        void complete(TrackEntry entry);

        void event(TrackEntry entry, Event event);
    }

    public static class TrackEntry {
        private final int trackIndex;
        private final Animation animation;
        private final boolean loop;

        TrackEntry(int trackIndex, Animation animation, boolean loop) {
            this.trackIndex = trackIndex;
            this.animation = animation;
            this.loop = loop;
        }

        public int getTrackIndex() {
            return trackIndex;
        }

        public Animation getAnimation() {
            return animation;
        }

        public boolean getLoop() {
            return loop;
        }
    }

    private final List<AnimationStateListener> listeners = new ArrayList<>();
    private final SparseArray<TrackEntry> tracks = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TrackEntry setAnimation(int trackIndex, String animationName, boolean loop) {
        if (animationName == null) throw new IllegalArgumentException("animationName cannot be null.");
        TrackEntry old = tracks.get(trackIndex);
        if (old != null) {
            for (AnimationStateListener l : new ArrayList<>(listeners)) l.interrupt(old);
            finish(old);
        }
        final TrackEntry entry = new TrackEntry(trackIndex, new Animation(animationName), loop);
        tracks.put(trackIndex, entry);
        for (AnimationStateListener l : new ArrayList<>(listeners)) l.start(entry);
        if (!loop) {
            handler.postDelayed(() -> {
                if (tracks.get(entry.trackIndex) != entry) return;
                for (AnimationStateListener l : new ArrayList<>(listeners)) l.complete(entry);
            }, ONE_SHOT_MS);
        }
        return entry;
    }

    public void addListener(AnimationStateListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeListener(AnimationStateListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void clearTracks() {
        for (int i = 0; i < tracks.size(); i++) finish(tracks.valueAt(i));
        tracks.clear();
    }

    private void finish(TrackEntry entry) {
        for (AnimationStateListener l : new ArrayList<>(listeners)) l.end(entry);
        for (AnimationStateListener l : new ArrayList<>(listeners)) l.dispose(entry);
    }
}
