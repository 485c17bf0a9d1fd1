/*
 * Keeps the app's H5 and React Native resource bundles and the app's own APK up to date, through
 * one process-wide instance. A local update unpacks the prod-*.zip and react-*.zip files found in
 * assets into the H5 or RN resource directories. A network update asks the update server for
 * module descriptors, then either offers a newer APK through a dialog (download, then install) or
 * downloads and unpacks each newer resource zip in turn. After each bundle is unpacked, its
 * ModuleBean is saved as JSON in preferences under a key built from the business tag and the app
 * version, and later runs read that record to decide what to copy or download. The isNetUpdate
 * flag allows one network check at a time, and the paths that end a check set it back to false.
 */
package com.solvadex.update

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.solvadex.InitBaseLib
import com.solvadex.R
import com.solvadex.base.GSBaseApplication
import com.solvadex.base.GSBaseConfigManager
import com.solvadex.base.GSBaseConstants
import com.solvadex.base.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.FileDownloadCallback
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.update.bean.ModuleBean
import com.solvadex.update.bean.ModuleResBean
import com.solvadex.utils.ActivityCollector
import com.solvadex.utils.DateUtil
import com.solvadex.utils.FileUtil
import com.solvadex.utils.SharedPreferenceUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.ZipUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.solvadex.utils.update.IOnlyCheckNAUpdate
import com.solvadex.utils.update.IResUpdateListener
import com.solvadex.utils.update.bean.UpdateEventBean
import com.lzy.okgo.model.Response

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * 更新工具类 -- H5 && ReactNative
 * Activity requestCode 171 为访问安装页面返回
 *
 */
class UpdateResUtil private constructor() {

    /**
     * The single shared instance: the lazy delegate reads Holder once on first access, and the
     * private constructor keeps other code from creating more.
     */
    companion object {
        val instance: UpdateResUtil by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = UpdateResUtil()
    }

    /**
     * Each setter returns the shared instance so calls can be chained, e.g.
     * instance.setAppId(id).setBusinessFlag(flag).updateNetResource(). The listener receives
     * progress, success and failure callbacks. If it also implements IOnlyCheckNAUpdate, the APK
     * dialog is always shown and onNoUpdate is reported.
     */
    fun setUpdateListener(updateListener: IResUpdateListener?): UpdateResUtil {
        this.mIUpdateListener = updateListener
        return instance
    }

    fun setBusinessFlag(businessFlag: String?): UpdateResUtil {
        this.mBusinessFlag = businessFlag
        return instance
    }

    fun setApplicationId(applicationId: String?): UpdateResUtil {
        // Null becomes an empty string. On Android N and later, installApk then returns without
        // installing, because the FileProvider authority is built from this ID.
        this.mApplicationId = applicationId ?: ""
        return instance
    }

    fun setAppId(appId: String?): UpdateResUtil {
        // Null falls back to "2", the same default as mAppId. The value is sent as the appId
        // parameter, picks the update button's drawable and becomes part of the APK file name.
        this.mAppId = appId ?: "2"
        return instance
    }

    val TAG = "UpdateUtil2.0"
    /**
     * Scanned from the assets on first use and then reused by every later updateLocalResource
     * call.
     */
    private val mBusinessTags by lazy { getBusinessTags() }
    private val VERSION_FILE_NAME = "version.json"
    private val mGson by lazy { Gson() }
    private var mAppId = "2"
    private var mBusinessFlag: String? = ""
    private var mApplicationId = ""
    private val INSTALL_PAGE_CODE = 171
    /**
     * UPDATE names the preferences file. SHOW_TIME holds when the optional update dialog was last
     * closed. IS_DOWNLOAD_SUCCESS is written false when an APK download starts and true when the
     * file arrives.
     */
    private val SHOW_TIME = "showTime"
    private val UPDATE = "Update"
    private val IS_DOWNLOAD_SUCCESS = "apkIsDownLoadSuccess"
    /**
     * Set true when a network check starts. It is set back to false when the check ends: no
     * update, request error, dialog closed, installer launched, or no live activity. While it is
     * true, updateNetResource and updateNetResourceNotRemind return at once.
     */
    private var isNetUpdate = false
    private var mIUpdateListener: IResUpdateListener? = null
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Assigned from appId and the server version just before an APK download, e.g. appId 2 and
     * version 3.1.0 give Sample_appId_2_3.1.0.apk. downloadApk and its retries read this field, so
     * it must be set before they run.
     */
    private var mApkFileName = ""
    private var downloadCount: Int = 0
    /**
     * Cached copy of the stored SHOW_TIME string in yyyy-MM-dd HH:mm:ss form. isShouldUpdate loads
     * it lazily, and closing the dialog overwrites it.
     */
    private var lastShowTime: String? = null
    /**
     * Kept so that a new run can dispose the previous chain of the same kind before it starts.
     */
    private var mUpdateLocalDis: Disposable? = null
    private var mUpdateNetResDispose: Disposable? = null
    private var isZipSuccess = true
    /**
     * True when the server marks the APK module with updateType 1. It bypasses the wait in
     * isShouldUpdate, hides the dialog's close icon and leaves the retry dialog without a cancel
     * button.
     */
    private var isForceUpdateApk: Boolean = false

