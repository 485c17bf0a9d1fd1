/*
 * Mutable holder that pairs a user id with an integer network quality value.
 */
package com.callerex.gsl.manager.live

class GslLiveNetQuality {
    // 用户id
    var userId: String = ""

    // 网络状态
    var quality: Int = 0
}
