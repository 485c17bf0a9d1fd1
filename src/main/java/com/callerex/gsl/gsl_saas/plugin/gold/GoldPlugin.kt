/*
 * Shows a gold-coin counter inside a host container and keeps the number in step with coin grants.
 * One lazily created instance is shared through getInstance. The host passes containers to
 * pluginParentViewIdentifier, which inflates the counter into the one tagged "gold_coin_tag".
 * setInitialGoldCoinCount may come before or after that: the count is kept in initGoldCount and
 * applied on inflate, or written at once if the TextView exists. addGoldCoin and onReceiveMessage
 * add to the number currently shown, and release drops the view references.
 */
package com.callerex.gsl.gsl_saas.plugin.gold

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.ms.PlusOrMinusCoinsFeedbackView
import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginMessage
import com.callerex.gsl.gsl_saas.utils.GslSaasLog

/**
 * 金币插件
 */
class GoldPlugin : BasePlugin() {
    override fun getPluginName(): String =  "pluginGold"

    companion object {
        const val MOD = "GoldPlugin"
        /**
         * SYNCHRONIZED lazy creates exactly one instance even when threads race on the first
         * getInstance.
         */
        private val holder: GoldPlugin by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GoldPlugin()
        }

        @JvmStatic
        fun getInstance(): GoldPlugin = holder
    }


    var tv_gold_count: TextView? = null
    var goldIv: ImageView? = null
    var coinLL: FrameLayout? = null

    /**
     * -1 means no initial count has been set. Only values above -1 are written on inflate.
     */
    var initGoldCount: Int? = -1

    override fun pluginParentViewIdentifier(
        context: Context, params: PluginParams,
        vararg pluginContainers: FrameLayout
    ) {
        super.pluginParentViewIdentifier(context, params, *pluginContainers)
        // The first container whose tag equals "gold_coin_tag" is used. Without one, nothing is
        // inflated.
        if (pluginContainers.isEmpty()) return
        var isFound = false
        for (container in pluginContainers) {
            if ("gold_coin_tag" == container.tag) {
                coinLL = container
                isFound = true
                break
            }
        }
        if (!isFound) {
            return
        }
        coinLL?.show()
        // Clearing first avoids stacking a second counter when this runs again on the same
        // container.
        coinLL?.removeAllViews()
        val view = View.inflate(context, R.layout.gsl_saas_plugin_goldcoin, null)
        tv_gold_count = view.findViewById<TextView>(R.id.tv_gold_count)
        goldIv = view.findViewById<ImageView>(R.id.goldIv)
        coinLL?.addView(view)

        // For example, setInitialGoldCoinCount(30) before inflate leaves initGoldCount at 30, so
        // the new TextView shows "30".
        if (initGoldCount!! > -1) {
            tv_gold_count?.text = initGoldCount?.toString()
        }
    }


    override fun release() {
        // Only view references are cleared. initGoldCount survives, so a later inflate shows the
        // last initial count.
        coinLL = null
        tv_gold_count = null
        goldIv = null
    }

    override fun onReceiveMessage(msg: PluginMessage) {
        GslSaasLog.d("GoldPlugin onReciveMessage:$msg")
        GslBuriedPointExpress.post("GoldPlugin", "coinChanged", "coin" to msg.toString())
        // The update runs on the container's UI thread. If coinLL is null, nothing is updated.
        coinLL?.post {
            if (msg.type == "addcoins") {
                // For "addcoins", the shown number plus msg.value replaces the text, so "30" with
                // value 5 becomes "35". Other types are only logged and reported.
                tv_gold_count?.text = tv_gold_count?.text?.toString()?.let {
                    it.toInt() + msg.value.toString().toInt()
                }?.toString()
            }
        }
    }

    /**
     * 设置初始金币金币
     */
    fun setInitialGoldCoinCount(initCount: Int) {
        GslBuriedPointExpress.post("GoldPlugin", "setInitialGoldCoinCount", "coin" to initCount)
        GslSaasLog.d("setInitialGoldCoinCount:$initCount,,,,tv_gold_count:$tv_gold_count")
        // Stores the count for the next inflate, and writes directly once the view exists.
        initGoldCount = initCount
        if (tv_gold_count != null) {
            tv_gold_count?.text = initCount.toString()
        } else {
            initGoldCount = initCount
        }
        GslBuriedPointExpress.post("GoldPlugin", "coin.onChanged", "coin" to initCount)

    }

    private fun setGoldCoinCount(count: Int) {
        // A missing TextView counts as 0, and the assignment below then does nothing.
        val preCoin = tv_gold_count?.text?.toString()?.toInt() ?: 0
        tv_gold_count?.text = (preCoin + count).toString()
    }


    /**
     * 增加金币
     */
    fun addGoldCoin(num: Int, rootView: ViewGroup) {
        // Zero or negative amounts are ignored before any report, count change or animation.
        if (num <= 0) return
        GslBuriedPointExpress.post("GoldPlugin", "addGoldCoin", "coin" to num)
        setGoldCoinCount(num)
        showAnim(num, rootView)
        GslBuriedPointExpress.post("ui", "trophyAnimationAction")
    }

    private fun showAnim(coinNum: Int, rootView: ViewGroup) {
        // A new feedback view is built for each call from the root's context and animates over
        // rootView.
        val feedback = PlusOrMinusCoinsFeedbackView(rootView.context)
        feedback.showAnim(coinNum, rootView)
    }
}
