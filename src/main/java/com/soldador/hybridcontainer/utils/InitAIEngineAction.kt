/*
 * Starts creating the evaluation engine, but only while the shared ChivoxManagerUtil status is
 * NOT_READY. In any other status it reports code 0 and returns without creating an engine.
 * Otherwise it builds the config through ChivoxManagerUtil.initConfig, logs it, and hands the
 * outcome to InitAIEngineCreateCallback.
 */
package com.soldador.hybridcontainer.utils

import com.renvitix.axxkibana.init.ReportLog
import com.chivox.aiengine.Engine
import com.soldador.baselib.util.AxxUtil

internal class InitAIEngineAction(
    private val onCreateStatusCallback: ChivoxManagerUtil.OnCreateStatusCallback?,
) : () -> Unit {

    override fun invoke() {
        if (ChivoxManagerUtil._status != ChivoxManagerUtil.STATUS.NOT_READY) {
            onCreateStatusCallback?.onCallBack(0, "已经完成初始化动作")
            return
        }

        val initParams = ChivoxManagerUtil.initConfig()
        ReportLog.method(ChivoxManagerUtil.TAG, "initAIEngine", "initParams: $initParams")
        Engine.create(AxxUtil.getApp(), initParams, InitAIEngineCreateCallback(onCreateStatusCallback, initParams))
    }
}
