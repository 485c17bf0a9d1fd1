/*
 * Mutable data holder whose fields all have defaults, ws defaulting to 1.
 */
package com.callerex.gsl.manager.room.beans

data class Tea(
    var id : String = "",
    var ms : Int = 0,
    var ss : Int = 0,
    var sc : Int = 0,
    var ws : Int = 1 ,
    var vp : String = "",
    var st : Int = 0
)
