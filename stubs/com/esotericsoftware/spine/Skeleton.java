// Stand-in for spine-android (com.esotericsoftware.spine, not served): the posed skeleton (nothing is drawn).
package com.esotericsoftware.spine;

public class Skeleton {
    private final SkeletonData data;

    public Skeleton(SkeletonData data) {
        this.data = data;
    }

    public SkeletonData getData() {
        return data;
    }

    public void setToSetupPose() {
    }
}
