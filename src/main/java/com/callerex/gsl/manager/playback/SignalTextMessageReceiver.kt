/*
 * A function object bound to one GslPlaybackTimer that passes each received text message to that
 * timer's onReceiveSignalTextMessage.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.manager.im.message.GslImTextMessage
import kotlin.jvm.internal.FunctionReferenceImpl

private class SignalTextMessageReceiver(timer: GslPlaybackTimer): Function1<GslImTextMessage, Unit>,
    FunctionReferenceImpl(1, timer, GslPlaybackTimer::class.java, "onReceiveSignalTextMessage", "onReceiveSignalTextMessage(Lcom/callerex/gsl/manager/im/message/GslImTextMessage;)V", 0) {

    /**
     * receiver is the timer given to the FunctionReferenceImpl constructor, so the cast refers to
     * that same instance.
     */
    override fun invoke(message: GslImTextMessage) {
        (receiver as GslPlaybackTimer).onReceiveSignalTextMessage(message)
    }
}
