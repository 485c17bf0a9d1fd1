/*
 * Models a nested response: an outer holder with one optional room bean, which holds string
 * settings and an optional public room bean. Only the innermost class is Serializable; the two
 * outer classes are not.
 */
package com.brararel.bean

import java.io.Serializable

class InitCkResponse {
    var gslLiveRoomBean: GslLiveRoomBeanBean ?= null

    class GslLiveRoomBeanBean {
        var gslAppId: String = ""
        var gslBaseUrl: String = ""
        var gslLiveId: String = ""
        /**
         * Stays null unless set, so callers must check it before reading its fields.
         */
        var gslPublicLiveRoomBean: GslPublicLiveRoomBean ?= null
        var gslRoomId: String = ""
        var gslToken: String = ""
    }

    class GslPublicLiveRoomBean : Serializable {
        var expire: Long = 0
        var appId: String = ""
        var gplEntryUrl: String = ""
        var gplFullWebUrl: String = ""
        var gplToken: String = ""
        var isApp: String = ""
        var liveId: String = ""
        var random: String = ""
        var requestId: String = ""
        var role: String = ""
        var roomId: String = ""
        var sign: String = ""
        var tokenExpire: String = ""
        var userFlag: String = ""
        var userGroup: String = ""
        var userName: String = ""
    }
}
