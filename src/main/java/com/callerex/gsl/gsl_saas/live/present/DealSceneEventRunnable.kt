/*
 * Carries a role and a scene JSON string to the presenter. When run, it posts a tracking event
 * first and then passes both to dealSceneEventOnUIThread on whichever thread executes it.
 */
package com.callerex.gsl.gsl_saas.live.present

import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.express.GslBuriedPointExpress

class DealSceneEventRunnable(
    private val present: GSLCloudEnjoyActPresent, private val gslRole: GslRole, private val jsonStr: String
) : Runnable {
    override fun run() {
        GslBuriedPointExpress.post("ui", "switchUIThreadForDealScene", "msg" to "场景信息处理时,由子线程切换至UI线程")
        present.dealSceneEventOnUIThread(gslRole, jsonStr) }
}
