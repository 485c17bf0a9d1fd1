package com.renvitix.romcommon.performance

/**
 * 观察者
 */
interface Audience {
    /**
     * 设置场景帧率
     */
    fun heartbeat(fps: Double)
}
