/*
 * Draws a level meter as a row of rounded vertical bars. It first draws every slot in grey, then
 * redraws the first soundDecibel bars with a vertical pink-to-purple gradient. updateSoundDecibel
 * turns an input level into a bar count from 0 to 50 and requests a redraw through postInvalidate,
 * so it works from any thread. Bar width and spacing are worked out again from the view width on
 * every draw.
 */
package com.renvitix.aicompanion.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class SoundLevelView : View {
    private val SOUND_LEVEL_MAX = 50
    private var linearGradient: LinearGradient? = null
    private var mPaint: Paint? = null

    private var soundDecibel = 0
    private var lineWidthAndGapWidth = 0f

    private var lineWidth = 0f
    private var gapWidth = 0f


    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint()
    }

    private fun initPaint() {
        mPaint = Paint()
        mPaint?.style = Paint.Style.FILL
        mPaint?.strokeCap = Paint.Cap.ROUND
        mPaint?.isAntiAlias = true
        mPaint?.color = Color.parseColor("#C1C6D0")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Each slot is width/50, split into 60% bar and 40% gap; a width of 500 gives 10-pixel
        // slots with 6-pixel bars.
        lineWidthAndGapWidth = width.toFloat() / SOUND_LEVEL_MAX

        lineWidth = lineWidthAndGapWidth * 0.6F
        gapWidth = lineWidthAndGapWidth * 0.4F

        mPaint?.strokeWidth = lineWidth
        mPaint?.shader = null

        // The inclusive range draws grey bars at indices 0 through 50.
        for (i in 0..SOUND_LEVEL_MAX) {
            val left = lineWidthAndGapWidth * i
            val right = left + lineWidth
            val bottom = height.toFloat()
            canvas.drawRoundRect(
                left, 0F, right, bottom, lineWidth / 2f, lineWidth / 2f, mPaint ?: Paint()
            )
        }
        // Built once from the first drawn size and not rebuilt if the view later changes size.
        if (linearGradient == null) {
            linearGradient = LinearGradient(
                width / 2f,
                0F,
                width / 2f,
                height.toFloat(),
                intArrayOf(Color.parseColor("#FF65B8"), Color.parseColor("#830FF6")),
                null,
                Shader.TileMode.MIRROR
            )
        }
        mPaint?.shader = linearGradient
        // A negative count draws no coloured bars; for example, input -15 gives -1.
        if (soundDecibel >= 0) {
            for (i in 0 until soundDecibel) {
                val left = lineWidthAndGapWidth * i
                val right = left + lineWidth
                val bottom = height.toFloat()
                canvas.drawRoundRect(
                    left, 0F, right, bottom, lineWidth / 2f, lineWidth / 2f, mPaint ?: Paint()
                )
            }
        }
    }

    fun updateSoundDecibel(soundDecibel: Int) {
        // Each band scales by its own factor and truncates. 30 gives 3 bars, 39 gives 3, 40 jumps
        // to 12, 45 gives 13, 65 gives 32 and 82 gives 49, while 83 or more fills all 50.
        if (soundDecibel <= 39) {
            this.soundDecibel = (soundDecibel * 0.1f).toInt()
        } else if (soundDecibel in 40..49) {
            this.soundDecibel = (soundDecibel * 0.3f).toInt()
        } else if (soundDecibel in 50..59) {
            this.soundDecibel = (soundDecibel * 0.4f).toInt()
        } else if (soundDecibel in 60..69) {
            this.soundDecibel = (soundDecibel * 0.5f).toInt()
        } else if (soundDecibel in 70..<83) {
            this.soundDecibel = (soundDecibel * 0.6f).toInt()
        } else {
            this.soundDecibel = SOUND_LEVEL_MAX
        }
        postInvalidate()
    }

}
