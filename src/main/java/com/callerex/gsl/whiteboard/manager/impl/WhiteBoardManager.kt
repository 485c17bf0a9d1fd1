package com.callerex.gsl.whiteboard.manager.impl

import com.callerex.gsl.api.API
import com.callerex.gsl.common.asGslException
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.gson
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.room.beans.GslSceneBean
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.whiteboard.api.WhiteboardAPI
import com.callerex.gsl.whiteboard.api.apiBean.WbChannelDto
import com.callerex.gsl.whiteboard.manager.IWhiteboardEventHandler
import com.callerex.gsl.whiteboard.manager.IWhiteboardManager
import com.callerex.gsl.whiteboard.manager.IWhiteboardMessageHandler
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Whiteboard manager: fetches the whiteboard channel over HTTP and turns the draw right of the own
 * user in the room scene (signal 2010202, field da of the user's entry) into invite/stop messages.
 */
class WhiteBoardManager private constructor() : IWhiteboardManager {

    private var eventHandler: IWhiteboardEventHandler? = null
    private var messageHandler: IWhiteboardMessageHandler? = null
    private var request: Disposable? = null

    /** Draw right last seen in a scene; null until the first scene that lists this user. */
    private var canDraw: Boolean? = null

    private val sceneHandler = object : GslSignalCommonMessageHandler() {
        override fun onMessage(message: GslSignalMessage<*>) {
            val body = message.body as? String ?: return
            val scene = runCatching { gson.fromJson(body, GslSceneBean::class.java) }.getOrNull() ?: return
            val userId = GslGlobalConfigurator.getInstance().globalInfo.userId
            val self = scene.s.firstOrNull { it.id == userId } ?: return
            onDrawRight(self.da == 1)
        }
    }

    internal fun onDrawRight(granted: Boolean) {
        if (canDraw == granted) return
        canDraw = granted
        mainHandler.post {
            if (granted) messageHandler?.onInviteMessage() else messageHandler?.onStopMessage()
        }
    }

    override fun initialize() {
        val info = GslGlobalConfigurator.getInstance().globalInfo
        IGslSignalManager.unregisterMessageHandler(SCENE_CHANGE, sceneHandler)
        IGslSignalManager.registerMessageHandler(SCENE_CHANGE, sceneHandler)
        request?.dispose()
        API.create(WhiteboardAPI::class.java)
            .getWbChannel(info.roomId, info.userName, info.userId)
            .subscribe(object : SingleObserver<WbChannelDto> {
                override fun onSubscribe(d: Disposable) {
                    request = d
                }

                override fun onSuccess(t: WbChannelDto) {
                    mainHandler.post { eventHandler?.onInitialized(t) }
                }

                override fun onError(e: Throwable) {
                    val error = e.asGslException(-1, "获取白板通道失败")
                    mainHandler.post { eventHandler?.onError(error) }
                }
            })
    }

    override fun release() {
        request?.dispose()
        request = null
        IGslSignalManager.unregisterMessageHandler(SCENE_CHANGE, sceneHandler)
        eventHandler = null
        messageHandler = null
        canDraw = null
    }

    override fun registerEventHandler(handler: IWhiteboardEventHandler) {
        eventHandler = handler
    }

    override fun registerMessageHandler(handler: IWhiteboardMessageHandler) {
        messageHandler = handler
    }

    companion object {
        /** Scene change signal (GslRoomSignalMessageType.SCENE_CHANGE). */
        private const val SCENE_CHANGE = 2010202

        private val holder by lazy { WhiteBoardManager() }

        @JvmStatic
        fun getInstance(): WhiteBoardManager = holder
    }
}
