package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.view.WarnDialog

/**
 * Same steps as PublishAnswerRunnable: close the answer dialog, then log its end.
 */
internal class PublishAnswerRunnableAgain(private val warnDialog: WarnDialog) : Runnable {
    override fun run() {
        warnDialog.dismissAllowingStateLoss()
        GslBuriedPointExpress.timeline(
            "msPlus", "publishAnswer", "答案弹窗结束了"
        )
    }
}
