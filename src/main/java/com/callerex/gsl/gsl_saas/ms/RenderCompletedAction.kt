/*
 * Lists two outcomes after rendering completes: do nothing, or start playback.
 */
package com.callerex.gsl.gsl_saas.ms

enum class RenderCompletedAction { NONE, START_PLAY }
