package com.callerex.gsl.gsl_saas.plugin

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the plugins the host and the live screens register, one per name, and passes messages
 * between them.
 */
class PluginManager private constructor() {

    companion object {
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PluginManager() }

        @JvmStatic
        fun getInstance(): PluginManager = holder
    }

    private val pluginList = CopyOnWriteArrayList<GSLplugin>()

    val plugins: List<GSLplugin>
        get() = pluginList

    val allPluginName: List<String>
        get() = pluginList.map { it.pluginName }

    /** A plugin registered again under the same name replaces the earlier one. */
    fun registerPlugin(plugin: GSLplugin) {
        pluginList.removeAll { it.pluginName == plugin.pluginName }
        pluginList.add(plugin)
    }

    fun getPlugin(name: String): GSLplugin? = pluginList.firstOrNull { it.pluginName == name }

    fun unregisterAllPlugin() {
        pluginList.forEach { it.destroy() }
        pluginList.clear()
    }

    /** Delivers to the named plugin, or to every plugin when no target is set. */
    fun sendMessage(message: PluginMessage) {
        val target = message.targetPluginName
        pluginList.filter { target.isNullOrEmpty() || it.pluginName == target }
            .forEach { it.onReceiveMessage(message) }
    }

    fun sendCloseAllPluginMsg() {
        sendMessage(PluginMessage().apply { type = "close"; value = "" })
    }

    fun destroy() {
        unregisterAllPlugin()
    }
}
