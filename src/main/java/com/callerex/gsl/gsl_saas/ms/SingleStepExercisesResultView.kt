/*
 * Displays a summary for a question with sub-questions. render works out the share of
 * sub-questions answered correctly and fills two AnswerNumAndCoinView rows with the correct count
 * and the gold earned. It then picks a random title and subtitle from one of three phrase tiers,
 * chosen by that share.
 */
package com.callerex.gsl.gsl_saas.ms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.callerex.gsl.gsl_saas.R
import kotlin.random.Random

/**
 * 分步题结果页面的 View
 */
class SingleStepExercisesResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tvTitle: TextView
    private val tvSubTitle: TextView
    private val aacvAnswerNum: AnswerNumAndCoinView
    private val aacvCoin: AnswerNumAndCoinView

    init {
        // Inflating with attachToRoot set to true makes this FrameLayout the parent of the layout,
        // so the findViewById calls below find its children.
        LayoutInflater.from(context)
            .inflate(R.layout.teaching_plus_dialog_single_step_result, this, true)
        tvTitle = findViewById(R.id.tvTitle)
        tvSubTitle = findViewById(R.id.tvSubTitle)
        aacvAnswerNum = findViewById(R.id.aacvAnswerNum)
        aacvCoin = findViewById(R.id.aacvCoin)
    }

    fun render(questionBean: QuestionBean) {
        // A null correct count counts as 0 and a null children list as a size of 1; for example, 4
        // correct out of 5 children gives 0.8.
        val correctRate =
            (questionBean.childrenCorrectCount ?: 0) / (questionBean.children?.size ?: 1).toFloat()
        aacvAnswerNum.setContent(1, "${questionBean.childrenCorrectCount}题")
        aacvCoin.setContent(2, "+${questionBean.gold}")
        // Thresholds are checked from the top down: 0.8 and above uses the first tier, 0.6 up to
        // below 0.8 uses the second (3 of 5 = 0.6 lands here), and anything lower uses the last.
        when {
            correctRate >= 0.8 -> {
                tvTitle.text = RATE_80_TITLE.random(Random.Default)
                tvSubTitle.text = RATE_80_SUB_TITLE.random(Random.Default)
            }
            correctRate >= 0.6 -> {
                tvTitle.text = RATE_60_TITLE.random(Random.Default)
                tvSubTitle.text = RATE_60_SUB_TITLE.random(Random.Default)
            }
            else -> {
                tvTitle.text = RATE_60_BELOW_TITLE.random(Random.Default)
                tvSubTitle.text = RATE_60_BELOW_SUB_TITLE.random(Random.Default)
            }
        }
    }

    companion object {
        private val RATE_80_TITLE =
            arrayListOf("高手中的高手", "完美无缺", "完美", "一题未错", "锋芒毕露", "哇哦哇哦哇哦", "赶紧开香槟","你是真的哇塞","看你答的多完美")

        private val RATE_60_TITLE = arrayListOf("分好高", "哎呦不错哦", "不错嘛", "太棒啦 哦耶 哦耶 耶 耶")
        private val RATE_60_BELOW_TITLE = arrayListOf("耶！完成啦", "下回，惊艳全场")

        private val RATE_80_SUB_TITLE =
            arrayListOf("哇哦！全班开启学霸派对", "这正确率简直嗨翻啦", "超级答题战队", "哇哦！全体超神！")

        private val RATE_60_SUB_TITLE = arrayListOf("继续加油", "再进一步，就是顶尖！")

        private val RATE_60_BELOW_SUB_TITLE = arrayListOf("耶！完成啦", "积累经验，下次更强！")

    }


}
