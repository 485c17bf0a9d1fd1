package com.callerex.gaosil.live

import com.callerex.gsl.common.express.GslBuriedPointExpress

/** The RTC room entered last (its buried points name it as the channel). */
internal var channelId = ""

/** The role asked for last: 20 on stage (publishing), 21 audience. */
internal var roleModel = 21

/** Hands the buried points of the legacy live room to GslBuriedPointExpress. */
internal class GslBuriedPointCourie {
    fun post(swift: String, lable: String, vararg parameter: Pair<String, Any?>) {
        GslBuriedPointExpress.post(swift, lable, *parameter)
    }
}

internal val gslBuriedPointCourie = GslBuriedPointCourie()
