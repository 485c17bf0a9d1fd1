// Stand-in for CameraX (served, but it needs a camera device and native libraries that a JVM lacks): a use case bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
    private Camera camera;

    /** The camera this use case is bound to, or null. */
    public Camera getCamera() {
        return camera;
    }

    public void bindToCamera(Camera camera) {
        this.camera = camera;
    }

    public void unbindFromCamera() {
        camera = null;
    }
}
