/*
 * Draws a single 70-degree arc with rounded caps, starting at 200 degrees, using the parent's
 * shared paint and stroke width, so the fill or outline style follows the parent's setting.
 */
package com.renvitix.aicompanion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RippleCircleView extends View {

    private RippleAnimationView rippleAnimationView;
    public RippleCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RippleCircleView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor links the view to its parent; onDraw reads the paint and inset from
     * that parent.
     */
    public RippleCircleView(RippleAnimationView rippleAnimationView) {
        this(rippleAnimationView.getContext(), null);
        this.rippleAnimationView = rippleAnimationView;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = rippleAnimationView.getPaint();
        // The cap is set on the shared paint, so the change also applies to the other circles.
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The oval runs from strokeWidth to the full width and height, so it is inset on the left
        // and top only.
        canvas.drawArc(rippleAnimationView.getStrokeWidth(), rippleAnimationView.getStrokeWidth(), getWidth(), getHeight(), 200, 70, false, paint);
    }
}
