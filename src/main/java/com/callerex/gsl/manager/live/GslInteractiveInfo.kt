/*
 * Holds a nullable room id and nullable text content in a mutable data class.
 */
package com.callerex.gsl.manager.live

data class GslInteractiveInfo(
    var roomId: Int? = null,
    var content: String? = null
)
