/*
 * Offset at which the next append to an OSS object must start.
 */
package com.brararel.util.inapprecord

data class OssPositionResponse(
    val nextPosition: Long,
)
