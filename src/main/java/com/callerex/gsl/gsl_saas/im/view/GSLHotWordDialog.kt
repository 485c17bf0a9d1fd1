package com.callerex.gsl.gsl_saas.im.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 常用语: a small dialog of ready phrases; a tap sends the phrase through the listener.
 */
class GSLHotWordDialog(context: Context) : Dialog(context) {

    interface OnClickListener {
        fun onClick(word: String) {}
        fun onClickEmoji(str: String) {}
        fun onClickBtnClose() {}
    }

    private var listener: OnClickListener? = null

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(24, 24, 24, 24)
        }
        HOT_WORDS.forEach { word ->
            root.addView(TextView(context).apply {
                text = word
                textSize = 16f
                setTextColor(Color.BLACK)
                setPadding(16, 12, 16, 12)
                setOnClickListener {
                    listener?.onClick(word)
                    listener?.onClickEmoji(word)
                }
            })
        }
        root.addView(TextView(context).apply {
            text = "关闭"
            gravity = Gravity.CENTER
            setTextColor(Color.GRAY)
            setPadding(16, 12, 16, 12)
            setOnClickListener {
                listener?.onClickBtnClose()
                dismiss()
            }
        })
        setContentView(root)
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    companion object {
        private val HOT_WORDS = listOf("老师好", "听懂了", "没听懂", "请再讲一遍", "谢谢老师")
    }
}
