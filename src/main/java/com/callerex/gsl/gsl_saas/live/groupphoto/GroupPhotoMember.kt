/*
 * Holds one group-photo participant; streamId defaults to the userId passed in.
 */
package com.callerex.gsl.gsl_saas.live.groupphoto

data class GroupPhotoMember(
    var userId: String = "",
    var userName : String = "",
    var streamId: String = userId,
    var isTeacher: Boolean = false
)
