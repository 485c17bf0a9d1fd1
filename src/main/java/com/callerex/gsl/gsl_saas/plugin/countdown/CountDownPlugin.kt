package com.callerex.gsl.gsl_saas.plugin.countdown

import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginMessage

/**
 * 倒计时插件: hosted by the whiteboard page (its name goes into the page's plugin list); it
 * holds no native view.
 */
class CountDownPlugin : BasePlugin() {

    override fun getPluginName(): String = COUNT_DOWN_PLUGIN

    override fun onReceiveMessage(msg: PluginMessage) {
    }

    override fun release() {
    }
}
