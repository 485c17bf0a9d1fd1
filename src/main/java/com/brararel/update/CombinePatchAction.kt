/*
 * Applies a binary patch to the previous APK to build the new APK, writes the outcome into a
 * shared Ref.BooleanRef the caller can read afterwards, and then installs or defers. Success needs
 * PatchUtil.patchUpdate to return 0 and util.checkExistApk to accept the output's MD5. On success
 * the patch file is deleted, and installation runs only when positiveCombineTag is set, when the
 * user started the check, or when the screen is locked and STBaseConstants.ISROM is true. On
 * failure the patch file stays in place, and a toast appears only for a forced update.
 */
package com.brararel.update

import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.ScreenUtils
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseConstants
import com.brararel.util.showToastBySys

import java.io.File

import kotlin.jvm.internal.Ref

internal class CombinePatchAction(
    private val lastApkFile: File,
    private val patchFile: File,
    private val apkFile: File,
    private val applyPatch: Ref.BooleanRef,
    private val util: UpdateResUtil
) : () -> Unit {
    override fun invoke() {
        if (lastApkFile.exists() && patchFile.exists()) {
            // 做差量包合成
            "准备安装中，请稍后".showToastBySys()
            // Any non-zero result is treated as a failure and logged as the error code.
            val patchResult = PatchUtil.patchUpdate(
                lastApkFile.absolutePath,
                apkFile.absolutePath,
                patchFile.absolutePath
            )
            // This sets true only for a zero result, and the branches below overwrite it, so a
            // zero result with an MD5 mismatch still ends as false.
            applyPatch.element = patchResult == 0

            if (patchResult != 0) {
                LogUtil.i("${util.TAG}|差量包合成出错，错误码$patchResult")
                ReportLog.method(util.TAG, "combinePatch", "差量包合成出错，错误码$patchResult")
            } else if (util.checkExistApk()) {
                applyPatch.element = true
                LogUtil.i("${util.TAG}|差量包合成成功,且Md5匹配")
                ReportLog.method(util.TAG, "combinePatch", "差量包合成成功,且Md5匹配")
            } else {
                applyPatch.element = false
                LogUtil.i("${util.TAG}|差量包合成成功,但是Md5不匹配")
                ReportLog.method(util.TAG, "combinePatch", "差量包合成成功,但是Md5不匹配")
            }
        } else {
            // Either input file missing counts as a failed combine.
            applyPatch.element = false
            LogUtil.i("${util.TAG}|差量包相关文件不存在")
            ReportLog.method(util.TAG, "combinePatch", "差量包相关文件不存在")
        }

        LogUtil.i("${util.TAG}|差量包合成结果${applyPatch.element}")
        ReportLog.method(util.TAG, "combinePatch", "差量包合成结果${applyPatch.element}")
        if (applyPatch.element) {
            LogUtil.i("${util.TAG}|差量包合成成功，开始尝试安装")
            ReportLog.method(util.TAG, "afterDownloadPatch", "差量包合成成功，开始尝试安装")

            //删除差量包文件
            deleteFile(patchFile.absolutePath)

            // When none of these hold, isNetUpdate is cleared so that a later updateNetResource
            // call is not rejected as a duplicate.
            if (util.positiveCombineTag || (ScreenUtils.isScreenLock() && STBaseConstants.ISROM) || util.isPositiveUpdate) {
                util.installApk()
            } else {
                LogUtil.i("${util.TAG}|没有安装，当前时机不是很合适")
                ReportLog.method(util.TAG, "afterDownloadPatch", "没有安装，当前时机不是很合适")
                //当前时机不是很合适，直接更新我的状态
                util.isNetUpdate = false
            }
        } else {
            LogUtil.i("${util.TAG}|差量包合成失败，开始走全量包下载")
            ReportLog.method(util.TAG, "afterDownloadPatch", "差量包合成失败，开始走全量包下载")
            if (util.isForceUpdateApk) {
                "下载资源包出错，尝试重新下载~".showToastBySys()
            }
        }
    }
}
