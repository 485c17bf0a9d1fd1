// Stand-in for Leonids (com.plattysoft.leonids, not served): a one-shot burst of image views thrown from the emitter and faded out.
package com.plattysoft.leonids;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {
    private final ViewGroup parent;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private float minScale = 1f;
    private float maxScale = 1f;
    private long fadeOutMs = 0;
    private Interpolator fadeInterpolator = new LinearInterpolator();
    private float minSpeed = 0f;
    private float maxSpeed = 0f;
    private int minAngle = 0;
    private int maxAngle = 360;

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        this.parent = parentView;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        fadeOutMs = millisecondsBeforeEnd;
        fadeInterpolator = interpolator;
        return this;
    }

    /** speed in px per ms; angles in degrees, 0 pointing right, clockwise. */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.minSpeed = speedMin;
        this.maxSpeed = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /** Throws numParticles (at most maxParticles) from the centre of the emitter. */
    public void oneShot(View emitter, int numParticles) {
        if (drawable == null || parent == null) return;
        int[] p = new int[2];
        int[] e = new int[2];
        parent.getLocationInWindow(p);
        emitter.getLocationInWindow(e);
        float cx = e[0] - p[0] + emitter.getWidth() / 2f;
        float cy = e[1] - p[1] + emitter.getHeight() / 2f;
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        int n = Math.min(numParticles, maxParticles);
        for (int i = 0; i < n; i++) {
            final ImageView particle = new ImageView(parent.getContext());
            particle.setImageDrawable(drawable.getConstantState() != null
                    ? drawable.getConstantState().newDrawable().mutate() : drawable);
            parent.addView(particle, new ViewGroup.LayoutParams(w, h));
            particle.setX(cx - w / 2f);
            particle.setY(cy - h / 2f);
            float scale = minScale + random.nextFloat() * (maxScale - minScale);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            double angle = Math.toRadians(minAngle + random.nextInt(Math.max(1, maxAngle - minAngle + 1)));
            float distance = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * timeToLive;
            particle.animate()
                    .translationXBy((float) (Math.cos(angle) * distance))
                    .translationYBy((float) (Math.sin(angle) * distance))
                    .setDuration(timeToLive)
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(() -> parent.removeView(particle))
                    .start();
            if (fadeOutMs > 0) {
                particle.postDelayed(() -> particle.animate().alpha(0f).setDuration(fadeOutMs)
                        .setInterpolator(fadeInterpolator).start(), Math.max(0, timeToLive - fadeOutMs));
            }
        }
    }
}
