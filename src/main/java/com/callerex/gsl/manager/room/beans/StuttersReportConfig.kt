package com.callerex.gsl.manager.room.beans

/** Answer of the stutter-report config request: when to tip and when to report stutters. */
class StuttersReportConfig {
    var customerSeq: String? = null
    var reportConfig: Config? = null

    override fun toString() = "StuttersReportConfig(customerSeq=$customerSeq, collectLen=${reportConfig?.collectLen})"
}

/** Samples per window, runs that notify (remote down / local up) and that report, and the tips. */
class Config {
    var collectLen: Int = 60
    var uploadOnConsequent: Int = 3
    var notifyOnConsequent: NotifyOnConsequent? = null
    var stuck: Stuck? = null

    class NotifyOnConsequent {
        var remote: Int = 3
        var local: Int = 3
    }

    class Stuck {
        var audioCount: Int? = null
        var audioTips: String? = null
        var stuckCount: Int? = null
        var stuckTips: String? = null
    }
}
