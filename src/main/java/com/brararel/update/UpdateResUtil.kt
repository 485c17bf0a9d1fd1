package com.brararel.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import com.solvadex.InitBaseLib
import com.solvadex.base.GSBaseApplication
import com.solvadex.base.GSBaseConstants
import com.solvadex.base.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.ActivityCollector
import com.solvadex.utils.FileUtil
import com.solvadex.utils.SharedPreferenceUtil
import com.solvadex.utils.ZipUtil
import com.solvadex.utils.update.IOnlyCheckNAUpdate
import com.solvadex.utils.update.IResUpdateListener
import com.solvadex.utils.update.bean.UpdateEventBean
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.brararel.update.bean.ModuleBean
import com.brararel.update.bean.ModuleResBean
import com.brararel.util.getCurrentActivity as getTopActivity
import com.brararel.util.showToastBySys
import com.brararel.util.update.listener.IResUpdatePlusListener
import com.brararel.util.update.listener.currentAppIsFront
import com.lzy.okgo.model.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.util.HashMap
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus

class UpdateResUtil private constructor() {
    /**
     * Log prefix, also read by CombinePatchAction and DownloadResCallback.
     */
    val TAG = "UpdateUtil2.0"

    /**
     * Some paths check whether this is an IOnlyCheckNAUpdate or an IResUpdatePlusListener before
     * calling their extra methods.
     */
    private var mIUpdateListener: IResUpdateListener? = null

    /**
     * Asset zip base names such as "prod-home", scanned once by getBusinessTags on first use.
     */
    private val mBusinessTags by lazy { getBusinessTags() }
    /**
     * The file read from each unpacked bundled resource folder to record its version.
     */
    private val VERSION_FILE_NAME = "version.json"

    /**
     * Set by startUpdateApk; the APK, patch and install methods read it, so calling them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var module: ModuleBean


    /**
     * Handle of the running local-unpack chain; it is disposed before a new chain starts.
     */
    private var mUpdateLocalDis: Disposable? = null

    /**
     * Handle of the running network-resource chain; it is disposed before a new chain starts.
     */
    private var mUpdateNetResDispose: Disposable? = null

    /**
     * Reads and writes the ModuleBean JSON kept in SharedPreferences.
     */
    private val mGson: Gson by lazy {
        Gson()
    }

    /**
     * Sent as the appId request parameter and embedded in the APK file names; setAppId falls back
     * to "2" for null.
     */
    private var mAppId = "2"
    private var mBusinessFlag: String? = ""
    private var mInsId: String? = ""

    //上层传来的applicationId
    private var mApplicationId = ""

    //本地存储前缀 apk为apkPreFix+appId_version
    private val apkPreFix = "foxy_appId_"

    /**
     * Request code passed to startActivityForResult when the installer is opened.
     */
    private val INSTALL_PAGE_CODE = 171

    /**
     * Set for each update by startUpdateApk; combinePatch, installApk and the check methods
     * resolve these names inside downLoadDoc.
     */
    private var mApkFileName: String = ""
    private var mLastApkFileName: String = ""
    private var mPatchFileName: String = ""
    /**
     * Reassigned on every checkExistApk call.
     */
    private lateinit var mApkFile: File

    private lateinit var mLastApkFile: File

    /**
     * Reassigned on every checkExistPatch call.
     */
    private lateinit var mPatchFile: File

    /**
     * Computed in startUpdateApk; when it is true and the app is in front, downloads and installs
     * go through UpdateDialogFragment instead of running in the background.
     */
    internal var isForceUpdateApk = false

    /** 是否正在进行资源更新中 */
    internal var isNetUpdate = false

    /** 上次安装失败 */
    private var installFail = false

    /** 用户主动触发更新 */
    internal var isPositiveUpdate = false

    /**
     * The app-specific external files dir, or filesDir when that is null. It is resolved once, and
     * going through getCurrentActivity clears isNetUpdate if no live activity exists at that
     * moment.
     */
    private val downLoadDoc: File by lazy {
        val activity = getCurrentActivity()
        val context = activity ?: STBaseApplication.getApplication().applicationContext
        context.getExternalFilesDir(null) ?: context.filesDir
    }

    /**
     * Touching downLoadDoc here resolves the download folder as soon as the singleton is built.
     */
    init {

        ReportLog.method(TAG, "init", "当前apk存储路径：${downLoadDoc.absolutePath}")
    }

    companion object {
        /**
         * Renaming the getter to instanceOf avoids a JVM signature clash with the getInstance()
         * function declared below.
         */
        @get:JvmName("instanceOf")
        val instance: UpdateResUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { Holder.INSTANCE }

        fun getInstance(): UpdateResUtil = instance

        /**
         * Type codes passed to DownLoadUtil and UpdateDialogFragment to tell a patch download
         * apart from a full APK download.
         */
        const val UPDATETYPE_PATCH = 1
        const val UPDATETYPE_APK = 0
    }

    /**
     * Holds the single instance; both the lazy instance property and UpdateResUtilProvider return
     * this object.
     */
    internal object Holder {
        val INSTANCE = UpdateResUtil()
    }

    /**
     * Both overloads store into the same field; returning instance lets configuration calls be
     * chained.
     */
    fun setUpdateListener(updateListener: IResUpdatePlusListener?): UpdateResUtil {
        mIUpdateListener = updateListener
        return instance
    }

    fun setUpdateListener(updateListener: IResUpdateListener?): UpdateResUtil {
        mIUpdateListener = updateListener
        return instance
    }

    fun setBusinessFlag(businessFlag: String?): UpdateResUtil {
        mBusinessFlag = businessFlag
        return instance
    }

    fun setInsId(insId: String?): UpdateResUtil {
        // Null becomes empty, and an empty value leaves insId out of the request.
        mInsId = insId ?: ""
        return instance
    }

    /**
     * Used to build the FileProvider authority in installApk; when it is empty on API 24 and
     * above, no installer is opened.
     */
    fun setApplicationId(applicationId: String?): UpdateResUtil {
        mApplicationId = applicationId ?: ""
        return instance
    }

