/*
 * Wraps a PAGView that fills this layout and plays a PAG animation loaded from assets. The
 * constructor reads the loop, autoplay and file attributes, adds the child view and, if a file was
 * named, loads it and optionally plays. Loading builds a composition sized to the file, can swap
 * one image layer for a bitmap from assets, and hands it to the child view. The replacement index
 * and path are kept so frame-range playback can reload the file with the same image.
 */
package com.brararel.util

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.brararel.R
import java.io.IOException
import java.io.InputStream
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

class AxxPagView : LinearLayout {
    private var mPagView: PAGView? = null
    private var mPagFilePath: String = ""
    /**
     * Remembered so playWithMinProgressAndMaxProgress applies the same replacement when it reloads
     * the file.
     */
    private var replaceImageIndex: Int? = null
    private var replaceImagePath: String? = null
    /**
     * -1 means no count was set, and play then runs once unless looping.
     */
    private var mRepeatCount = -1
    private var isLoop = false
    private var isAutoPlay = false

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

        // Attributes are read before setupView because it needs the file path and the autoplay
        // flag.
        val a = context?.obtainStyledAttributes(attrs, R.styleable.AxxPagView)
        a?.let {
            isLoop = a.getBoolean(R.styleable.AxxPagView_loop, false)
            isAutoPlay = a.getBoolean(R.styleable.AxxPagView_autoPlay, false)
            mPagFilePath = a.getString(R.styleable.AxxPagView_pagFile) ?: ""
            a.recycle()
        }

        setupView()
    }

    private fun setupView() {
        //添加pagView
        addPagView()

        //是否自动播放
        if (!TextUtils.isEmpty(mPagFilePath)) {
            setPagFile(mPagFilePath)
            if (isAutoPlay) {
                play()
            }
        }
    }

    private fun addPagView() {
        mPagView = PAGView(context)
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mPagView?.setLayoutParams(layoutParams)
        addView(mPagView)
    }

    fun setPagFile(pagFilePath: String) {
        // Passes index 0 with a null path, so the replacement check fails and no image is swapped.
        setPagFile(pagFilePath, 0, null)
    }

    fun setPagFile(
        pagFilePath: String,
        replaceImageIndex: Int? = -1,
        replaceImagePath: String? = ""
    ) {
        mPagFilePath = pagFilePath

        // If loading fails, pagFile is null and the composition is 0 by 0.
        val pagFile = PAGFile.Load(context.assets, mPagFilePath)
        val pagComposition = PAGComposition.Make(pagFile?.width() ?: 0, pagFile?.height() ?: 0)
        this.replaceImagePath = replaceImagePath
        this.replaceImageIndex = replaceImageIndex
        // Replacement needs both an index other than -1 and a non-empty path.
        if (replaceImageIndex != -1 && !TextUtils.isEmpty(replaceImagePath)) {
            pagFile?.replaceImage(replaceImageIndex ?: 0, createPAGImage(replaceImagePath ?: ""))
        }
        pagComposition.addLayer(pagFile)
        mPagView?.setComposition(pagComposition)
    }

    /**
     * 设置缩放模式
     * @param scaleMode
     */
    fun setScaleMode(scaleMode: Int) {
        mPagView?.setScaleMode(scaleMode)
    }

    fun setLoop(isLoop: Boolean) {
        this.isLoop = isLoop
    }

    fun setRepeatCount(repeatCount: Int) {
        mRepeatCount = repeatCount
    }

    fun play() {
        if (isLoop) {
            // A repeat count of 0 makes PAGView repeat without end; otherwise the stored count is
            // used, or one play while it is still -1.
            mPagView?.setRepeatCount(0)
        } else {
            mPagView?.setRepeatCount(if (mRepeatCount == -1) 1 else mRepeatCount)
        }
        mPagView?.play()
    }

    fun stop() {
        mPagView?.stop()
    }

    /**
     * 播放指定帧
     */
    fun playWithMinProgressAndMaxProgress(minFrame: Int, maxFrame: Int) {
        var pagFile = PAGFile.Load(context.assets, mPagFilePath)
        var duration = pagFile?.duration()?.toFloat() ?: 0f
        // Frame count: the file duration, treated as microseconds, converted to seconds and
        // multiplied by the frame rate truncated to a whole number. E.g. 2,000,000 µs at 30 fps
        // gives 60 frames, so durationPerFrame is about 33,333.
        var mDuration = duration / 1000f / 1000 * (pagFile?.frameRate() ?: 0f).toLong()
        //每帧持续的时间
        val durationPerFrame = (pagFile?.duration() ?: 0L) / mDuration
        // Continuing the example, minFrame 10 gives about 333,333 and maxFrame 30 gives about
        // 1,000,000.
        val startFrame = (minFrame * durationPerFrame).toLong()
        val endFrame = (durationPerFrame * maxFrame).toLong()
        // The negative start time shifts the layer so minFrame lands at time zero, and the
        // duration is then set to the time of maxFrame.
        pagFile?.setStartTime(-startFrame)
        pagFile?.setDuration(endFrame)
        //只有在有动态图片的时候才需要替换
        if (replaceImageIndex != -1 && !TextUtils.isEmpty(replaceImagePath)) {
            pagFile?.replaceImage(replaceImageIndex ?: 0, createPAGImage(replaceImagePath ?: ""))
        }
        val pagComposition = PAGComposition.Make(pagFile?.width() ?: 0, pagFile?.height() ?: 0)
        pagComposition.addLayer(pagFile)
        mPagView?.setComposition(pagComposition)
        // Only an explicitly set count is applied here; isLoop is not consulted.
        if (mRepeatCount != -1) {
            mPagView?.setRepeatCount(mRepeatCount)
        }
        mPagView?.play()
    }

    fun addAnimListener(listener: PAGView.PAGViewListener) {
        this.mPagView?.addListener(listener)
    }

    fun removeAnimListener(listener: PAGView.PAGViewListener) {
        this.mPagView?.removeListener(listener)
    }

    //创建替换图片
    private fun createPAGImage(numberPath: String): PAGImage? {
        var bitmap: Bitmap? = null
        val am: AssetManager? = context?.assets
        // Stays null if the asset cannot be opened, so decodeStream yields no bitmap and the
        // method returns null.
        var `is`: InputStream? = null
        try {
            if (am != null) {
                `is` = am.open(numberPath)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        bitmap = BitmapFactory.decodeStream(`is`)
        try {
            `is`?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return if (bitmap == null) null else PAGImage.FromBitmap(bitmap)
    }

    override fun isInEditMode(): Boolean {
        return true
    }
}
