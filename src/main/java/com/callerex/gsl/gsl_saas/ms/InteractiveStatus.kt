/*
 * Lifecycle phases an interaction reports: start, stop, render completed, answer finished.
 */
package com.callerex.gsl.gsl_saas.ms

enum class InteractiveStatus {
    START,
    STOP,
    RENDER_COMPLETED,
    ANSWER_FINISH
}
