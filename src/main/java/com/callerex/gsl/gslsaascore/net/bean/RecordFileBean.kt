package com.callerex.gsl.gslsaascore.net.bean

/**
 * Answer of the legacy record file request: the recordings of the room.
 */
data class RecordFileBean(var recordMappings: List<RecordMappingBean>? = null)
