/*
 * Lists the signal connection states, each carrying a numeric code from 0 to 5 and a description.
 */
package com.callerex.gsl.service.signal

/**
 * 信令连接状态
 */
enum class GslSignalTransceiverState(private val value: Int, private val desc: String) {
    /**未连接*/
    UN_CONNECT(0, "未连接"),

    /**连接中*/
    CONNECTING(1, "连接中"),

    /**已连接*/
    CONNECTED(2, "已连接"),

    /**连接丢失*/
    CONNECT_LOST(3, "连接丢失"),

    /**断连中*/
    DISCONNECTING(4, "断连中"),

    /**已断连*/
    DISCONNECTED(5, "已断连");

    fun value() = value

    fun desc() = desc
}
