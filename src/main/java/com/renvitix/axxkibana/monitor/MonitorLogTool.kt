package com.renvitix.axxkibana.monitor

/**
 * 监控日志字段的组合
 */
object MonitorLogTool {

    fun network(
        wifiName: String, localIp: String, serverPublicIp: String, wifiBand: String, wifiSign: Int,
        netType: Int, avgRtt: Float, packetLoss: Int, pingTotalTime: Long
    ): Array<Pair<String, Any?>> = arrayOf(
        "wifiName" to wifiName,
        "localIp" to localIp,
        "serverPublicIp" to serverPublicIp,
        "wifiBand" to wifiBand,
        "wifiSign" to wifiSign,
        "netType" to netType,
        "avgRtt" to avgRtt,
        "packetLoss" to packetLoss,
        "pingTotalTime" to pingTotalTime
    )

    fun operatior(operatior: String, province: String, city: String): Array<Pair<String, Any?>> = arrayOf(
        "operatior" to operatior,
        "province" to province,
        "city" to city
    )

    fun serverDNSInfo(operatior: String, province: String, city: String): Array<Pair<String, Any?>> = arrayOf(
        "serverOperatior" to operatior,
        "serverProvince" to province,
        "serverCity" to city
    )

    fun httpStat(
        dnsLookup: Long, tcpConnection: Long, tlsHandshake: Long, serverProcessing: Long,
        contentTransfer: Long, total: Long
    ): Array<Pair<String, Any?>> = arrayOf(
        "dnsLookup" to dnsLookup,
        "tcpConnection" to tcpConnection,
        "tlsHandshake" to tlsHandshake,
        "serverProcessing" to serverProcessing,
        "contentTransfer" to contentTransfer,
        "httpStatTotalTime" to total
    )

    /** 异常编号（播放卡顿、上传失败等） */
    fun exception(code: Int): Array<Pair<String, Any?>> = arrayOf("exceptionCode" to code)
}
