package com.callerex.gsl.common.express.alilog

/** Where the Aliyun-log variant of the courier reports; room login sets it. */
object AliLogReport {
    @Volatile
    var aliyunLogUrl: String = ""
}
