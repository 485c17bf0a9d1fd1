package com.brararel.util.update.listener

import com.solvadex.utils.update.IOnlyCheckNAUpdate
import com.solvadex.utils.update.IResUpdateListener
import java.io.File

/**
 * 资源更新监听，另含“无更新”和安装包已下载（由调用方安装）
 */
interface IResUpdatePlusListener : IResUpdateListener, IOnlyCheckNAUpdate {
    fun onInstallApk(apkFile: File)
}
