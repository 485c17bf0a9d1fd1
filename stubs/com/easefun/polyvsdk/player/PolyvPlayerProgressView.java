// Stand-in for the Polyv VOD SDK (not served with its native player): the seek position shown while the user swipes.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class PolyvPlayerProgressView extends ProgressBar {
    private int maxValue;

    public PolyvPlayerProgressView(Context context) {
        this(context, null);
    }

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setViewMaxValue(int max) {
        maxValue = Math.max(maxValue, max);
        setMax(Math.max(1, maxValue));
        setProgress(max);
    }

    public void resetMaxValue() {
        maxValue = 0;
        setProgress(0);
    }
}
