package com.callerex.gsl.gslsaascore.net.bean

/**
 * One recording: when it ended and where its file is.
 */
data class RecordMappingBean(var endTime: Long = 0L, var filePath: String? = null)
