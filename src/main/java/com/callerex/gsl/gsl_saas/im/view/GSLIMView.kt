/*
 * Shows a chat message list whose layout is picked by the layoutStyle setter, which inflates the
 * layout, binds the lateinit views and wires a RecyclerView to one inner adapter. Callers push
 * whole message lists through setData, which replaces the adapter's list and redraws every row.
 * Each row gets a colored role-and-name header, built from the color fields, plus the message
 * content. A touch listener on the list reports single taps to an optional callback. At the end of
 * each gesture it recomputes autoScrollToEnd from how far the list is scrolled.
 */
package com.callerex.gsl.gsl_saas.im.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import android.util.Log
import org.json.JSONObject

class GSLIMView : LinearLayout {
    lateinit var mRecyclerView: RecyclerView
    lateinit var mEmptyView: TextView
    lateinit var mRoomInfoView: TextView
    private var recyclerTouchListener: RecyclerView.OnItemTouchListener? = null
    private var onContentTapListener: (() -> Unit)? = null
    /**
     * Changed only by updateAutoScrollToEnd; it keeps its old value when the list is empty.
     */
    var autoScrollToEnd: Boolean = false
        private set

    /**
     * 标题文字颜色：教师 助教 自己 小窗口消息 学生
     */
    var teacherTitleColor: Int = resources.getColor((R.color.gsl_saas_color_FF6D33))
    var assistTitleColor: Int = resources.getColor(R.color.gsl_saas_color_FFB545)
    var currentUserTitleColor: Int = resources.getColor(R.color.gsl_saas_color_21EE80)
    var priMsgColor: Int = resources.getColor(R.color.gsl_saas_color_00C2FF)
    var studentTitleColor: Int = resources.getColor(R.color.gsl_saas_color_C6C6C6)
    var nameColor: Int = resources.getColor(R.color.gsl_saas_class_end)
    var contentColor: Int = Color.WHITE
    /**
     * Setting this is the only path that inflates the layout and assigns mRecyclerView, mEmptyView
     * and mRoomInfoView, so it must be set before setData, scrollToBottom or
     * updateAutoScrollToEnd. Values other than styleNormal and style1V1 throw and leave the field
     * unchanged.
     */
    var layoutStyle: Int? = null
        get() = field
        set(value) {
            when (value) {
                com.callerex.gsl.gsl_saas.im.view.GSLIMView.Companion.styleNormal -> {
                    field = value
                    imInitNormalView()
                }

                com.callerex.gsl.gsl_saas.im.view.GSLIMView.Companion.style1V1 -> {
                    field = value
                    imInit1v1View()
                }

                else -> {
                    throw IllegalArgumentException("GSLIMView 样式不支持")
                }
            }
        }
    /**
     * An inner class, so it reads the outer color fields. It is created on first use, which is
     * normally when imInitView attaches it.
     */
    private val mAdapter: GSLIMMessageAdapter by lazy { GSLIMMessageAdapter(context) }

    companion object {

        val styleNormal = 0
        val style1V1 = 1
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Inflates with this view as the root, so each call appends another copy of the layout before
     * rebinding the view fields.
     */
    private fun imInitNormalView() {
        LayoutInflater.from(context).inflate(R.layout.gsl_saas_im_normal, this).apply {
            mRoomInfoView = findViewById(R.id.tv_room_info)
            mRecyclerView = findViewById(R.id.recycler_chat)
            mEmptyView = findViewById(R.id.tv_empty_view)
        }

        imInitView()
    }

    private fun imInit1v1View() {
        LayoutInflater.from(context).inflate(R.layout.gsl_saas_im_1v1, this).apply {
            mRoomInfoView = findViewById(R.id.tv_room_info_1)
            mRecyclerView = findViewById(R.id.recycler_chat_1)
            mEmptyView = findViewById(R.id.tv_empty_view_1)
        }

        imInitView()
    }

    /**
     * The list has no overscroll glow and runs top-to-bottom without reversal, so index itemCount
     * - 1 sits at the bottom.
     */
    private fun imInitView() {
        mRecyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = FixLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mAdapter
        }

        bindRecyclerTouchListener()
    }

    fun setOnContentTapListener(listener: (() -> Unit)?) {
        onContentTapListener = listener
    }

