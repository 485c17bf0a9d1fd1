/*
 * Holds the connection settings used to build a signal transceiver; endPoint and clientId are
 * lateinit and must be set before they are read.
 */
package com.callerex.gsl.service.signal

class GslSignalTransceiverParam {
    /**信令引擎*/
    var engine = GslSignalTransceiverType.MQTT

    /**服务器用户名*/
    var userName: String? = null

    /**服务器密码*/
    var password: String? = null

    /**终端节点，服务器地址*/
    lateinit var endPoint: String

    /**客户端ID*/
    lateinit var clientId: String

    /**掉线重新连接*/
    var reconnect: Boolean = true

    /**重连间隔，单位ms*/
    var reconnectInterval: Long = 2000

    /**重连次数*/
    var reconnectTimes: Int = 50

    /**ping超时时间*/
    var keepAlive: Int = 60
}
