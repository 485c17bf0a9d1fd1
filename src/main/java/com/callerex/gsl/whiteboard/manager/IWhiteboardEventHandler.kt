package com.callerex.gsl.whiteboard.manager

import com.callerex.gsl.common.GslException
import com.callerex.gsl.whiteboard.api.apiBean.WbChannelDto

interface IWhiteboardEventHandler {
    /** The channel was fetched; the board page can be loaded from it. */
    fun onInitialized(joinParam: WbChannelDto)

    fun onError(e: GslException?)
}
