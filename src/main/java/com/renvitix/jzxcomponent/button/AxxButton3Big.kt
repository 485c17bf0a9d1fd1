/*
 * A third layout of the loading button, where three dots pulse in place of the text while loading.
 * It inflates the layout, reads the optional text attribute, and queues play and end requests on
 * the main looper so isLoading is read and written on one thread in request order. Detaching
 * cancels the animators and drops queued requests, and reattaching while still marked loading
 * starts them again.
 */
package com.renvitix.jzxcomponent.button

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.renvitix.jzxcomponent.R

/**
 * 按钮3，带加载动画
 */
class AxxButton3Big : ConstraintLayout {
    private lateinit var tvContent: AppCompatTextView
    /**
     * Order matters: indices 0, 1 and 2 get delays of 0, 200 and 400 ms.
     */
    private val animPointLoadingViewList = ArrayList<AppCompatImageView>()
    private val mLoopHandler = Handler(Looper.getMainLooper())
    private var isLoading = false
    /**
     * Kept across play and end so later plays restart rather than rebuild the animators.
     */
    private val animList = ArrayList<ObjectAnimator>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
        initAttr(attrs)
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.jzx_component_axx_button_3, this, true)
        tvContent = findViewById(R.id.tvContent)
        animPointLoadingViewList.add(findViewById(R.id.animPoint1))
        animPointLoadingViewList.add(findViewById(R.id.animPoint2))
        animPointLoadingViewList.add(findViewById(R.id.animPoint3))
    }

    private fun initAttr(attrs: AttributeSet?) {
        // The typed array is recycled right after reading the text, which is applied only when not
        // null.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.jzx_component_btn)
        val contentText =
            typedArray?.getString(R.styleable.jzx_component_btn_jzx_component_text)
        typedArray?.recycle()
        contentText?.let {
            tvContent.text = it
        }
    }

    fun setBtnText(text: String) {
        endLoadingAnim()
        tvContent.text = text
    }

    /**
     * 播放动画
     */
    fun playLoadingAnim() {
        mLoopHandler.post {
            if (!isLoading) {
                tvContent.visibility = INVISIBLE
                animPointLoadingViewList.forEach {
                    it.visibility = VISIBLE
                }
                // Set inside the post before the dots start, so a second queued play sees true and
                // does nothing.
                isLoading = true
                if (animList.isEmpty()) {
                    //避免重复
                    playPointAnima(animPointLoadingViewList[0], 0)
                    playPointAnima(animPointLoadingViewList[1], 200)
                    playPointAnima(animPointLoadingViewList[2], 400)
                } else {
                    animList.forEach {
                        it.start()
                    }
                }
            }
        }
    }

    /**
     * 结束动画
     */
    fun endLoadingAnim() {
        mLoopHandler.post {
            // If no play has run yet, isLoading is false and this end request changes nothing.
            if (isLoading) {
                tvContent.visibility = VISIBLE
                isLoading = false
                animList.forEach {
                    it.cancel()
                }
                animPointLoadingViewList.forEach {
                    it.visibility = INVISIBLE
                }
            }
        }
    }

    private fun playPointAnima(animView: View, startDelay: Long) {
        val objectAnimator =
            ObjectAnimator.ofFloat(animView, "alpha", 0.5f, 0.8f, 1.0f, 0.5f)
        objectAnimator.duration = 1500
        objectAnimator.startDelay = startDelay
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        objectAnimator.start()
        animList.add(objectAnimator)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detach leaves isLoading as it was, so a view detached while loading resumes the dots
        // here; cancelled animators report isStarted false and get started again.
        if (isLoading) {
            animList.forEach {
                if (!it.isStarted) it.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops every dot; isLoading is not cleared, which lets onAttachedToWindow
        // resume them.
        animList.forEach {
            it.removeAllListeners()
            it.cancel()
        }

        //处理Loop里的消息
        mLoopHandler.removeCallbacksAndMessages(null)
    }
}
