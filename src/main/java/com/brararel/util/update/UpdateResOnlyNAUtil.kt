/*
 * Checks a server for a newer Android module of one app, downloads it and reports each stage to a
 * single IResNAUpdateListener. updateNetResource posts the app id, user, device and version to the
 * server. A success response is filtered to Android modules and the first one is compared with
 * mVersion; only a newer one with a URL goes on to downloadApk, which hands the file to
 * installApk. The isNetUpdate flag blocks overlapping runs and is cleared on every end path,
 * errors included. The setters should be called before updateNetResource, because it reads their
 * state.
 */
package com.brararel.util.update

import android.text.TextUtils
import com.solvadex.base.GSBaseConstants
import com.solvadex.base.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.FileDownloadCallback
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.SharedPreferenceUtil
import com.brararel.update.bean.ModuleBean
import com.brararel.update.bean.ModuleResBean
import com.brararel.util.update.listener.IResNAUpdateListener
import com.lzy.okgo.model.Response
import java.io.File

class UpdateResOnlyNAUtil {
    companion object {
        /**
         * Lazily created shared instance; the setters return it so that configuration can be
         * chained.
         */
        val instance: UpdateResOnlyNAUtil by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = UpdateResOnlyNAUtil()
    }

    /**
     * True from the start of updateNetResource until a no-update, failure or success callback; a
     * second call in that window fails with TASKING.
     */
    private var isNetUpdate = false

    private var mIUpdateListener: IResNAUpdateListener? = null

    val TAG = "UpdateUtil2.2"

    private var mAppId = "2"
    private var mApkFileName = ""

    private val UPDATE = "Update"
    private val IS_DOWNLOAD_SUCCESS = "apkIsDownLoadSuccess"

    /**
     * Negative codes passed as the first argument of onUpdateFail to tell failure causes apart.
     */
    private val DOWNLOAD_URL_INVALID = -1
    private val NET_WORK_ERROR = -2
    private val FILE_ERROR = -3
    private val DOWNLOAD_ERROR = -4
    private val TASKING = -5

    /**
     * Version of the installed module; the server's parsed version must exceed this one's parsed
     * value for a download to start.
     */
    private var mVersion = "0.0.0"

    fun setUpdateListener(updateListener: IResNAUpdateListener?): UpdateResOnlyNAUtil {
        mIUpdateListener = updateListener
        return instance
    }

    fun setAppId(appId: String?): UpdateResOnlyNAUtil {
        mAppId = appId ?: "2"
        return instance
    }

    fun setAppVersion(version: String): UpdateResOnlyNAUtil {
        mVersion = version
        return instance
    }

    fun updateNetResource() {
        LogUtil.i("$TAG $mAppId updateNetResource begin isNetUpdate= $isNetUpdate")
        if (isNetUpdate) {
            mIUpdateListener?.onUpdateFail(TASKING, "任务进行中")
            return
        }
        isNetUpdate = true
        mIUpdateListener?.onChecking()
        val params: MutableMap<String, String> = HashMap()
        params["appId"] = mAppId
        params["platformType"] = "1"
        // A blank user id is sent as an empty string, so the userId parameter is always present.
        val userId = if (TextUtils.isEmpty(GSBaseConstants.userId)) {
            ""
        } else {
            GSBaseConstants.userId
        }
        params["userId"] = userId!!
        // The request reports the device's app version, not mVersion; mVersion is used only when
        // comparing against the response.
        val version = GSBaseConstants.deviceInfoBean.appVersionNoHasTime
        params["version"] = version
        val deviceId = GSBaseConstants.deviceInfoBean.deviceId
        params["deviceId"] = deviceId

        GSRequest.startRequest(
            "https://api.updates.example/fatestone/version/moduleResource.do",
            params,
            object : GSJsonCallback<ModuleResBean>() {
                override fun onResponseSuccess(
                    response: Response<*>?,
                    code: Int,
                    result: GSHttpResponse<ModuleResBean?>
                ) {
                    val moduleResBean = result.body
                    LogUtil.i("$TAG $mAppId updateNetResource net success moduleResBean= $moduleResBean")
                    // A missing body or an empty module list counts as no update rather than an
                    // error.
                    if (null == moduleResBean || null == moduleResBean.modules || moduleResBean.modules.isEmpty()) {
                        isNetUpdate = false
                        mIUpdateListener?.onNoUpdate()
                        return
                    }
                    // Only modules whose packageTag equals android, ignoring case, are kept, and
                    // only the first of them is compared and downloaded; for example, server
                    // version 1.3.0 against mVersion 1.2.9 gives 1003000 > 1002009, so the run
                    // proceeds.
                    val modules = moduleResBean.modules?.filter {
                        it.packageTag.equals("android", true)
                    }
                    LogUtil.i("$TAG $mAppId updateNetResource net success apkModuleBean size= ${modules?.size}")
                    if (null == modules || modules.isEmpty() || parseVersion(modules.first().version) <= parseVersion(
                            mVersion
                        )
                    ) {
                        LogUtil.i("$TAG $mAppId updateNetResource not need update")
                        isNetUpdate = false
                        mIUpdateListener?.onNoUpdate()
                        return
                    }

                    // The file name carries the app id and server version; for example, app id 2
                    // and version 1.3.0 give axx_appId_2_1.3.0.apk.
                    mApkFileName = "axx_appId_" + mAppId + "_" + modules.first().version + ".apk"

                    val moduleBean = modules.first()
                    // An empty URL ends the run with DOWNLOAD_URL_INVALID before onNeedUpdate is
                    // sent.
                    if (TextUtils.isEmpty(moduleBean.url)) {
                        isNetUpdate = false
                        mIUpdateListener?.onUpdateFail(DOWNLOAD_URL_INVALID, "下载地址无效")
                        return
                    }
                    mIUpdateListener?.onNeedUpdate()
                    downloadApk(moduleBean)
                    return
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    LogUtil.e("$TAG $mAppId updateNetResource net error $message")
                    isNetUpdate = false
                    mIUpdateListener?.onUpdateFail(
                        NET_WORK_ERROR,
                        "updateNetResource net error $message $code"
                    )
                    return
                }
            }
        )
    }

