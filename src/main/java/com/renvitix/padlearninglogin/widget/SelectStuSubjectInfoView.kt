/*
 * Shows one card per subject. initData clears the layout, then in list order inflates a card for
 * each item, tints its ShadowLayout background by subject id, and labels it with the name and
 * course count.
 */
package com.renvitix.padlearninglogin.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvitix.padlearninglogin.R
import com.brararel.bean.StudentSubjectInfoBean
import com.lihang.ShadowLayout

class SelectStuSubjectInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private fun buildView(item: StudentSubjectInfoBean): View {
        // With no parent given, the root's layout attributes in XML are dropped, and addView
        // supplies LinearLayout defaults.
        val view = LayoutInflater.from(context).inflate(R.layout.padlogin_select_stu_subject_info, null, false)
        val rootSl = view.findViewById<ShadowLayout>(R.id.rootSl)
        rootSl.setLayoutBackground(getBgById(item.subjectId))
        val tvName = view.findViewById<TextView>(R.id.tvName)
        tvName.text = "${item.subjectName} x ${item.courseCount}"
        return view
    }

    fun initData(data: List<StudentSubjectInfoBean>) {
        // Clearing first makes repeated calls replace the cards rather than add to them.
        removeAllViews()
        data.forEach {
            addView(buildView(it))
        }
    }

    private fun getBgById(id: Int): Int {
        // Ids 19 and 40 share one colour, and any unknown id reuses the colour of id 2.
        return when (id) {
            2 -> Color.parseColor("#13B15D")
            3 -> Color.parseColor("#F36E50")
            4 -> Color.parseColor("#863FF8")
            5 -> Color.parseColor("#2056D4")
            6 -> Color.parseColor("#FAA814")
            19, 40 -> Color.parseColor("#1AC8A8")
            27 -> Color.parseColor("#FC7091")
            else -> Color.parseColor("#13B15D")
        }
    }
}
