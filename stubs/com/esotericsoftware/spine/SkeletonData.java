// Stand-in for spine-android (com.esotericsoftware.spine, not served): skeleton data; the binary skeleton is not parsed, so it lists no animations.
package com.esotericsoftware.spine;

import java.util.ArrayList;
import java.util.List;

public class SkeletonData {
    private final List<Animation> animations = new ArrayList<>();

    public List<Animation> getAnimations() {
        return animations;
    }
}
