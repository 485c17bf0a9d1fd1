package com.brararel.util.update.listener

import java.io.File

/**
 * 仅检测应用安装包更新的监听
 */
interface IResNAUpdateListener {
    fun onChecking()
    fun onNoUpdate()
    fun onNeedUpdate()
    fun onUpdating(process: Float)
    fun onUpdateFail(code: Int, message: String)
    fun onUpdateSuccess()
    fun onInstallApk(apkFile: File)
}
