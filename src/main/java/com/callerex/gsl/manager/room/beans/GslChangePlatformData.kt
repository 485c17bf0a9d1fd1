/*
 * Holds a platform type string that is nullable but defaults to empty.
 */
package com.callerex.gsl.manager.room.beans

data class GslChangePlatformData(val platformType: String? = "")