    /**
     * Runs the upstream work on the IO scheduler and delivers items, errors and completion on the
     * main thread, so the listener and EventBus calls in subscribe run on the UI thread.
     */
    private fun <T> Observable<T>.async(): Observable<T> {
        val result = subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return result
    }

    /**
     * 本地更新资源
     */
    fun updateLocalResource() {
        LogUtil.i("$TAG updateLocalResource begin")
        // Disposes any earlier local run before this one starts.
        disposeUpdateLocal()
        mIUpdateListener?.onUpdating()
        // In release and release-test builds, a bundle is copied only if no version record exists
        // for the current app version. In other builds, every asset bundle is copied again on each
        // call.
        val release =
            InitBaseLib.getInstance().configManager.isRelease || InitBaseLib.getInstance().configManager.isReleaseTest
        // concatMap copies the bundles one after another. The first failure ends the chain with
        // onUpdateFail and skips the remaining bundles. Completion after the last bundle reports
        // success. An empty or fully filtered tag list completes at once, so success is still
        // reported.
        mUpdateLocalDis = Observable.fromIterable(mBusinessTags).filter { businessTag ->
            val bean = getResVersion(businessTag)
            !release || bean == null
        }.concatMap(Function<String, ObservableSource<String>> { businessTag ->
            copyResourceFromAssetsObservable(businessTag)
        }).async().subscribe(Consumer<String> {
            LogUtil.i("$TAG updateLocalResource $it success")
        }, Consumer<Throwable> {
            LogUtil.i("$TAG updateLocalResource fail ${it.message}")
            mIUpdateListener?.onUpdateFail()
        }, Action {
            LogUtil.i("$TAG updateLocalResource success")
            EventBus.getDefault().post(UpdateEventBean(3))
            // getCurrentActivity may return null here, and in that case it also clears
            // isNetUpdate.
            mIUpdateListener?.onUpdateSuccess(getCurrentActivity())
        })
    }

    /**
     * 拷贝资源
     */
    @Deprecated("废弃")
    private fun copyResourceFromAssets(businessTag: String): Boolean {
        // Synchronous form of copyResourceFromAssetsObservable: it copies the asset zip into
        // cacheDir and unpacks it, returning false if either step fails.
        var result = false
        // The asset name is the tag plus .zip, e.g. tag prod-home reads prod-home.zip, which
        // copyAssetAndWrite places in cacheDir under the same name.
        val fileName = "$businessTag.zip"
        LogUtil.i("$TAG copyResourceFromAssets $fileName ")
        if (FileUtil.copyAssetAndWrite(fileName)) {
            val zipPath =
                File(GSBaseApplication.getApplication().cacheDir, fileName).absolutePath
            LogUtil.i("$TAG copyResourceFromAssets copyAssetAndWrite over $zipPath")
            // module is null, so unZipResFile takes the recorded version from the bundle's own
            // version.json.
            result = unZipResFile(zipPath, businessTag, null)
        }
        return result
    }

    /**
     * 拷贝资源Observable
     */
    private fun copyResourceFromAssetsObservable(businessTag: String): Observable<String> {
        val result: Observable<String>
        val fileName = "$businessTag.zip"
        LogUtil.i("$TAG copyResourceFromAssetsObservable $fileName ")
        // Nothing runs until subscription, so under async() the copy and the unzip both happen on
        // the IO thread.
        result = Observable.create { emitter ->
            var unZipSuccess = false
            if (FileUtil.copyAssetAndWrite(fileName)) {
                val zipPath =
                    File(GSBaseApplication.getApplication().cacheDir, fileName).absolutePath
                LogUtil.i("$TAG copyResourceFromAssetsObservable copyAssetAndWrite over $zipPath")
                unZipSuccess = unZipResFile(zipPath, businessTag, null)
            }
            if (unZipSuccess) {
                emitter.onNext(businessTag)
                emitter.onComplete()
            } else {
                // A throw inside create reaches the subscriber as onError, which ends the
                // concatMap chain in updateLocalResource.
                throw RuntimeException("$emitter 本地更新失败")
            }
        }
        return result
    }

