package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.common.express.GslBuriedPointExpress
import java.util.UUID

/** One id for this launch of the app, shared by every report of the process. */
internal val launchId: String = UUID.randomUUID().toString()

/** One trace id for this launch of the live screens. */
internal val traceId: String = UUID.randomUUID().toString()

/**
 * A stream stutter report (which stream, what issue, how long), sent as a buried point.
 */
internal class StuckReport(
    val pageId: String,
    val traceId: String,
    val launch_id: String,
    val modules: String,
    val customer_seq: Any,
    val stream: String,
    val stream_issue: String,
    val stuck_duration_ms: Int
) {
    fun report() {
        GslBuriedPointExpress.post(
            "ui", "stuckReport",
            "pageId" to pageId, "traceId" to traceId, "launch_id" to launch_id, "modules" to modules,
            "customer_seq" to customer_seq, "stream" to stream, "stream_issue" to stream_issue,
            "stuck_duration_ms" to stuck_duration_ms
        )
    }
}
