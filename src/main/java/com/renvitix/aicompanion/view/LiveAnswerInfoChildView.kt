/*
 * Renders one fixed-height row of a live interactive session: a participant's avatar and frame, a
 * marker for the signed-in user, a countdown bar, a status text, a coin reward and a result icon.
 * `setTotalTime` sets the bar's maximum, and later `setCurrentTime` calls fill it from that total.
 * `setupData` first hides every optional group, then shows only what the interaction type and
 * answer status call for. When the row belongs to the signed-in user and the outcome is a reward,
 * a flower popup is shown after a delay. The popup's lifetime follows window attach and detach.
 */
package com.renvitix.aicompanion.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionLiveAnswerInfoChildViewBinding
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.inVisible
import com.renvitix.keyboard.utils.show
import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.common.utils.mainHandler
import com.brararel.base.STBaseConstants
import com.brararel.bean.LiveGroupAnswerInfoData
import com.brararel.util.loadLocalImage
import com.brararel.util.radiusSizeWith12

/**
 * Fixed-height row whose contents are rebuilt entirely on each `setupData` call, so one instance
 * can be rebound to different data.
 */
class LiveAnswerInfoChildView @JvmOverloads constructor(context: Context,attrs:AttributeSet?=null):ConstraintLayout(context,attrs)  {

    internal lateinit var binding: AicompanionLiveAnswerInfoChildViewBinding
    /**
     * Height is 5% of the screen width, truncated; for example, a 1080 px wide screen gives 54 px.
     */
    private val fixHeight by lazy {
        (ScreenUtils.getScreenWidth()*0.05).toInt()
    }

    /**
     * Nullable because `release` clears it; `onAttachedToWindow` recreates it when null.
     */
    private var flowersPopupWindow: FlowersAnimPopupWindow? = null

    init {
        binding = AicompanionLiveAnswerInfoChildViewBinding.inflate(LayoutInflater.from(context), this, true)

        val updateLl = when(val rootParams = binding.root.layoutParams){
            is LayoutParams->{
                rootParams
            }
            else->{
                LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, fixHeight)
            }
        }
        updateLl.height = fixHeight
        binding.root.layoutParams = updateLl

