/*
 * Runs a timed tap-the-red-packet round. Showing the fragment resets the round's counters and
 * plays a pop-in animation on the closed packet. When that animation ends, countDownRunnable
 * starts a breathing pulse and a 5 s CountDownUtils timer, and enables taps. Touches on flGet go
 * through LongPressHelper: a tap calls updateCount once, and a long press keeps reposting
 * autoCountRunnable on mHandler while isCLicking is true. When the timer finishes, count and
 * startTime are submitted through aiVideosViewModel, and the observer shows the opened packet with
 * a Lottie animation and the coins, then closes after 2 s. The flags canClickRedPkg, isCLicking
 * and isFinishedAnimal decide which of these steps may still change count.
 */
package com.renvitix.aicompanion.ui.fragment.interactive

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionFragmentInteractionRedPkgPadBinding
import com.renvitix.aicompanion.entity.AiInteractiveBean
import com.renvitix.aicompanion.entity.AiInteractiveStatus
import com.renvitix.aicompanion.utils.CountDownUtils
import com.renvitix.aicompanion.utils.LongPressHelper
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState
import com.brararel.event.EventAnswerInfoBean
import com.brararel.util.loadLocalImage
import com.brararel.util.playAnimSafe
import com.brararel.util.showToastBySys
import com.plattysoft.leonids.ParticleSystem

import org.greenrobot.eventbus.EventBus

import kotlin.math.ceil

/**
 * The fragment is shown and hidden rather than recreated between rounds, so onHiddenChanged
 * restarts a round through initRedView.
 */
