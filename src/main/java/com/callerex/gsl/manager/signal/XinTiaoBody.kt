package com.callerex.gsl.manager.signal

/** Body of the heartbeat signal 2010405: when it was sent. */
class XinTiaoBody {
    var time: Long = System.currentTimeMillis()
}