    private fun downloadApk(module: ModuleBean) {
        LogUtil.i("$TAG $mAppId downloadApk begin")
        // Exceptions thrown by GSRequest.download itself end the run with DOWNLOAD_ERROR, the same
        // as an error response does.
        try {
            GSRequest.download(module.url, mApkFileName, object : FileDownloadCallback() {
                override fun onDownloadProcess(process: Float) {
                    LogUtil.i("$TAG $mAppId downloadApk 下载中....$process")
                    mIUpdateListener?.onUpdating(process)
                }

                override fun onResponseSuccess(response: Response<File>?, code: Int, file: File?) {
                    LogUtil.i("$TAG $mAppId downloadApk net success ${file?.absolutePath}")
                    if (null == file) {
                        isNetUpdate = false
                        mIUpdateListener?.onUpdateFail(FILE_ERROR, "downloadApk net success null")
                        return
                    }
                    // The success flag is stored per app in the UPDATE preferences, under
                    // IS_DOWNLOAD_SUCCESS followed by the app id, before the file goes to
                    // installApk.
                    SharedPreferenceUtil.setBooleanDataIntoSP(
                        UPDATE,
                        IS_DOWNLOAD_SUCCESS + mAppId,
                        true
                    )
                    installApk(file)
                }

                override fun onResponseError(response: Response<File>?, code: Int, message: String?) {
                    LogUtil.i("$TAG $mAppId downloadApk net error $message $code")
                    isNetUpdate = false
                    mIUpdateListener?.onUpdateFail(
                        DOWNLOAD_ERROR,
                        "downloadApk net error $message $code"
                    )
                }
            })
        } catch (e: Exception) {
            LogUtil.e("$TAG $mAppId downloadApk exception ${e.message}")
            isNetUpdate = false
            mIUpdateListener?.onUpdateFail(DOWNLOAD_ERROR, "downloadApk exception ${e.message}")
        }
    }

    private fun installApk(apkFile: File) {
        LogUtil.i("$TAG $mAppId installApk begin")
        // Installing is left to the listener's onInstallApk; the run is then marked finished and
        // reported as successful right away, without waiting on the install.
        mIUpdateListener?.onInstallApk(apkFile)
        isNetUpdate = false
        mIUpdateListener?.onUpdateSuccess()
    }

    // "major.minor.patch" -> major * 1000000 + minor * 1000 + patch
    private fun parseVersion(version: String?): Int {
        // A null version parses as 0, the same as 0.0.0.
        if (null == version) {
            return 0
        }
        var result = 0
        val nums = version.split("\\.".toRegex()).toTypedArray()
        try {
            if (nums.size > 2) {
                // Each part keeps only its leading digits, and a part without any counts as 0; for
                // example, "2.10.5b" gives 2000000 + 10000 + 5 = 2010005 and "1.x" gives 1000000,
                // while parts after the third are ignored.
                result += nums[2].takeWhile { it.isDigit() }.toIntOrNull() ?: 0
            }
            if (nums.size > 1) {
                result += (nums[1].takeWhile { it.isDigit() }.toIntOrNull() ?: 0) * 1000
            }
            if (nums.isNotEmpty()) {
                result += (nums[0].takeWhile { it.isDigit() }.toIntOrNull() ?: 0) * 1000000
            }
        } catch (ignored: Exception) {
        }
        return result
    }
}
