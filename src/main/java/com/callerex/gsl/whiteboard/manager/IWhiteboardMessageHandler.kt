package com.callerex.gsl.whiteboard.manager

interface IWhiteboardMessageHandler {
    /** The teacher gave this user the right to draw on the board. */
    fun onInviteMessage()

    /** The teacher took the right to draw back. */
    fun onStopMessage()
}
