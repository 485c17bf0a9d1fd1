/*
 * Result of one append: the object key written and the offset for the next append.
 */
package com.brararel.util.inapprecord

data class AppendObjectResponse(
    val path: String,
    val nextPosition: Long
)
