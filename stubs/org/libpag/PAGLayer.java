// Stand-in for libpag (served, but its libpag.so cannot load on a JVM): a timed layer.
package org.libpag;

public class PAGLayer {
    protected int width;
    protected int height;
    protected long startTime;
    /** microseconds */
    protected long duration;
    protected float frameRate = 30f;

    public long duration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float frameRate() {
        return frameRate;
    }

    public long startTime() {
        return startTime;
    }

    public void setStartTime(long time) {
        startTime = time;
    }
}