        // Created eagerly here, so the null check in `onAttachedToWindow` skips a second instance
        // on the first attach.
        flowersPopupWindow = FlowersAnimPopupWindow(context)
    }

    private var totalTime:Int = 0
    /**
     * Call this before `setCurrentTime`, because progress is computed from `totalTime`.
     */
    fun setTotalTime(totalTime:Int){
        this.totalTime = totalTime
        binding.countDownBar.max = totalTime
    }

    /**
     * Treats `time` as the remaining time: with a total of 30 and a time of 10, progress is 20 of
     * 30. Any negative value empties the bar.
     */
    fun setCurrentTime(time:Int){

        if(time<0){
            binding.countDownBar.progress = 0
        }else {
            binding.countDownBar.progress = totalTime - time
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupData(data: LiveGroupAnswerInfoData){

        binding.headerView.setHeader(data.headImg)
        binding.headerView.setHeaderBorder(data.headImgFrame)
        // Only a match with this id shows the self marker and enables the popup animation.
        val isUserRole = (STBaseConstants.businessUserId == data.userId)

        binding.addGoldGroup.hide()
        binding.textGroup.hide()
        binding.answerTextTv.hide()
        binding.answerStatusIv.hide()
        binding.fruitIv.hide()

        binding.goldIv.loadLocalImage(R.drawable.aicompantion_gold4)

        if(isUserRole){

            binding.selfTv.show()
            // The user's own row gets a positive inset, while other rows get a fixed -5 px margin.
            // Both casts require `headerView` to sit directly in a ConstraintLayout.
            val layParams = binding.headerView.layoutParams as ConstraintLayout.LayoutParams
            layParams.leftMargin = radiusSizeWith12.toInt()
        }else{

            binding.selfTv.hide()
            val layParams = binding.headerView.layoutParams as ConstraintLayout.LayoutParams
            layParams.leftMargin = -5
        }

        when(data.interactType){
            101->{
                //抢红包
                when(data.answerStatus){
                    -1->{
                        //抢红包中
                        binding.fruitIv.show()
                        binding.textGroup.show()
                        binding.tipTextTv.text = "狂抢中"
                        binding.fruitIv.loadLocalImage(R.drawable.aicompantion_answer_red_bag)
                    }
                    else->{
                        //显示金币数
                        binding.fruitIv.inVisible()
                        binding.addGoldGroup.show()
                        binding.tvCoinCount.text = "+${data.goldCoin}"
                        if(isUserRole){
                            // The popup plays only on the user's own row. Any status other than -1
                            // counts as a reward here.
                            startScaleAlphaAnimBySet()
                        }
                    }
                }
            }
            102->{
                //用户回答正确或者回答错误
                binding.answerStatusIv.show()
                when(data.answerStatus){
                    -1->{//作答中
                        binding.fruitIv.show()
                        binding.textGroup.show()
                        binding.fruitIv.loadLocalImage( getRandomFruitRes())
                        binding.tipTextTv.text = "作答中"
                    }
                    -2->{//未作答

                        binding.textGroup.show()
                        binding.tipTextTv.text = "未作答"

                    }
                    else->{

                        binding.addGoldGroup.show()
                        binding.tvCoinCount.text = "+${data.goldCoin}"
                        binding.answerTextTv.show()
                        if(isUserRole){
                            // Only status 1 gives the positive text, the correct icon and the
                            // popup. Any other status outside -1 and -2 gets the other text and
                            // the error icon.
                            binding.answerTextTv.text = if (data.answerStatus == 1) "太棒了" else "哎!差一点"
                            if (data.answerStatus == 1) {
                                startScaleAlphaAnimBySet()
                            }

                        }else{

                            binding.answerTextTv.text = " "
                        }

                        //答案
                        binding.answerStatusIv.loadLocalImage(if(data.answerStatus == 1) R.drawable.aicompantion_answer_correct else R.drawable.aicompantion_answer_error)
                    }
                }

            }
            // This type never shows the result icon. Any status other than -1 is treated as a
            // reward.
            110->{
                binding.answerStatusIv.hide()
                when(data.answerStatus){
                    -1->{//作答中
                        binding.fruitIv.show()
                        binding.fruitIv.loadLocalImage(R.drawable.aicompantion_dance_icon)
                        binding.textGroup.show()
                        binding.answerTextTv.text = " "
                        binding.answerTextTv.inVisible()
                        binding.tipTextTv.text = "作答中"
                    }
                    else->{

                        binding.addGoldGroup.show()
                        binding.answerTextTv.show()
                        binding.tvCoinCount.text = "+${data.goldCoin}"
                        if(isUserRole){
                            binding.answerTextTv.text = "太棒了"
                            startScaleAlphaAnimBySet()
                        }else{

                            binding.answerTextTv.text = "  "
                        }
                    }
                }
            }
        }
    }

    /**
     * After this the popup is gone until the view is attached again. Reattaching creates a new
     * one.
     */
    fun release(){

        flowersPopupWindow?.dismiss()
        flowersPopupWindow = null

    }

    private var fruitArrs:ArrayList<Int> = arrayListOf(
        R.drawable.aicompantion_xigua_icon,
        R.drawable.aicompantion_lemon_icon,
        R.drawable.aicompantion_caomei_icon,
        R.drawable.aicompantion_lanmei_icon
    )

    /**
     * Picks a new fruit on each call, so rebinding the same answering state can change the image.
     */
    private fun getRandomFruitRes():Int{
        val index = fruitArrs.indices.random()
        return fruitArrs.get(index)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the popup after a detach, since `release` nulled it.
        if (flowersPopupWindow == null) {
            flowersPopupWindow = FlowersAnimPopupWindow(context)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Dismisses the popup whenever the view leaves the window.
        release()

    }

    private fun startScaleAlphaAnimBySet(){

        // The popup is read only when the delayed runnable runs, after 500 ms and a further post
        // to the root. If `release` ran in between, the safe call skips showing it.
        mainHandler.postDelayed({
            binding.root.post {
                flowersPopupWindow?.show(binding.root)
            }
        },500)
    }
}
