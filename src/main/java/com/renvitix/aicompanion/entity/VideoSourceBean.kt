/*
 * Holds what is needed to play one lesson video: its identifiers, source URL and tokens, watch
 * progress, control flags, and the interactive and part scripts tied to playback.
 */
package com.renvitix.aicompanion.entity

/**
 * Callers may omit only the parameters that have defaults. As a data class, equals, hashCode and
 * copy cover every constructor property, including the reassignable var fields, so changing
 * curPlayIndex or favorite changes equality.
 */
data class VideoSourceBean(
 val courseId: String,
 val lessonId: String,
 val lessonName: String,
 val videoUrl: String,
 val token: String?="",
 val version: Int,
 val dragProcessEnable: Int,
 val aiAccompanyFlag: Int,
 val lastTimeWatchDuration: Long,
 val videoRateSec: Long? =20000,
 val maxTimeWatchDuration: Long,
 var interactiveScriptJs: ArrayList<InteractiveScript>?,
 var videoPartScriptJs: List<VideoPartScriptJs>?,
 var partDetails: List<PartDetails>?,
 var curPlayIndex: Int?=0,
 var curPlayProcess: Double?=0.0,
 val syncFlag: Int=0,
 val showFlag: Int?=0,
 val interactScript: String,
 val interacts: List<Interact>? = arrayListOf(),
 val playTitleFlag: Int,
 val playTitleUrl: String,
 var favorite: Int,
 var showTestUI: Int?=0,
 val videoToken: String? = null,
 val aipCavernousBodyId: Int? = null,
 val vid: String? = null,
 val playbackProgress: Long? = null,
 var endEventJs: InteractiveScript?,
 var endedEventListJs: ArrayList<InteractiveScript>?,
 val playerType: Int? = 1,
 val videoFragmentList: ArrayList<AliVideoInteractiveScriptJs>?,
 val forbidSpeed: Boolean? = false

)
