package com.callerex.gsl.gsl_saas.plugin.vote

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginMessage

/**
 * 投票插件: hosted by the whiteboard page; natively it keeps the vote container and hides it on
 * "close".
 */
class VotePlugin : BasePlugin() {

    companion object {
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VotePlugin() }

        @JvmStatic
        fun getInstance(): VotePlugin = holder
    }

    private var container: FrameLayout? = null

    override fun getPluginName(): String = VOTE_PLUGIN

    override fun pluginParentViewIdentifier(context: Context, params: PluginParams, vararg pluginContainers: FrameLayout) {
        super.pluginParentViewIdentifier(context, params, *pluginContainers)
        container = pluginContainers.firstOrNull { "vote_select_tag" == it.tag }
    }

    override fun onReceiveMessage(msg: PluginMessage) {
        if (msg.type == "close") {
            container?.post { container?.visibility = View.GONE }
        }
    }

    override fun release() {
        container = null
    }
}
