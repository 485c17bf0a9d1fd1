package com.renvitix.aicompanion.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Seek bar of the Polyv players with dots for the lesson's interaction points; a tap on a dot is
 * told to {@link OnTickClickListener}.
 */
public class PolyvTickSeekBar extends AppCompatSeekBar {

    public static class TickData {
        private final int keyTime;
        public float progress;
        public int color;
        public Object tag;
        public boolean isDone;

        public TickData(int keyTime, float progress, int color, Object tag) {
            this.keyTime = keyTime;
            this.progress = progress;
            this.color = color;
            this.tag = tag;
        }

        public int getKeyTime() {
            return keyTime;
        }
    }

    public interface OnTickClickListener {
        void onTickClick(TickData tickData);

        /** false lets a tap on the bar outside the dots seek; true swallows it */
        boolean onSeekBarClick();
    }

    private static final int DONE_COLOR = 0xFF9E9E9E;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<TickData> mTickDataList = new ArrayList<>();
    private OnTickClickListener onTickClickListener;

    public PolyvTickSeekBar(Context context) {
        super(context);
    }

    public PolyvTickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolyvTickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTicks(List<TickData> ticks) {
        mTickDataList = ticks == null ? new ArrayList<>() : ticks;
        invalidate();
    }

    public List<TickData> getmTickDataList() {
        return mTickDataList;
    }

    public void setOnTickClickListener(OnTickClickListener listener) {
        onTickClickListener = listener;
    }

    private float tickX(TickData tick) {
        int max = getMax();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (max <= 0 ? 0 : tick.progress / max * width);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 6f;
        for (TickData tick : mTickDataList) {
            paint.setColor(tick.isDone ? DONE_COLOR : tick.color);
            canvas.drawCircle(tickX(tick), getHeight() / 2f, radius, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && onTickClickListener != null) {
            float slop = getHeight() / 2f;
            for (TickData tick : mTickDataList) {
                if (Math.abs(event.getX() - tickX(tick)) <= slop) {
                    onTickClickListener.onTickClick(tick);
                    return true;
                }
            }
            if (onTickClickListener.onSeekBarClick()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
