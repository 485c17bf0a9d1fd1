package com.callerex.gaosil.signaling

import com.callerex.gaosil.signaling.entity.Signal

/**
 * Events of the web signalling: connection, each received signal, errors, and users joining or
 * leaving the room.
 */
interface IGslSignalCallBack {

    fun onSignalConnected(isConnected: Boolean)

    fun onSignalReceived(entity: Signal)

    fun onSignalError(code: Int, msg: String)

    fun onSignalUserJoin(userFlag: String, groupFlag: String, role: String, bodyMessage: String)

    fun onSignalUserLeave(userId: String, groupFlag: String, role: String, bodyMessage: String)
}
