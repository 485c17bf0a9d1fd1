/*
 * Draws the text twice on each frame: first as an outline in a fixed solid color with no shader,
 * then as a fill whose paint carries a horizontal linear gradient, so the gradient fill sits on
 * top of the outline. By default the gradient is a two-color ramp, 200 pixels wide and repeating,
 * built in the constructor. After setGColor, the gradient is rebuilt on every draw to span the
 * measured width with the caller's colors.
 */
package com.renvitix.aicompanion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PdstudentGTextView extends AppCompatTextView {
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private boolean customColor = false;
    private int[] customColorArray = null;
    private Rect mTextBound = new Rect();

    public PdstudentGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinearGradient = new LinearGradient(0, 0, 200, 0,
                new int[]{0xFFFF9A01, 0xFFFF2F01}, null, Shader.TileMode.REPEAT);
    }

    public void setGColor(int[] colorArray) {
        this.customColor = true;
        this.customColorArray = colorArray;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getPaint returns the TextView's own paint, so the style, stroke and shader set here
        // change what both super.onDraw calls render.
        mPaint = this.getPaint();
        mPaint.setStyle(Paint.Style.STROKE);
        // Clearing the shader keeps the outline pass in the plain text color instead of the
        // gradient left on the paint by the previous frame's fill pass.
        mPaint.setShader(null);
        this.setTextColor(Color.parseColor("#573801"));
        mPaint.setStrokeWidth(4);
        super.onDraw(canvas);

        mPaint.setStyle(Paint.Style.FILL);
        String content = getText().toString();
        mPaint.getTextBounds(content, 0, content.length(), mTextBound);
        if (this.customColor) {
            mLinearGradient = new LinearGradient(0, 0, this.getMeasuredWidth(), 0,
                    customColorArray, null, Shader.TileMode.REPEAT);
        }
        mPaint.setShader(mLinearGradient);

        super.onDraw(canvas);
    }
}
