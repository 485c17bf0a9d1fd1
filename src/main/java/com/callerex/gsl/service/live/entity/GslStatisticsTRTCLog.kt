package com.callerex.gsl.service.live.entity

import com.tencent.trtc.TRTCStatistics

/** The TRTC call statistics as the "trtc_statistics" log carries them (a copy that Gson writes). */
class GslStatisticsTRTCLog(statistics: TRTCStatistics) : GslStatistics() {
    val appCpu = statistics.appCpu
    val systemCpu = statistics.systemCpu
    val sendBytes = statistics.sendBytes
    val receiveBytes = statistics.receiveBytes
    val localArray = ArrayList(statistics.localArray)
    val remoteArray = ArrayList(statistics.remoteArray)

    init {
        upLoss = statistics.upLoss
        downLoss = statistics.downLoss
        rtt = statistics.rtt
    }
}
