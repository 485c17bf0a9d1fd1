/*
 * Serializable holder for interactive script lists, end events, identifiers and two durations that
 * default to zero rather than null.
 */
package com.renvitix.aicompanion.entity

import java.io.Serializable

data class AliVideoInteractiveScriptJs(
    var aipCavernousBodyVersion: Int? = null,
    var interactiveScriptJs: ArrayList<InteractiveScript>? = null,
    var endEventJs: InteractiveScript? = null,
    var endEventJsList: ArrayList<InteractiveScript>? = null,
    var aipCavernousBodyId: Int? = null,
    var vid: String? = null,
    var duration: Double?=0.0,
    var soFarDuration: Double?=0.0,
    var videoTag: Int = 1
) : Serializable
