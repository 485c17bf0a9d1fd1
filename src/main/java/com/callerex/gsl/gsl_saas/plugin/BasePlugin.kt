/*
 * Base class for plugins that report their lifecycle to GslBuriedPointExpress and can pass server
 * signals on to a bound web container. Whether a container is bound decides if events tag the
 * plugin "web" or "native", so bindWebContainer must run before init for those events to say
 * "web". Subclasses store their signal handlers in signalHandlerList. destroy unregisters each
 * handler from the signal manager and the playback timer, drops the container, and then calls the
 * subclass's release.
 */
package com.callerex.gsl.gsl_saas.plugin

import android.content.Context
import android.widget.FrameLayout
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import org.json.JSONObject
import java.util.HashMap

abstract class BasePlugin : GSLplugin {

    companion object {
        const val COUNT_DOWN_PLUGIN = "pluginCD"
        const val VOTE_PLUGIN = "pluginVote"
        const val GOLD_PLUGIN = "pluginGold"
        const val SIGNIN_PLUGIN = "pluginSignin"
        const val RE_PLUGIN = "pluginRE"
        const val DIAGNOSE_PLUGIN = "pluginDiagnose"
        const val WEB_PLUGIN = "pluginIQ"
    }

    val mExpress: GslBuriedPointExpress by lazy { GslBuriedPointExpress }

    protected var mWebContainer: GSCloudEnjoyWebGroup? = null
    /**
     * Keys are passed back unchanged to unregisterMessageHandler in destroy, so each must match
     * the key the handler was registered with.
     */
    protected var signalHandlerList: MutableMap<Int, IGslSignalMessageHandler<*>> = HashMap()

    override fun bindWebContainer(container: GSCloudEnjoyWebGroup) {
        mWebContainer = container
        GslSaasLog.d("父类bindWebContainer|pluginName=$pluginName|container=${mWebContainer?.id}")
    }

    /**
     * 接收到server端的信令消息，需要将其转发给加载插件的webView
     * @return Boolean true-处理成功；false-处理失败
     */
    fun isForwardJSDeal(message: GslSignalMessage<*>): Boolean {
        GslSaasLog.d("isForwardJSDeal|pluginName=$pluginName|container=${mWebContainer?.id}")
        // Without a bound container, the message is neither reported nor forwarded, and false is
        // returned.
        mWebContainer ?: return false
        val body = message.body?.toString() ?: ""
        receivedSignalPostPoint(body)
        // The web side receives the raw originalMessage wrapped as {"signal": ...}, not the body
        // string reported above.
        mWebContainer?.nativeCallJs("TO_WEB_ACTION_PASS_SIGNAL", JSONObject().put("signal", message.originalMessage))
        return true
    }

    override fun pluginParentViewIdentifier(
        context: Context,
        params: PluginParams,
        vararg pluginContainers: FrameLayout
    ) {
        mExpress.post(pluginName,"init", "pluginType" to if (mWebContainer != null) "web" else "native", "containerSize" to pluginContainers.size, "pluginName" to pluginName)
    }
    
    /**
     * 接收到神马了，埋个点再说
     */
    fun receivedSignalPostPoint(body: String) {
        mExpress.post(pluginName,"receivedSignal",
            "pluginType" to if (mWebContainer != null) "web" else "native",
            "signalBody" to body,
            "pluginName" to pluginName
        )
    }

    /**
     * 释放
     */
    override fun destroy() {
        mExpress.post(pluginName,"destory")
        //注销信令回调
        signalHandlerList.forEach { (key, value) ->
            IGslSignalManager.unregisterMessageHandler(key, value)
            IGslPlaybackManager.playbackTimer?.unregisterSignalMessageHandler(key, value)
        }
        // Because the container is cleared before release runs, release can no longer reach it
        // through mWebContainer.
        mWebContainer = null
        release()
    }

    abstract fun release()
}
