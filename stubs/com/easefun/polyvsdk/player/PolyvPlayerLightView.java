// Stand-in for the Polyv VOD SDK (not served with its native player): the light level shown while the user swipes.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class PolyvPlayerLightView extends TextView {
    public PolyvPlayerLightView(Context context) {
        this(context, null);
    }

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0x99000000);
        setVisibility(View.GONE);
    }

    public void setViewLightValue(int value, boolean slideEnd) {
        setText(value + "%");
        setVisibility(slideEnd ? View.GONE : View.VISIBLE);
    }
}
