/*
 * Tracks how long a player spends buffering and shows a prompt with a button once stalls add up to
 * 30 seconds, hiding it again 10 seconds later. Callers turn monitoring on with
 * enableMonitor(true), then wrap each stall in bufferingStart and bufferingEnd. Each stall's
 * length is added to one running total that is never reset, so once the threshold is passed, every
 * later stall shows the prompt again. The main-thread handler's delayed message hides the prompt
 * and stops further recording. The button hides it, cancels the pending hide and notifies the
 * listener.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog

class GSLNetworkPoorIndicateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var mRootView: View? = null
    private var mMainHandler: Handler? = null

    companion object {
        const val WHAT_HIDE_PROGRESS_VIEW = 1001
        /**
         * Milliseconds, compared with the summed stall lengths; stalls of 12 s, 10 s and 9 s reach
         * 31000 on the third bufferingEnd and show the prompt.
         */
        const val TRIGGER_THRESHOLD = 30 * 1000
    }

    private var mStartTime: Long = 0
    private var mTotalConsume: Long = 0
    /**
     * Only the timed hide clears this; after that, bufferingStart records nothing, so the prompt
     * cannot appear again.
     */
    private var mIsShowCorrentView = true
    private var mEnableMonitor: Boolean = false

    init {
        mRootView = LayoutInflater.from(context).inflate(R.layout.gsl_saas_network_poor_indicate_layout, this)
        mRootView?.visibility = View.GONE
        initView()
    }

    fun setOnActionListener(onActionListener: OnActionListener) {
        mOnActionListener = onActionListener
    }

    private var mOnActionListener: OnActionListener? = null

    interface OnActionListener {
        fun onCorrentProgress()
    }

    private fun initView() {
        mMainHandler = object: Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == WHAT_HIDE_PROGRESS_VIEW) {
                    mIsShowCorrentView = false
                    mStartTime = 0
                    mRootView?.visibility = View.GONE
                }
            }
        }
        // A tap leaves mIsShowCorrentView true, so the prompt can come back on the next stall,
        // unlike after the timed hide.
        findViewById<Button>(R.id.corrent_progress_btn).setOnClickListener {
            mRootView?.visibility = View.GONE
            mMainHandler?.removeMessages(WHAT_HIDE_PROGRESS_VIEW)
            mOnActionListener?.onCorrentProgress()
        }
    }

    fun bufferingStart() {
        if (mEnableMonitor && mIsShowCorrentView)
            mStartTime = System.currentTimeMillis()
    }

    fun enableMonitor(enable: Boolean) {
        mEnableMonitor = enable
        if (!enable) mStartTime = 0
    }

    fun bufferingEnd() {
        // Zero means no start was recorded, because monitoring was off or the timed hide had run,
        // or that the stall was already counted.
        if (mStartTime != 0L) {
            val diff = System.currentTimeMillis() - mStartTime
            mStartTime = 0
            mTotalConsume += diff
            GslSaasLog.d("耗时:$mTotalConsume")
            if (mTotalConsume >= TRIGGER_THRESHOLD) {
                mRootView?.visibility = View.VISIBLE
                mMainHandler?.removeMessages(WHAT_HIDE_PROGRESS_VIEW)
                // Cancels any earlier hide so that every new showing stays up for the full 10
                // seconds.
                mMainHandler?.sendEmptyMessageDelayed(WHAT_HIDE_PROGRESS_VIEW, 10 * 1000L)
            }
        }
    }

    fun destroy() {
        mMainHandler?.removeCallbacksAndMessages(null)
        // After this, bufferingEnd can still show the prompt, but no hide is scheduled.
        mMainHandler = null
    }

}
