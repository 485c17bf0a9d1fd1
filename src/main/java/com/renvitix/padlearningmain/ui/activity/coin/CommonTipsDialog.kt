/*
 * Plays a full-screen dialog that steps through a list of coin entries parsed from a JSON
 * argument, one entry at a time. newInstance stores the JSON, onViewCreated parses it into
 * showCoinBean, and setupData and setupWidget start the chain at playNextItem. Each entry fills in
 * text images, digit images, stars and subtitle, may wait for a full-score animation, and then
 * runs a MotionLayout transition whose completion calls playNextItem again. When the index passes
 * the list size the dialog dismisses itself, and onDismiss posts EventShowCoinSuccess with the
 * last positive coin amount shown.
 */
package com.renvitix.padlearningmain.ui.activity.coin

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainDialogCommonTipsBinding
import com.google.gson.Gson
import com.brararel.base.BaseDialogFragment
import com.brararel.base.dp
import com.brararel.event.EventShowCoinSuccess
import com.brararel.util.playAnimationIgnoreSystem
import com.brararel.util.setRound
import org.greenrobot.eventbus.EventBus

class CommonTipsDialog: BaseDialogFragment() {
    companion object {
        /**
         * Tag passed to ReportLog when the JSON argument cannot be parsed.
         */
        private const val SELF_TAG = "CommonTipsDialog"

        /**
         * These constants are the accepted values of coinChangeTextType; getTextImage maps each
         * one to an image, and 104 also starts fullScoreAnim in showTipsItem.
         */
        const val SHOW_COIN_TEXT_TYPE_101 = 101

        const val SHOW_COIN_TEXT_TYPE_102 = 102

        const val SHOW_COIN_TEXT_TYPE_103 = 103

        const val SHOW_COIN_TEXT_TYPE_104 = 104

        const val SHOW_COIN_TEXT_TYPE_105 = 105

        const val SHOW_COIN_TEXT_TYPE_106 = 106

        const val SHOW_COIN_TEXT_TYPE_107 = 107

        const val SHOW_COIN_TEXT_TYPE_108 = 108

        const val SHOW_COIN_TEXT_TYPE_109 = 109

        const val SHOW_COIN_TEXT_TYPE_110 = 110

        const val SHOW_COIN_TEXT_TYPE_111 = 111

        const val SHOW_COIN_TEXT_TYPE_112 = 112

        const val SHOW_COIN_TEXT_TYPE_113 = 113

        const val SHOW_COIN_TEXT_TYPE_114 = 114

        const val SHOW_COIN_TEXT_TYPE_115 = 115

        const val SHOW_COIN_TEXT_TYPE_116 = 116

        /**
         * The JSON is kept under the key "jsonStr" and read back in onViewCreated; a null jsonStr
         * makes Gson return null, which leaves animSize at 0 and closes the dialog.
         */
        fun newInstance(jsonStr: String?): CommonTipsDialog {
            val bundle = Bundle()
            bundle.putString("jsonStr", jsonStr)
            val commonDialog = CommonTipsDialog()
            commonDialog.arguments = bundle
            return commonDialog
        }
    }

    private lateinit var binding: FoxmainDialogCommonTipsBinding

    /**
     * Only ever holds the delayed playTextAnim call; it is cleared before each post and again in
     * onDismiss.
     */
    private val mHandler = Handler()

    private var showCoinBean: ShowCoinBean ?= null

    /**
     * Index of the next entry to show; it is incremented after showTipsItem, so while an entry is
     * playing it points one past that entry.
     */
    private var animIndex = 0

    private var animSize = 0

    /**
     * Last positive coin count passed to setupGoldNumber, or 0 if none was shown; this is the
     * value posted on dismissal.
     */
    private var currentCoin = 0

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainDialogCommonTipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Outside touches are ignored and the back key is consumed, so the dialog closes only when
        // the sequence ends or parsing fails.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener { _, keyCode, _->
            if (keyCode == KeyEvent.KEYCODE_BACK){
                true
            }else{
                false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the parsing is wrapped: Gson errors go to onFailure, but an exception thrown inside
        // setupData or setupWidget in onSuccess is not caught here.
        kotlin.runCatching {
            arguments?.let {
                val jsonStr = it.getString("jsonStr")
                showCoinBean = Gson().fromJson(jsonStr, ShowCoinBean::class.java)
            }
        }.onSuccess {
            setupData()
            setupWidget()
        }.onFailure {
            dismiss()
            ReportLog.exception(SELF_TAG, "金币弹窗数据解析失败:${it.message}")
        }
    }

