/*
 * Mutable pair of a live ID and an availability flag, compared by reference because it is not a
 * data class.
 */
package com.callerex.gsl.manager.room.beans

class GslLiveStateCache(
    var liveId: String,
    var avaiable: Boolean
)
