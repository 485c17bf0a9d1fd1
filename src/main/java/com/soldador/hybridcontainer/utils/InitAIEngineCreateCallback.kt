/*
 * Receives the outcome of engine creation. On success it stores the engine in ChivoxManagerUtil,
 * sets the status to GET_READY and reports code 1. On failure it puts the status back to
 * NOT_READY, logs the config it was given, and reports the engine's error.
 */
package com.soldador.hybridcontainer.utils

import com.renvitix.axxkibana.init.ReportLog
import com.chivox.aiengine.Engine
import com.chivox.aiengine.RetValue
import org.json.JSONObject

class InitAIEngineCreateCallback(
    private val onCreateStatusCallback: ChivoxManagerUtil.OnCreateStatusCallback?,
    private val cfg: JSONObject?,
) : Engine.CreateCallback {

    override fun onSuccess(engine: Engine?) {
        ChivoxManagerUtil.mEngine = engine
        ChivoxManagerUtil._status = ChivoxManagerUtil.STATUS.GET_READY
        ReportLog.method(ChivoxManagerUtil.TAG, "init", "onSuccess--> 初始化引擎成功")
        onCreateStatusCallback?.onCallBack(1, null)
    }

    override fun onFail(err: RetValue?) {
        ChivoxManagerUtil._status = ChivoxManagerUtil.STATUS.NOT_READY
        ReportLog.exception(ChivoxManagerUtil.TAG, "onFail--> code: ${err?.errId} errMSG: ${err?.error} 请求数据：${cfg}")
        // A null err is reported as code 0 with a null message.
        onCreateStatusCallback?.onCallBack(err?.errId ?: 0, err?.error)
    }
}