class InteractionRedPkgFragment : InteractiveBaseFragment() {
    /**
     * Assigns the lateinit binding; onViewCreated and every helper below read binding, so this
     * must run before them.
     */
    override fun initView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding =
            AicompanionFragmentInteractionRedPkgPadBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }
    lateinit var binding: AicompanionFragmentInteractionRedPkgPadBinding
    /**
     * Set at the start of each round in onReceiveRedPkgStatus and sent with the submit as the
     * round's start; it is null until the first round begins.
     */
    private var startTime: Long ? = null
    /**
     * Number of taps in the current round. It is reset in initRedView, showResultView and
     * closeDialog, and sent as the answer value in requestSubmitAnswer.
     */
    private var count = 0
    private var countDownToGet = 0

    /**
     * True only from countDownTime until the timer's finish listener runs. Both press callbacks
     * return early while it is false, so taps during the pop-in animation or after the submit are
     * ignored.
     */
    @Volatile
     var canClickRedPkg=false
    /**
     * Coins from the last successful submit, 0 when the server returns null; closeDialog sends it
     * in EventAnswerInfoBean.
     */
    private var getCoins=0

    /**
     * 当前是否长按
     */
     var isCLicking = false
    /**
     * Tag used by the log in onHiddenChanged.
     */
    var TAG = InteractionRedPkgFragment::class.java.simpleName
    /**
     * Plays the pulse on flGet through the shared animatorSet; the !! throws if the layout has no
     * flGet.
     */
    private fun startBreathAnimal() {
        val flScaleAnimator = getScaleAnimator(binding.redPkgClose.flGet!!)
        animatorSet.playTogether(flScaleAnimator)
        animatorSet.start()
    }

    /**
     * Cancels the pulse and puts the scale back to 1, so the button is not left mid-pulse. This
     * runs on every touch, on timer finish and in onDestroyView.
     */
    private fun stopBreathAnimal() {
         animatorSet.cancel()
        binding.redPkgClose.flGet?.scaleX=1.0f
        binding.redPkgClose.flGet?.scaleY=1.0f
    }

    /**
     * Shared by startBreathAnimal and stopBreathAnimal, so cancel reaches the pulse that is
     * running.
     */
    private val animatorSet = AnimatorSet()
    /**
     * Round length in ms. With the 1000 ms tick used in startClickTimer, the tip counts down from
     * 5 to 1 seconds.
     */
    private val clickFinishTime=5000L//5S超时点击

    /**
     * 缩放动画
     */
    private fun getScaleAnimator(view: View, mScaleSize: Float = 1.2f): ObjectAnimator {
        // Scales 1 → 1.2 → 1 over 1000 ms with a linear curve and repeats 1000 times, which is
        // about 1001 s, so in practice it runs until stopBreathAnimal cancels it.
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            view,//需要添加动画的View
            PropertyValuesHolder.ofFloat("scaleX", 1f, mScaleSize, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, mScaleSize, 1f)
        )
        anim.interpolator = LinearInterpolator()
        anim.duration = 1000
        anim.repeatCount = 1000
        return anim
    }

    /**
     * 长按事件
     * 用于判定 单击 或者长按
     */
    private val longPressHelper : LongPressHelper by lazy {
        // Turns raw touch events into tap, long-press and cancel callbacks; onDestroyView calls
        // release on it.
        LongPressHelper()
    }

    /**
     * Order matters here: the listeners and the result observer are set up before initRedView
     * starts the round's animations.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTypeface()

        // Three-color gradient applied to the combo label through setGColor.
        val myColorArray = intArrayOf(
            Color.parseColor("#FBF882"),
            Color.parseColor("#FFD180"),
            Color.parseColor("#FFFA40")
        ) //渐变颜色
        binding.redPkgClose.tvBoom?.setGColor(myColorArray)
        binding.redPkgClose.tvCount?.textSize=44f
        // Routes the close icon to onClick, which calls closeDialog.
        binding.ivCloseRed?.setOnClickListener(this)
        initObserveListener()
        longPressHelper.setPressListener(object : LongPressHelper.PressListener {
            override fun onCLickListener() {
                // A tap before the countdown starts or after the round is submitted does not
                // count.
                if(!canClickRedPkg){
                    return
                }
                // Clears the long-press flag so updateCount does not schedule another automatic
                // count.
                isCLicking = false
                updateCount()

            }

            override fun onLongCLickListener(cancel: Boolean) {
                if(!canClickRedPkg){
                    return
                }
                // Set before autoUpdateCount, because that method and updateCount only loop while
                // this flag is true.
                isCLicking = true
                autoUpdateCount()

            }

            // Stops the loop: an autoCountRunnable already posted still runs once and adds one to
            // count, but it does not repost itself.
            override fun onCancelClick() {
                isCLicking = false

            }


        })

        // Every touch, even before taps are enabled, stops the pulse. Returning true consumes the
        // event so the view's own click handling does not run.
        binding.redPkgClose.flGet?.setOnTouchListener { v, event ->
            stopBreathAnimal()
            longPressHelper.onTouchEvent(context, event, true)
            true
        }
        initRedView()
    }

     /**
      * Adds one per call. Until count passes 26 the label reads "连击" at 24sp; from the 27th tap it
      * reads "好厉害" at 32sp. It then pops the hint 1 → 1.6 → 1 over 400 ms, presses the button 1 →
      * 0.8 → 1 over 300 ms and bursts particles. During a long press it reposts itself after 100
      * ms, which gives about ten counts a second.
      */
     private fun updateCount() {
         count++
        if (count>26){
            binding.redPkgClose.tvCount?.text=count.toString()
            binding.redPkgClose.tvBoom?.textSize=32f
            binding.redPkgClose.tvBoom?.setText("好厉害")
        }else{
            binding. redPkgClose.tvBoom?.textSize=24f
            binding.redPkgClose.tvCount?.text=count.toString()
            binding.redPkgClose.tvBoom?.setText("连击")
        }
        binding.redPkgClose.llDoubleHintText?.let {
            val animator:ObjectAnimator = ObjectAnimator.ofFloat(it, "scaleX", 1f,1.6f,1f)
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 400
            animator.start()
           val animator1 = ObjectAnimator.ofFloat(it, "scaleY", 1f,1.6f,1f)
            animator1.interpolator = AccelerateDecelerateInterpolator()
            animator1.duration = 400
            animator1.start()
        }
        binding.redPkgClose.flGet?.let {
            val animator:ObjectAnimator = ObjectAnimator.ofFloat(it, "scaleX", 1f,0.8f,1f)
            animator.duration = 300
            animator.start()
            val animator2:ObjectAnimator = ObjectAnimator.ofFloat(it, "scaleY", 1f,0.8f,1f)
            animator2.duration = 300
            animator2.start()
            getLeonids(it)
        }
        if(isCLicking){
            mHandler?.postDelayed(autoCountRunnable,100)
        }
    }

     /**
      * Starts the long-press loop at once instead of waiting the first 100 ms.
      */
     private fun autoUpdateCount() {
        if(isCLicking){
            mHandler?.post(autoCountRunnable)
        }
    }

    /**
     * Fires eight Leonids systems, one for each of the drawables click_0 to click_7, into flGetBg
     * from the pressed frame, each with a 1000 ms lifetime and a 250 ms fade. count2 is each
     * system's particle capacity: 2 during a long press (about ten bursts a second) and 4 on a
     * single tap.
     */
    private fun getLeonids(frameLayout: FrameLayout){
        binding.redPkgClose.flGetBg?.let {
            val count2 = if (isCLicking) {
                2
            } else {
                4
            }
            //用于点击之后
            var top = ParticleSystem(
                it,
                count2,
                ContextCompat.getDrawable(mContext,R.drawable.aicompanion_click_0),
                1000
            )
                .setScaleRange(1.2f, 1.5f) //缩放范围
                .setFadeOut(250, AccelerateInterpolator())//渐变消失
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)//飞溅加速度大小和角度范围

            top.oneShot(frameLayout, 10)

            var center = ParticleSystem(
                it,
                count2,
                ContextCompat.getDrawable(mContext,R.drawable.aicompanion_click_1),
                1000
            )
                .setScaleRange(1.2f, 1.5f) //缩放范围
                .setFadeOut(250, AccelerateInterpolator())//渐变消失
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)//飞溅加速度大小和角度范围

            center.oneShot(frameLayout, 10)

            var left = ParticleSystem(
                it,
                count2,
                ContextCompat.getDrawable(mContext,R.drawable.aicompanion_click_2),
                1000
            )
                .setScaleRange(1.2f, 1.5f) //缩放范围
                .setFadeOut(250, AccelerateInterpolator())//渐变消失
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)//飞溅加速度大小和角度范围
            left.oneShot(frameLayout, 10)

            var right = ParticleSystem(
                it,
                count2,
                ContextCompat.getDrawable(mContext,R.drawable.aicompanion_click_3),
                1000
            )
                .setScaleRange(1.2f, 1.5f) //缩放范围
                .setFadeOut(250, AccelerateInterpolator())//渐变消失
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)//飞溅加速度大小和角度范围
            right.oneShot(frameLayout, 10)

            var topLeft = ParticleSystem(
                it,
                count2,
                ContextCompat.getDrawable(mContext,R.drawable.aicompanion_click_4),
                1000
            )
                .setScaleRange(1.2f, 1.5f) //缩放范围
                .setFadeOut(250, AccelerateInterpolator())//渐变消失
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)//飞溅加速度大小和角度范围
            topLeft.oneShot(frameLayout, 10)

            var topCenter = ParticleSystem(
                it,
                count2,
                ContextCompat.getDrawable(mContext,R.drawable.aicompanion_click_5),
                1000
            )
                .setScaleRange(1.2f, 1.5f) //缩放范围
                .setFadeOut(250, AccelerateInterpolator())//渐变消失
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)//飞溅加速度大小和角度范围
            topCenter.oneShot(frameLayout, 10)

            var topRight = ParticleSystem(
                it,
                count2,
                ContextCompat.getDrawable(mContext,R.drawable.aicompanion_click_6),
                1000
            )
                .setScaleRange(1.2f, 1.5f) //缩放范围
                .setFadeOut(250, AccelerateInterpolator())//渐变消失
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)//飞溅加速度大小和角度范围
            topRight.oneShot(frameLayout, 10)

            var bottomLeft = ParticleSystem(
                it,
                count2,
                ContextCompat.getDrawable(mContext,R.drawable.aicompanion_click_7),
                1000
            )
                .setScaleRange(1.2f, 1.5f) //缩放范围
                .setFadeOut(250, AccelerateInterpolator())//渐变消失
                .setSpeedModuleAndAngleRange(0.5f, 0.8f, 210, 330)//飞溅加速度大小和角度范围
            bottomLeft.oneShot(frameLayout, 10)

        }
    }

    /**
     * Clears the coin text, count and getCoins. If the layout has no tvTime it returns before any
     * round animation runs; otherwise it loads the closed-packet image and starts the pop-in.
     */
    private fun initRedView() {
            binding.redPkgOpen.tvCoinCount?.text = null
            count = 0
            getCoins = 0
            if (binding.redPkgClose.tvTime == null) return
            binding.redPkgClose.aicompanionClosePkg?.loadLocalImage(R.drawable.aicompanion_bg_pkg_close1)

        onReceiveRedPkgStatus()
    }
    /**
     * 倒计时5s
     */
    internal val countDownRunnable = Runnable {
        // Posted by the pop-in's end listener, so the 5 s window only opens after the entry
        // animation.
        countDownTime()
    }

    /**
     * Starts the pulse and the timer before enabling taps; the first tap then has the full 5 s.
     */
    private fun countDownTime() {
        startBreathAnimal()
        startClickTimer()
        canClickRedPkg=true
        animSet.start()

    }

    /**
     * Records startTime, shows the closed layout and clears the labels and coin views. It then
     * plays the pop-in on flGetBg1: a bounce scale from 0 pivoted at the bottom center, a slide up
     * from one own height below, and a rotationY flip from -90° started alongside, all 600 ms. A
     * 500 ms 1.3 → 1 → 1.2 → 1 bounce on flGet follows, and only after it does countDownRunnable
     * run, so taps open about 1.1 s after the round starts.
     */
    private fun onReceiveRedPkgStatus() {
        startTime= System.currentTimeMillis()
        binding.redPkgClose.flRedClose?.visibility = View.VISIBLE
        binding.redPkgOpen.flRedOpen?.visibility=  View.GONE
        countDownToGet = 0
        binding.redPkgClose.tvBoom?.scaleX = 1f
        binding.redPkgClose.tvCount?.scaleX = 1f
        binding.redPkgClose.tvCount?.setText(null)
        binding.redPkgClose.tvBoom?.setText(null)
        binding.redPkgOpen.tvCoinCount?.visibility = View.GONE
        binding.redPkgOpen.ivCoinCount?.visibility = View.GONE
        binding.redPkgOpen. tvCoinCount?.setText(null)
        binding.redPkgClose.flGetBg.visibility = View.VISIBLE
        val animationSet = AnimationSet(true)
        val scaleAnimation =
            ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f)
        scaleAnimation.interpolator = BounceInterpolator()//反弹
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        )
        animationSet.duration = 600
        //添加动画
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(translateAnimation)
        //开启动画
        binding.redPkgClose.flGetBg1?.startAnimation(animationSet)
        val animator = ObjectAnimator.ofFloat(binding.redPkgClose.flGetBg1, "rotationY", -90f, 0f)
        animator.duration = 600
        animationSet.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
                animator.start()
            }

            override fun onAnimationEnd(animation: Animation?) {
                val animatorX = ObjectAnimator.ofFloat(binding.redPkgClose.flGet, "scaleX", 1.3f, 1f,1.2f,1f)
                val animatorY = ObjectAnimator.ofFloat(binding.redPkgClose.flGet, "scaleY", 1.3f, 1f,1.2f,1f)
                animatorX.duration = 500
                animatorY.duration = 500
                val animatorSet1 = AnimatorSet()
                animatorSet1.play(animatorY).with(animatorX)
                animatorSet1.start()
                // The listener is added after start but before the set can end, so the end
                // callback is still received.
                animatorSet1.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // 弹出动画结束后开始倒计时
                         mHandler?.post(countDownRunnable)

                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })

    }

    private val animSet = AnimatorSet()
    /**
     * One timer per round; startClickTimer cancels and replaces any earlier one.
     */
    private var countDownUtils: CountDownUtils? = null
    /**
     * True once the timer has finished, which stops autoCountRunnable from adding to count after
     * the submit; every tick sets it back to false.
     */
    private var isFinishedAnimal=false
    /**
     * The finish and update listeners are attached right after start, before the first 1000 ms
     * tick. On finish it stops the pulse, clears the tip, shows the loading dialog, submits count
     * with startTime and the current time, and disables taps.
     */
    private fun startClickTimer() {
        if (countDownUtils != null) {
            countDownUtils?.cancle()
            countDownUtils = CountDownUtils(
                clickFinishTime,
                1000
            )
        } else {
            countDownUtils = CountDownUtils(
                clickFinishTime,
                1000
            )
        }
        countDownUtils?.start()
        countDownUtils?.setFinishListener {
            stopBreathAnimal()
            isFinishedAnimal=true
            binding.redPkgClose.tvGetCoinTip?.text=""
            showLoadingProcessDialog()
            aiVideosViewModel.requestSubmitAnswer(interactiveScript,"",count,startTime,System.currentTimeMillis())
            canClickRedPkg=false

        }
        countDownUtils?.setUpdateListener {
            isFinishedAnimal=false
            // Rounds the remaining time up, so 4300 ms shows "5秒关闭" and 1 ms shows "1秒关闭".
            val time=ceil(it.toDouble()/1000).toInt();
            binding.redPkgClose.tvGetCoinTip?.text="${time}秒关闭"
        }

    }


    /**
     * One step of the long-press loop; updateCount reposts it while isCLicking stays true.
     */
    private val autoCountRunnable = Runnable {
        if(!isFinishedAnimal){
            updateCount()
        }
    }

    /**
     * Closes the loading dialog on every result. Success stores the coins, shows the opened packet
     * and reports interactDone for this script; an error shows a toast and closes right away.
     */
    override fun initObserveListener() {
        aiVideosViewModel. aiSubmitResultResponse.observe(viewLifecycleOwner, Observer { resultState ->
            dismissLoadingProcessDialog()
            val onError: (AppException) -> Unit = {
                showToastBySys("领取失败")
                closeDialog()

                System.out.println("error.errorMsg:${it.errorMsg}--${it.errorLog}--${it.errCode}")
            }
            when (resultState) {
                is ResultState.Success -> {
                    val data = resultState.data
                    getCoins = data.coins ?: 0
                    showResultView(data.coins)
                    // 点击结束 通知
                    aiInteractiveViewModel.interactDone(interactiveScript);
                }
                is ResultState.Error -> onError(resultState.error)
                else -> {}
            }
        })
    }

    /**
     * Stops any long-press loop still queued, schedules closeDialog in 2000 ms, and swaps the
     * closed layout for the opened one.
     */
    private fun showResultView(dimon: Int?) {
        count = 0

        mHandler?.removeCallbacks(autoCountRunnable)
        mHandler?.postDelayed(exitRunnable, 2000)
        binding.redPkgClose.flRedClose?.visibility = View.GONE
        binding.redPkgClose.flGetBg.visibility = View.GONE
        binding.redPkgOpen.flRedOpen?.visibility = View.VISIBLE
        showRedOpen(dimon)

    }


    /**
     * Removes earlier listeners first, so repeated rounds do not stack end callbacks on the same
     * Lottie view. When the animation ends, a non-null amount shows as "+amount" (5 gives "+5", 0
     * gives "+0"); null hides the coin row.
     */
    private fun showRedOpen(dimon: Int?) {
        binding.redPkgOpen.resultLottie?.let {
            val hardwareAccelerated: Boolean? = binding.redPkgOpen.resultLottie?.isHardwareAccelerated
            binding.redPkgOpen.resultLottie.removeAllAnimatorListeners()
            it.setAnimation("newlive_redpkg_lottie_open2.json")
            binding.redPkgOpen.resultLottie?.visibility = View.VISIBLE
            it.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (dimon != null) {
                        binding.redPkgOpen.llHasCoin?.visibility=View.VISIBLE
                        binding.redPkgOpen.ivCoinCount?.visibility = View.VISIBLE
                        binding.redPkgOpen.tvCoinCount?.visibility = View.VISIBLE
                        binding.redPkgOpen.tvCoinCount?.text = "+$dimon"
                    } else {
                        binding.redPkgOpen.llHasCoin?.visibility=View.GONE
                        binding.redPkgOpen.ivCoinCount?.visibility = View.GONE
                        binding.redPkgOpen.tvCoinCount?.visibility = View.GONE
                        binding.redPkgOpen.tvCoinCount?.text = null
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            it.playAnimSafe()
        }


    }

    /**
     * Scheduled 2 s after the result is shown.
     */
    private val exitRunnable = Runnable {
        closeDialog()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivCloseRed -> {
                closeDialog()
            }

        }
    }

    /**
     * Resets count, cancels the timer and clears every pending runnable on mHandler, including
     * exitRunnable if the close came early. It then posts the STOP status with 101 and an
     * EventAnswerInfoBean carrying getCoins, which is 0 when no success arrived.
     */
    fun closeDialog() {
        count = 0
        mHandler.removeCallbacks(autoCountRunnable)
        countDownUtils?.cancle()
        binding.redPkgOpen.tvCoinCount?.visibility = View.GONE
        binding.redPkgOpen.ivCoinCount?.visibility = View.GONE
        binding.ivCloseRed?.visibility = View.GONE
        binding.redPkgOpen.resultLottie?.visibility = View.GONE
        mHandler?.removeCallbacksAndMessages(null)
        // 通知停止互动
        aiInteractiveViewModel.aiInteractiveStatus.postValue(
            AiInteractiveBean(
                101, AiInteractiveStatus.STOP
            )
        )
        EventBus.getDefault().post(EventAnswerInfoBean(1,getCoins))


    }

    /**
     * Clears the handler, the helper and the timer before super, so no queued callback touches
     * binding after the view is gone.
     */
    override fun onDestroyView() {
        mHandler?.removeCallbacksAndMessages(null)
        longPressHelper.release()
        countDownUtils?.cancle()
        stopBreathAnimal()
        super.onDestroyView()
    }

    /**
     * Sends the same submit as the timer's finish path, but without the loading dialog and without
     * disabling taps.
     */
    override fun doSubmit() {
        aiVideosViewModel.requestSubmitAnswer(interactiveScript,"",count,startTime,System.currentTimeMillis())

    }
    /**
     * createFromAsset throws if the font file is not in the assets.
     */
    private fun initTypeface() {
        val typeFace =
            Typeface.createFromAsset(mContext.assets, "font/padstundet_bas_font.ttf")
        binding.redPkgOpen.tvCoinCount?.typeface = typeFace
    }
    /**
     * 界面切换可见的时候
     * 重新初始化红包
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged: hidden=$hidden")
        // Only the change to visible starts a new round, with a new startTime; hiding leaves any
        // running timer and callbacks as they are.
        if (!hidden){
            initRedView()

        }
    }
}
