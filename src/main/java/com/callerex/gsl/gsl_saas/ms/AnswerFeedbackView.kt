/*
 * Shows an answer-feedback panel inside a container supplied by the caller, then removes it.
 * showAnim attaches the inflated panel, fills it, slides it in and schedules a timed dismissal.
 * dismiss cancels that schedule, fires the listener and detaches the panel. The listener set
 * through setOnDisMissListener runs on the early-return path, on the failure path and on every
 * dismiss call.
 */
package com.callerex.gsl.gsl_saas.ms

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.view.FeedbackView
import com.renvitix.jzxcomponent.view.StrokeTextView

/**
 * @Description 云视播答题动画的视图
 */
class AnswerFeedbackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Inflated once in init without attaching it to this view. It is added to the container passed
     * to showAnim, not to AnswerFeedbackView itself.
     */
    private var mRootView: View? = null

    private var fbvView: FeedbackView? = null
    private var clCoin: ConstraintLayout? = null
    private var tvCoins: StrokeTextView? = null

    /**
     * The container the panel was last added to. dismiss and the failure branch detach the panel
     * from it.
     */
    private var mDectorView: ViewGroup? = null
    private var mOnDismissCallback: (() -> Unit)? = null
    private val mDismissRunnable = Runnable {
        //延时5秒后主动结束
        dismiss()
    }

    init {
        //作为最顶层的View
        mRootView = LayoutInflater.from(context)
                .inflate(R.layout.teaching_plus_answer_feedback_view, this, false)
        fbvView = mRootView?.findViewById(R.id.fbvView)
        clCoin = mRootView?.findViewById(R.id.clCoin)
        tvCoins = mRootView?.findViewById(R.id.tvCoins)
    }

    /**
     *  @param answerResultFeedbackBean 反馈信息
     *  @param coin             金币值
     *  @param targetView 挂载的容器
     */
    fun showAnim(answerResultFeedbackBean: AnswerResultFeedbackBean?,
                 theme: FeedbackView.Theme,
                 coin: Int = -1,
                 targetView: ViewGroup) {
                runCatching {
                    // A panel already attached to this container counts as a finished run, so the
                    // listener fires and nothing is re-added or rescheduled.
                    if(targetView.indexOfChild(mRootView!!)!=-1){
                        //说明已经被挂载在某个窗体上，直接回调结束事件
                        mOnDismissCallback?.invoke()
                        return
                    }
                    // Recorded before addView so that the failure branch can still detach the
                    // panel if a later step throws.
                    mDectorView = targetView
                    targetView.addView(mRootView)
                    fbvView?.setTheme(theme)
        
                    fbvView?.setCoin(coin)
        
                    // A missing bean or title becomes an empty title, while content passes through
                    // unchanged, null included.
                    val title = answerResultFeedbackBean?.title ?: ""
        
                    fbvView?.setContent(title,answerResultFeedbackBean?.content)
        
                    showFeedbackView()
                    // dismiss() cancels this post, so it only runs if the panel is still shown
                    // 5000 ms later.
                    mainHandler.postDelayed(mDismissRunnable,5000)
                }.onFailure {
                    //直接回调结束事件
                    mOnDismissCallback?.invoke()
                    mDectorView?.removeView(mRootView)
                }
    }

    fun dismiss() {
        runCatching {
            // Removing the pending runnable first keeps a manual dismiss from being followed by a
            // second listener call from the timer.
            mainHandler.removeCallbacks(mDismissRunnable)
            mOnDismissCallback?.invoke()
            mDectorView?.removeView(mRootView)
        }

    }

    /**
     * Moves the feedback view from 500 px above its laid-out position down to it over 1000 ms. The
     * set holds a single animator.
     */
    private fun showFeedbackView() {
        //fbvView 向下滑入
        val fbvViewSlideDownAnim = ObjectAnimator.ofFloat(fbvView, "translationY", -500f, 0f)
        AnimatorSet().apply {
            playTogether(fbvViewSlideDownAnim)
            duration = 1000
            start()
        }
    }

    private fun showCoinView() {
        //fbvView 向下滑入
        val fbvViewSlideDownAnim = ObjectAnimator.ofFloat(fbvView, "translationY", -500f, 0f)
        AnimatorSet().apply {
            playTogether(fbvViewSlideDownAnim)
            duration = 1000
            start()
        }
    }

    fun setOnDisMissListener(onDismissCallback: (() -> Unit)?) {
        mOnDismissCallback = onDismissCallback
    }
}
