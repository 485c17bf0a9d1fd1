package com.callerex.gsl.whiteboard.api.apiBean

/** The whiteboard channel of a room for a user: the H5 entry page and the user's role on the board. */
class WbChannelDto {
    var wbChannelEntryUrl: String = ""
    var role: String? = null
}
