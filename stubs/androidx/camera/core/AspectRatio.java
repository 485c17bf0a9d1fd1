// Stand-in for CameraX (served, but it needs a camera device and native libraries that a JVM lacks): aspect ratios.
package androidx.camera.core;

public class AspectRatio {
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;
}
