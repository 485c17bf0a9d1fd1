package com.renvitix.keyboard.handwriting.google;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.DigitalInkRecognition;
import com.google.mlkit.vision.digitalink.DigitalInkRecognizerOptions;

/**
 * One ink-recognition model (a language tag such as "en-US"): whether it is on the device,
 * its download, and a recognizer for it.
 */
public class ModelManager {

    private DigitalInkRecognitionModel model;

    /** Selects the model of the language tag; an unknown tag leaves no model selected. */
    public void setModel(String languageTag) {
        DigitalInkRecognitionModelIdentifier identifier = null;
        try {
            identifier = DigitalInkRecognitionModelIdentifier.fromLanguageTag(languageTag);
        } catch (Exception e) {
            identifier = null;
        }
        model = identifier == null ? null : DigitalInkRecognitionModel.builder(identifier).build();
    }

    public Task<Boolean> checkIsModelDownloaded() {
        if (model == null) {
            return Tasks.forResult(false);
        }
        return RemoteModelManager.getInstance().isModelDownloaded(model);
    }

    public Task<Void> download() {
        if (model == null) {
            return Tasks.forException(new IllegalStateException("no model selected"));
        }
        return RemoteModelManager.getInstance().download(model, new DownloadConditions.Builder().build());
    }

    /** A recognizer of the selected model, or null when none is selected. */
    public DigitalInkRecognizer getRecognizer() {
        if (model == null) {
            return null;
        }
        return DigitalInkRecognition.getClient(DigitalInkRecognizerOptions.builder(model).build());
    }
}
