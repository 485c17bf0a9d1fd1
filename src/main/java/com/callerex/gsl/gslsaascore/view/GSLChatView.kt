package com.callerex.gsl.gslsaascore.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat list of the legacy 1v1 screen: own messages on the right, others on the left, newest
 * at the bottom.
 */
class GSLChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /** One chat line. */
    interface ChatMessage {
        val id: String
        val senderId: String
        val senderName: String
        val senderRole: String?
        val content: String
        val gravity: Int
    }

    private val messages = mutableListOf<ChatMessage>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = ChatAdapter()
    }

    fun addMessage(message: ChatMessage) {
        messages.add(message)
        adapter?.notifyItemInserted(messages.size - 1)
        scrollToPosition(messages.size - 1)
    }

    private inner class ChatAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val box = FrameLayout(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                addView(TextView(parent.context).apply {
                    setTextColor(Color.WHITE)
                    setPadding(16, 8, 16, 8)
                }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            }
            return object : ViewHolder(box) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val msg = messages[position]
            val tv = (holder.itemView as FrameLayout).getChildAt(0) as TextView
            (tv.layoutParams as FrameLayout.LayoutParams).gravity = msg.gravity or Gravity.CENTER_VERTICAL
            val role = msg.senderRole?.let { "[$it] " }.orEmpty()
            tv.text = "$role${msg.senderName}: ${msg.content}"
        }

        override fun getItemCount(): Int = messages.size
    }
}
