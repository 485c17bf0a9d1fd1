// Stand-in for CameraX (served, but it needs a camera device and native libraries that a JVM lacks): a bound camera.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
