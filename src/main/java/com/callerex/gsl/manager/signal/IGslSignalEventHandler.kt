/*
 * Signal-specific callbacks added to IGslEventHandler; both have empty default bodies, so
 * implementers override only what they need.
 */
package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.IGslEventHandler

interface IGslSignalEventHandler : IGslEventHandler {
    /**
     * 当被踢下线调用
     */
    fun onKickOff(){}

    /**
     * 发送信令失败时调用
     */
    fun onSendMessageFailure(e: GslException){}
}
