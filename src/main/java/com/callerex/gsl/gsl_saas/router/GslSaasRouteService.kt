/*
 * Exposes the module's entry points to outside callers as an ARouter provider: feature flag setup,
 * log switching, flag property updates, and opening a live or playback screen by an integer type.
 * Both open methods accept only types 1, 2 and 3. For any other value they return false without
 * starting anything.
 */
package com.callerex.gsl.gsl_saas.router

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider
import com.callerex.gsl.gsl_saas.live.GSLLive1V1NewActivity
import com.callerex.gsl.gsl_saas.live.GSLLiveActivity
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslcontract.IGslSaasRouteService
import com.callerex.gsl.gslsaascore.utils.AxxUnleashManager
import com.callerex.gsl.saas.playback.GslSaasPlayback1V1Activity
import com.callerex.gsl.saas.playback.GslSaasPlayback1V6Activity
import com.callerex.gsl.saas.playback.GslSaasPlaybackActByCloudEnjoy

import java.util.HashMap

/**
 * 告诉第三方业务方目前模块提供了哪些能力
 */
class GslSaasRouteService : IGslSaasRouteService, IProvider {

    override fun initBusinessCapabilities(isDebug:Boolean) {
        // Forwards the debug flag unchanged to the feature flag manager.
        AxxUnleashManager.init(isDebug)
    }

    override fun setLogEnable(isEnable:Boolean) {
        GslSaasLog.isLogEnable = isEnable
    }

    override fun updateUnleashProperties(properties:Map<String, String>) {
        // Copies the incoming map into a new HashMap before handing it on.
        AxxUnleashManager.addProperty(HashMap(properties), true)
    }

    /**
     * 1、目前支持的直播类型
     *  1 大班直播
     *  2 1V1直播
     *  3 小班直播
     */
    override fun openLive(context: Context, type: Int): Boolean {
        // Null marks an unsupported type, so the single check below decides both the return value
        // and whether an activity starts.
        val targetClazz: Class<*>? = when (type) {
            //大班直播
            1 -> GSLLiveActivityByCloudEnjoy::class.java
            //1v1直播
            2 -> GSLLive1V1NewActivity::class.java
            //小班直播
            3 -> GSLLiveActivity::class.java
            else -> {
                null
            }
        }
        // 跳转
        if (targetClazz == null) {
            return false
        } else {
            val intent = Intent(context, targetClazz)
            // Starts the chosen activity with an intent that carries no extras.
            context.startActivity(intent)
        }
        //回调
        return true
    }

    /**
     * 2、目前支持的回放类型
     *  1 大班回放
     *  2 1V1回放
     *  3 小班回放
     */
    override fun openPlayback(context: Context, type: Int): Boolean {
        // 跳转
        when (type) {
            //大班回放
            1 -> GslSaasPlaybackActByCloudEnjoy.start(context)
            //1v1回放
            2 -> GslSaasPlayback1V1Activity.start(context)
            //小班回放
            3 -> GslSaasPlayback1V6Activity.start(context)
            else ->{
                // Returning here skips the true result below, so only types 1 to 3 report success.
                return false
            }
        }
        //回调
        return true
    }

    /**
     * Does nothing when the router initializes this provider.
     */
    override fun init(context: Context?) {

    }
}
