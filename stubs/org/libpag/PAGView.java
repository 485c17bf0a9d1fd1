// Stand-in for libpag (served, but its libpag.so cannot load on a JVM): a view that plays a composition for its length (nothing is drawn) and reports start, repeat, end and cancel.
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        default void onAnimationUpdate(PAGView view) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGComposition composition;
    private int repeatCount = 1;
    private int scaleMode;
    private int played;
    private boolean playing;
    private final Runnable onCycleEnd = this::cycleEnded;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public int scaleMode() {
        return scaleMode;
    }

    /** 0 or less: forever. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long duration() {
        return composition == null ? 0 : composition.duration();
    }

    public void play() {
        if (composition == null) return;
        handler.removeCallbacks(onCycleEnd);
        playing = true;
        played = 0;
        for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationStart(this);
        // a composition played forever is not timed: no repeat callbacks
        if (repeatCount > 0) handler.postDelayed(onCycleEnd, cycleMs());
    }

    private long cycleMs() {
        return Math.max(1, duration() / 1000);
    }

    private void cycleEnded() {
        if (!playing) return;
        played++;
        if (played >= repeatCount) {
            playing = false;
            for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationEnd(this);
        } else {
            for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationRepeat(this);
            handler.postDelayed(onCycleEnd, cycleMs());
        }
    }

    public void stop() {
        handler.removeCallbacks(onCycleEnd);
        if (!playing) return;
        playing = false;
        for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationCancel(this);
    }

    public void pause() {
        stop();
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }
}
