package com.callerex.gsl.manager.im

import com.callerex.gsl.manager.signal.GslSignalMessage

/** A signal that the IM module sends and receives (text 2020201, notice 2020301, notice revoke 2020302). */
open class AGslImMessage<Body>(type: Int) : GslSignalMessage<Body>(type)
