/*
 * Requests the live group user list in the given scope, storing the result in
 * FakeLiveHelper.groupUserList and reporting back through callbacks. A successful response sets
 * the list and calls onSuccess. A failed response or a thrown error clears the list and logs it.
 * Every path ends with onFinish on the main thread.
 */
package com.brararel.util

import android.os.Looper
import com.renvitix.axxkibana.init.ReportLog
import com.callerex.gsl.common.utils.mainHandler
import com.brararel.bean.LiveGroupUserItemData
import com.brararel.net.baseNetApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 获取直播组用户列表的 Flow 收集部分（在协程中调用 suspend API 并设置全局状态）
 */
internal fun collectGroupUserList(
    scope: CoroutineScope,
    position: Double,
    onSuccess: ((List<LiveGroupUserItemData>) -> Unit)?,
    onFinish: (() -> Unit)?
) {
    flow {
        // The ids are read from FakeLiveHelper when the flow runs, so they must be set before the
        // collection starts.
        val paramsJson = hashMapOf<String, Any>().apply {
            put("classId", FakeLiveHelper.classId)
            put("axgLessonId", FakeLiveHelper.lessonId)
            put("classTypeId", FakeLiveHelper.classTypeId)
            put("aiLessonId", FakeLiveHelper.aiLessonId)
            put("position", position)
        }
        // The suspend call runs inside the flow, so an exception it throws skips onEach and is
        // handled in catch.
        emit(baseNetApiService.getGroupUserList(paramsJson))
    }.onEach { response ->
        if (response.isSuccess) {
            FakeLiveHelper.groupUserList = response.data
            val successCallback = GroupUserListSuccessRunnable(onSuccess, response)
            // Off the main thread, callbacks are posted to mainHandler; on it they run at once.
            // Either way onSuccess runs before onFinish.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mainHandler.post(successCallback)
            } else {
                successCallback.run()
            }
        } else {
            // Clearing the list keeps stale data from an earlier request from staying visible
            // after a failed response.
            FakeLiveHelper.groupUserList = null
            ReportLog.timeLine(
                "FakeLiveHelper",
                "获取直播组用户列表异常",
                "${response.message}"
            )
        }
        val finishCallback = GroupUserListFinishRunnable(onFinish)
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(finishCallback)
        } else {
            finishCallback.run()
        }
    }.catch { error ->
        FakeLiveHelper.groupUserList = null
        ReportLog.timeLine(
            "FakeLiveHelper",
            "获取直播组用户列表异常",
            "$error"
        )
        // A thrown error still ends with onFinish, so callers are released even when no response
        // arrives.
        val errorCallback = GroupUserListErrorRunnable(onFinish)
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(errorCallback)
        } else {
            errorCallback.run()
        }
    }.launchIn(scope)
}
