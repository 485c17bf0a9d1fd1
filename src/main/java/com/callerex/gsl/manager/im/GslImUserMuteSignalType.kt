/*
 * Describes GslSignalMessage<GslImUserMuteEvent.Body> by hand so that Gson can deserialize the
 * message body into that class.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.manager.im.event.GslImUserMuteEvent
import com.callerex.gsl.manager.signal.GslSignalMessage
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class GslImUserMuteSignalType : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(
            GslImUserMuteEvent.Body::class.java
        )
    }

    /**
     * Gson works from rawType and the single type argument; no owner type is reported.
     */
    override fun getOwnerType(): Type? {
        return null
    }

    override fun getRawType(): Type {
        return GslSignalMessage::class.java
    }
}
