/*
 * Wraps MsPlusInteractFragment.lambdaBody in a Runnable, holding its five arguments so the call
 * can be posted and run later.
 */
package com.callerex.gsl.gsl_saas.ms

import kotlin.jvm.internal.Ref

class MsPlusInteractLambdaRunnable(private val changed: Ref.BooleanRef, private val fragment: MsPlusInteractFragment, private val eventName: String, private val enabled: Boolean, private val message: String) : Runnable { override fun run() = MsPlusInteractFragment.lambdaBody(changed, fragment, eventName, enabled, message) }
