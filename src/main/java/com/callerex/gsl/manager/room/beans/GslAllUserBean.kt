/*
 * Holds a user total and a list of User records. Numeric fields are Double, and every field
 * defaults to zero or empty.
 */
package com.callerex.gsl.manager.room.beans

class GslAllUserBean {

    var total = 0.0
    var users: List<User>? = arrayListOf()

    class User{
        var adjustment = 0.0
        var mute = 0.0
        var status = 0.0
        var time = 0.0
        var userId = ""
        var userName = ""
        var telephone = ""
        var groupId = ""
        var subGroupId = ""
        var className = ""
    }
}
