/*
 * Keeps one shared stage manager that links a signal center to a view container and forwards stage
 * queries to that center. `init` must run first. It checks that the center's signaling bridge
 * reports ready, then stores the center and listener, attaches the container and registers a
 * `GslStageSignalCallback`. That callback reads the center and listener back from this manager on
 * every signal. `exitStage` shuts the center down and drops it, after which the query methods do
 * nothing until `init` runs again.
 */
package com.callerex.gaosil.stage

import android.view.ViewGroup
import com.callerex.gaosil.signal.GslSignalCenter
import com.callerex.gaosil.stage.base.GslStageListener
import com.callerex.gaosil.stage.base.IStageManager
import com.callerex.gaosil.stage.signal.GslStageSignalCallback

class GslStageManager private constructor() : IStageManager {

    /**
     * Set by `bindSignal` and cleared by `exitStage`; while it is null every query method below is
     * a no-op. `GslStageSignalCallback` also reads it to call `initStage`.
     */
    var mGslSignalCenter : GslSignalCenter? = null

    /**
     * Read anew by the signal callback on each incoming signal, so replacing it through the setter
     * redirects the next delivery without registering the callback again.
     */
    private var gslStageListener : GslStageListener?  = null

    companion object{

        private var gslStageManager : GslStageManager? = null

        /**
         * Creates the manager on the first call and returns that same object on every later call;
         * the constructor is private, so this is the only way to obtain one.
         */
        fun getInstance() : GslStageManager{
            if (gslStageManager == null){
                gslStageManager = GslStageManager()
            }
            return gslStageManager!!
        }
    }

    fun bindSignal(centerGsl : GslSignalCenter){
        this.mGslSignalCenter = centerGsl
    }

    fun getGslStageListener(): GslStageListener? {
        return gslStageListener
    }

    fun setGslStageListener(gslStageListener: GslStageListener?) {
        this.gslStageListener = gslStageListener
    }

    override fun exitStage() {
        // The center is exited before the reference is dropped, so the last call still reaches it.
        // The listener is kept, so later signal errors can still reach it.
        mGslSignalCenter?.exit()
        mGslSignalCenter = null

    }

    override fun init(
        gslSignalCenter: GslSignalCenter,
        stageContainer: ViewGroup,
        stageListener: GslStageListener?
    ) {

        // When the bridge is not ready, the listener gets -2001 and the method returns before
        // anything is stored, so any earlier center and listener stay in place.
        if (!gslSignalCenter.signalingBridge?.isInit()!!){
            stageListener?.apply {
                onStageError(-2001,"信令尚未初始化完成,无法初始化舞台")
            }
            return
        }

        bindSignal(gslSignalCenter)

        this.gslStageListener = stageListener

        mGslSignalCenter?.attachContainer(stageContainer)

        // Registered last, so the callback only starts delivering once the center is bound and the
        // listener is set.
        mGslSignalCenter?.setStageSignalListener(GslStageSignalCallback(this))

    }

    /**
     * None of these query methods returns data; the listener's `onReceive...` methods are called
     * only from `GslStageSignalCallback`, when matching signals arrive.
     */
    override fun getCourseWareResource() {
        mGslSignalCenter?.getCourseWareResource()
    }

    override fun getCourseCurInfo() {
        mGslSignalCenter?.getCurrentInfo()
    }

    override fun getStageCurInfo() {
        mGslSignalCenter?.getCurrentStageInfo()
    }

    override fun getCurWhiteboardInfo() {
        mGslSignalCenter?.getCurWhiteboardInfo()
    }

    override fun getWhiteboardResource() {
        mGslSignalCenter?.getWhiteboardResource()
    }

}
