/*
 * Lifecycle and message events that PadWebSocketManager fans out to every registered listener.
 */
package com.renvitix.padlearningmain.utils.ws

interface PadSocketCallBack {
    fun onLogined()
    fun onMessage(event: String)
    fun onHeartBeatFail(size: Int)
    fun onDisconnect()
    fun onReconnection()
}