    private fun setupData(){
        animIndex = 0
        // A missing or empty coins list gives animSize 0 and dismisses at once.
        animSize = showCoinBean?.coins?.size ?: 0
        if (animSize <= 0) dismissAllowingStateLoss()
    }

    private fun setupWidget(){
        showCoinBean?.let {
            // When shadow is true the root view gets a fixed background color behind the content.
            if (it.shadow){
                rootView?.setBackgroundColor(Color.parseColor("#D90D0F1A"))
            }
        }

        // Padding is given in raw pixels, while the corner radius goes through the dp extension.
        binding.starGroup.setPadding(48, 32, 48, 32)
        binding.starGroup.setRound(16f.dp)

        playNextItem()
    }

    /**
     * Example with two coins: the first call shows index 0 and sets animIndex to 1, the next shows
     * index 1 and sets 2, and the third finds 2 >= 2 and dismisses.
     */
    private fun playNextItem(){
        if (animIndex >= animSize){
            dismissAllowingStateLoss()
            return
        }

        val itemBean = showCoinBean?.coins?.get(animIndex)
        // A null element in the coins list ends the whole sequence early.
        if (itemBean == null){
            dismissAllowingStateLoss()
            return
        }

        // Hidden first so an entry without stars does not keep the previous entry's star group;
        // setStarGroup shows it again when star > 0.
        binding.starGroup.visibility = View.GONE
        showTipsItem(itemBean)
        animIndex++
    }

    private fun showTipsItem(itemBean: CoinBean){
        var hasFullScoreAnim = false
        if (itemBean.coinChangeTextType == SHOW_COIN_TEXT_TYPE_104){
            hasFullScoreAnim = true
            binding.fullScoreAnim.visibility = View.VISIBLE
            // Progress is reset to 0 so the animation plays from its start even when several 104
            // entries follow each other.
            binding.fullScoreAnim.setProgress(0f)
            binding.fullScoreAnim.playAnimationIgnoreSystem()
        }

        setTipsText(itemBean)
        setupGoldNumber(itemBean.coin)
        setStarGroup(itemBean)
        setSubTitle(itemBean)

        // Dropping any pending callback keeps at most one playTextAnim queued.
        mHandler.removeCallbacksAndMessages(null)
        // Wait for the full score animation before starting the text animation
        mHandler.postDelayed({
            playTextAnim()
        }, if (hasFullScoreAnim) 1000L else 0)
    }

    private fun setSubTitle(itemBean: CoinBean){
        // TextUtils.isEmpty treats null as empty, so isShow is true for a missing or blank
        // subtitle and the subtitle view is hidden.
        val isShow = TextUtils.isEmpty(itemBean.subtitle)
        if (isShow)  {
            binding.tipsLayout.tvSubtitle.visibility = View.GONE
            return
        }
        binding.tipsLayout.tvSubtitle.visibility = View.VISIBLE
        binding.tipsLayout.tvSubtitle.text = itemBean.subtitle
    }

    private fun setStarGroup(itemBean: CoinBean){
        binding.starGroup.visibility = View.GONE
        val starNumber = itemBean.star
        val score = itemBean.score

        // The rating bar shows the star count and the text shows score; both appear only when star
        // is positive.
        if (starNumber > 0){
            binding.starGroup.visibility = View.VISIBLE
            binding.ratingBar.rating = starNumber.toFloat()
            binding.tvStartNumber.text = score.toString()
        }
    }

