package com.dalnora.bi

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dalnora.log.GSLog

/**
 * 日志列表：每行显示埋点名称（有 dataTrack 时）、同页日志数与日志内容
 */
class BiLogAdapter(private val context: Context?, private val logs: List<GSLog>?) : BaseAdapter() {
    override fun getCount(): Int = logs?.size ?: 0

    override fun getItem(position: Int): Any? = logs?.get(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView as? TextView ?: TextView(context ?: parent!!.context).apply { setPadding(16, 12, 16, 12) }
        val log = logs!![position]
        val name = log.dataTrack?.pageName ?: log.dataTrack?.keyName ?: ""
        view.text = "$name (${log.logSize})\n${log.content}"
        return view
    }
}
