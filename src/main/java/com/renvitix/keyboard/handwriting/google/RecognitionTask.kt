/*
 * Wraps one ink recognition request so a caller can cancel it and later read its top candidate.
 * run builds a recognition context from the optional preceding text and a writing area sized from
 * the screen, then chains a continuation onto the recognizer's task. That continuation stores the
 * first candidate and sets done, unless the task was cancelled or returned no candidates.
 */
package com.renvitix.keyboard.handwriting.google

import android.util.Log
import com.renvitix.axxkibana.log.LogUtil
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.digitalink.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.Ink
import com.google.mlkit.vision.digitalink.RecognitionContext
import com.google.mlkit.vision.digitalink.RecognitionResult
import com.google.mlkit.vision.digitalink.WritingArea
import java.util.concurrent.atomic.AtomicBoolean

class RecognitionTask(
    recognizer: DigitalInkRecognizer?,
    ink: Ink

) {
    class RecognizedInk(private val ink: Ink, private val text: String?) {
        fun getInk(): Ink {
            return ink
        }

        fun getText(): String? {
            return text
        }
    }

    private var currentResult: RecognizedInk? = null
    private val recognizer: DigitalInkRecognizer?
    private val ink: Ink

    /**
     * cancel does not touch the recognizer. The flag is only read when the result arrives, and
     * then the task yields null and done stays false.
     */
    private val cancelled = AtomicBoolean()
    private val done = AtomicBoolean()

    fun cancel() {
        cancelled.set(true)
    }

    fun done(): Boolean {
        return done.get()
    }

    fun result(): RecognizedInk? {
        return currentResult
    }

    fun run(contextString: String? = ""): Task<RecognitionResult> {
        Log.i(TAG, "RecoTask.run")
        var  preContext:String
        if(contextString==null||contextString.isEmpty()){
            preContext =  ""
        } else{
            preContext =contextString
        }
        //设置书写区域
        val width:Float = ScreenUtils.getScreenWidth()*0.75f
        val height:Float = ScreenUtils.getScreenHeight()*0.37f
        val context =
            RecognitionContext.builder()
                .setPreContext(preContext)
                .setWritingArea(WritingArea(width, height))
                .build()
        LogUtil.e("识别-上下文："+contextString)
        return recognizer!!.recognize(ink, context)
            .onSuccessTask { result: RecognitionResult? ->
                if (cancelled.get() || result == null || result.candidates.isEmpty()) {
                    // This path leaves currentResult and done unchanged, so callers should check
                    // done() before relying on result().
                    return@onSuccessTask Tasks.forResult<RecognitionResult>(null)
                }
                currentResult = RecognizedInk(ink, result.candidates[0].text)
                done.set(true)
                Tasks.forResult(result)
            }
    }

    companion object {
        private const val TAG = "MLKD.RecognitionTask"
    }

    init {
        this.recognizer = recognizer
        this.ink = ink
    }
}
