package com.callerex.gsl.whiteboard.manager

interface IWhiteboardManager {
    /** Fetches the room's whiteboard channel and starts listening for draw-right changes. */
    fun initialize()

    fun release()

    fun registerEventHandler(handler: IWhiteboardEventHandler)

    fun registerMessageHandler(handler: IWhiteboardMessageHandler)
}