    private fun setTipsText(itemBean: CoinBean){
        // Type 1 shows a single text image, while 2 and 3 show the answer digits and differ only
        // in whether ivQuestion or ivQuestion2 is visible; any other type leaves these views as
        // the previous entry set them.
        when(itemBean.type){
            1 ->{
                binding.tipsLayout.ivText.visibility = View.VISIBLE
                binding.tipsLayout.ivNumberLeft.visibility = View.GONE
                binding.tipsLayout.numberGroup.visibility = View.GONE
                binding.tipsLayout.ivQuestion.visibility = View.GONE
                binding.tipsLayout.ivQuestion2.visibility = View.GONE
                binding.tipsLayout.ivGoldLight.visibility = View.GONE
                binding.tipsLayout.ivText.setImageResource(getTextImage(itemBean.coinChangeTextType))
            }

            2 ->{
                binding.tipsLayout.ivText.visibility = View.GONE
                binding.tipsLayout.ivNumberLeft.visibility = View.VISIBLE
                binding.tipsLayout.numberGroup.visibility = View.VISIBLE
                binding.tipsLayout.ivQuestion.visibility = View.VISIBLE
                binding.tipsLayout.ivQuestion2.visibility = View.GONE
                binding.tipsLayout.ivGoldLight.visibility = View.VISIBLE
                setupAnswerNumber(itemBean.answerNumber)
            }

            3 ->{
                binding.tipsLayout.ivText.visibility = View.GONE
                binding.tipsLayout.ivNumberLeft.visibility = View.VISIBLE
                binding.tipsLayout.numberGroup.visibility = View.VISIBLE
                binding.tipsLayout.ivQuestion.visibility = View.GONE
                binding.tipsLayout.ivQuestion2.visibility = View.VISIBLE
                binding.tipsLayout.ivGoldLight.visibility = View.VISIBLE
                setupAnswerNumber(itemBean.answerNumber)
            }
        }
    }

    private fun playTextAnim(){
        // The posted callback can run after the host activity starts finishing, so nothing is
        // animated then.
        if (activity?.isFinishing == true || activity?.isDestroyed == true) return
        // The transition goes from the current state to R.id.end, and completing it is what
        // advances to the next entry.
        binding.rootMotionLayout?.transitionToState(R.id.end)
        binding.rootMotionLayout?.setTransitionListener(object : MotionLayout.TransitionListener{
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                // Resetting progress to 0 returns the layout to its start state so the next
                // entry's transition can run again.
                binding.rootMotionLayout?.setProgress(0f)
                // Removing the listener stops listeners from piling up, which would otherwise call
                // playNextItem several times per transition.
                binding.rootMotionLayout?.removeTransitionListener(this)
                playNextItem()
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {

            }

        })
    }

    /**
     * Each decimal digit becomes one ImageView; for example, 25 adds the images for 2 and then 5.
     * A value of zero or less hides the group and leaves currentCoin unchanged.
     */
    private fun setupGoldNumber(goldNum: Int){
        if (goldNum <= 0){
            binding.tipsLayout.goldGroup.visibility = View.GONE
            return
        }

        currentCoin = goldNum
        binding.tipsLayout.goldGroup.visibility = View.VISIBLE
        // Clearing the container first stops the previous entry's digits from being appended to.
        binding.tipsLayout.goldNumberGroup.removeAllViews()
        val numberText = goldNum.toString()
        val chars = numberText.toCharArray()
        for (char in chars){
            val imageView = ImageView(context)
            imageView.setImageResource(getGoldNumberTextImage(char.toString().toInt()))
            binding.tipsLayout.goldNumberGroup.addView(imageView)
        }
    }

    /**
     * Works like setupGoldNumber but fills numberGroup with images from getNumberImage, and it
     * runs for every value, including zero.
     */
    private fun setupAnswerNumber(answerNumber: Int){
        binding.tipsLayout.numberGroup.removeAllViews()
        val numberText = answerNumber.toString()
        val chars = numberText.toCharArray()
        for (char in chars){
            val imageView = ImageView(context)
            imageView.setImageResource(getNumberImage(char.toString().toInt()))
            binding.tipsLayout.numberGroup.addView(imageView)
        }
    }