    /**
     * Removes any earlier listener first, so setting layoutStyle again does not stack tap handlers
     * on the list.
     */
    private fun bindRecyclerTouchListener() {
        recyclerTouchListener?.also { listener ->
            mRecyclerView.removeOnItemTouchListener(listener)
        }

        val detector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true on down lets the detector keep tracking the gesture, which it
                // needs to confirm a single tap.
                override fun onDown(e: MotionEvent): Boolean = true

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    onContentTapListener?.invoke()
                    return false
                }
            },
        )

        recyclerTouchListener =
            object : RecyclerView.SimpleOnItemTouchListener() {
                // Only observes: returning false leaves scrolling and child clicks untouched. The
                // auto-scroll flag is refreshed once per finished or cancelled gesture.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    detector.onTouchEvent(e)
                    if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
                        updateAutoScrollToEnd()
                    }
                    return false
                }
            }.also { listener ->
                mRecyclerView.addOnItemTouchListener(listener)
            }
    }

    /**
     * True when the last row is not visible and the last message is the current user's. For
     * example, with 10 messages, last visible position 6 and message 9 from the current user, it
     * gives true. At position 9 it gives false.
     */
    fun updateAutoScrollToEnd(): Boolean {
        val lastVisibleItemPosition =
            (mRecyclerView.layoutManager as FixLinearLayoutManager).findLastVisibleItemPosition()
        mAdapter
            .takeIf { adapter ->
                adapter.itemCount > 0
            }?.itemCount
            ?.also { messageSize ->
                autoScrollToEnd =
                    (lastVisibleItemPosition != messageSize - 1 && mAdapter.isSelf(messageSize - 1))
            }

        return autoScrollToEnd
    }

    /**
     * Null is treated as an empty list. The whole list is replaced, with no diffing.
     */
    fun setData(data: List<GSLIMMessage>?) {
        mAdapter.setData(data)
    }

    /**
     * 滚动列表到最底部
     */
    fun scrollToBottom() {
        // Targets the final index of the current list.
        val messageSize = mAdapter.itemCount
        mRecyclerView.smoothScrollToPosition(messageSize - 1)
    }

    fun hideRoomInfo() {
        mRoomInfoView.visibility = GONE
    }

    /**
     * 一对一 聊天抽屉
     */
    fun open1v1Drawer() {
        // Looks the drawer up by id on each call, in whichever layout was inflated.
        findViewById<ChatDrawerView>(R.id.view_chat_drawer).open()
    }

    fun close1v1Drawer() {
        findViewById<ChatDrawerView>(R.id.view_chat_drawer).close()
    }

    /**
     * 聊天适配器
     */
    inner class GSLIMMessageAdapter(val context: Context) :
        RecyclerView.Adapter<com.callerex.gsl.gsl_saas.im.view.GSLIMView.GSLIMMessageAdapter.GSLIMMessageViewHolder>() {
        /**
         * Replaced as a whole by setData, never mutated in place, so getItemCount and binding see
         * one consistent list.
         */
        private var data: List<GSLIMMessage> = mutableListOf()

        fun setData(data: List<GSLIMMessage>?) {
            val imMessages = data ?: mutableListOf()
            this.data = imMessages
            // Reports either that the list is empty or the last message's id, content, sender id,
            // name and role as JSON. Any exception while building this is caught and reported with
            // its stack trace, so notifyDataSetChanged still runs.
            try {
                val tmpMessages = this.data
                if (tmpMessages.isEmpty()) {
                    GslBuriedPointExpress.post("ui", "messageListValueIsEmptyGSLIMMessage")
                } else {
                    val  msg = tmpMessages.lastOrNull()
                    if (msg == null) {
                        GslBuriedPointExpress.post("ui", "lastMessageIsNullGSLIMMessage")
                    } else {
                        GslBuriedPointExpress.post(
                            "ui",
                            "lastMessageGSLIMMessage",
                            "GSLIMMessage" to JSONObject()
                                .put("id",msg.id)
                                .put("content",msg.content)
                                .put("sendUserId",msg.sendUserId)
                                .put("sendUserName",msg.sendUserName)
                                .put("sendUserRole",msg.sendUserRole)
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                GslBuriedPointExpress.post(
                    "ui",
                    "lastMessageGSLIMMessageException",
                    "Exception" to Log.getStackTraceString(e)
                )
            }
            notifyDataSetChanged()
        }

        /**
         * No bounds check: position must be below getItemCount. updateAutoScrollToEnd only calls
         * it after confirming the list is not empty.
         */
        fun isSelf(position: Int): Boolean {
            return data[position].isCurrentUser
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): com.callerex.gsl.gsl_saas.im.view.GSLIMView.GSLIMMessageAdapter.GSLIMMessageViewHolder {
            val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.gsl_saas_im_message_item, parent, false)
            return GSLIMMessageViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: com.callerex.gsl.gsl_saas.im.view.GSLIMView.GSLIMMessageAdapter.GSLIMMessageViewHolder, position: Int) {
            // The header is an optional private-scope prefix plus a title chosen in order: current
            // user, then teacher, assistant or student role. A message matching none of these gets
            // a null header, so the name text is cleared.
            val msg = data[position]
            var tip = ""
            if (msg.scope == GslSignalMessageScope.USER) { //判断是否是小窗口消息
                tip = GSLIMMessage.priMsgTitle + " "
            }

            var spannableString: SpannableString? = null
            if (msg.isCurrentUser) {
                spannableString = getSpannableString(tip + GSLIMMessage.currentUserTitle, currentUserTitleColor, msg.sendUserName, nameColor)
            } else if (GSLIMMessage.teacherRoleTitle == msg.sendUserRole) {
                spannableString = getSpannableString(tip + msg.sendUserRole, teacherTitleColor, msg.sendUserName, nameColor)
            } else if (GSLIMMessage.assistRoleTitle == msg.sendUserRole) {
                spannableString = getSpannableString(tip + GSLIMMessage.assistRoleTitle, assistTitleColor, msg.sendUserName, nameColor)
            } else if (GSLIMMessage.studentRoleTitle == msg.sendUserRole) {
                spannableString = getSpannableString(tip + GSLIMMessage.studentRoleTitle, studentTitleColor, msg.sendUserName, nameColor)
            }

            // Rows are recycled, so the background and gravity are reset on every bind. Otherwise
            // a reused row would keep the previous message's private-message styling or alignment.
            holder.itemBg.setBackgroundColor(Color.TRANSPARENT)
            val content: Spannable = Tools.getFace(context, msg.content)

            // 格式化 “小窗口消息”
            var start = -1
            if (spannableString != null) {
                start = spannableString.indexOf(GSLIMMessage.priMsgTitle)
            }

            if (start != -1) {
                // Only messages from others get the highlighted background. Messages from the
                // current user keep the transparent reset above.
                if (!msg.isCurrentUser) { //不是自己发的消息才设置背景
                    holder.itemBg.background = resources.getDrawable(R.drawable.gsl_saas_im_msg_bg) //设置背景图
                }

                // 格式化颜色
                if (spannableString != null) {
                    // Colors four characters starting at start, layered over the title color
                    // already applied by getSpannableString.
                    spannableString.setSpan(ForegroundColorSpan(priMsgColor), start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            holder.tvName.text = spannableString
            holder.tvContent.text = content
            if (msg.isCurrentUser) { //是自己发的就显示右边
                holder.itemBg.gravity = (Gravity.RIGHT)
            } else {
                holder.itemBg.gravity = (Gravity.LEFT)
            }
            // Bias 1 pushes the row to the right edge and 0 to the left, matching the gravity set
            // just above.
            ConstraintProperties(holder.itemBg).horizontalBias(if (msg.isCurrentUser) 1f else 0f) // 用户在右边显示
        }

        /**
         * Joins the two texts with one space, treating null as empty. The second color runs from
         * the end of srcText to the end, so it covers that space too. For example, src of length 3
         * and des of length 2 give a 6-character string: the first span covers 0–3 and the second
         * 3–6.
         */
        private fun getSpannableString(srcText: String?, srcColor: Int, desText: String?, desColor: Int): SpannableString {
            val srcTmp = srcText ?: ""
            val desTmp = desText ?: ""
            val spannableString = SpannableString("$srcTmp $desTmp")
            spannableString.setSpan(ForegroundColorSpan(srcColor), 0, srcTmp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(desColor), srcTmp.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        inner class GSLIMMessageViewHolder(item: View): RecyclerView.ViewHolder(item) {
            val tvName = item.findViewById<TextView>(R.id.tv_name)
            val tvContent = item.findViewById<TextView>(R.id.tv_content)
            val itemBg = item.findViewById<LinearLayout>(R.id.itemBgLL)

            init {
                // Applied once when the holder is created, so a later change to contentColor
                // affects only holders created afterward.
                tvContent.setTextColor(contentColor)
            }
        }
    }
}
