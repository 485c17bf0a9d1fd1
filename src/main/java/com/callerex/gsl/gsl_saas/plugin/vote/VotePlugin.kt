package com.callerex.gsl.gsl_saas.plugin.vote

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginMessage
import com.callerex.gsl.gsl_saas.plugin.vote.adapter.GSLLiveVoteRankAdapter
import com.callerex.gsl.gsl_saas.plugin.vote.bean.VoteResult
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager

/**
 * 投票插件: when the teacher ends a vote (1010203 with its ranking), the vote container shows the
 * ranking; "close" (another plugin opening) or a tap hides it. In a web class the whiteboard page
 * shows the vote, and WebviewPlugin hands it the signal.
 */
class VotePlugin : BasePlugin() {

    companion object {
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VotePlugin() }

        @JvmStatic
        fun getInstance(): VotePlugin = holder
    }

    private var container: FrameLayout? = null
    private var rankAdapter: GSLLiveVoteRankAdapter? = null

    override fun getPluginName(): String = VOTE_PLUGIN

    override fun pluginParentViewIdentifier(context: Context, params: PluginParams, vararg pluginContainers: FrameLayout) {
        super.pluginParentViewIdentifier(context, params, *pluginContainers)
        val parent = pluginContainers.firstOrNull { "vote_select_tag" == it.tag } ?: return
        container = parent
        val rankList = RecyclerView(context)
        rankList.layoutManager = LinearLayoutManager(context)
        rankAdapter = GSLLiveVoteRankAdapter(context).also { rankList.adapter = it }
        parent.removeAllViews()
        val width = (320 * context.resources.displayMetrics.density).toInt()
        parent.addView(rankList, FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT))
        parent.visibility = View.GONE
        parent.setOnClickListener { it.visibility = View.GONE }

        val resultHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                if (mWebContainer != null) return
                val body = message.body?.toString() ?: return
                val ranks = GsonUtils.fromJson(body, VoteResult::class.java)?.rankList
                if (ranks.isNullOrEmpty()) return
                receivedSignalPostPoint(body)
                parent.post {
                    rankAdapter?.setData(ranks)
                    parent.visibility = View.VISIBLE
                }
            }
        }
        IGslSignalManager.registerMessageHandler(1010203, resultHandler)
        IGslPlaybackManager.playbackTimer?.registerSignalMessageHandler(1010203, resultHandler)
        signalHandlerList[1010203] = resultHandler
    }

    override fun onReceiveMessage(msg: PluginMessage) {
        if (msg.type == "close") {
            container?.post { container?.visibility = View.GONE }
        }
    }

    override fun release() {
        container?.removeAllViews()
        container = null
        rankAdapter = null
    }
}
