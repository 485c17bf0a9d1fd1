package com.solvadex.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 使用步骤
 * 1、initInnerAttr  初始化内部属性
 * 2、init         初始化对象
 * 3、initSize     初始化尺寸
 * 4、onDraw/drawView 绘制数据
 */
public abstract class SupportView extends View {
    /**
     * 创建 SupportView 对象（显式调用一般用于程序内部）
     * @param context 上下文
     *                {@link Context}
     */
    public SupportView(Context context) {
        super(context);
        // initInnerAttr always runs before init. Both run inside the View constructor, before any
        // subclass field initializers, so neither may rely on values assigned in subclass field
        // declarations.
        initInnerAttr(context);
        init(context);
    }

    /**
     * 创建 SupportView 对象
     * @param context 上下文信息
     *                {@link Context}
     * @param attrs 属性信息
     *              {@link AttributeSet}
     */
    public SupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInnerAttr(context);
        init(context);
    }

    /**
     * 创建 SupportView 对象
     * @param context 上下文信息
     *                {@link Context}
     * @param attrs 属性信息
     *              {@link AttributeSet}
     * @param defStyleAttr 默认样式
     *                     {@link android.R.styleable}
     */
    public SupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInnerAttr(context);
        init(context );
    }

    /**
     * 初始化View中手动设置的属性
     * @param context 上下文信息
     *                {@link Context}
     */
    protected abstract void initInnerAttr(Context context);
    /**
     * 初始化，没有对象重新创建
     * @param context 上下文信息
     *                {@link Context}
     */
    protected abstract void init(Context context);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawView runs after the base View has drawn, so subclass drawing lands on top of it.
        drawView(canvas);
    }

    /**
     * 绘制视图
     * @param canvas 画布 {@link Canvas}
     *               {@link #init(Context)} 及添加手动属性，可直接使用
     */
    protected abstract void drawView(Canvas canvas);

    /**
     * 计算文字所占总高
     * @param paint 画笔 {@link Paint}
     * @return 文字所占总高
     */
    protected float textHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so the difference is the full line height, rounded up, e.g. ascent
        // -11.2 and descent 2.9 give 15.
        return (float) Math.ceil(metrics.descent - metrics.ascent);
    }

    /**
     * 计算文字所占总宽度
     * @param paint 画笔 {@link Paint}
     * @param text 字符串
     * @return 文字所占总宽度
     */
    protected float textWidth(Paint paint, String text) {
        // text must not be null. The whole string is measured.
        return paint.measureText(text, 0, text.length());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, including the first layout when oldw and oldh are 0.
        initSize(w, h, oldw, oldh);
    }

    /**
     * 初始化尺寸相关的变量
     * @param w 新尺寸
     * @param h 新尺寸
     * @param oldw 旧尺寸
     * @param oldh 旧尺寸
     */
    protected abstract void initSize(int w, int h, int oldw, int oldh);

    /**
     * 切换为软件模式
     * @param reference 参照视图
     */
    protected void setLayerToSW(View reference) {
        //解决预览报错问题
        if (!reference.isInEditMode()) {
            // Only the reference view's edit mode is checked, not this view's. In the layout
            // preview the layer type stays as it was.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 切换为硬件模式
     * @param reference 参照视图
     */
    protected void setLayerToHW(View reference) {
        //解决预览报错问题
        if (!reference.isInEditMode()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }
}
