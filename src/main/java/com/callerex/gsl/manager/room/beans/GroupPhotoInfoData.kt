/*
 * Wraps a nullable, mutable list of group photo members that defaults to null.
 */
package com.callerex.gsl.manager.room.beans

data class GroupPhotoInfoData(
    var members: MutableList<GroupPhotoMemberData>? = null
)
