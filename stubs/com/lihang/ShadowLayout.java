// Stand-in for ShadowLayout (com.github.lihangleo2, not served): a FrameLayout with a rounded, filled, stroked background (no shadow).
package com.lihang;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private final float[] radii = new float[8];
    private int layoutBackground = Color.WHITE;
    private int strokeColor = Color.TRANSPARENT;
    private final int strokeWidth;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        background.setShape(GradientDrawable.RECTANGLE);
        apply();
    }

    public void setLayoutBackground(int color) {
        layoutBackground = color;
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    public void setCornerRadius(int radius) {
        setSpecialCorner(radius, radius, radius, radius);
    }

    public void setSpecialCorner(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
        apply();
    }

    private void apply() {
        background.setColor(layoutBackground);
        background.setCornerRadii(radii.clone());
        background.setStroke(strokeWidth, strokeColor);
        setBackground(background);
    }
}