    fun setAppId(appId: String?): UpdateResUtil {
        mAppId = appId ?: "2"
        return instance
    }

    /**
     * Runs the chain's work on the IO scheduler and delivers the results on the Android main
     * thread.
     */
    private fun <T> Observable<T>.async(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Unpacks each bundled zip in turn and notifies the listener on start, on the first error, and
     * on completion; completion also posts UpdateEventBean(3).
     */
    fun updateLocalResource() {
        LogUtil.i("$TAG updateLocalResource begin")
        ReportLog.method(TAG, "updateLocalResource", "开始updateLocalResource")
        // A second call supersedes an unfinished first run instead of running beside it.
        disposeUpdateLocal()
        mIUpdateListener?.onUpdating()
        val isRelease = InitBaseLib.getInstance().getConfigManager().isRelease
        mUpdateLocalDis = Observable.fromIterable(mBusinessTags)
            .filter {
                //正式版本且本地已记录资源版本则无需处理
                val versionBean = getResVersion(it)
                // Release builds unpack a tag only when no version is stored for it; non-release
                // builds unpack every bundled zip on each call.
                !isRelease || versionBean == null
            }
            .concatMap {
                // concatMap keeps unpacking sequential and in asset order, and an error stops the
                // remaining tags.
                copyResourceFromAssetsObservable(it)
            }
            .async()
            .subscribe({ s ->
                LogUtil.i("$TAG updateLocalResource $s success")
                ReportLog.method(TAG, "updateLocalResource", "$s ->解压缩成功")

            }, { e ->
                LogUtil.i("$TAG updateLocalResource fail ${e.message}")
                mIUpdateListener?.onUpdateFail()
                ReportLog.exception(TAG, "解压缩失败 ->$e")

            }, {
                LogUtil.i("$TAG updateLocalResource success")
                EventBus.getDefault().post(UpdateEventBean(3))
                mIUpdateListener?.onUpdateSuccess(getCurrentActivity())
                ReportLog.method(TAG, "updateLocalResource", "解压缩完成")

            })
    }

    @Deprecated("废弃")
    private fun copyResourceFromAssets(businessTag: String): Boolean {
        val resourceFile = "$businessTag.zip"
        LogUtil.i("$TAG copyResourceFromAssets $resourceFile ")
        val success = FileUtil.copyAssetAndWrite(resourceFile)
        return if (success) {
            val fileUri = File(GSBaseApplication.getApplication().cacheDir, resourceFile)
            LogUtil.i("$TAG copyResourceFromAssets copyAssetAndWrite over ${fileUri.absolutePath}")
            unZipResFile(fileUri.absolutePath, businessTag, null)
        } else {
            false
        }
    }

    /**
     * Copies "<tag>.zip" from assets into the cache dir, unzips it with a null module, and emits
     * the tag once on success.
     */
    private fun copyResourceFromAssetsObservable(businessTag: String): Observable<String> {
        val resourceFile = "$businessTag.zip"
        LogUtil.i("$TAG copyResourceFromAssetsObservable $resourceFile ")
        return Observable.create<String> { emitter ->
            val success: Boolean = if (FileUtil.copyAssetAndWrite(resourceFile)) {
                val fileUri = File(GSBaseApplication.getApplication().cacheDir, resourceFile)
                LogUtil.i("$TAG copyResourceFromAssetsObservable copyAssetAndWrite over ${fileUri.absolutePath}")
                unZipResFile(fileUri.absolutePath, businessTag, null)
            } else {
                false
            }
            if (success) {
                emitter.onNext(businessTag)
                emitter.onComplete()
            } else {
                ReportLog.exception(TAG, "$resourceFile 本地解压缩失败")
                val exception = RuntimeException("$resourceFile 本地更新失败")
                // Skipping onError after disposal keeps an undeliverable error from reaching
                // RxJavaPlugins.
                if (emitter.isDisposed) {
                    ReportLog.exception(TAG, "$resourceFile 更新任务已取消，忽略错误")
                } else {
                    emitter.onError(exception)
                }
            }
        }
    }

    private fun disposeUpdateLocal() {
        mUpdateLocalDis?.run {
            if (isDisposed) {
                return
            }
            dispose()
        }
    }

    /**
     * 更新网络资源
     */
    fun updateNetResource() {
        LogUtil.i("$TAG updateNetResource begin isNetUpdate= $isNetUpdate")
        // The busy flag rejects overlapping checks. It is set below and cleared only by the ending
        // branches, so any new path must clear it, or later checks stay blocked until release or
        // resetNetUpdateStatus is called.
        if (isNetUpdate) {
            ReportLog.method(TAG, "updateNetResource", "正在进行更新检测，请不要重复发起")
            return
        }
        ReportLog.method(TAG, "updateNetResource", "开始进行检查更新")
        isNetUpdate = true
        val params = HashMap<String, String>()
        params["appId"] = mAppId
        params["platformType"] = "1"
        params["userId"] = STBaseConstants.businessUserId ?: ""
        params["version"] = GSBaseConstants.deviceInfoBean.appVersionNoHasTime
        params["deviceId"] = GSBaseConstants.deviceInfoBean.deviceId
        // insId and businessFlag are sent only when they are non-empty.
        if (!mInsId.isNullOrEmpty()) {
            params["insId"] = mInsId ?: ""
        }
        if (!mBusinessFlag.isNullOrEmpty()) {
            params["businessFlag"] = mBusinessFlag ?: ""
        }
        //获取最新版本包信息接口
        GSRequest.startRequest("https://api.app.example/fatestone/version/moduleResource.do", params,
            object : GSJsonCallback<ModuleResBean>() {
                override fun onResponseSuccess(
                    response: Response<*>?,
                    code: Int,
                    result: GSHttpResponse<ModuleResBean>
                ) {
                    // A null body or an empty module list ends the check: the flag is cleared,
                    // only an IOnlyCheckNAUpdate listener hears onNoUpdate, and deleteApkFile runs
                    // for the current app version.
                    val body = result.body
                    if (body?.modules.isNullOrEmpty()) {
                        isNetUpdate = false
                        val iListener = mIUpdateListener
                        if (iListener is IOnlyCheckNAUpdate) {
                            iListener.onNoUpdate()
                        }
                        LogUtil.i("${TAG}|没有应用进行更新")
                        ReportLog.method(TAG, "updateNetResource", "没有应用进行更新")
                        deleteApkFile(apkPreFix, GSBaseConstants.deviceInfoBean.appVersion, downLoadDoc)
                        return
                    }
                    //原生
                    val apkModuleBean = body?.modules?.filter {
                        it.packageTag.equals("android", true)
                    }
                    LogUtil.i("${TAG}|updateNetResource net success apkModuleBean size= ${apkModuleBean?.size}")
                    // There is no native update when no android module exists or the installed
                    // version is not lower; for example, installed 3.2.0 against 3.1.9 compares
                    // 2<1 as false, so this branch runs.
                    if (apkModuleBean.isNullOrEmpty()
                        || !compareVersion(
                            GSBaseConstants.deviceInfoBean.appVersion,
                            apkModuleBean.first().version
                        )
                    ) {
                        mIUpdateListener?.let {
                            if (it is IOnlyCheckNAUpdate) {
                                it.onNoUpdate()
                            }
                        }

                        deleteApkFile(apkPreFix, GSBaseConstants.deviceInfoBean.appVersion, downLoadDoc)
                        ReportLog.method(TAG, "updateNetResource", "没有发现原生App的更新")
                        // A check the user started gets a toast here, and the positive flag is
                        // reset.
                        if (isPositiveUpdate) {
                            showToastBySys("当前为最新版本～")
                            isPositiveUpdate = false
                        }
                        // Resource updates run only when there is no native update, on a new
                        // thread. updateH5Resourse either clears isNetUpdate itself or hands off
                        // to updateNetRes, which clears it.
                        thread { updateH5Resourse(body) }
                        return
                    }
                    //说明原生有更新
                    LogUtil.i("${TAG}|发现原生App需要更新 apkModuleBean= ${JSON.toJSONString(apkModuleBean)}")
                    ReportLog.method(
                        TAG,
                        "updateNetResource",
                        "发现原生App需要更新，进行弹框提醒，需要下载地址：${JSON.toJSONString(apkModuleBean)}"
                    )
                    // A native update takes over the whole check, and resource modules in the same
                    // response are not handled on this path.
                    startUpdateApk(apkModuleBean.first())
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    LogUtil.e("$TAG updateNetResource net error $message")
                    // A network failure clears the busy flag and shows the error message as a
                    // toast.
                    isNetUpdate = false
                    ReportLog.method(TAG, "updateNetResource", "当前检查更新网络请求失败")
                    showToastBySys("$message")
                }

            })

    }


    /**
     * 手动触发的版本更新检测
     */
    fun setPositiveUpdate(positive: Boolean) {
        // This only warns while a check is running; the flag is still stored and changes how a
        // pending install or combine proceeds.
        if (isNetUpdate) {
            showToastBySys("正在更新，请稍后~")
        }
        isPositiveUpdate = positive
    }

    internal fun updateH5Resourse(body: ModuleResBean) {
        // Every module whose packageTag is not "android" is a resource candidate; with none, the
        // busy flag is cleared here.
        val resourceModuleBeans = body.modules?.filter {
            !it.packageTag.equals("android", true)
        }
        if (resourceModuleBeans.isNullOrEmpty()) {
            LogUtil.i("${TAG}|没有发现H5资源的更新")
            isNetUpdate = false
            ReportLog.method(TAG, "updateNetResource", "没有发现H5资源的更新")
            return
        }
        mIUpdateListener?.onUpdating()
        ReportLog.method(TAG, "updateNetResource", "发现H5资源需要更新: ${JSON.toJSONString(resourceModuleBeans)}")
        LogUtil.i("${TAG}|发现H5资源需要更新: ${JSON.toJSONString(resourceModuleBeans)}")
        updateNetRes(resourceModuleBeans)
    }

    /**
     * Downloads and unpacks the given modules one at a time. Completion posts UpdateEventBean(3)
     * and reports success, an error reports failure, and both clear isNetUpdate.
     */
    private fun updateNetRes(resModuleBeans: List<ModuleBean>) {
        disposeUpdateNetRes()
        mUpdateNetResDispose = Observable.fromIterable(resModuleBeans)
            .filter {
                // UpdateNetResFilter drops null or empty tags, so the businessTag!! below cannot
                // throw.
                UpdateNetResFilter(it)
            }
            .filter {
                //1.不存在版本号则更新
                //2.存在版本号刚小于接口返回版本号才更新
                val versionBean = getResVersion(it.businessTag!!)
                // A module downloads when no version is stored or the server's resourceVersion is
                // higher; for example, stored 5 with server 6 downloads, while stored 6 with
                // server 6 is skipped.
                versionBean == null || it.resourceVersion > versionBean.resourceVersion
            }
            .concatMap {
                // Each download starts only after the previous one completes, so an error stops
                // the remaining modules.
                downloadResObservable(it)
            }
            .async()
            .subscribe({ bean ->
                LogUtil.i("$TAG updateNetRes success module= $bean")
            }, { e ->
                LogUtil.i("$TAG updateNetRes fail ${e.message}")
                mIUpdateListener?.onUpdateFail()
                isNetUpdate = false
            }, {
                LogUtil.i("$TAG updateNetRes onComplete")
                EventBus.getDefault().post(UpdateEventBean(3))
                mIUpdateListener?.onUpdateSuccess(getCurrentActivity())
                isNetUpdate = false
            })
    }


    private fun disposeUpdateNetRes() {
        mUpdateNetResDispose?.run {
            if (isDisposed) {
                return
            }
            dispose()
        }
    }


    private fun downloadResObservable(module: ModuleBean): Observable<ModuleBean> {
        LogUtil.i("$TAG downloadResObservable module= $module ")
        // resourceType 5 saves the file as react-<packageTag>.zip and any other value as
        // prod-<packageTag>.zip; unZipResFile later chooses the RN or H5 directory from that
        // prefix.
        val resourceFile =
            "${if (module.resourceType == 5) "react-" else "prod-"}${module.packageTag}.zip"
        //下载资源
        return Observable.create<ModuleBean> { emitter ->
            //检查SDCard是否可用
            if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
                // Without mounted external storage the download fails at once, and the error is
                // emitted only if a subscriber is still attached.
                val errMsg = "当前SDCard不可用"
                ReportLog.exception(TAG, "当前SDCard不可用")
                showToastBySys(errMsg)
                if (!emitter.isDisposed) {
                    emitter.onError(RuntimeException(errMsg))
                }
                return@create
            }
            // The emitter is handed to DownloadResCallback, so this Observable ends only when the
            // download callback fires.
            val downLoadFilePath = downLoadDoc
            LogUtil.i("$TAG Root下载路径：${downLoadFilePath.absolutePath}")
            //开始下载
            GSRequest.download(
                module.url,
                downLoadFilePath.absolutePath,
                resourceFile,
                "downloadRes",
                DownloadResCallback(module, this@UpdateResUtil, resourceFile, emitter)
            )
        }
    }

