/*
 * Receives a single room-status result from RxJava. On success it forwards the params to the
 * callback; on failure it only posts an error with the message and stack trace. It does not keep
 * the Disposable, so it cannot cancel the subscription itself.
 */
package com.callerex.gsl.gsl_saas.live.present

import android.util.Log

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.bean.XssRoomStatusParams

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class XssRoomStatusObserver internal constructor(
    private val callback: (XssRoomStatusParams) -> Unit
): SingleObserver<XssRoomStatusParams> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(data: XssRoomStatusParams) {
        callback.invoke(data)
    }

    override fun onError(throwable: Throwable) {
        GslBuriedPointExpress.post("ui", "error", "errMsg" to "获取xss房间状态数据失败：${throwable.message}", "errStack" to Log.getStackTraceString(throwable))
    }
}
