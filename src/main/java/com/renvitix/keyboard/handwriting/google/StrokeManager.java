package com.renvitix.keyboard.handwriting.google;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.google.mlkit.vision.digitalink.DigitalInkRecognizer;
import com.google.mlkit.vision.digitalink.Ink;
import com.google.mlkit.vision.digitalink.RecognitionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the strokes drawn on a handwriting pad into an Ink and, a short pause after the last
 * stroke, has the active model recognise it. Each recognition adds a RecognizedInk to the content
 * and tells the host, then the drawing view.
 */
public class StrokeManager {

    /** Told when the recognised content changes. */
    public interface ContentChangedListener {
        void onContentChanged();
    }

    /** Receives every recognition result (null when nothing was recognised). */
    public interface OnRecognizerSuccessListener {
        void onSuccess(@Nullable RecognitionResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RecognitionTask.RecognizedInk> content = new ArrayList<>();
    private final ModelManager modelManager = new ModelManager();

    private Ink.Builder inkBuilder = Ink.builder();
    private Ink.Stroke.Builder strokeBuilder;
    private boolean stateChangedSinceLastRequest = false;
    private RecognitionTask recognitionTask;
    private DigitalInkRecognizer recognizer;

    private ContentChangedListener contentChangedListener;
    private ContentChangedListener drawingView;
    private OnRecognizerSuccessListener recognizerSuccessListener;

    private String contextStr = "";
    private String gradeId = "";
    private boolean reciteWords = false;
    private long keyboardClearTime = 300L;
    private boolean clearCurrentInkAfterRecognition = true;
    private boolean triggerRecognitionAfterInput = true;

    private final Runnable recognizeRunnable = this::recognize;

    public List<RecognitionTask.RecognizedInk> getContent() {
        return content;
    }

    public Ink getCurrentInk() {
        return inkBuilder.build();
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public String getContextStr() {
        return contextStr;
    }

    public void setContextStr(String contextStr) {
        this.contextStr = contextStr == null ? "" : contextStr;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setReciteWords(boolean reciteWords) {
        this.reciteWords = reciteWords;
    }

    /** The pause (ms) after the last stroke before the ink is recognised. */
    public void setKeyboardClearTime(long keyboardClearTime) {
        this.keyboardClearTime = keyboardClearTime;
    }

    /** The view that draws the ink; it repaints on every content change. */
    public void setDrawingView(ContentChangedListener drawingView) {
        this.drawingView = drawingView;
    }

    public void setClearCurrentInkAfterRecognition(boolean clear) {
        this.clearCurrentInkAfterRecognition = clear;
    }

    public void setTriggerRecognitionAfterInput(boolean trigger) {
        this.triggerRecognitionAfterInput = trigger;
    }

    public void setContentChangedListener(ContentChangedListener listener) {
        this.contentChangedListener = listener;
    }

    public void setOnRecognizerOnSuccessListener(OnRecognizerSuccessListener listener) {
        this.recognizerSuccessListener = listener;
    }

    /** Makes the model of the language tag the active one. */
    public void setActiveModel(String languageTag) {
        modelManager.setModel(languageTag);
        refreshDownloadedModelsStatus();
    }

    /** Creates the recognizer once the active model is on the device. */
    public void refreshDownloadedModelsStatus() {
        modelManager.checkIsModelDownloaded().addOnSuccessListener(downloaded -> {
            closeRecognizer();
            if (Boolean.TRUE.equals(downloaded)) {
                recognizer = modelManager.getRecognizer();
            }
        });
    }

    public com.google.android.gms.tasks.Task<Void> download() {
        return modelManager.download().addOnSuccessListener(unused -> refreshDownloadedModelsStatus());
    }

    /** Adds a touch event to the stroke being drawn; true when it was used. */
    public boolean addNewTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        long t = System.currentTimeMillis();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(recognizeRunnable);
                strokeBuilder = Ink.Stroke.builder();
                strokeBuilder.addPoint(Ink.Point.create(x, y, t));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (strokeBuilder == null) return false;
                strokeBuilder.addPoint(Ink.Point.create(x, y, t));
                return true;
            case MotionEvent.ACTION_UP:
                if (strokeBuilder == null) return false;
                strokeBuilder.addPoint(Ink.Point.create(x, y, t));
                inkBuilder.addStroke(strokeBuilder.build());
                strokeBuilder = null;
                stateChangedSinceLastRequest = true;
                if (triggerRecognitionAfterInput) {
                    handler.postDelayed(recognizeRunnable, keyboardClearTime);
                }
                return true;
            default:
                return false;
        }
    }

    /** Recognises the strokes drawn since the last recognition. */
    public void recognize() {
        if (!stateChangedSinceLastRequest) return;
        Ink ink = inkBuilder.build();
        if (ink.getStrokes().isEmpty()) return;
        if (recognizer == null) {
            recognizer = modelManager.getRecognizer();
        }
        if (recognizer == null) return;
        stateChangedSinceLastRequest = false;
        if (recognitionTask != null && !recognitionTask.done()) {
            recognitionTask.cancel();
        }
        RecognitionTask task = new RecognitionTask(recognizer, ink);
        recognitionTask = task;
        task.run(contextStr).addOnSuccessListener(result -> {
            if (recognizerSuccessListener != null) {
                recognizerSuccessListener.onSuccess(result);
            }
            if (task.done() && task.result() != null) {
                content.add(task.result());
                if (clearCurrentInkAfterRecognition) {
                    List<Ink.Stroke> current = inkBuilder.build().getStrokes();
                    int start = Math.min(ink.getStrokes().size(), current.size());
                    inkBuilder = Ink.builder();
                    for (Ink.Stroke stroke : current.subList(start, current.size())) {
                        inkBuilder.addStroke(stroke);
                    }
                }
                if (contentChangedListener != null) {
                    contentChangedListener.onContentChanged();
                }
                if (drawingView != null) {
                    drawingView.onContentChanged();
                }
            }
        });
    }

    /** Drops all strokes and recognised content. */
    public void reset() {
        handler.removeCallbacks(recognizeRunnable);
        if (recognitionTask != null) {
            recognitionTask.cancel();
            recognitionTask = null;
        }
        inkBuilder = Ink.builder();
        strokeBuilder = null;
        content.clear();
        stateChangedSinceLastRequest = false;
    }

    public void release() {
        reset();
        contentChangedListener = null;
        recognizerSuccessListener = null;
        drawingView = null;
        closeRecognizer();
    }

    private void closeRecognizer() {
        if (recognizer != null) {
            recognizer.close();
            recognizer = null;
        }
    }
}
