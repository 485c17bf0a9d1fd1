/*
 * Shows incoming IM messages in the panel's list and, while the panel is hidden, also mirrors them
 * into an external full-screen list. In that external list, each message is removed five seconds
 * after it arrives. Pending removals are tracked by message id in removeRunnables, run on
 * mainHandler, and cancelled by clearFullMsg or when the view is detached. bindOutImView must be
 * called first for the external list to be attached and scrolled.
 */
package com.renvitix.aicompanion.live

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.aicompanion.databinding.AicompanionLivePanelImViewLayoutBinding
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.brararel.util.radiusSizeWith24
import com.brararel.view.LineItemDecoration
import java.util.concurrent.ConcurrentHashMap

class LivePanelImView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val TAG = "LivePanelImView"
    private val mAdapter by lazy { LivePanelImAdapter() }
    private val mOutAdapter by lazy { LiveFullScreenImAdapter() }
    /**
     * Maps a message id (or an empty string when the id is null) to its pending removal task so
     * the task can be replaced or cancelled later.
     */
    private val removeRunnables = ConcurrentHashMap<String, Runnable>()
    /**
     * Stays null until bindOutImView is called, so the scroll calls that use it are skipped,
     * though messages are still added to mOutAdapter.
     */
    private var outImRv: RecyclerView? = null

    private lateinit var binding: AicompanionLivePanelImViewLayoutBinding

    init {
        binding = AicompanionLivePanelImViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        initVew()
    }

    private fun initVew() {
        binding.imRv.addItemDecoration(LineItemDecoration(radiusSizeWith24.toInt(), 1, true))
        binding.imRv.adapter = mAdapter
    }

    fun bindOutImView(outImRv: RecyclerView, teaAvatar: String) {
        this.outImRv = outImRv
        val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // stackFromEnd fills the list from the bottom, so a few short messages sit at the bottom
        // edge as in a chat.
        mLayoutManager.stackFromEnd = true
        outImRv.layoutManager = mLayoutManager
        outImRv.adapter = mOutAdapter
        mOutAdapter.teaAvatar = teaAvatar
    }

    fun addImData(message: GSLIMMessage, panelIsShow: Boolean) {
        hide(binding.emptyCl)
        mAdapter.addData(message)
        // Posted so the scroll runs after the adapter has taken the new item; lastIndex is at
        // least 0 here because an item was just added.
        binding.imRv.post {
            binding.imRv.smoothScrollToPosition(mAdapter.data.lastIndex)
        }
        // Only while the panel is hidden is the message also shown in the full-screen list and
        // given a timed removal.
        if (!panelIsShow) {
            mOutAdapter.addData(message)
            outImRv?.post {
                val size = (outImRv?.adapter?.itemCount ?: 0)
                if (size > 0) {
                    outImRv?.smoothScrollToPosition(size - 1)
                }
            }
            scheduleMessageRemoval(message)
        }
    }

    fun clearFullMsg() {
        mOutAdapter.setNewData(null)
        cancelAllRemovalJobs()
    }

    // Removes the message from the full-screen list after 5 seconds, replacing any pending removal for it
    private fun scheduleMessageRemoval(message: GSLIMMessage) {
        val runnableHandler = removeRunnables[message.id ?: ""]
        if (runnableHandler != null) {
            mainHandler.removeCallbacks(runnableHandler)
        }
        val messageId = message.id ?: ""
        val runnable = Runnable {
            removeMessageFromAdapter(message)
        }
        removeRunnables[messageId] = runnable
        mainHandler.postDelayed(runnable, 5 * 1000)
    }

    private fun removeMessageFromAdapter(message: GSLIMMessage) {
        // Looks the message up by equality, so a message already removed or cleared gives -1 and
        // nothing changes.
        val index = mOutAdapter.data.indexOf(message)
        if (index >= 0) {
            mOutAdapter.data.removeAt(index)
            mOutAdapter.notifyItemRemoved(index)
            removeRunnables.remove(message.id ?: "")
        }
    }

    private fun cancelAllRemovalJobs() {
        for (runnable in removeRunnables.values) {
            mainHandler.removeCallbacks(runnable)
        }
        // Passing null also drops every other callback and message still pending on mainHandler.
        mainHandler.removeCallbacksAndMessages(null)
        removeRunnables.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAllRemovalJobs()
    }


}
