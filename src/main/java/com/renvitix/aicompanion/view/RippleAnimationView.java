/*
 * Shows a pulsing ripple made of four child circle views stacked at the center of this layout.
 * init reads the size, stroke width, color and fill-or-outline type from XML into one Paint, which
 * every RippleCircleView reads back through getPaint and getStrokeWidth when it draws. Each child
 * gets endlessly repeating scale and alpha animators, staggered half a second apart, and all
 * twelve animators play in one AnimatorSet. The start and stop methods check animationRunning, so
 * repeated calls do nothing, and release clears and cancels the set.
 */
package com.renvitix.aicompanion.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.renvitix.aicompanion.R;
import com.brararel.util.BaseAnimatorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RippleAnimationView extends RelativeLayout {

    private int radius;
    private int strokeWidth;
    private int rippleColor;
    private Paint paint;
    private AnimatorSet animatorSet;
    private boolean animationRunning;

    public RippleAnimationView(Context context) {
        this(context, null);
    }


    public RippleAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);

        // If an attribute is missing, the type defaults to 0 (fill), the radius to 54, the stroke
        // width to 2 and the color to colorAccent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleAnimationView);
        int rippleType = typedArray.getInt(R.styleable.RippleAnimationView_ripple_anim_type, 0);
        radius = typedArray.getInteger(R.styleable.RippleAnimationView_ripple_radius, 54);
        strokeWidth = typedArray.getInteger(R.styleable.RippleAnimationView_stroeWidth, 2);
        rippleColor = typedArray.getColor(R.styleable.RippleAnimationView_ripple_anim_color,
                ContextCompat.getColor(context, R.color.colorAccent));
        typedArray.recycle();

        paint.setStrokeWidth(strokeWidth);

        // Type 0 gives filled shapes; any other value draws only outlines of width strokeWidth.
        if (rippleType == 0) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(rippleColor);

        // Each child is a square of radius plus strokeWidth on each side, for example 54 + 2 = 56
        // px with the defaults, and is centered in this layout.
        LayoutParams rippleParams = new LayoutParams((radius + strokeWidth), (radius + strokeWidth));
        rippleParams.addRule(CENTER_IN_PARENT, TRUE);

        List<Animator> animatorList = new ArrayList<>();
        //设置波纹数量
        for (int i = 0; i < 4; i++) {
            RippleCircleView rippleCircleView = new RippleCircleView(this);
            // Children stay hidden until their alpha animator starts, so a circle is not seen
            // while it waits out its start delay.
            rippleCircleView.setVisibility(INVISIBLE);
            addView(rippleCircleView, rippleParams);
            viewList.add(rippleCircleView);
            int animDuration = 2000;

            // Scale runs from 2.5 down to 1.0, so with the default 56 px square each ripple
            // shrinks from 140 px to 56 px over each cycle.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleCircleView, "ScaleX", 2.5f, 1.0f);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
            // Delays of 0, 500, 1000 and 1500 ms spread the four circles across the 2000 ms cycle.
            // The delay applies only before the first run, so the offsets hold on every repeat.
            scaleXAnimator.setStartDelay(i * 500);
            scaleXAnimator.setDuration(animDuration);
            animatorList.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleCircleView, "ScaleY", 2.5f, 1.0f);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * 500);
            scaleYAnimator.setDuration(animDuration);
            animatorList.add(scaleYAnimator);

            // The six keyframes are evenly spaced: alpha climbs from 0.2 to 1 in the first fifth
            // of the cycle, then falls step by step to 0 as the circle reaches its smallest size.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleCircleView, "Alpha", 0.2f, 1f, 0.75f, 0.5f, 0.25f, 0f);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setStartDelay(i * 500);
            alphaAnimator.setDuration(animDuration);
            // Only onAnimationStart is overridden, to show the circle once its delayed alpha
            // animation first begins.
            alphaAnimator.addListener(new BaseAnimatorListener(() -> null) {
                @Override
                public void onAnimationStart(Animator animation) {
                    rippleCircleView.setVisibility(VISIBLE);
                }
            });
            animatorList.add(alphaAnimator);
        }

        animatorSet = new AnimatorSet();
        // The set passes this interpolator to every child animator, so scale and alpha ease in and
        // out instead of changing at a constant rate.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animatorList);
    }

    /**
     * Although declared after init, this field is initialized before init runs, because field
     * initializers run right after the superclass constructor returns.
     */
    private List<RippleCircleView> viewList = new ArrayList<>();

    public void startRippleAnimation() {
        if (!animationRunning) {
            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopRippleAnimation() {
        if (animationRunning) {
            Collections.reverse(viewList);
            for (RippleCircleView rippleCircleView : viewList) {
                rippleCircleView.setVisibility(INVISIBLE);
            }
            // end() moves the animators to their final values, scale 1.0 and alpha 0, before
            // stopping.
            animatorSet.end();
            animationRunning = false;
        }
    }

    public int getStrokeWidth(){
        return this.strokeWidth;
    }
    /**
     * Returns the shared paint itself, so any change a caller makes shows on every circle at its
     * next draw.
     */
    public Paint getPaint(){
        return this.paint;
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }
    /**
     * Clears listeners, cancels and drops the set; the null check makes a second call do nothing.
     */
    public void release(){
        if (animatorSet!=null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
            animationRunning = false;
        }
    }
}
