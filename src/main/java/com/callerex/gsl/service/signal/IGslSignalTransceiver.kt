/*
 * Defines the signal transceiver contract: connect, reconnect and disconnect with optional
 * callbacks, publishing to topics, per-topic subscription with message handlers, and a readable
 * state. Factory hands creation to the engine chosen in the param, so a caller sets param.engine
 * and receives the matching implementation.
 */
package com.callerex.gsl.service.signal

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.IGslModule

interface IGslSignalTransceiver : IGslModule<IGslSignalTransceiverEventHandler> {

    val state: GslSignalTransceiverState

    /**自定义重连*/
    var autoReconnect: Boolean

    fun connect(callback: GslCallback? = null)

    fun reconnect(callback: GslCallback? = null)

    fun disconnect(callback: GslCallback? = null)

    fun publishMessage(topic: String, message: String,callback: GslCallback? = null)

    fun subscribe(topic: String, handler: IGslSignalTransceiverMessageHandler)

    fun unsubscribe(topic: String, handler: IGslSignalTransceiverMessageHandler)

    object Factory {
        @Throws(Exception::class)
        fun getSignalTransceiver(param: GslSignalTransceiverParam): IGslSignalTransceiver {
            return param.engine.getSignalTransceiver(param)
        }
    }
}
