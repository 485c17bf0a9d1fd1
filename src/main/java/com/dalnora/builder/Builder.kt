package com.dalnora.builder

import android.content.Context

/**
 * BI 日志参数的构建：apply() 生成 LogParams 并生效
 */
class Builder {
    private val params = LogParams()

    fun setContext(context: Context?) = apply { params.context = context }

    fun setAppVersion(appVersion: String?) = apply { params.appVersion = appVersion }

    fun setDebug(debug: Boolean?) = apply { params.debug = debug }

    fun setOpenHookBi(openHookBi: Boolean?) = apply { params.setOpenHookBi(openHookBi) }

    fun setDeviceId(deviceId: String?) = apply { params.deviceId = deviceId }

    fun setKeyId(accessKeyId: String?, secretKeyId: String?) = apply { params.setKeyId(accessKeyId, secretKeyId) }

    fun setProjectName(projectName: IProjectName?) = apply { params.projectName = projectName }

    fun setAnalysisDataTrack(analysisDataTrack: IAnalysisDataTrack?) = apply { params.analysisDataTrack = analysisDataTrack }

    fun setUserId(userId: IUserId?) = apply { params.userId = userId }

    fun setPhoneNum(phoneNum: IPhoneNum?) = apply { params.phoneNum = phoneNum }

    fun apply(): LogParams {
        params.apply()
        return params
    }
}
