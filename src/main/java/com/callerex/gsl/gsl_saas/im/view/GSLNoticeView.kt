package com.callerex.gsl.gsl_saas.im.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callerex.gsl.gsl_saas.im.model.GslNoticeBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The notice board tab of the IM area: the teacher's notices, newest last; a revoked notice is removed.
 */
class GSLNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val notices = mutableListOf<GslNoticeBean>()
    private var onContentTapListener: (() -> Unit)? = null
    private val noticeAdapter = NoticeAdapter()

    init {
        layoutManager = FixLinearLayoutManager(context, VERTICAL, false)
        adapter = noticeAdapter
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                onContentTapListener?.invoke()
                return true
            }
        })
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                detector.onTouchEvent(e)
                return false
            }
        })
    }

    fun setOnContentTapListener(listener: (() -> Unit)?) {
        onContentTapListener = listener
    }

    fun add(notice: GslNoticeBean) {
        notices.removeAll { it.noticeId == notice.noticeId }
        notices.add(notice)
        noticeAdapter.notifyDataSetChanged()
        scrollToBottom()
    }

    fun add(list: List<GslNoticeBean>) {
        list.forEach { n -> notices.removeAll { it.noticeId == n.noticeId } }
        notices.addAll(list)
        noticeAdapter.notifyDataSetChanged()
        scrollToBottom()
    }

    fun revoke(noticeId: Int) {
        if (notices.removeAll { it.noticeId == noticeId }) noticeAdapter.notifyDataSetChanged()
    }

    fun scrollToBottom() {
        if (notices.isNotEmpty()) smoothScrollToPosition(notices.size - 1)
    }

    private inner class NoticeAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val tv = TextView(parent.context).apply {
                setTextColor(Color.WHITE)
                setPadding(16, 8, 16, 8)
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            return object : ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val notice = notices[position]
            val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(notice.createTime))
            (holder.itemView as TextView).text = "$time ${notice.title.orEmpty()}"
        }

        override fun getItemCount(): Int = notices.size
    }
}
