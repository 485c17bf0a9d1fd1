/*
 * Defines the contract for fetching the bypass live stream address through optional success and
 * error callbacks. Its companion object delegates all members to GslBypassLiveManager, so callers
 * can invoke them directly on IGslBypassLiveManager.
 */
package com.callerex.gsl.manager.live.bypass

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.live.bypass.bean.GslBypassLiveBean

interface IGslBypassLiveManager {

    fun initialize()

    fun release()

    fun registerEventHandler(handler: IGslBypassLiveEventHandler?)

    fun registerMessageHandler(handler: IGslBypassLiveMessageHandler?)

    /**
     *@description 获取旁路直播视频地址
     *@param  onSuccess       成功回调
     *@param  onError         失败回调
     *@return void
     */
    fun getBypassLiveParam(
        onSuccess: ((mGslBypassLiveBean: GslBypassLiveBean) -> Unit)? = null,
        onError: ((errorCode: GslException) -> Unit)? = null
    )

    /**
     *@description 静态单例对象
     */
    companion object : IGslBypassLiveManager by GslBypassLiveManager

}
