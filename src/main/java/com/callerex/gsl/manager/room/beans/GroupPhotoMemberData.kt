/*
 * Holds one group photo member's user id and name, both defaulting to null.
 */
package com.callerex.gsl.manager.room.beans

data class GroupPhotoMemberData(
    val userId: String? = null,
    val userName: String? = null
)
