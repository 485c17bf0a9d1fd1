// Stand-in for CameraX (served, but it needs a camera device and native libraries that a JVM lacks): camera controls.
package androidx.camera.core;

public interface CameraControl {
    void enableTorch(boolean torch);
}
