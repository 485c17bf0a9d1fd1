// Stand-in for ML Kit digital-ink recognition (com.google.mlkit, not served; the recognizer is native with downloaded models): recognises nothing.
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Closeable;
import java.util.Collections;

public class DigitalInkRecognizer implements Closeable {
    DigitalInkRecognizer() {
    }

    /** No recognition engine here: an empty list of candidates. */
    public Task<RecognitionResult> recognize(Ink ink, RecognitionContext context) {
        return Tasks.forResult(new RecognitionResult(Collections.emptyList()));
    }

    public Task<RecognitionResult> recognize(Ink ink) {
        return recognize(ink, RecognitionContext.builder().build());
    }

    @Override
    public void close() {
    }
}
