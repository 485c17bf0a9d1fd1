/*
 * Reports failures as exception events through ReportLog and swallows any Throwable from the
 * reporting calls, so logging trouble does not reach the caller.
 */
package com.brararel.util

import com.renvitix.axxkibana.init.EventType
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.init.ReportTool

object GskLogExpress {
    private const val EXCEPTION_ENCOUNTERED = "ExceptionEncountered"
    private const val OPEN_FAILED = "OpenFailed"

    private const val eventNameSpace = "ai.dueros.device_interface.bot_app_sdk"

    /**
     * Both methods post the same event shape: the page, the message as text, and status arguments
     * built by ReportTool.status from 0, the given code or type, and an empty string.
     */
    fun openFailed(page: String, code: String, message: String) {
        try {
            ReportLog.post(
                page,
                EventType.EXCEPTION,
                message,
                *ReportTool.status(0, code, "")
            )
        } catch (ignored: Throwable) {
        }
    }

    fun exception(page: String, type: String, message: String) {
        try {
            ReportLog.post(
                page,
                EventType.EXCEPTION,
                message,
                *ReportTool.status(0, type, "")
            )
        } catch (ignored: Throwable) {
        }
    }
}
