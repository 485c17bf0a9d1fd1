package com.callerex.gsl.manager.live.bypass

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.live.bypass.bean.GslInteractInfoChangeBean
import com.callerex.gsl.manager.live.bypass.bean.Script

/**
 * The companion delegates to the GslSimulatedLiveManager object, so calls made on the interface
 * name all reach one shared instance. Both callbacks default to null, so a caller may pass either
 * one or neither.
 */
interface IGslSimulatedLiveManager {

    fun initialize()

    fun release()

    fun registerEventHandler(handler: IGslSimulatedLiveEventHandler?)

    fun registerMessageHandler(handler: IGslSimulatedLiveMessageHandler?)

    /**
     *@description 获取互动信息
     *@param  onSuccess       成功回调
     *@param  onError         失败回调
     *@return void
     */
    fun getRoomInteractInfo(
        onSuccess: ((mGslInteractInfoChangeBean: List<GslInteractInfoChangeBean>) -> Unit)? = null,
        onError: ((errorCode: GslException) -> Unit)? = null
    )

    /**
     *@description 获取脚本
     *@param  scriptUrl       脚本地址
     *@param  onSuccess       成功回调
     *@param  onError         失败回调
     *@return void
     */
    fun getSimulatedLiveParam(
        scriptUrl: String?,
        onSuccess: ((mGslBypassLiveBean: List<Script>) -> Unit)? = null,
        onError: ((errorCode: GslException) -> Unit)? = null
    )

    /**
     *@description 静态（伪直播）单例对象
     */
    companion object : IGslSimulatedLiveManager by GslSimulatedLiveManager

}
