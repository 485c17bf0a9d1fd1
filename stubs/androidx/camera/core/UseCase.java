// Stand-in for CameraX (served, but it needs a camera device and native libraries that a JVM lacks): a use case bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
}
