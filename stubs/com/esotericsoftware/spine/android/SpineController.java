// Stand-in for spine-android (com.esotericsoftware.spine, not served): the skeleton and animation state of a SpineView.
package com.esotericsoftware.spine.android;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class SpineController {
    public interface SpineControllerCallback {
        void execute(SpineController controller);
    }

    public static class Builder {
        private final SpineControllerCallback onInitialized;

        public Builder(SpineControllerCallback onInitialized) {
            this.onInitialized = onInitialized;
        }

        public SpineController build() {
            return new SpineController(onInitialized);
        }
    }

    private final SpineControllerCallback onInitialized;
    private SkeletonData skeletonData;
    private Skeleton skeleton;
    private AnimationState animationState;

    private SpineController(SpineControllerCallback onInitialized) {
        this.onInitialized = onInitialized;
    }

    void init(SkeletonData data) {
        skeletonData = data;
        skeleton = new Skeleton(data);
        animationState = new AnimationState();
        if (onInitialized != null) onInitialized.execute(this);
    }

    public boolean isInitialized() {
        return animationState != null;
    }

    public AnimationState getAnimationState() {
        if (animationState == null) throw new IllegalStateException("Controller is not initialized yet.");
        return animationState;
    }

    public Skeleton getSkeleton() {
        if (skeleton == null) throw new IllegalStateException("Controller is not initialized yet.");
        return skeleton;
    }

    /** Named as the caller names it. */
    public SkeletonData getSkeletonDate() {
        return skeletonData;
    }
}
