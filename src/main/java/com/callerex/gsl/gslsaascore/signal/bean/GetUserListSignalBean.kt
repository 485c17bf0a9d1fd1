package com.callerex.gsl.gslsaascore.signal.bean

/** The room's user list changed: all users now in the room. */
class GetUserListSignalBean {
    var userList: UserList? = null

    class UserList {
        var all: List<SignalUser>? = null
    }
}
