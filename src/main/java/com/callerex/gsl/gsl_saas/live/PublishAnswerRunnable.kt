/*
 * Closes the answer dialog, then logs a timeline event saying the answer dialog ended.
 */
package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.view.WarnDialog

internal class PublishAnswerRunnable(private val warnDialog: WarnDialog) : Runnable {
    override fun run() {
        // Dismissing with state loss allowed does not throw if the state has already been saved.
        warnDialog.dismissAllowingStateLoss()
        GslBuriedPointExpress.timeline(
            "msPlus", "publishAnswer", "答案弹窗结束了"
        )
    }

}
