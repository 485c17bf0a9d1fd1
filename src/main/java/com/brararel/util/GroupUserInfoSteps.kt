package com.brararel.util

import android.os.Looper
import com.brararel.base.BaseActivity
import com.brararel.bean.LiveGroupUserInfoData
import com.brararel.net.LeaningMachineResponse
import com.brararel.net.baseNetApiService
import com.renvitix.axxkibana.init.ReportLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * 直播组用户信息（FakeLiveHelper.getGroupUserInfo）的各步：请求 → 成功缓存并回调 / 失败提示
 */
internal suspend fun groupUserInfoBody(collector: FlowCollector<LeaningMachineResponse<LiveGroupUserInfoData>>) {
    val params = HashMap<String, Any>()
    params["classId"] = FakeLiveHelper.classId
    params["axgLessonId"] = FakeLiveHelper.lessonId
    collector.emit(baseNetApiService.getGroupUserInfo(params))
}

private fun onMain(action: () -> Unit) {
    if (Looper.getMainLooper() != Looper.myLooper()) mainHandler.post(action) else action()
}

private fun groupUserInfoFailed(onError: () -> Unit) {
    FakeLiveHelper.groupUserInfo = null
    (currentActivity as? BaseActivity)?.dismissLoadingProgressDialog()
    showToastBySys("进入直播间失败，请稍候再试~")
    onError()
}

internal fun groupUserInfoOnEach(
    onSuccess: (LiveGroupUserInfoData?) -> Unit,
    onError: () -> Unit
): suspend (LeaningMachineResponse<LiveGroupUserInfoData>) -> Unit = { response ->
    onMain {
        if (response.isSuccess) {
            FakeLiveHelper.groupUserInfo = response.data
            onSuccess(response.data)
        } else {
            groupUserInfoFailed(onError)
            ReportLog.timeLine(FakeLiveHelper.TAG, "获取直播组用户信息异常", response.message)
        }
    }
}

internal fun groupUserInfoOnCatch(
    onError: () -> Unit
): suspend FlowCollector<LeaningMachineResponse<LiveGroupUserInfoData>>.(Throwable) -> Unit = { cause ->
    ReportLog.timeLine(FakeLiveHelper.TAG, "获取直播组用户信息异常", cause.toString())
    onMain { groupUserInfoFailed(onError) }
}
