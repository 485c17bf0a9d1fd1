// Stand-in for CameraX (served, but it needs a camera device and native libraries that a JVM lacks): the process camera provider of a device with one back and one front camera.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    /** A future that is already done. */
    public static class ProviderFuture {
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        public ProcessCameraProvider get() {
            return INSTANCE;
        }

        public boolean isDone() {
            return true;
        }
    }

    public static ProviderFuture getInstance(Context context) {
        return new ProviderFuture();
    }

    private final List<UseCase> bound = new ArrayList<>();

    /** Opens the camera the selector asks for and binds the use cases to it. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        final CameraControl control = on -> { }; // no flash unit
        Camera camera = () -> control;
        for (UseCase useCase : useCases) {
            if (useCase == null) continue;
            useCase.bindToCamera(camera);
            bound.add(useCase);
        }
        return camera;
    }

    public void unbindAll() {
        for (UseCase useCase : bound) useCase.unbindFromCamera();
        bound.clear();
    }
}