    private fun startUpdateApk(module: ModuleBean) {
        // Stored first because every check below reads module. The order of preference is a
        // verified APK on disk, then a verified patch on disk, then a patch download when patching
        // is allowed, and otherwise a full APK download.
        this.module = module
        //检查SDCard是否可用
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            showToastBySys("当前SDCard不可用")
            ReportLog.method(TAG, "startUpdateApk", "当前SDCard不可用")
            isNetUpdate = false
            return
        }
        // For example, appId "2", version 3.1.0 and lastestVersion 3.0.9 give
        // foxy_appId_2_3.1.0.apk, foxy_appId_2_3.0.9.apk and foxy_appId_2_3.1.0.patch.
        mApkFileName = "${apkPreFix}${mAppId}_${module.version}.apk"
        mLastApkFileName = "${apkPreFix}${mAppId}_${module.lastestVersion}.apk"
        mPatchFileName = "$apkPreFix${mAppId}_${module.version}.patch"
        // Must be set before the branches below, because each one checks it to choose between the
        // dialog and background work.
        isForceUpdateApk = checkIsForceUpdate(module)
        if (checkExistApk()) {
            preInstallApk()
            return
        }
        LogUtil.i("${TAG}|本地不存在可用apk,开始使用下载方式")
        ReportLog.method(TAG, "startUpdateApk", "本地不存在可用apk,开始使用下载方式")
        // A verified patch already on disk skips straight to combining; otherwise the patch is
        // downloaded first.
        if (checkUpdateWithPatch()) {
            if (checkExistPatch()) {
                //执行patch文件合成
                preCombinePatch()
            } else {
                LogUtil.i("${TAG}|本地没有可用patch文件，触发增量更新下载patch文件")
                ReportLog.method(TAG, "startUpdateApk", "采用增量更新")
                downLoadPatch()
            }
        } else {
            LogUtil.i("${TAG}|本地没有次新版本文件apk,开始使用全量下载方式")
            ReportLog.method(TAG, "startUpdateApk", "采用全量更新")
            downLoadApk()
        }
    }

    private fun downLoadApk() {
        LogUtil.i("$TAG startUpdateApk begin $isForceUpdateApk")
        // A forced update while the app is in front opens the dialog in PREDOWNLOAD state; every
        // other case downloads silently in the background.
        if (isForceUpdateApk && currentAppIsFront()) {
            ReportLog.method(TAG, "downLoadApk", "强制更新")
            UpdateDialogFragment.show(module, UpdateDialogFragment.PREDOWNLOAD, UPDATETYPE_APK)
        } else {
            ReportLog.method(TAG, "downLoadApk", "非强制更新")
            backDownloadApk()
        }
    }

    private fun downLoadPatch() {
        // The same dialog-or-background choice as downLoadApk, using UPDATETYPE_PATCH.
        if (isForceUpdateApk && currentAppIsFront()) {
            ReportLog.method(TAG, "downLoadPatch", "强制更新")
            UpdateDialogFragment.show(module, UpdateDialogFragment.PREDOWNLOAD, UPDATETYPE_PATCH)
        } else {
            ReportLog.method(TAG, "downLoadPatch", "非强制更新")
            backDownloadPatch()
        }
    }

    /**
     * Patching is allowed only when updateStatus is 1, a patch URL exists, the installed version
     * equals lastestVersion, and the previous APK file is present in the download folder.
     */
    private fun checkUpdateWithPatch(): Boolean {
        //没有配置增量更新type
        if (module.updateStatus != 1) {
            LogUtil.i("$TAG|配置的不是增量更新：updateStatus=${module.updateStatus}")
            ReportLog.method(TAG, "checkUpdateWithPatch", "updateStatus=${module.updateStatus}")
            return false
        }
        //网络没有配置patch文件
        val patchUrl = module.incrementResourceUrl
        if (patchUrl.isNullOrEmpty()) {
            LogUtil.i("${TAG}|网络没有配置patch文件")
            ReportLog.method(TAG, "checkUpdateWithPatch", "没有patch文件")
            return false
        }
        //不是次新版本则不执行patch
        if (GSBaseConstants.deviceInfoBean.appVersion != module.lastestVersion) {
            ReportLog.method(
                TAG,
                "checkUpdateWithPatch",
                "不是次新版本appVersion=${GSBaseConstants.deviceInfoBean.appVersion},lastestVersion=${module.lastestVersion}"
            )
            LogUtil.i("${TAG}|不是次新版本appVersion=${GSBaseConstants.deviceInfoBean.appVersion}|lastestVersion=${module.lastestVersion}")
            return false
        }
        ReportLog.method(
            TAG,
            "checkUpdateWithPatch",
            "是次新版本appVersion=${GSBaseConstants.deviceInfoBean.appVersion},lastestVersion=${module.lastestVersion}"
        )
        LogUtil.i("${TAG}|是次新版本appVersion=${GSBaseConstants.deviceInfoBean.appVersion}|lastestVersion=${module.lastestVersion}")
        // The patch is applied to this stored previous APK, so when it is absent startUpdateApk
        // falls back to a full download.
        return File(downLoadDoc.absolutePath, mLastApkFileName).exists()
    }

    internal fun preInstallApk() {
        // A forced update in front opens the dialog in AFTERDOWNLOAD state. Otherwise a
        // user-started update installs now, and an automatic one installs only when the screen is
        // locked and ISROM is set; in any other case it just clears the busy flag and waits for
        // the next check.
        if (isForceUpdateApk && currentAppIsFront()) {
            LogUtil.i("${TAG}|preInstallApk|强制更新且应用在前台，准备更新")
            ReportLog.method(TAG, "preInstallApk", "前台更新")
            UpdateDialogFragment.show(module, UpdateDialogFragment.AFTERDOWNLOAD, UPDATETYPE_APK)
            return
        }

        if (!isPositiveUpdate) {
            val curScreenOff = ScreenUtils.isScreenLock()
            //锁屏状态下才更新
            if (curScreenOff && STBaseConstants.ISROM) {
                LogUtil.i("${TAG}|preInstallApk|静默更新，暂不支持")
                ReportLog.method(TAG, "preInstallApk", "静默更新")
                installApk()
                return
            }
            LogUtil.i("${TAG}|preInstallApk|当前时机不对")
            isNetUpdate = false
            ReportLog.method(TAG, "preInstallApk", "当前时机不对")
        } else {
            //非自动更新开始安装
            LogUtil.i("${TAG}|preInstallApk|静默更新，暂不支持")
            ReportLog.method(TAG, "preInstallApk", "静默更新")
            installApk()
        }
    }

    fun downloadPatchTask() {
        // Downloads on a new thread to mPatchFileName inside downLoadDoc, tagged UPDATETYPE_PATCH
        // for DownLoadUtil.
        thread {
            DownLoadUtil.INSTANCE.downLoadFile(
                module.incrementResourceUrl,
                downLoadDoc.absolutePath,
                mPatchFileName,
                type = UPDATETYPE_PATCH
            )
        }

    }

    fun downloadApkTask() {
        // Same as downloadPatchTask, but for the full APK at module.url, saved as mApkFileName.
        thread {
            DownLoadUtil.INSTANCE.downLoadFile(
                module.url,
                downLoadDoc.absolutePath,
                mApkFileName,
                type = UPDATETYPE_APK
            )
        }
    }

    //    兼容强制和非强制
    fun setPositiveCombineTag() {
        // Makes combinePatch and CombinePatchAction install at once regardless of screen state;
        // combinePatch resets it after use.
        positiveCombineTag = true
    }

    internal var positiveCombineTag = false

    internal fun preCombinePatch() {
        // Mirrors preInstallApk, except that the action chosen is combinePatch instead of
        // installApk.
        if (isForceUpdateApk && currentAppIsFront()) {
            LogUtil.i("${TAG}|当前在前台且强制更新，准备合成patch文件")
            ReportLog.method(TAG, "preCombinePatch", "前台更新")
            UpdateDialogFragment.show(module, UpdateDialogFragment.AFTERDOWNLOAD, UPDATETYPE_PATCH)
            return
        }
        if (!isPositiveUpdate) {
            //锁屏状态下才更新
            val curScreenOff = ScreenUtils.isScreenLock()
            if (curScreenOff && STBaseConstants.ISROM) {
                LogUtil.i("${TAG}|准备合成patch文件,静默更新不支持")
                ReportLog.method(TAG, "preCombinePatch", "静默更新")
                combinePatch()
                return
            }
            isNetUpdate = false
            LogUtil.i("${TAG}|准备合成patch文件,当前时机不对")
            ReportLog.method(TAG, "preCombinePatch", "当前时机不对")
        } else {
            //非自动更新开始合并
            LogUtil.i("${TAG}|准备合成patch文件,静默更新不支持")
            ReportLog.method(TAG, "preCombinePatch", "静默更新")
            combinePatch()
        }
    }

    fun combinePatch() {
        //合并patch文件,如果合成失败则清对应文件并开启全量下载
        var needDownloadApk = false
        // oldFile is the target APK, mApkFileName; success here is judged by that file existing
        // with an MD5 equal to fullResourceMd5.
        val oldFile = File(downLoadDoc.absolutePath, mApkFileName)
        val latestFile = File(downLoadDoc.absolutePath, mLastApkFileName)
        val patchFile = File(downLoadDoc.absolutePath, mPatchFileName)
        ReportLog.method(TAG, "combinePatch", "准备差量包合成")
        LogUtil.i("$TAG|启动差量包合成")
        // MD5 hashing of the whole APK and every follow-up call below run on this new thread, off
        // the caller's thread.
        thread {
            //开始经行合成是否成功判断
            var errormsg: String
            if (oldFile.exists()
                && oldFile.absolutePath.isNotEmpty()
                && oldFile.absolutePath.isNotEmpty()
            ) {
                LogUtil.i("$TAG|合成完成")
                val newFileMd5 = getMd5FromFile(oldFile)
                // On a matching MD5, a pending positiveCombineTag installs immediately and is
                // reset; otherwise preInstallApk decides the timing.
                if (newFileMd5 == module.fullResourceMd5) {
                    LogUtil.i("${TAG}|合成成功")
                    ReportLog.method(TAG, "combinePatch", "合成成功")
                    if (positiveCombineTag) {
                        positiveCombineTag = false
                        installApk()
                        return@thread
                    }
                    preInstallApk()
                } else {
                    //合成失败处理,需要安装的时候才去下载apk
                    LogUtil.e(
                        "${TAG}|合成失败,md5= $newFileMd5,fullResourceMd5= ${module.fullResourceMd5}"
                    )
                    errormsg = "合成失败:  $newFileMd5,  ${module.fullResourceMd5}"
                    ReportLog.exception(TAG, errormsg)
                    //删除相关文件，开启全量更新
                    oldFile.delete()
                    // After a mismatch the APK has already been deleted. With no fullUrl nothing
                    // is downloaded, and checkInstallFail only decides which error is reported and
                    // whether deleteApkFile runs.
                    if (module.fullUrl.isNullOrEmpty()) {
                        //降级处理,全量更新地址为空则走更新不成功机制
                        if (checkInstallFail(mApkFileName)) {
                            //合成以及更新失败,上次提示弹窗
                            errormsg = "合成以及更新失败,上次提示弹窗"
                            LogUtil.e(errormsg)
                            ReportLog.exception(TAG, errormsg)
                        } else {
                            errormsg = "合并失败，全量更新地址为空,没有更新过,不处理"
                            LogUtil.e(errormsg)
                            ReportLog.exception(TAG, errormsg)
                            deleteApkFile(apkPreFix, GSBaseConstants.deviceInfoBean.appVersion, downLoadDoc)
                        }
                    } else {
                        //合并失败开始全量更新
                        needDownloadApk = true
                        // A full background download replaces the mismatched result, and
                        // needDownloadApk keeps the patch files on disk.
                        backDownloadApk()
                    }
                }
            } else {
                errormsg = "合成int阐述有问题 ${oldFile.absolutePath} ${oldFile.absolutePath}"
                ReportLog.exception(TAG, errormsg)
                // A missing target APK also falls back to a full background download.
                needDownloadApk = true
                backDownloadApk()
            }
            // The patch and the previous APK are removed only when this run started no full
            // download.
            if (!needDownloadApk) {

                deleteFile(patchFile.absolutePath)
                deleteFile(latestFile.absolutePath)
            }
        }
    }

    /**
     * Starts the patch download thread and gives preCombinePatch to a SilenceDownloadObserver as
     * its callback.
     */
    fun backDownloadPatch(positive: Boolean = false) {
        //后台下载
        downloadPatchTask()

        //后台静默轮询下载任务
        if (positive) {
            SilenceDownloadObserver(::preCombinePatch)
        } else {
            SilenceDownloadObserver(::preCombinePatch)
        }
    }


    /**
     * Starts the APK download thread and gives installApk to a SilenceDownloadObserver as its
     * callback.
     */
    fun backDownloadApk() {
        downloadApkTask()
        SilenceDownloadObserver(::installApk)
    }

    /**
     * installApk stores the APK name under "updateVersion" before launching the installer, so a
     * match means this same file was already sent to install once.
     */
    private fun checkInstallFail(apkName: String): Boolean {
        val fileName = SPUtils.getInstance().getString("updateVersion", "")
        return fileName == apkName
    }

    private fun lessThanVersion(): Boolean {
        // True when minVersion is set and the installed version is below it; for example, 3.0.0
        // against minVersion 3.1 compares 0<1 and returns true.
        if (module.minVersion.isNullOrEmpty()) {
            return false
        }
        ReportLog.method(
            TAG,
            "lessThanVersion",
            "currentVersion ${GSBaseConstants.deviceInfoBean.appVersion} minForceUpdateVersion ${module.minVersion}"
        )
        return compareVersion(GSBaseConstants.deviceInfoBean.appVersion, module.minVersion)
    }

    private fun checkIsForceUpdate(module: ModuleBean): Boolean {
        // Forced when updateType is 1 or the installed version is below minVersion.
        return module.updateType == 1  || lessThanVersion()
    }

    private fun getCurrentActivity(): Activity? {
        val activity = ActivityCollector.getInstance().getCurrentActivity()
        // A missing, finishing or destroyed activity returns null and, as a side effect, also
        // clears isNetUpdate.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            isNetUpdate = false
            ReportLog.method(TAG, "getCurrentActivity", "当前页面所依赖的页面发生问题")
            return null
        }
        return activity
    }

    fun checkExistApk(): Boolean {
        // Accepts the file only when its MD5 equals fullResourceMd5; a stale or partial file
        // returns false but stays on disk.
        mApkFile = File(downLoadDoc.absolutePath, mApkFileName)
        val apkFile = mApkFile
        if (apkFile.exists()) {
            val fileMd5 = getMd5FromFile(apkFile)
            if (fileMd5 == module.fullResourceMd5) {
                LogUtil.i("${TAG}|checkExistApk|本地存在可用apk，MD5=${module.fullResourceMd5}")
                ReportLog.method(TAG, "startUpdateApk", "本地存在可用apk，MD5=${module.fullResourceMd5}")
                return true
            }
        }
        return false

    }

    /**
     * Manual overrides for the isNetUpdate busy flag, together with setNetUpdateing below.
     */
    fun resetNetUpdateStatus() {
        isNetUpdate = false
    }

    fun setNetUpdateing() {
        isNetUpdate = true
    }

    fun installApk() {
        //开始安装
        val apkFile = File(downLoadDoc.absolutePath, mApkFileName)
        // A missing file yields null, so both an absent APK and a mismatched APK are deleted and
        // reported as a failure.
        val apkMd5 = if (apkFile.exists()) getMd5FromFile(apkFile) else null
        if (apkMd5 == null || apkMd5 != module.fullResourceMd5) {
            ReportLog.exception(
                TAG,
                "apk校验失败，md5= $apkMd5,fullResourceMd5= ${module.fullResourceMd5}"
            )
            LogUtil.e("${TAG}|installApk|apk MD5不匹配")
            deleteFile(apkFile.absolutePath)
            mIUpdateListener?.onUpdateFail()
            isNetUpdate = false
            return
        }
        // Recorded before launch, so checkInstallFail can later recognise a repeat attempt at the
        // same APK name.
        SPUtils.getInstance().put("updateVersion", mApkFileName)
        ReportLog.method(TAG, "installApk", "installApk begin")
        // With ISROM set, the listener installs the file itself, but only when it is an
        // IResUpdatePlusListener; otherwise only the flag is cleared.
        if (STBaseConstants.ISROM) {
            ReportLog.method(TAG, "installApk", "调用系统API进行更新")
            (mIUpdateListener as? IResUpdatePlusListener)?.onInstallApk(apkFile)
            ReportLog.method(TAG, "onInstallApk", "安装新版本app")
            isNetUpdate = false
            return
        }
        val activity = getTopActivity()

        if (activity == null) {
            ReportLog.exception(
                TAG,
                "当前没有可用的 Activity，无法启动 APK 安装"
            )
            mIUpdateListener?.onUpdateFail()
            isNetUpdate = false
            return
        }

        val intent = Intent(Intent.ACTION_VIEW)
        if (GSBaseConstants.deviceInfoBean.systemVersion < 24) {
            intent.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive"
            )
        } else {
            // An empty applicationId returns here without notifying the listener.
            if (TextUtils.isEmpty(mApplicationId)) {
                isNetUpdate = false
                return
            }
            val apkUri = FileProvider.getUriForFile(
                GSBaseApplication.getApplication(),
                mApplicationId + ".fileProvider",
                apkFile
            )
            // Grants the installer temporary read access to the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        }

        // 提前校验是否有组件能处理该Intent
        if (intent.resolveActivity(activity.packageManager) == null) {
            // A null resolveActivity result means no component handles the intent, so the method
            // fails early instead of hitting ActivityNotFoundException.
            ReportLog.exception(
                TAG,
                "没有可处理 APK 安装 Intent 的系统组件：$intent"
            )
            mIUpdateListener?.onUpdateFail()
            isNetUpdate = false
            return
        }

        // A launch failure is reported to the listener instead of crashing, and the busy flag is
        // cleared either way.
        runCatching {
            activity.startActivityForResult(intent, INSTALL_PAGE_CODE)
        }.onFailure { e ->
            ReportLog.exception(TAG, "启动 APK 安装页面失败：$e")
            mIUpdateListener?.onUpdateFail()
        }
        isNetUpdate = false
    }

    /**
     * 解压文件
     *
     * @param businessTag 业务相关标志
     * @param module 业务需要的，接口返回数据，本地资源进行模板替换时，该参数为null
     */
    @Throws
    internal fun unZipResFile(zipFilePath: String, businessTag: String, module: ModuleBean?): Boolean {
        // Tags with a react prefix unpack under FileUtil's RN resource dir and all others under
        // its H5 dir, each into a subfolder named by packageTag.
        val tag = businessTag
        // Keeps everything after the first hyphen, so "react-shop" gives "shop"; with no hyphen,
        // indexOf returns -1 and the whole tag is kept.
        val packageTag = businessTag.substring(businessTag.indexOf("-") + 1)
        //开始解压
        val targetDirPath = if (tag.startsWith("react")) {
            "${FileUtil.getRnResourceDir()}${File.separator}$packageTag"
        } else {
            "${FileUtil.getH5ResourceDir()}${File.separator}$packageTag"
        }
        LogUtil.i("$TAG upZipResFile $packageTag $targetDirPath")
        ReportLog.method(TAG, "upZipResFile", "$packageTag ->目录文件：$targetDirPath")
        // 开始解压缩
        val zipFlag = ZipUtil.upZipFile(zipFilePath, targetDirPath)
        if (zipFlag) {
            LogUtil.i("$TAG upZipResFile $packageTag over")
            ReportLog.method(TAG, "upZipResFile", "$packageTag 解压缩over")
            //先加载，然后再赋值,刷新
            if (tag.contains("prod", true)) {
                // Tags containing "prod" in any case post UpdateEventBean(2) and others post
                // UpdateEventBean(1), right after unzipping and before the version is stored.
                EventBus.getDefault().post(UpdateEventBean(2))
            } else {
                EventBus.getDefault().post(UpdateEventBean(1))
            }
            //读取资源文件中的 version.json 文件，和本地 sp 存储中已更新的资源版本文件内容进行比对，以此来判断仅更新但未下载的资源和已下载的本地缓存资源是否可用
            //此处只负责更新，展示/使用目前不关心版本
            if (module == null) {
                //H5本地文件夹方式
                var dir: File? = null
                //处理gameAircraft模块
                if (packageTag=="gameAircraft"){
                    // gameAircraft keeps its version.json inside the web-mobile subfolder.
                    dir = File(targetDirPath+"/web-mobile")
                }else{
                    dir = File(targetDirPath)
                }
                // Only unpacks of bundled assets, where module is null, read this file; downloaded
                // modules store the server's ModuleBean instead.
                val versionFile = File(dir, VERSION_FILE_NAME)
                val txtVersion: String
                var versionBean: ModuleBean
                //此处异常捕获，防止version.json丢失
                try {
                    txtVersion = FileUtil.readTextFile(FileInputStream(versionFile))
                    //{
                    //  "version":"2.2.3.2",
                    //  "marketVersion":"1.0"
                    //}
                    versionBean = mGson.fromJson(txtVersion, ModuleBean::class.java)
                    updateResVersion(businessTag, versionBean)
                    LogUtil.i("$TAG upZipResFile version= $txtVersion")
                    ReportLog.method(TAG, "upZipResFile", "version=$txtVersion")
                } catch (e: Exception) {
                    LogUtil.e("$TAG upZipResFile exception ${e.message}")
                    ReportLog.method(TAG, "upZipResFile", "异常=$e")
                    // A missing or unreadable version.json still records version 1.0.0, so release
                    // builds do not unpack this bundled zip again.
                    versionBean = ModuleBean()
                    versionBean.version = "1.0.0"
                    updateResVersion(businessTag, versionBean)

                }
            } else {
                //H5接口返回方式
                //仅更新，暂不展示
                updateResVersion(businessTag, module)
            }
            // Returns true whenever the unzip succeeded, even if reading the version file failed.
            return true
        } else {
            return false
        }
    }

    private fun updateResVersion(businessTag: String, module: ModuleBean) {
        LogUtil.e("$TAG updateResVersion $businessTag $module")
        ReportLog.method(TAG, "updateResVersion", "$businessTag -> $module")
        // The key is "<businessTag>/_<appVersion>" in the "userInfo" prefs, for example
        // "prod-home/_3.1.0", so after an app upgrade no resource versions are stored yet.
        SharedPreferenceUtil.setStringDataIntoSP(
            "userInfo",
            businessTag + "/_" + (GSBaseConstants.deviceInfoBean?.appVersion ?: "1.0.0"),
            mGson.toJson(module)
        )
    }

    private fun getResVersion(businessTag: String): ModuleBean? {
        LogUtil.e("$TAG getResVersion $businessTag ")
        // Reads the same key that updateResVersion writes; callers treat a null result as "no
        // stored version".
        val txtVersion = SharedPreferenceUtil.getStringValueFromSP(
            "userInfo",
            businessTag + "/_" + (GSBaseConstants.deviceInfoBean?.appVersion ?: "1.0.0")
        )
        return mGson.fromJson(txtVersion, ModuleBean::class.java)
    }

    fun getResVersionNum(businessTag: String): String {
        LogUtil.e("$TAG getResVersion $businessTag ")
        // Returns only the stored version string for the tag at the current app version, or an
        // empty string when nothing is stored.
        val txtVersion = SharedPreferenceUtil.getStringValueFromSP(
            "userInfo",
            businessTag + "/_" + GSBaseConstants.deviceInfoBean?.appVersion
        )
        return mGson.fromJson(txtVersion, ModuleBean::class.java)?.version ?: ""
    }


    /**
     * 获取assets中所有业务资源文件的标示
     */
    private fun getBusinessTags(): List<String> {
        LogUtil.e("$TAG getBusinessTags begin ")
        ReportLog.method(TAG, "getBusinessTags", "开始获取getBusinessTags")
        val tags = mutableListOf<String>()
        try {
            // Lists only the root of assets.
            val fileNames = GSBaseApplication.getApplication().resources.assets.list("")
            //H5
            fileNames?.filter {
                // H5 tags are added before react tags, and that order is the unpack order in
                // updateLocalResource.
                it.matches(Regex("^prod-\\w*.zip$"))
            }?.forEach { name ->
                val tagName = name.substring(0, name.indexOf("."))
                // The tag is the name up to its first dot, so react-shop.zip gives react-shop.
                tags.add(tagName)
            }
            //rn
            fileNames?.filter {
                it.matches(Regex("^react-\\w*.zip$"))
            }?.forEach { name ->
                val tagName = name.substring(0, name.indexOf("."))
                tags.add(tagName)
            }
            LogUtil.e("$TAG getBusinessTags success tags= $tags")
            ReportLog.method(TAG, "getBusinessTags", "getBusinessTags获取成功tags=$tags")
        } catch (e: Exception) {
            LogUtil.e("$TAG getBusinessTags exception e= ${e.message}")
            // A listing failure is logged, and the tags gathered so far are returned, possibly an
            // empty list.
            ReportLog.exception(TAG, "getBusinessTags获取失败=$e")
        }
        return tags
    }


    fun checkExistPatch(): Boolean {
        // True only when the patch exists and its MD5 equals incrementResourceMd5; the later
        // checks just log why it was rejected.
        mPatchFile = File(downLoadDoc.absolutePath, mPatchFileName)
        val patchFile = mPatchFile
        val fileExists = patchFile.exists()

        if (fileExists) {
            val md5FromFile = getMd5FromFile(patchFile)
            if (md5FromFile == module.incrementResourceMd5) {
                ReportLog.method(TAG, "checkExistPatch", "本地存在可用patch，MD5=${module.incrementResourceMd5}")
                LogUtil.i("${TAG}|本地存在可用patch，MD5=${module.incrementResourceMd5}")
                return true
            }
        }
        if (!patchFile.exists()) {
            ReportLog.method(TAG, "checkExistPatch", "本地不存在可用patch")
            LogUtil.i("${TAG}|本地不存在可用patch")
            return false
        }
        if (getMd5FromFile(patchFile) != module.incrementResourceMd5) {
            //补丁文件md5值不匹配
            ReportLog.method(TAG, "checkExistPatch", "MD5不匹配")
            LogUtil.i("${TAG}|patch文件MD5不匹配")
        }

        return false
    }

    fun isNetUpdating(): Boolean {
        return isNetUpdate
    }

    fun release() {
        // Only clears the busy flag; running downloads and Rx chains are left untouched.
        isNetUpdate = false
    }

}

/**
 * 比较版本号,version1是否小于version2
 */
fun compareVersion(version1: String, version2: String) =
    version1.split(Regex("\\.")).toTypedArray().run {
        // Compares numeric segments from left to right; for example, 3.1.9 against 3.2.0 compares
        // 1<2 and returns true.
        val vals2 = version2.split(Regex("\\.")).toTypedArray()
        (0 until kotlin.math.min(size, vals2.size)).forEach { i ->
            val value1 = get(i).takeWhile { it.isDigit() }.toIntOrNull() ?: 0
            // Empty segments count as 0; a segment's non-numeric suffix is dropped, so "3-beta" is 3.
            val value2 = vals2[i].takeWhile { it.isDigit() }.toIntOrNull() ?: 0
            // With no differing segment, "3.1" against "3.1.0" returns true, while equal strings
            // return false.
            if (value1 != value2) return@run value1 < value2
        }

        // The first few digits are the same, the number of digits is long to be large
        size < vals2.size
    }
