package com.callerex.gsl.manager.signal.bean

/** Signals sent while this client was away, each "type|json". */
class OfflinSignalMessageList {
    var messages: List<String> = emptyList()
}
