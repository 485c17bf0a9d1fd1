package com.callerex.gsl.gsl_saas.live

/**
 * Applies an external camera's stream state to the second video area, posted to the main thread.
 */
internal class RunOnMainRunnable(
    private val activity: GSLLiveActivityByCloudEnjoy,
    private val userId: String,
    private val available: Boolean
) : Runnable {
    override fun run() {
        activity.mPresent.applySubFlow(userId, available)
    }
}
