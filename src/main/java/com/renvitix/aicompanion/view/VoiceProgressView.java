/*
 * Draws a white progress ring that sweeps clockwise from the top as currentProgress rises from 0
 * to 360 degrees. start runs an ObjectAnimator over that value; the animator calls
 * setCurrentProgress, which stores the value, reports it to the listener and redraws. release
 * detaches the listener, cancels a started animation and empties the ring; isDone tells whether
 * the full 360 was reached. The drawing rectangle is rebuilt in onSizeChanged, so nothing is drawn
 * before the view has a size.
 */
package com.renvitix.aicompanion.view;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solvadex.utils.TypeValue;

public class VoiceProgressView extends View {
    private Paint mPaint;
    private int mWidth,mHeight;
    /**
     * Progress is counted in degrees and used directly as the arc's sweep angle.
     */
    private final int MAX_PROGRESS = 360;
    private int currentProgress = 0;

    private int progressWidth = TypeValue.dp2px(4);

    private RectF mRectF;


    /**
     * The property name maps to setCurrentProgress. IntEvaluator keeps the values to whole
     * degrees, so isDone can compare exactly with 360.
     */
    private ObjectAnimator animator = ObjectAnimator.ofObject(this,"CurrentProgress",new IntEvaluator(),0,360);

    public VoiceProgressView(Context context) {
        super(context);
        initView();
    }


    public VoiceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(progressWidth);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRectF != null) {
            // A start angle of -90 puts the beginning at twelve o'clock, and a positive sweep goes
            // clockwise.
            canvas.drawArc(mRectF, -90, currentProgress, false, mPaint);
        }
    }
    public void setCurrentProgress(int progress){
        currentProgress = progress;
        if (onProgressListener!=null) {
            onProgressListener.onProgress(progress);
        }
        invalidate();
    }

    private OnProgressListener onProgressListener;
    public void start(OnProgressListener onProgressListener,int duration){
        // A second call while the animation runs is ignored and keeps the earlier listener and
        // duration.
        if (animator.isRunning()) {
            return;
        }
        this.onProgressListener = onProgressListener;
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.setStartDelay(500);
        animator.start();
    }
    public void release(){
        onProgressListener = null;
        // isStarted is also true during the 500 ms start delay, so a release during that delay
        // stops the animation too.
        if (animator.isStarted()) {
            animator.cancel();
        }
        currentProgress = 0;
        invalidate();
    }
    public boolean isDone(){
        return currentProgress==MAX_PROGRESS;
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The rectangle is inset by half the stroke width so the stroke stays inside the view. For
        // example, an 8 px stroke in a 100 x 100 view gives a rectangle from 4 to 96.
        mRectF = new RectF(progressWidth / 2, progressWidth / 2, mWidth - progressWidth / 2, mHeight - progressWidth / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public interface OnProgressListener{
        void onProgress(int progress);
    }
}
