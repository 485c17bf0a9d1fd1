/*
 * Drives a full-screen transition overlay for a simulated live class. It has an entry stage
 * showing the user's own avatar and up to five others, then mode-specific looping Lottie
 * animations with tip text, then a slide-out exit. preview and firstEnter show the entry group,
 * setEnterMode switches to the other group, and end slides the overlay away. The dot coroutine and
 * currentEnterMode are shared state. buildDotAnim starts the job, while end and
 * onDetachedFromWindow cancel it. end also resets the mode so that a later setEnterMode call is
 * not skipped.
 */
package com.renvitix.aicompanion.live

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.renvitix.aicompanion.databinding.AicompanionViewLiveTransLayoutBinding
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.soldador.baselib.util.ScreenUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.bean.LiveGroupUserItemData
import com.brararel.util.animaClick
import com.brararel.util.getCurrentActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FakeLiveTransView : ConstraintLayout {

    /**
     * Mode values accepted by setEnterMode.
     */
    companion object {
        const val ANSWERING_STATUS_MODE = 1
        const val MIDDLE_TO_AFTER_MODE = 2
        const val TEACHER_LEAVE_MODE = 3
        const val WAIT_TEACHER_MODE = 4
        const val START_PLAYING_MODE = 5
    }

    /**
     * Dot count shown by dotTv, cycling from 1 to 3.
     */
    private var dotNum = 0

    /**
     * Running dot coroutine, cancelled before each restart, in end and on detach.
     */
    private var dotJob: Job? = null

    private lateinit var binding: AicompanionViewLiveTransLayoutBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        binding = AicompanionViewLiveTransLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // 拦截点击，避免穿透到下层视图
        binding.root.setOnClickListener {
        }
        // Finishes whatever activity getCurrentActivity returns, if any.
        binding.ivBack.animaClick {
            getCurrentActivity()?.finish()
        }
    }

    private fun buildDotAnim() {
        dotJob?.cancel()
        // Launched in the current activity's lifecycleScope only when that activity is a
        // BaseActivity; otherwise dotJob stays null and no dots animate.
        dotJob = (getCurrentActivity() as? BaseActivity)?.lifecycleScope?.launch {
            if (!isActive) return@launch
            delay(500)
            while (true) {
                // Steps 0→1, 1→2, 2→3, 3→1, so the text shows ".", "..", "..." and repeats every
                // 1.5 s at 500 ms per step.
                dotNum = (dotNum % 3) + 1
                binding.dotTv.text = when (dotNum) {
                    1 -> "."
                    2 -> ".."
                    else -> "..."
                }
                if (!isActive) return@launch
                delay(500)
            }
        }
    }

    /**
     * Entry stage without user data: plays the background Lottie and starts the dots.
     */
    fun preview() {
        binding.bgLottieView.playAnimation()
        show(binding.enterGroupCl) // 用户头像进场过渡动效
        hide(binding.otherGroupCl)
        buildDotAnim()
    }

    private val mUserInfoView = arrayListOf<FakeLiveUserBubbleView>()

    /**
     * Empty data returns early and leaves the view unchanged.
     */
    fun firstEnter(data: List<LiveGroupUserItemData>) {
        if (data.isEmpty()) return
        show(binding.enterGroupCl) // 用户头像进场过渡动效
        hide(binding.otherGroupCl)
        // Bubble slots in display order; the other users fill them by index.
        mUserInfoView.add(binding.otherBubbleView1)
        mUserInfoView.add(binding.otherBubbleView2)
        mUserInfoView.add(binding.otherBubbleView3)
        mUserInfoView.add(binding.otherBubbleView4)
        mUserInfoView.add(binding.otherBubbleView5)
        // 自己的头像数据
        data.firstOrNull { STBaseConstants.businessUserId == it.userId }?.let {
            binding.selfBubbleView.setupData(it)
        }
        // 其他人的头像数据
        data.filter { STBaseConstants.businessUserId != it.userId }
            .forEachIndexed { index, data ->
                mUserInfoView.getOrNull(index)?.setupData(data)
            }
        // The self bubble animates first; when it ends, every other bubble that received data
        // animates at the same time.
        animateView(binding.selfBubbleView) {
            mUserInfoView.forEach { view ->
                if (view.data != null) {
                    animateView(view)
                }
            }
        }

    }

    // 视图动画
    private fun animateView(view: View, onEnd: (() -> Unit)? = null) {
        // Animates to full opacity and scale over 1 s. onEnd runs from withEndAction, which fires
        // only when the animation finishes, not when it is cancelled.
        view.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(1000)
            .withEndAction {
                onEnd?.invoke()
            }
            .start()
    }

    fun end() {
        // Slides the overlay left by one screen width over 500 ms, then stops both Lottie views
        // and the dot job.
        binding.transitionLayout.animate().translationX(-ScreenUtil.getScreenWidth()
            .toFloat()).setDuration(500).withEndAction {
            binding.lottieView.cancelAnimation()
            binding.bgLottieView.cancelAnimation()
            dotJob?.cancel()
            // Translation is reset before hiding so the next show starts in place.
            binding.transitionLayout.translationX = 0f
            hide(binding.transitionLayout)
            // Clearing the mode lets the next setEnterMode replay, even for the same mode.
            currentEnterMode = -1
        }.start()
    }

    private var currentEnterMode = -1

    fun setEnterMode(mode: Int) {
        // A repeated call with the current mode is ignored, so its Lottie animation is not
        // restarted.
        if (currentEnterMode == mode) return
        currentEnterMode = mode
        hide(binding.enterGroupCl)
        show(binding.otherGroupCl)
        show(binding.transitionLayout)
        // The background animation belongs only to the entry stage, so it is stopped and hidden
        // here.
        binding.bgLottieView.cancelAnimation()
        hide(binding.bgLottieView)
        when (mode) {
            ANSWERING_STATUS_MODE -> {
                binding.lottieView.setAnimation("课前到课中.json")
                binding.lottieView.repeatCount = ValueAnimator.INFINITE
                binding.lottieView.playAnimation()
            }
            MIDDLE_TO_AFTER_MODE -> {
                binding.tipsTv3.text = "领学老师马上就来，准备好你的课堂笔记"
                binding.lottieView.setAnimation("课中到课后.json")
                binding.lottieView.repeatCount = 0
                // Plays the asset once; then the listener removes itself and loops frames 47 to 86
                // indefinitely.
                binding.lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.lottieView.removeAllAnimatorListeners()
                        binding.lottieView.setMinAndMaxFrame(47, 86)
                        binding.lottieView.repeatCount = ValueAnimator.INFINITE
                        binding.lottieView.playAnimation()
                    }
                })
                binding.lottieView.playAnimation()
            }
            TEACHER_LEAVE_MODE -> {
                binding.tipsTv3.text = "直播间网络信号差，请耐心等待"
                binding.lottieView.setAnimation("课前到课中.json")
                binding.lottieView.repeatCount = ValueAnimator.INFINITE
                binding.lottieView.playAnimation()
            }
            WAIT_TEACHER_MODE -> {
                binding.tipsTv3.text = "直播间网络信号差，等等老师吧~"
                binding.lottieView.setAnimation("课前到课中.json")
                binding.lottieView.repeatCount = ValueAnimator.INFINITE
                binding.lottieView.playAnimation()
            }
        }
    }

    /**
     * Overwrites whatever tip text setEnterMode set.
     */
    fun setTips(timeDuration:Int){
        binding.tipsTv3.text = "同学们正在答题中（${timeDuration}s后才可进入）"
    }

    /**
     * Stops the dots when the view is removed; otherwise the lifecycleScope job would keep running
     * until the activity is destroyed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dotJob?.cancel()
    }

}
