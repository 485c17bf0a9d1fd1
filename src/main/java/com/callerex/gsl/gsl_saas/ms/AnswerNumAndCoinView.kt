/*
 * A compound view that shows either a correct-answer count or a reward amount, with a matching
 * title, icon and number color.
 */
package com.callerex.gsl.gsl_saas.ms

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callerex.gsl.gsl_saas.R

class AnswerNumAndCoinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Attaches the layout to this view, so the findViewById calls in setContent search its
     * children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.teaching_plus_widget_answer_num_and_coin, this, true)
    }

    /**
     * Only type 1 selects the correct-answer style, and 0, negative or any other value gets the
     * reward style. The number text is set the same way in both branches, so content is shown
     * exactly as given.
     */
    fun setContent(type:Int,content:String) {
        // type为1时显示答对数，否则显示奖励
        if (type == 1) {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = "共答对"
            findViewById<AppCompatImageView>(R.id.ivImg).setImageResource(R.mipmap.teaching_plus_icon_answer_right)
            findViewById<AppCompatTextView>(R.id.tvNum).setTextColor(Color.parseColor("#78C93C"))
        } else {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = "奖励"
            findViewById<AppCompatImageView>(R.id.ivImg).setImageResource(R.mipmap.teaching_plus_icon_answer_coin)
            findViewById<AppCompatTextView>(R.id.tvNum).setTextColor(Color.parseColor("#FFD63E"))
        }
        findViewById<AppCompatTextView>(R.id.tvNum).text=content
    }
}
