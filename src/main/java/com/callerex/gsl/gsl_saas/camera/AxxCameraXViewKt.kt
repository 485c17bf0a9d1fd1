/*
 * Shared flash-animation timings, in milliseconds, used by the capture view.
 */
@file:JvmName("AxxCameraXViewKt")

package com.callerex.gsl.gsl_saas.camera

const val ANIMATION_FAST_MILLIS = 50L
const val ANIMATION_SLOW_MILLIS = 100L