    private fun disposeUpdateLocal() {
        mUpdateLocalDis?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * 更新网络资源
     */
    fun updateNetResource() {
        // Starts a network check that may show the APK upgrade dialog or update resource bundles.
        // A call made while a check is open returns without doing anything.
        LogUtil.i("$TAG updateNetResource begin isNetUpdate= $isNetUpdate")
        if (isNetUpdate) {
            return
        }
        isNetUpdate = true
        val params = HashMap<String, String>()
        params["appId"] = mAppId
        params["platformType"] = "1"
        // A null or empty user ID is sent as an empty string rather than left out.
        val userId = if (TextUtils.isEmpty(GSBaseConstants.userId)) {
            ""
        } else {
            GSBaseConstants.userId
        }
        params["userId"] = userId
        val version = GSBaseConstants.deviceInfoBean.appVersionNoHasTime
        params["version"] = version
        val deviceId = GSBaseConstants.deviceInfoBean.deviceId
        params["deviceId"] = deviceId
        val businessFlag = mBusinessFlag
        // The businessFlag parameter is added only when the flag is non-empty.
        if (!businessFlag.isNullOrEmpty()) {
            params["businessFlag"] = businessFlag
        }
        GSRequest.startRequest(
            GSBaseConfigManager.BASE_UPDATE_SERVER + "fatestone/version/moduleResource.do",
            params,
            object : GSJsonCallback<ModuleResBean>() {
                override fun onResponseSuccess(
                    response: Response<*>,
                    code: Int,
                    result: GSHttpResponse<ModuleResBean>
                ) {
                    val moduleResBean = result.body
                    LogUtil.i("$TAG updateNetResource net success moduleResBean= $moduleResBean")
                    // An empty reply ends the check. IOnlyCheckNAUpdate listeners are also told
                    // there is nothing new.
                    if (moduleResBean == null || moduleResBean.modules.isNullOrEmpty()) {
                        isNetUpdate = false
                        if(mIUpdateListener is IOnlyCheckNAUpdate){
                            (mIUpdateListener as IOnlyCheckNAUpdate).onNoUpdate()
                        }
                    } else {
                        // Modules whose packageTag is android, in any letter case, describe the
                        // APK. All other modules are resource bundles.
                        val apkModuleBean =
                            moduleResBean.modules?.filter { it.packageTag.equals("android", true) }
                        LogUtil.i("$TAG updateNetResource net success apkModuleBean size= ${apkModuleBean?.size}")
                        // Only the first APK module is used, and only when isLargeVersion accepts
                        // its version. In that branch, any resource bundles in the same reply are
                        // not processed during this check.
                        if (!apkModuleBean.isNullOrEmpty() && GSBaseConstants.deviceInfoBean.isLargeVersion(
                                apkModuleBean.first().version
                            )
                        ) {
                            // Set before startUpdateApk because the download triggered from the
                            // dialog reads this name.
                            mApkFileName =
                                "Sample_appId_${mAppId}_${apkModuleBean.first().version}.apk"
                            startUpdateApk(apkModuleBean.first())
                        } else {
                            // onNoUpdate here means there is no newer APK. Resource bundles may
                            // still be updated below.
                            if(mIUpdateListener is IOnlyCheckNAUpdate){
                                (mIUpdateListener as IOnlyCheckNAUpdate).onNoUpdate()
                            }
                            val otherModules =
                                moduleResBean.modules?.filter { !it.packageTag.equals("android", true) }
                            if (otherModules.isNullOrEmpty()) {
                                LogUtil.i("$TAG updateNetResource no update res")
                                // With no bundles the check ends here. Otherwise updateNetRes
                                // clears the flag when its chain completes or fails.
                                isNetUpdate = false
                            } else {
                                mIUpdateListener?.onUpdating()
                                updateNetRes(otherModules)
                            }
                        }
                    }
                }

                // A failed request only logs and clears the flag. The listener is not told.
                override fun onResponseError(response: Response<*>, code: Int, message: String?) {
                    isNetUpdate = false
                    LogUtil.e("$TAG updateNetResource net error $message")
                }
            })
    }

    /**
     * Same request and branching as updateNetResource, except that a newer APK is downloaded at
     * once, with no dialog and no check of isShouldUpdate. isForceUpdateApk is not set here, so
     * the retry dialog uses the value left by an earlier startUpdateApk call, or false if there
     * was none.
     */
    fun updateNetResourceNotRemind(){
        LogUtil.i("$TAG updateNetResourceNotRemind begin isNetUpdate= $isNetUpdate")
        if (isNetUpdate) {
            return
        }
        isNetUpdate = true
        val params = HashMap<String, String>()
        params["appId"] = mAppId
        params["platformType"] = "1"
        val userId = if (TextUtils.isEmpty(GSBaseConstants.userId)) {
            ""
        } else {
            GSBaseConstants.userId
        }
        params["userId"] = userId
        val version = GSBaseConstants.deviceInfoBean.appVersionNoHasTime
        params["version"] = version
        val deviceId = GSBaseConstants.deviceInfoBean.deviceId
        params["deviceId"] = deviceId
        val businessFlag = mBusinessFlag
        if (!businessFlag.isNullOrEmpty()) {
            params["businessFlag"] = businessFlag
        }
        GSRequest.startRequest(
            GSBaseConfigManager.BASE_UPDATE_SERVER + "fatestone/version/moduleResource.do",
            params,
            object : GSJsonCallback<ModuleResBean>() {
                override fun onResponseSuccess(
                    response: Response<*>,
                    code: Int,
                    result: GSHttpResponse<ModuleResBean>
                ) {
                    val moduleResBean = result.body
                    LogUtil.i("$TAG updateNetResource net success moduleResBean= $moduleResBean")
                    if (moduleResBean == null || moduleResBean.modules.isNullOrEmpty()) {
                        isNetUpdate = false
                        if(mIUpdateListener is IOnlyCheckNAUpdate){
                            (mIUpdateListener as IOnlyCheckNAUpdate).onNoUpdate()
                        }
                    } else {
                        val apkModuleBean =
                            moduleResBean.modules?.filter { it.packageTag.equals("android", true) }
                        LogUtil.i("$TAG updateNetResource net success apkModuleBean size= ${apkModuleBean?.size}")
                        if (!apkModuleBean.isNullOrEmpty() && GSBaseConstants.deviceInfoBean.isLargeVersion(
                                apkModuleBean.first().version
                            )
                        ) {
                            mApkFileName =
                                "Sample_appId_${mAppId}_${apkModuleBean.first().version}.apk"
                                    // With no live activity the check stops. getCurrentActivity
                                    // has already cleared isNetUpdate in that case.
                                    val bean = apkModuleBean.first()
                if (getCurrentActivity() == null) {
                    return
                }
                // An empty URL ends the check with a toast instead of a download.
                if (!TextUtils.isEmpty(bean.url)) {
                    EventBus.getDefault().post(UpdateEventBean(4))
                    downloadApk(bean)
                } else {
                    isNetUpdate = false
                    ToastUtil.showToast("下载地址无效")
                }
                        } else {
                            if(mIUpdateListener is IOnlyCheckNAUpdate){
                                (mIUpdateListener as IOnlyCheckNAUpdate).onNoUpdate()
                            }
                            val otherModules =
                                moduleResBean.modules?.filter { !it.packageTag.equals("android", true) }
                            if (otherModules.isNullOrEmpty()) {
                                LogUtil.i("$TAG updateNetResource no update res")
                                isNetUpdate = false
                            } else {
                                mIUpdateListener?.onUpdating()
                                updateNetRes(otherModules)
                            }
                        }
                    }
                }

                override fun onResponseError(response: Response<*>, code: Int, message: String?) {
                    isNetUpdate = false
                    LogUtil.e("$TAG updateNetResource net error $message")
                }
            })
    }

    /**
     * Downloads and unpacks the server's bundles one at a time, and reports one success or one
     * failure for the whole list.
     */
    private fun updateNetRes(resModuleBeans: List<ModuleBean>) {
        disposeUpdateNetRes()
        mUpdateNetResDispose =
            Observable.fromIterable(resModuleBeans)
                .filter { !it.businessTag.isNullOrEmpty() }
                .filter {
                    val businessTag = it.businessTag!!
                    val oldVersion = getResVersion(businessTag)
                    if (oldVersion == null) {
                        true
                    } else {
                        it.resourceVersion > oldVersion.resourceVersion
                    }
                }.concatMap(Function<ModuleBean, ObservableSource<ModuleBean>> {
                    downloadResObservable(it)
                }).async().subscribe(Consumer<ModuleBean> {
                    LogUtil.i("$TAG updateNetRes success module= $it")
                }, Consumer<Throwable> {
                    LogUtil.i("$TAG updateNetRes fail ${it.message}")
                    mIUpdateListener?.onUpdateFail()
                    isNetUpdate = false
                }, Action {
                    // Completion also fires when every bundle was filtered out, so success is
                    // reported even when nothing was downloaded.
                    LogUtil.i("$TAG updateNetRes onComplete")
                    EventBus.getDefault().post(UpdateEventBean(3))
                    mIUpdateListener?.onUpdateSuccess(getCurrentActivity())
                    isNetUpdate = false
                })
    }

    private fun disposeUpdateNetRes() {
        mUpdateNetResDispose?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * 调用到这里 版本已比本地高 否则早就返回 免去请求步骤
     */
    private fun downloadResObservable(module: ModuleBean): Observable<ModuleBean> {
        LogUtil.i("$TAG downloadResObservable module= $module ")
        // The file name without .zip becomes the tag for unZipResFile, which picks the directory
        // from the prefix. For packageTag home, resourceType 5 gives react-home.zip and the RN
        // root; any other type gives prod-home.zip and the H5 root.
        var fileName = "prod-${module.packageTag}.zip"
        if(module.resourceType==5){
            fileName = "react-${module.packageTag}.zip"
        }
        // The download starts when the chain subscribes. Its callbacks emit the module or an
        // error, which lets concatMap wait for each download before starting the next.
        return Observable.create { emitter ->
            GSRequest.download(module.url, fileName, object : FileDownloadCallback() {
                override fun onDownloadProcess(process: Float) {
                    if(GSBaseConstants.isDebug){
                        ToastUtil.showToast("${module.packageTag}更新中...进度$process")
                    }
                }

                override fun onResponseSuccess(response: Response<File>, code: Int, file: File?) {
                    LogUtil.i("$TAG downloadResObservable success file= ${file?.absolutePath}")
                    // Cuts at the last dot, so only the .zip suffix is removed, e.g. prod-home.zip
                    // gives prod-home.
                    val businessTag = fileName.substring(0,fileName.lastIndexOf("."))
                    // The server module is passed, so its own version data is recorded instead of
                    // version.json.
                    if (file != null && unZipResFile(file.absolutePath, businessTag, module)) {
                        LogUtil.i("$TAG downloadResObservable and unZipResFile businessTag= $businessTag success")
                        emitter.onNext(module)
                        emitter.onComplete()
                    } else {
                        emitter.onError(Throwable("downloadResObservable error"))
                    }

                }

                override fun onResponseError(response: Response<File>, code: Int, message: String?) {
                    LogUtil.i("$TAG downloadResObservable fail msg= $message")
                    emitter.onError(Throwable(message))
                }
            })
        }
    }

    private fun startUpdateApk(module: ModuleBean) {
        isForceUpdateApk = module.updateType == 1
        LogUtil.i("$TAG startUpdateApk begin $isForceUpdateApk")
        // IOnlyCheckNAUpdate listeners always get the dialog. Others get it only when
        // isShouldUpdate allows, and otherwise the check ends silently.
        if(mIUpdateListener != null && mIUpdateListener is IOnlyCheckNAUpdate){
            createUpdateApkDialog(isForceUpdateApk, module)
        }else{
            if (isShouldUpdate(isForceUpdateApk)) {
                createUpdateApkDialog(isForceUpdateApk, module)
            } else {
                isNetUpdate = false
            }
        }
    }

    private fun isShouldUpdate(forceUpdate: Boolean): Boolean {
        // An optional update is shown when no close time is stored, or when now is after
        // getNextDate(showTime, 1). For example, if the dialog was closed at 10:00, it is not
        // shown again until after the time getNextDate returns.
        var shouldUpdate = forceUpdate // 强制更新 一直更新
        if (!shouldUpdate) {
            // Preferences are read only while the cached value is empty.
            if (TextUtils.isEmpty(lastShowTime)) {
                lastShowTime = SharedPreferenceUtil.getStringValueFromSP(
                    UPDATE,
                    SHOW_TIME, ""
                )
            }
            if (!TextUtils.isEmpty(lastShowTime)) {
                try {
                    val showTime = DateUtil.stringToDate(
                        lastShowTime, "yyyy-MM-dd HH:mm:ss"
                    )
                    if (Date().after(DateUtil.getNextDate(showTime, 1))) {
                        shouldUpdate = true
                    }
                } catch (e: Exception) {
                    // A stored time that cannot be parsed leaves shouldUpdate false, so the
                    // optional dialog stays hidden.
                    e.printStackTrace()
                }
            } else {
                shouldUpdate = true
            }
        }
        return shouldUpdate
    }

    /**
     * Returns the current activity only while it is neither finishing nor destroyed. When it
     * returns null it also clears isNetUpdate, so every caller that stops on null ends the open
     * check.
     */
    private fun getCurrentActivity(): Activity? {
        val activity = ActivityCollector.getInstance().currentActivity
        return if (activity == null || activity.isFinishing || activity.isDestroyed) {
            isNetUpdate = false
            null
        } else {
            activity
        }
    }

    /**
     * 创建更新版本 Dialog
     */
    private fun createUpdateApkDialog(forceUpdate: Boolean, app: ModuleBean) {
        LogUtil.i("$TAG createUpdateApkDialog begin $forceUpdate")
        val activity = getCurrentActivity() ?: return
        DialogUtil.getInstance().create(activity, R.layout.ui_gs_update_dialog, 0.85f)
            .show(object : AbsAdapter() {
                override fun bindListener(onClickListener: View.OnClickListener) {
                    val ivClose = findViewById<ImageView>(R.id.iv_close)
                    val tvContent = findViewById<TextView>(R.id.tv_content)
                    val btnUpdate = findViewById<TextView>(R.id.btn_update)

                    // App ID 1 gets the blue button. ID 2 and every other ID get the main green
                    // one.
                    when (mAppId) {
                        "1" -> btnUpdate.background =
                            ContextCompat.getDrawable(activity, R.drawable.gs_bg_blue_btn)
                        "2" -> btnUpdate.background =
                            ContextCompat.getDrawable(activity, R.drawable.gs_bg_maingreen_btn)
                        else -> btnUpdate.background =
                            ContextCompat.getDrawable(activity, R.drawable.gs_bg_maingreen_btn)
                    }

                    bindListener(onClickListener, R.id.iv_close)
                    bindListener(onClickListener, R.id.btn_update)
                    // Forced updates hide the close icon.
                    ivClose.visibility = if (forceUpdate) View.INVISIBLE else View.VISIBLE
                    bindListener(onClickListener, R.id.btn_update)
                    if (!TextUtils.isEmpty(app.description)) {
                        tvContent.text = app.description
                    }
                }

                override fun onDismiss() {
                    super.onDismiss()
                    LogUtil.i("$TAG createUpdateApkDialog 检查更新-->弹框消失")
                }

                override fun onClick(v: View, dialog: DialogUtil) {
                    super.onClick(v, dialog)
                    when (v.id) {
                        R.id.iv_close -> {
                            LogUtil.i("$TAG createUpdateApkDialog click cancel update")
                            EventBus.getDefault()
                                .post(UpdateEventBean(5))
                            // Closing the dialog stores the current time in memory and in
                            // preferences, which starts the wait that isShouldUpdate checks, and
                            // then ends the check.
                            val showTime = Date()
                            lastShowTime = DateUtil.dateToString(
                                showTime, "yyyy-MM-dd HH:mm:ss"
                            )
                            SharedPreferenceUtil.setStringDataIntoSP(
                                UPDATE,
                                SHOW_TIME, lastShowTime
                            )
                            isNetUpdate = false
                            dialog.dismiss()
                        }
                        R.id.btn_update -> {
                            // With a URL, the APK download starts. Without one, the check ends
                            // with a toast. The dialog is dismissed either way.
                            if (!TextUtils.isEmpty(app.url)) {
                                EventBus.getDefault().post(
                                    UpdateEventBean(4)
                                )
                                downloadApk(app)
                            } else {
                                isNetUpdate = false
                                ToastUtil.showToast("下载地址无效")
                            }
                            dialog.dismiss()
                        }
                    }
                }
            })
    }

    /**
     * 下载apk
     */
    private fun downloadApk(module: ModuleBean) {
        LogUtil.i("$TAG downloadApk begin")
        try {
            val activity = getCurrentActivity() ?: return
            // The success flag is cleared first and set again only when the file arrives, so an
            // interrupted download leaves it false.
            SharedPreferenceUtil.setBooleanDataIntoSP(UPDATE, IS_DOWNLOAD_SUCCESS, false)
            // A non-cancelable horizontal progress dialog shows the download. process is
            // multiplied by 100 and truncated, e.g. 0.425 shows as 42.
            mProgressDialog = ProgressDialog(activity)
            mProgressDialog!!.progressStyle = ProgressDialog.STYLE_HORIZONTAL
            mProgressDialog!!.setMessage("正在下载最新版应用,请稍后...")
            mProgressDialog!!.setCancelable(false)
            mProgressDialog!!.show()
            mProgressDialog!!.setCanceledOnTouchOutside(false)
            GSRequest.download(module.url, mApkFileName, object : FileDownloadCallback() {
                override fun onDownloadProcess(process: Float) {
                    LogUtil.i("$TAG downloadApk 下载中...." + process)
                    // Once the activity is gone, the dialog stops updating and the flag is
                    // cleared. Nothing here cancels the download itself.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        mProgressDialog?.progress = (process * 100).toInt()
                    } else {
                        LogUtil.i("$TAG downloadApk 所在页面销毁")
                        isNetUpdate = false
                    }
                }

                override fun onResponseSuccess(response: Response<File>, code: Int, file: File?) {
                    LogUtil.i("$TAG downloadApk net success ${file?.absolutePath}")
                    // The flag is written even when the activity is gone. Install starts only
                    // while the activity is alive.
                    SharedPreferenceUtil.setBooleanDataIntoSP(
                        UPDATE,
                        IS_DOWNLOAD_SUCCESS, true
                    )
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        mProgressDialog?.dismiss()
                        if (file != null) {
                            installApk(file)
                        }
                    } else {
                        isNetUpdate = false
                    }
                }

                override fun onResponseError(response: Response<File>, code: Int, message: String?) {
                    LogUtil.i("$TAG downloadApk net error $message")
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        mProgressDialog?.dismiss()
                        // A failed download offers a retry dialog while the activity is alive.
                        // Otherwise the check simply ends.
                        reDownLoadApk(module)
                    } else {
                        isNetUpdate = false
                    }
                }
            })
        } catch (exception: Exception) {
            // Errors while creating the dialog or starting the request end the check.
            LogUtil.e("$TAG downloadApk exception ${exception.message}")
            isNetUpdate = false
        }
    }

    private fun reDownLoadApk(module: ModuleBean) {
        // The retry button calls downloadApk again with the same module and the same mApkFileName.
        // The dialog cannot be cancelled, and forced updates get no cancel button, so retry is the
        // only choice left.
        LogUtil.i("$TAG reDownLoadApk begin $isForceUpdateApk")
        val activity = getCurrentActivity() ?: return
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setMessage("下载失败,是否重新下载?")
        dialog.setCancelable(false)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "重新下载") { dialog1, _ ->
            dialog1.dismiss()
            downloadApk(module)
        }

        if (!isForceUpdateApk)
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消") { dialog1, _ ->
                isNetUpdate = false
                dialog1.dismiss()
            }
        dialog.show()
        // Button colors are set after show() because AlertDialog creates its buttons when it is
        // first shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(Color.parseColor("#b4b4b4"))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(Color.parseColor("#b4b4b4"))
    }

    /**
     * 安装apk
     */
    private fun installApk(apkFile: File) {
        LogUtil.i("$TAG installApk begin")
        val activity = getCurrentActivity() ?: return
        // The choice depends on deviceInfoBean.systemVersion. Before Android N, a file URI is
        // handed to the installer. From N on, file URIs may not be shared with other apps, so a
        // FileProvider content URI with a read grant is used.
        if (GSBaseConstants.deviceInfoBean.systemVersion < Build.VERSION_CODES.N) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive"
            )
            activity.startActivityForResult(intent, INSTALL_PAGE_CODE)
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            // Without an application ID no authority can be built, so the method returns before
            // launching the installer.
            if (TextUtils.isEmpty(mApplicationId)) {
                return
            }
            // The authority is the application ID plus .fileProvider, e.g. ID a.b gives
            // a.b.fileProvider. getUriForFile needs a matching provider declared for the app.
            val contentUri = FileProvider.getUriForFile(
                GSBaseApplication.getApplication(),
                "$mApplicationId.fileProvider",
                apkFile
            ) //将file转换为Uri
            //设置数据
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(
                contentUri, "application/vnd.android.package-archive"
            )
            activity.startActivityForResult(intent, INSTALL_PAGE_CODE)
        }
        // The check counts as done once the installer is launched. Its result returns to the
        // activity under INSTALL_PAGE_CODE.
        isNetUpdate = false
    }

    /**
     * 解压资源 [zipFilePath] 包路径
     * [businessTag] 包标识
     * [module] 资源信息 提供版本信息（网络更新时，包含该信息，本地更新时，该信息为null）
     * prod-为前缀 --> h5资源
     * react-为前缀 --> rn资源
     */
     fun unZipResFile(zipFilePath: String, businessTag: String, module: ModuleBean?): Boolean {
        var result = false
        // The text after the first dash names the folder, and a react prefix selects the RN root,
        // any other prefix the H5 root. For example, react-home unpacks into the RN root's home
        // folder. A tag with no dash keeps its full text, because indexOf gives -1 and the
        // substring starts at 0.
        val fileName = businessTag.substring(businessTag.indexOf("-") + 1)
        val unzipPath = if(businessTag.startsWith("react")){
            FileUtil.getRnResourceDir() + File.separator + fileName
        }else{
            FileUtil.getH5ResourceDir() + File.separator + fileName
        }
        LogUtil.i("$TAG upZipResFile $fileName $unzipPath")
        // When unzipping fails nothing is recorded, and any earlier version record for the tag
        // stays.
        if (ZipUtil.upZipFile(zipFilePath, unzipPath)) { // 解压
            LogUtil.i("$TAG upZipResFile $fileName over")
            result = true
            // Tags containing prod in any case post event 2, and all others post event 1. The
            // event is posted before the version record is saved.
            if (businessTag.contains("prod",true)) {
                EventBus.getDefault()
                    .post(UpdateEventBean(2))
            } else {
                EventBus.getDefault()
                    .post(UpdateEventBean(1))
            }
            // A local update reads the version from the version.json unpacked with the bundle.
            if (module == null) {//本地更新
                val jsonFile = File(
                    unzipPath,
                    VERSION_FILE_NAME
                )
                try {
                    val json = FileUtil.readTextFile(
                        FileInputStream(jsonFile)
                    )
                    val resModuleBean = mGson.fromJson(json, ModuleBean::class.java)!!
                    updateResVersion(businessTag, resModuleBean)
                    LogUtil.i("$TAG upZipResFile version= $json")
                } catch (e: Exception) {
                    LogUtil.e("$TAG upZipResFile exception ${e.message}")
                    // If version.json is missing or unreadable, the bundle is still recorded as
                    // version 1.0.0, so release builds will not copy it again for this app
                    // version.
                    val bean = ModuleBean()
                    bean.version = "1.0.0"
                    updateResVersion(businessTag, bean)
                }
            } else {
                updateResVersion(businessTag, module)
            }
        }
        return result
    }

    /**
     * 更新 res 版本信息
     */
    private fun updateResVersion(businessTag: String, module: ModuleBean) {
        LogUtil.e("$TAG updateResVersion $businessTag $module")
        // The key is the tag, then /_, then the full app version, e.g. prod-home/_ followed by the
        // version, in the userInfo preferences. After an app upgrade there are no records yet, so
        // release builds copy the assets again and every server bundle counts as new.
        SharedPreferenceUtil.setStringDataIntoSP(
            "userInfo",
            businessTag + "/_" + GSBaseConstants.deviceInfoBean.appVersion,
            mGson.toJson(module)
        )
    }

    private fun getResVersion(businessTag: String): ModuleBean? {
        LogUtil.e("$TAG getResVersion $businessTag ")
        val result = SharedPreferenceUtil.getStringValueFromSP(
            "userInfo", businessTag + "/_" + GSBaseConstants.deviceInfoBean.appVersion
        )
        // Gson returns null for a null or empty string, and callers treat null as no bundle
        // recorded.
        val bean = mGson.fromJson(result, ModuleBean::class.java)
        return bean
    }

    /**
     * 获取 本地资产目录下 业务标识
     */
    private fun getBusinessTags(): List<String> {
        LogUtil.e("$TAG getBusinessTags begin ")
        val tags = ArrayList<String>()
        try {
            // Only the top level of assets is listed. Names such as prod-home.zip or
            // react-home.zip match, while \w allows only letters, digits and underscores, so
            // prod-my-page.zip is skipped. Prod tags are listed before react tags.
            val resourceNameList = GSBaseApplication.getApplication().resources.assets.list("")
            val commonResourceName = resourceNameList?.filter {
                "^prod-\\w*.zip$".toRegex().matches(it)
            }
            val moduleResourceName = resourceNameList?.filter {
                "^react-\\w*.zip$".toRegex().matches(it)
            }
            commonResourceName?.let { name ->
                name.forEach {
                    // The tag is the text before the first dot, e.g. react-home.zip gives
                    // react-home.
                    val businessTag = it.substring(0, it.indexOf("."))
                    tags.add(businessTag)
                }
            }
            moduleResourceName?.forEach {
                val businessTag = it.substring(0, it.indexOf("."))
                tags.add(businessTag)
            }
            LogUtil.e("$TAG getBusinessTags success tags= $tags")
        } catch (e: Exception) {
            LogUtil.e("$TAG getBusinessTags exception e= ${e.message}")

        } finally {
            // Returning in finally means that on an exception the caller gets the tags collected
            // so far, which may be none.
            return tags
        }
    }

    /**
     * 获取 资源版本信息
     */
    fun getResVersionNum(businessTag: String): String {
        // Reads the same record as getResVersion and returns its version string. It returns an
        // empty string when there is no record or the record has no version.
        LogUtil.e("$TAG getResVersion $businessTag ")
        val result = SharedPreferenceUtil.getStringValueFromSP(
            "userInfo", businessTag + "/_" + GSBaseConstants.deviceInfoBean.appVersion
        )
        val bean = mGson.fromJson(result, ModuleBean::class.java)
        val resVersion = bean?.version
        if(resVersion!=null){
            return resVersion
        }else{
            return ""
        }
    }
    /**
     * Lets callers see whether a network check is still open.
     */
    fun isNetUpdating() = isNetUpdate
}