    /**
     * Any value outside 101 to 116 falls back to the 101 image.
     */
    fun getTextImage(coinChangeTextType: Int): Int{
        when(coinChangeTextType){
            SHOW_COIN_TEXT_TYPE_101 ->{
                return R.mipmap.foxmain_icon_show_copin_text_101
            }

            SHOW_COIN_TEXT_TYPE_102 ->{
                return R.mipmap.foxmain_icon_show_copin_text_102
            }

            SHOW_COIN_TEXT_TYPE_103 ->{
                return R.mipmap.foxmain_icon_show_copin_text_103
            }

            SHOW_COIN_TEXT_TYPE_104 ->{
                return R.mipmap.foxmain_icon_show_copin_text_104
            }

            SHOW_COIN_TEXT_TYPE_105 ->{
                return R.mipmap.foxmain_icon_show_copin_text_105
            }

            SHOW_COIN_TEXT_TYPE_106 ->{
                return R.mipmap.foxmain_icon_show_copin_text_106
            }

            SHOW_COIN_TEXT_TYPE_107 ->{
                return R.mipmap.foxmain_icon_show_copin_text_107
            }

            SHOW_COIN_TEXT_TYPE_108 ->{
                return R.mipmap.foxmain_icon_show_copin_text_108
            }

            SHOW_COIN_TEXT_TYPE_109 ->{
                return R.mipmap.foxmain_icon_show_copin_text_109
            }

            SHOW_COIN_TEXT_TYPE_110 ->{
                return R.mipmap.foxmain_icon_show_copin_text_110
            }

            SHOW_COIN_TEXT_TYPE_111 ->{
                return R.mipmap.foxmain_icon_show_copin_text_111
            }
            SHOW_COIN_TEXT_TYPE_112 ->{
                return R.mipmap.foxmain_icon_show_copin_text_112
            }

            SHOW_COIN_TEXT_TYPE_113 ->{
                return R.mipmap.foxmain_icon_show_copin_text_113
            }

            SHOW_COIN_TEXT_TYPE_114 ->{
                return R.mipmap.foxmain_icon_show_copin_text_114
            }

            SHOW_COIN_TEXT_TYPE_115 ->{
                return R.mipmap.foxmain_icon_show_copin_text_115
            }

            SHOW_COIN_TEXT_TYPE_116 ->{
                return R.mipmap.foxmain_icon_show_copin_text_116
            }

            else ->{
                return R.mipmap.foxmain_icon_show_copin_text_101
            }
        }
    }

    /**
     * A value outside 0 to 9 falls back to the zero image, so each character passed in yields an
     * image.
     */
    fun getNumberImage(number: Int): Int{
        when(number){
            0 -> return R.mipmap.foxmain_icon_number_0
            1 -> return R.mipmap.foxmain_icon_number_1
            2 -> return R.mipmap.foxmain_icon_number_2
            3 -> return R.mipmap.foxmain_icon_number_3
            4 -> return R.mipmap.foxmain_icon_number_4
            5 -> return R.mipmap.foxmain_icon_number_5
            6 -> return R.mipmap.foxmain_icon_number_6
            7 -> return R.mipmap.foxmain_icon_number_7
            8 -> return R.mipmap.foxmain_icon_number_8
            9 -> return R.mipmap.foxmain_icon_number_9
            else ->{
                return R.mipmap.foxmain_icon_number_0
            }
        }
    }

    /**
     * Uses the same digit mapping and fallback as getNumberImage, but with the coin image set.
     */
    private fun getGoldNumberTextImage(number: Int): Int{
        when(number){
            0 -> return R.mipmap.foxmain_icon_common_tips_0
            1 -> return R.mipmap.foxmain_icon_common_tips_1
            2 -> return R.mipmap.foxmain_icon_common_tips_2
            3 -> return R.mipmap.foxmain_icon_common_tips_3
            4 -> return R.mipmap.foxmain_icon_common_tips_4
            5 -> return R.mipmap.foxmain_icon_common_tips_5
            6 -> return R.mipmap.foxmain_icon_common_tips_6
            7 -> return R.mipmap.foxmain_icon_common_tips_7
            8 -> return R.mipmap.foxmain_icon_common_tips_8
            9 -> return R.mipmap.foxmain_icon_common_tips_9

            else ->{
                return R.mipmap.foxmain_icon_common_tips_0
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The event is posted on every dismissal, including after a parse failure, when
        // currentCoin is still 0.
        EventBus.getDefault().post(EventShowCoinSuccess(currentCoin))
        // Clearing the handler keeps a queued playTextAnim from running once the dialog is gone.
        mHandler.removeCallbacksAndMessages(null)
    }
}
