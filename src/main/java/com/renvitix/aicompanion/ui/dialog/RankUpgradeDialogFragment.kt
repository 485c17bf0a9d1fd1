/*
 * Displays a rank-progress dialog built entirely from the arguments Bundle written by create.
 * curTitle picks the previous, current and next rank images and a title image, and the coin values
 * drive a hint line and an animated progress bar. A looping Lottie animation runs from initView
 * until dismissAllowingStateLoss cancels it.
 */
package com.renvitix.aicompanion.ui.dialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionDialogRankUpgradeBinding
import com.renvitix.keyboard.utils.hide
import com.brararel.base.BaseDialogFragment
import com.brararel.util.animaClick
import com.brararel.util.loadLocalImage
import com.brararel.util.setSaturation
import kotlin.math.max

class RankUpgradeDialogFragment : BaseDialogFragment() {


    /**
     * Assigned in getLayoutView; since it is lateinit, touching it before that call throws.
     */
    private lateinit var binding: AicompanionDialogRankUpgradeBinding

    /**
     * curCoin is the amount held and maxCoin becomes the progress bar's maximum.
     */
    private var maxCoin:Int = 0
    private var curCoin:Int = 0
    private var curTitle:Int = 0

    private var nexTitleName:String = ""
    companion object {


        /**
         * These Bundle keys must match the ones initView reads; fragment arguments survive
         * recreation, so the values do too.
         */
        fun create(maxCoin:Int,curCoin:Int,nexTitleName:String,curTitle:Int): RankUpgradeDialogFragment {
            val args = Bundle().apply {
                putInt("maxCoin", maxCoin)
                putInt("curCoin", curCoin)
                putInt("curTitle", curTitle)
                putString("nexTitleName",nexTitleName)
            }
            return RankUpgradeDialogFragment().apply {
                arguments = args
            }
        }
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = AicompanionDialogRankUpgradeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The confirm button dismisses through the override below, which stops the Lottie loop
        // first.
        binding.btnConfirm.animaClick {
            dismissAllowingStateLoss()
        }

    }

    private fun initView() {
        // With no arguments the fields keep 0 and "", so curTitle 0 falls through to the fallback
        // branches below.
        arguments?.let {
            maxCoin = it.getInt("maxCoin")
            curCoin = it.getInt("curCoin")
            curTitle = it.getInt("curTitle")
            nexTitleName = it.getString("nexTitleName","")
        }

        binding.lottieView.setAnimation("发散光.json")
        // -1 makes Lottie repeat indefinitely, so the animation has to be cancelled on dismissal.
        binding.lottieView.repeatCount = -1
        binding.lottieView.playAnimation()

        binding.tvSubTitle.loadLocalImage(getTitleImageRes(curTitle))

        // Level 6 and above counts as top rank, so only the praise text shows and the progress bar
        // is hidden.
        if(curTitle>=6){
            binding.tvCoinHint.text = "太优秀了，本节课超常发挥，不愧是你！"
            binding.progressCoin.hide()
        }
        else {
            // Coins still needed are maxCoin + 1 - curCoin, floored at 0: maxCoin 100 and curCoin
            // 40 give 61, and curCoin 120 gives 0.
            binding.tvCoinHint.text="还差${max(0, (maxCoin + 1) - curCoin)}金币，可晋级「${nexTitleName}」称号"
            binding.progressCoin.max = maxCoin
            // Progress moves linearly from 0 to curCoin over 500 ms; ProgressBar clamps any value
            // above maxCoin to the maximum.
            ObjectAnimator.ofInt(binding.progressCoin, "progress", 0, curCoin).apply {
                interpolator = LinearInterpolator() // 添加插值器，保持匀速
                duration = 500
                start()
            }
        }

        // Cases 1–5 show the levels before, at and after curTitle, with the next one at saturation
        // 0; level 1 has no previous rank, so that view is hidden.
        when (curTitle) {
            1 -> {
                binding.ivRankPrev.hide()
                binding.ivRankCurrent.loadLocalImage(R.drawable.aicompantion_level1)
                binding.ivRankNext.loadLocalImage(R.drawable.aicompantion_level2)
                binding.ivRankNext.setSaturation(0f)
            }
            2 -> {
                binding.ivRankPrev.loadLocalImage(R.drawable.aicompantion_level1)
                binding.ivRankCurrent.loadLocalImage(R.drawable.aicompantion_level2)
                binding.ivRankNext.loadLocalImage(R.drawable.aicompantion_level3)
                binding.ivRankNext.setSaturation(0f)
            }
            3 -> {
                binding.ivRankPrev.loadLocalImage(R.drawable.aicompantion_level2)
                binding.ivRankCurrent.loadLocalImage(R.drawable.aicompantion_level3)
                binding.ivRankNext.loadLocalImage(R.drawable.aicompantion_level4)
                binding.ivRankNext.setSaturation(0f)
            }
            4 -> {
                binding.ivRankPrev.loadLocalImage(R.drawable.aicompantion_level3)
                binding.ivRankCurrent.loadLocalImage(R.drawable.aicompantion_level4)
                binding.ivRankNext.loadLocalImage(R.drawable.aicompantion_level5)
                binding.ivRankNext.setSaturation(0f)
            }
            5 -> {
                binding.ivRankPrev.loadLocalImage(R.drawable.aicompantion_level4)
                binding.ivRankCurrent.loadLocalImage(R.drawable.aicompantion_level5)
                binding.ivRankNext.loadLocalImage(R.drawable.aicompantion_level6)
                binding.ivRankNext.setSaturation(0f)
            }
            else -> {
                // This branch handles level 6 and every value outside 1–5, including 0: it shows
                // levels 5 and 6 and hides the next slot.
                binding.ivRankPrev.loadLocalImage(R.drawable.aicompantion_level5)
                binding.ivRankCurrent.loadLocalImage(R.drawable.aicompantion_level6)
                binding.ivRankNext.hide()
            }
        }


    }


    /**
     * Levels 1–6 map to their own title image; any other value falls back to the level 1 image.
     */
    private fun getTitleImageRes(titleLevel: Int): Int {
        return when (titleLevel) {
            1 -> R.drawable.aicompantion_tips_level1
            2 -> R.drawable.aicompantion_tips_level2
            3 -> R.drawable.aicompantion_tips_level3
            4 -> R.drawable.aicompantion_tips_level4
            5 -> R.drawable.aicompantion_tips_level5
            6 -> R.drawable.aicompantion_tips_level6
            else -> R.drawable.aicompantion_tips_level1
        }
    }



    override fun dismissAllowingStateLoss() {
        // The infinite loop started in initView is cancelled before the dialog closes.
        binding.lottieView.cancelAnimation()
        super.dismissAllowingStateLoss()

    }

    override fun getDimAmount(): Float {
        return 0.5f
    }


}
