/*
 * Shows a short floating coin-change label over a container the caller passes in. The layout is
 * inflated once in init and reused, so one instance is attached to at most one container at a
 * time. showAnim attaches the root and sets the "+N" or "N" text. It then pulses the label's
 * container, and for gains it also plays a sound and a Spine coin animation. After two seconds
 * dismiss fires the callback, cancels the pulse, clears the Spine tracks and detaches the root
 * from the remembered container.
 */
package com.callerex.gsl.gsl_saas.ms

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.esotericsoftware.spine.AnimationState
import com.esotericsoftware.spine.Event
import com.esotericsoftware.spine.android.SpineController
import com.esotericsoftware.spine.android.SpineView
import com.esotericsoftware.spine.android.bounds.RawBounds
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.SoundPoolUtil

/**
 *@description:显示金币增值或者减值的飘字反馈动画
 */
class PlusOrMinusCoinsFeedbackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflated root that gets added to and removed from mDectorView, not to this ConstraintLayout.
     */
    private var mRootView: View?
    private var mDectorView: ViewGroup? = null
    /**
     * Fired on dismiss, on a repeated show while still attached, and when showing throws, so set
     * it before calling showAnim.
     */
    private var mOnDismissCallback: (() -> Unit)? = null
    private var containerRoot: ConstraintLayout?
    private var scaleAnimator: AnimatorSet? = null
    /**
     * Holds the signed amount, e.g. "+5" or "-3".
     */
    private var goidCoinTv: TextView?
    private var coinSpineView: SpineView?

    init {
        // attachToRoot is false, so the root stays free to be added to whatever container showAnim
        // receives.
        mRootView = LayoutInflater.from(context)
            .inflate(R.layout.teaching_plus_plus_or_minus_coins_feedback_view, this, false)
        containerRoot = mRootView?.findViewById(R.id.containerRoot)
        goidCoinTv = mRootView?.findViewById(R.id.goidCoinTv)
        coinSpineView = mRootView?.findViewById(R.id.coinSpineView)

    }

    /**
     * 展示动画
     */
    fun showAnim(
        coin: Int = 0,
        targetView: ViewGroup
    ) {
        // Posted on every call, including coin 0 and calls rejected as duplicates.
        GslBuriedPointExpress.post("PlusOrMinusCoinsFeedbackView", "showAnim", "info" to "coin=$coin")
        if (coin > 0) {
            // Plays before the attached check, so a repeated positive call still sounds.
            SoundPoolUtil.playSound("audio/teaching_plus_show_coin.mp3", false)
        }
        // Any exception while attaching or starting animations falls through to onFailure, which
        // fires the callback and detaches.
        runCatching {
            //当前的目标容器已经包含了这个view ，就不需要再添加了
            if (targetView.indexOfChild(mRootView!!) != -1) {
                GslBuriedPointExpress.post(
                    "PlusOrMinusCoinsFeedbackView",
                    "目标容器已包含该rootView了，说明正在展示中，直接返回，不重复添加了"
                )
                // Nothing new is shown, yet listeners still receive a dismiss for this rejected
                // call.
                mOnDismissCallback?.invoke()
                return
            }
            // A zero change shows nothing and fires no callback; this check only runs once the
            // attached test has passed.
            if (coin == 0) {
                return
            }
            // Remembered so that dismiss and onFailure detach the root from the same container.
            mDectorView = targetView

            // 添加到指定的view上
            targetView.addView(mRootView)
            if (coin > 0) {
                goidCoinTv?.text = "+$coin"
                playScaleAnim()
                playCoinAnima()
            } else {
                // A negative Int already carries its sign, e.g. -3 becomes "-3"; losses get no
                // coin animation.
                goidCoinTv?.text = "${coin}"
                playScaleAnim()
            }
            // Fixed 2000 ms lifetime, well past the 500 ms pulse.
            mainHandler.postDelayed({
                dismiss()
            }, 2000)
        }.onFailure {
            mOnDismissCallback?.invoke()
            mDectorView?.removeView(mRootView)
        }
    }

    private fun playCoinAnima() {
        // The builder's callback receives the controller, logs the skeleton's animation names,
        // then plays "jinbi" once on track 0.
        val controller = SpineController.Builder({ controller ->
            controller?.skeletonDate?.animations?.forEach {
                GslSaasLog.d("PlusOrMinusCoinsFeedbackView:spine animation:" + it.name)
            }
            controller.animationState.run {
                // Clearing listeners and tracks first keeps repeated shows from stacking listeners
                // or queued animations.
                clearListeners()
                clearTracks()
                setAnimation(0, "jinbi", false)
                addListener(object : AnimationState.AnimationStateListener {

                    override fun event(entry: AnimationState.TrackEntry, event: Event) {

                    }

                    override fun complete(entry: AnimationState.TrackEntry) {
                        // After one full play this removes every listener on the animation state,
                        // including itself.
                        clearListeners()
                    }

                    override fun dispose(entry: AnimationState.TrackEntry) {

                    }

                    override fun end(entry: AnimationState.TrackEntry) {

                    }

                    override fun interrupt(entry: AnimationState.TrackEntry) {

                    }

                    override fun start(entry: AnimationState.TrackEntry?) {

                    }

                })
            }
        }).build()
        coinSpineView?.controller = controller
        // Bounds x -258, y -160, width 516, height 320 centre a 516x320 box on the skeleton
        // origin.
        coinSpineView?.setBoundsProvider(RawBounds(-258.0, -160.0, 516.0, 320.0))
        coinSpineView?.loadFromAsset("sajinbi/sajinbi.atlas", "sajinbi/sajinbi.skel")
        coinSpineView?.show()
    }

    fun dismiss() {
        runCatching {
            mOnDismissCallback?.invoke()
            resetScaleAnim()
            // Stops Spine playback so the next show starts from an empty track.
            coinSpineView?.controller?.animationState?.clearTracks()
            mDectorView?.removeView(mRootView)
        }
    }

    fun setOnDisMissListener(action: (() -> Unit)?) {
        mOnDismissCallback = action
    }

    private fun playScaleAnim() {
        // resetScaleAnim runs first, so an overlapping show restarts from scale 1.0 rather than
        // mid-pulse.
        containerRoot?.let { root ->
            resetScaleAnim()
            // Keyframes 1.0 → 1.2 → 1.0 over 500 ms, peaking around the middle.
            val scaleXAnim = ObjectAnimator.ofFloat(root, "scaleX", 1.0f, 1.2f, 1.0f)
            val scaleYAnim = ObjectAnimator.ofFloat(root, "scaleY", 1.0f, 1.2f, 1.0f)
            scaleAnimator = AnimatorSet().apply {
                playTogether(scaleXAnim, scaleYAnim)
                duration = 500
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
    }

    private fun resetScaleAnim() {
        // Nulling after cancel lets later resets skip a set that has already ended.
        scaleAnimator?.cancel()
        scaleAnimator = null
        containerRoot?.scaleX = 1.0f
        containerRoot?.scaleY = 1.0f
    }

}
