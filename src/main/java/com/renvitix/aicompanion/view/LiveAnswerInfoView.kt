/*
 * Slides a panel of per-user answer cards up from below the screen and back down, and keeps those
 * cards in step with answer updates. setData rebuilds the cards from a list and reorders that list
 * so the current user's entry lands in a fixed slot. It also records each card by userId.
 * setTotalTime, setCurrentTime and updateChild reach cards only through that record, so they have
 * an effect only after setData. show and hide animate translationY and check isShow, so a repeated
 * call does nothing.
 */
package com.renvitix.aicompanion.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.aicompanion.databinding.AicompanionLiveAnswerInfoViewBinding
import com.soldador.baselib.util.ScreenUtil
import com.brararel.base.STBaseConstants
import com.brararel.bean.LiveGroupAnswerInfoData
import com.brararel.util.getRadiusSizeWith12
import com.brararel.util.getRadiusSizeWith32

class LiveAnswerInfoView : ConstraintLayout {
    private lateinit var binding: AicompanionLiveAnswerInfoViewBinding
    /**
     * The list last passed to setData, kept by reference; updateChild edits its entries in place.
     */
    private var dataList: MutableList<LiveGroupAnswerInfoData>? = null
    /**
     * Cached card of the current user; setData clears it and the timer setters look it up again on
     * first use.
     */
    private var selfAnserView: LiveAnswerInfoChildView? = null

    /**
     * Whether the panel is shown or showing; show and hide animate only when it changes, so
     * setting it from outside makes the next matching call skip its animation.
     */
    var isShow = false

    /**
     * map<userId，view>
     */
    private val answerChildMap = ArrayMap<String, LiveAnswerInfoChildView>()

    /**
     * Taken from the list in setData; 102 selects the centred layout and enables the timer
     * setters, and any other value selects the right-hand layout.
     */
    private var interactType = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        binding = AicompanionLiveAnswerInfoViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // Starts pushed down by a full screen height, so the panel stays off-screen until show
        // animates it to 0.
        binding.root.translationY = ScreenUtil.getScreenHeight().toFloat()
    }

    fun setData(dataList: ArrayList<LiveGroupAnswerInfoData>) {
        // An empty list leaves the previous cards, map and interactType untouched.
        if (dataList.isEmpty()) {
            return
        }
        this.dataList = dataList
        selfAnserView = null

        answerChildMap.clear()
        binding.answerGroup1.removeAllViews()
        binding.answerGroup2.removeAllViews()
        // Only the first entry's type is read, and it decides the layout for the whole list.
        interactType = dataList.first().interactType
        if (interactType == 102) {
            //抢答——自己要居中

            if (dataList.size >= 3) {
                // Swaps the current user into index 1 of the caller's own list; with five entries
                // and the user at 3, entries 1 and 3 trade places, and index 1 is the middle of
                // the three cards in answerGroup1.
                val selfDataIdx = dataList.indexOfFirst { it.userId == STBaseConstants.businessUserId }
                if (selfDataIdx > -1) {
                    if (selfDataIdx != 1) {
                        //自己不在居中位置，需要交换
                        val selfData = dataList[selfDataIdx]
                        val centerData = dataList[1]

                        dataList[selfDataIdx] = centerData
                        dataList[1] = selfData

                    }
                }
                // Indices 0 to 2 go into answerGroup1 and the rest into answerGroup2, so a
                // six-entry list gives three cards in each.
                dataList.forEachIndexed { index, data ->
                    if (index < 3) {
                        binding.answerGroup1.addView(buildAnswerChildView(data))
                    } else {
                        binding.answerGroup2.addView(buildAnswerChildView(data))
                    }
                }
            } else {
                // With one or two entries, every card goes into answerGroup2 and nothing is
                // reordered.
                dataList.forEach { data ->
                    binding.answerGroup2.addView(buildAnswerChildView(data))
                }
            }

        } else {
            //答题——自己要居右边
            if (dataList.size >= 3) {
                val idx = dataList.indexOfFirst { it.userId == STBaseConstants.businessUserId }
                // Moves the current user into index 2; for example, with the user at 0, entries 0
                // and 2 swap. Nothing moves if the user is absent or the list has fewer than three
                // entries.
                if (idx > -1 && idx != 2) {
                    val d1 = dataList[idx]
                    val d2 = dataList[2]

                    dataList[idx] = d2
                    dataList[2] = d1
                }
            }

            // Every card goes into answerGroup2; even indices 0, 2, 4 get the 32-based bottom
            // margin and odd ones get none.
            dataList.forEachIndexed { idx, data ->
                binding.answerGroup2.addView(
                    buildAnswerChildView(
                        data, if (idx % 2 == 0) getRadiusSizeWith32().toInt() else 0
                    )
                )
            }
        }
    }

    /**
     * 设置总的计时时长
     */
    fun setTotalTime(totalTime: Int) {
        if (interactType != 102) {
            //只针对抢答有效
            return
        }
        // Other types ignore the call. The user's card is fetched from the map on first use after
        // setData, and the call does nothing if the user has no card.
        if (selfAnserView == null) {
            selfAnserView = answerChildMap[STBaseConstants.businessUserId]
        }

        selfAnserView?.setTotalTime(totalTime)
    }

    /**
     * 设置当前计时时长
     */
    fun setCurrentTime(time: Int) {
        if (interactType != 102) {
            //只针对抢答有效
            return
        }
        // Uses the same lookup as setTotalTime, so whichever of the two runs first fills the
        // cache.
        if (selfAnserView == null) {
            selfAnserView = answerChildMap[STBaseConstants.businessUserId]
        }

        selfAnserView?.setCurrentTime(time)
    }


    /**
     * Creates one card with 12-based side margins and the given bottom margin, fills it from data
     * and registers it under data.userId. A repeated userId replaces the map entry, so the earlier
     * card stays in the layout but updateChild and the timers can no longer reach it.
     */
    private fun buildAnswerChildView(
        data: LiveGroupAnswerInfoData, bottomMargin: Int = 0
    ): View {
        val childView = LiveAnswerInfoChildView(context)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.leftMargin = getRadiusSizeWith12().toInt()
        lp.rightMargin = getRadiusSizeWith12().toInt()
        lp.bottomMargin = bottomMargin
        childView.layoutParams = lp

        childView.setupData(data)

        answerChildMap[data.userId] = childView
        return childView
    }

    fun show() {
        if (isShow) {
            return
        }
        isShow = true
        // Animates from a fixed screen-height offset to 0 over 500 ms, whatever position a running
        // hide animation has reached.
        ObjectAnimator.ofFloat(
            binding.root, "translationY", ScreenUtil.getScreenHeight().toFloat(), 0F
        ).setDuration(500).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }.start()
    }

    fun hide() {
        if (!isShow) {
            return
        }
        isShow = false
        ObjectAnimator.ofFloat(binding.root, "translationY", 0f, ScreenUtil.getScreenHeight().toFloat()).setDuration(500).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }.start()

        // Cards are released but stay in the map and the layout until the next setData, so
        // updateChild can still reach them.
        for (childView in answerChildMap.values) {
            childView.release()
        }
    }

    fun updateChild(userId: String, answerStatus: Int, goldCoin: Int) {
        // Changes the entry in the stored list itself, then redraws that user's card from it; an
        // unknown userId, or no setData yet, does nothing.
        val find = dataList?.find { it.userId == userId }
        find?.apply {
            this.goldCoin = goldCoin
            this.answerStatus = answerStatus

            answerChildMap[userId]?.setupData(this)
        }
    }

}
