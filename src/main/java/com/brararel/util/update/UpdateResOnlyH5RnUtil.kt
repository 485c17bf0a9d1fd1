/*
 * Keeps H5 and React Native resource packages unpacked on disk, either from zip files bundled in
 * assets or from zips the server lists for download. Both paths run as RxJava chains that take one
 * business tag at a time, unzip it into the H5 or RN directory chosen by its "react" prefix, and
 * record the installed ModuleBean as JSON in the "userInfo" preferences under a key tied to the
 * current app version. Those records decide later which packages still need copying or
 * downloading. The shared singleton is configured through chained setters before
 * updateLocalResource or updateNetResourceNotRemind is called, and progress is reported to the
 * listener and through EventBus.
 */
package com.brararel.util.update

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.solvadex.InitBaseLib
import com.solvadex.base.GSBaseApplication
import com.solvadex.base.GSBaseConstants
import com.solvadex.base.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.FileDownloadCallback
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.ActivityCollector
import com.solvadex.utils.FileUtil
import com.solvadex.utils.SharedPreferenceUtil
import com.solvadex.utils.ZipUtil
import com.solvadex.utils.update.IOnlyCheckNAUpdate
import com.solvadex.utils.update.IResUpdateListener
import com.solvadex.utils.update.bean.UpdateEventBean
import com.brararel.update.bean.ModuleBean
import com.brararel.update.bean.ModuleResBean
import com.brararel.util.showToastBySys
import com.lzy.okgo.model.Response
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import org.greenrobot.eventbus.EventBus

/**
 * 描述:H5/RN 资源包更新
 */
class UpdateResOnlyH5RnUtil {
    val TAG = "UpdateUtil2.1"
    /**
     * Receives onUpdating, onUpdateFail and onUpdateSuccess from both update paths;
     * setUpdateListener replaces it rather than adding another.
     */
    private var mIUpdateListener: IResUpdateListener?=null

    /**
     * Subscriptions of the latest local and network runs; each is disposed before a new run of its
     * kind starts, so only one of each stays active.
     */
    private var mUpdateLocalDis: Disposable? = null
    private var mUpdateNetResDispose: Disposable? = null

    /**
     * Lazy, so the assets folder is scanned once per instance and assets added later are not seen.
     */
    private val mBusinessTags by lazy { getBusinessTags() }

    /**
     * 资源包内的版本文件名
     */
    private val VERSION_FILE_NAME = "version.json"
    private val mGson by lazy { Gson() }
    /**
     * Sent as the appId request parameter; setAppId falls back to "2" on null.
     */
    private var mAppId = "2"
    private var mBusinessFlag: String? = ""
    private var mApplicationId = ""


    /**
     * 单例
     */
    private object Holder { val INSTANCE = UpdateResOnlyH5RnUtil() }
    companion object {
        val instance: UpdateResOnlyH5RnUtil by lazy { Holder.INSTANCE }
    }

    /**
     * Setters return the shared instance so calls can be chained, e.g.
     * instance.setAppId(id).setUpdateListener(l).
     */
    fun setUpdateListener(updateListener: IResUpdateListener?): UpdateResOnlyH5RnUtil {
        mIUpdateListener=updateListener
        return instance
    }

    fun setBusinessFlag(businessFlag: String?): UpdateResOnlyH5RnUtil {
        mBusinessFlag=businessFlag
        return instance
    }

    fun setApplicationId(applicationId: String?): UpdateResOnlyH5RnUtil {
        mApplicationId = applicationId ?: ""
        return instance
    }

    fun setAppId(appId: String?): UpdateResOnlyH5RnUtil {
        mAppId = appId ?: "2"
        return instance
    }

    private fun <T> async(oldObservable: Observable<T>): Observable<T> {
        // Upstream work (asset copy, unzip, download start) runs on the io scheduler, while
        // subscriber callbacks, including listener calls, arrive on the main thread.
        return oldObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 从assets拷贝并解压本地自带的资源包
     */
    public fun updateLocalResource() {
        LogUtil.i("${TAG} updateLocalResource begin")
        disposeUpdateLocal()
        mIUpdateListener?.onUpdating()

        val release = InitBaseLib.getInstance().configManager.isRelease
        mUpdateLocalDis = Observable.fromIterable(mBusinessTags)
                /***不符合条件： release包中 && 有旧版本的  ,不需要更新*/
                /***符合条件   非release包 || 没有旧版本的    ,需要更新*/
            .filter { businessTag ->
                val oldResModule = getResVersion(businessTag)
                // On a release build a tag is copied only when no version is recorded for it under
                // the current app version; on other builds every bundled tag is copied again on
                // each call. Because the record key includes the app version, an app upgrade makes
                // every tag copy once more.
                !release || null === oldResModule
            }
            .concatMap {
                // concatMap copies tags strictly one after another. The first failure ends the
                // chain with onError, skips the remaining tags and reports onUpdateFail, so
                // onUpdateSuccess comes only when every selected tag succeeded or none was
                // selected.
                copyResourceFromAssetsObservable(it)
            }
            .to(this::async)
            .subscribe(
                { s ->
                    LogUtil.i("${TAG} updateLocalResource ${s} success")
                },
                { e ->
                    LogUtil.i("${TAG} updateLocalResource fail ${e.message}")
                    mIUpdateListener?.onUpdateFail()
                },
                {
                    LogUtil.i("${TAG} updateLocalResource success")
                    // Posted once per completed batch, after the per-package events sent from
                    // unZipResFile.
                    EventBus.getDefault().post(UpdateEventBean(3))
                    mIUpdateListener?.onUpdateSuccess(getCurrentActivity())
                }
            )
    }

    @Deprecated("废弃")
    private fun copyResourceFromAssets(businessTag: String): Boolean {
        val fileName = "${businessTag}.zip"
        LogUtil.i("${TAG} copyResourceFromAssets ${fileName} ")
        if (FileUtil.copyAssetAndWrite(fileName)) {
            val file = File(GSBaseApplication.getApplication().cacheDir, fileName)
            LogUtil.i("${TAG} copyResourceFromAssets copyAssetAndWrite over ${file.absolutePath}")
            return unZipResFile(file.absolutePath, businessTag, null)
        }
        return false
    }

    /**
     * @param businessTag  assets中资源包的文件名(不含.zip)
     */
    private fun copyResourceFromAssetsObservable(businessTag: String): Observable<String> {
        val fileName = "${businessTag}.zip"
        LogUtil.i("${TAG} copyResourceFromAssetsObservable ${fileName} ")
        // The copy and unzip happen at subscription, on the io thread via async, not when this
        // method is called.
        return Observable.create<String> {
            var result = false
            if (FileUtil.copyAssetAndWrite(fileName)) {
                val file = File(GSBaseApplication.getApplication().cacheDir, fileName)
                LogUtil.i("${TAG} copyResourceFromAssetsObservable copyAssetAndWrite over ${file.absolutePath}")
                result = unZipResFile(file.absolutePath, businessTag, null)
            }
            if (!result) {
                // RxJava routes an exception thrown inside create to onError, which stops
                // concatMap from handling the remaining tags.
                throw  RuntimeException("${businessTag} 本地更新失败")
            }
            // Emits the tag itself, which the subscriber only logs.
            it.onNext(businessTag)
            it.onComplete()
        }
    }

    private fun disposeUpdateLocal() {
        if (null != mUpdateLocalDis && !mUpdateLocalDis!!.isDisposed) {
            mUpdateLocalDis?.dispose()
        }
    }


    /**
     * 热更新，不需中途打断用户使用
     * 无弹框提示
     */
    private var isNetUpdate = false
    public fun updateNetResourceNotRemind() {
        LogUtil.i("${TAG} updateNetResourceNotRemind begin isNetUpdate= $isNetUpdate")
        // Reentry guard: a second call while a check or download is running returns at once. Each
        // end of the flow clears the flag: an empty response, only android modules, a request
        // error, a download failure and completion.
        if (isNetUpdate) return
        isNetUpdate = true

        val params = HashMap<String, String>()
        params["appId"] = mAppId
        params["platformType"] = 1.toString()
        val userId = if (TextUtils.isEmpty(GSBaseConstants.userId)) "" else GSBaseConstants.userId
        params["userId"] = userId
        val version = GSBaseConstants.deviceInfoBean.appVersionNoHasTime
        params["version"] = version
        val deviceId = GSBaseConstants.deviceInfoBean.deviceId
        params["deviceId"] = deviceId

        // businessFlag is added only when set and non-empty; otherwise the parameter is left out.
        if (!mBusinessFlag.isNullOrEmpty()) {
            params["businessFlag"] = mBusinessFlag ?: ""
        }

        val url = "https://api.school.example/version/moduleResource.do"
        val callback = object : GSJsonCallback<ModuleResBean>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, moduleResBean: GSHttpResponse<ModuleResBean>?) {
                val moduleBean = moduleResBean?.body
                LogUtil.i("${TAG} updateNetResource net success moduleResBean= $moduleBean")
                if (null == moduleBean || moduleBean.modules.isNullOrEmpty()) {
                    isNetUpdate = false
                    // Only listeners that also implement IOnlyCheckNAUpdate hear that nothing is
                    // available; a plain listener gets no call here.
                    val iOnlyCheckNAUpdate = mIUpdateListener as? IOnlyCheckNAUpdate
                    iOnlyCheckNAUpdate?.onNoUpdate()
                    return
                }

                /***不更新android*/
                val modules = moduleBean.modules?.filterNot { it.packageTag.equals("android", true) }
                if (modules.isNullOrEmpty()) {
                    LogUtil.i("${TAG} updateNetResource no update res")
                    isNetUpdate = false
                    return
                }
                // Called once at least one non-android module remains but before version
                // filtering, so it can be followed at once by success when every module is already
                // current.
                mIUpdateListener?.onUpdating()

                updateNetRes(modules)
            }

            override fun onResponseError(response: Response<*>?, code: Int, msg: String?) {
                LogUtil.e("${TAG} updateNetResource net error $msg")
                isNetUpdate = false

            }
        }
        GSRequest.startRequest(url, params, callback)
    }

    /**
     * @param resModuleBeans   初步筛选过的(非android)
     */
    private fun updateNetRes(resModuleBeans: List<ModuleBean>) {
        disposeUpdateNetRes()
        //filter -> 去掉businessTag为空的
        mUpdateNetResDispose = Observable.fromIterable(resModuleBeans)
            .filter { !it.businessTag.isNullOrEmpty() }
            .filter {
                // businessTag is non-null here because the previous filter removed empty ones. A
                // module passes when no version is recorded or its resourceVersion is greater:
                // recorded 4 and server 5 downloads, while server 4 or lower is skipped.
                val oldResModule = getResVersion(it.businessTag!!)
                /***符合条件 新版本的或没有旧版本的  ,需要更新*/
                null === oldResModule || it.resourceVersion > oldResModule.resourceVersion
            }
            .concatMap { downloadResObservable(it) }
            .to(this::async)
            .subscribe({ s ->
                LogUtil.i("${TAG} updateNetRes success module= $s")
            }, { e ->
                LogUtil.i("${TAG} updateNetRes fail ${e.message}")
                mIUpdateListener?.onUpdateFail()
                isNetUpdate=false
            }, {
                LogUtil.i("${TAG} updateNetRes onComplete")
                EventBus.getDefault().post(UpdateEventBean(3))
                mIUpdateListener?.onUpdateSuccess(getCurrentActivity())
                isNetUpdate=false
            })
    }

    private fun disposeUpdateNetRes() {
        if (null != mUpdateNetResDispose && !mUpdateNetResDispose!!.isDisposed) {
            mUpdateNetResDispose?.dispose()
        }
    }

    private fun downloadResObservable(module: ModuleBean): Observable<ModuleBean> {
        LogUtil.i("${TAG} downloadResObservable module= $module ")
        // resourceType 5 selects the react- prefix and any other value prod-; e.g. packageTag
        // "home" with type 5 gives "react-home.zip", which later routes the unzip to the RN
        // directory.
        val fileName =
                if (module.resourceType == 5)
                    "react-${module.packageTag}.zip"
                else
                    "prod-${module.packageTag}.zip"

        return Observable.create(object : ObservableOnSubscribe<ModuleBean> {
            override fun subscribe(it: ObservableEmitter<ModuleBean>) {
                // The emitter finishes only from these download callbacks, so concatMap waits for
                // each download and unzip before starting the next module.
                GSRequest.download(module.url, fileName, object : FileDownloadCallback() {
                    override fun onDownloadProcess(process: Float) {
                        if (GSBaseConstants.isDebug) {
                            // Progress toasts appear only on debug builds.
                            showToastBySys("${module.packageTag}更新中...进度$process")
                        }
                    }

                    override fun onResponseSuccess(response: Response<File>?, code: Int, file: File?) {
                        LogUtil.i("${TAG} downloadResObservable success file= ${file?.absolutePath}")
                        // Cuts at the last dot: "react-home.zip" becomes "react-home", the tag
                        // under which the version record is stored.
                        val businessTag = fileName.substring(0, fileName.lastIndexOf("."))
                        // A null file or a failed unzip ends the chain with an error, which also
                        // skips the modules still queued.
                        if (file != null && unZipResFile(file.absolutePath, businessTag, module)) {
                            LogUtil.i("${TAG} downloadResObservable and unZipResFile businessTag= $businessTag success")
                            it.onNext(module)
                            it.onComplete()
                        } else {
                            it.onError(Throwable("downloadResObservable error"))
                        }
                    }

                    override fun onResponseError(response: Response<File>?, code: Int, msg: String?) {
                        LogUtil.i("${TAG} downloadResObservable fail msg= $msg")
                        it.onError(Throwable(msg))
                    }
                })
            }
        })

    }

    private fun getCurrentActivity(): Activity? {
        val currentActivity = ActivityCollector.getInstance().currentActivity
        // Besides returning null when no live activity exists, this clears isNetUpdate; the
        // success callbacks may therefore receive null.
        if (null == currentActivity || currentActivity.isFinishing || currentActivity.isDestroyed) {
            isNetUpdate = false
            return null
        }
        return currentActivity
    }

    internal fun unZipResFile(zipFilePath: String, businessTag: String, module: ModuleBean?): Boolean {
        // Text after the first "-" names the folder: "prod-home" gives "home". A tag without "-"
        // has indexOf -1, so the whole tag is used.
        val dirName = businessTag.substring(businessTag.indexOf("-") + 1)
        val outDirPath: String
        outDirPath =
                if (businessTag.startsWith("react"))
                    FileUtil.getRnResourceDir() + File.separator + dirName
                else
                    FileUtil.getH5ResourceDir() + File.separator + dirName
        LogUtil.i("${TAG} upZipResFile $dirName $outDirPath")
        if (ZipUtil.upZipFile(zipFilePath, outDirPath)) {
            LogUtil.i("${TAG} upZipResFile $dirName over")

            // Per-package event: 2 when the tag contains "prod" in any case, 1 otherwise.
            if (businessTag.contains("prod", true)) {
                EventBus.getDefault().post(UpdateEventBean(2))
            } else {
                EventBus.getDefault().post(UpdateEventBean(1))
            }

            // Bundled packages carry their version in version.json at the unpacked root;
            // downloaded ones already have the server ModuleBean, which is stored as it is.
            if (null == module) {
                val versionFile = File(outDirPath, VERSION_FILE_NAME)
                try {
                    val version = FileUtil.readTextFile(FileInputStream(versionFile))
                    val moduleBean = mGson.fromJson<ModuleBean>(version, ModuleBean::class.java)
                    updateResVersion(businessTag, moduleBean)
                    LogUtil.i("${TAG} upZipResFile version= $version")
                } catch (e: Exception) {
                    LogUtil.e("${TAG} upZipResFile exception ${e.message}")
                    //异常的时候也需要更新版本号
                    val module = ModuleBean()
                    module.version = "1.0.0"
                    updateResVersion(businessTag, module)
                }
            } else {
                updateResVersion(businessTag, module)
            }
            return true
        } else {
            return false
        }
    }


    private fun updateResVersion(businessTag: String, module: ModuleBean) {
        LogUtil.e("${TAG} updateResVersion $businessTag $module")
        // Key is businessTag + "/_" + appVersion, e.g. "prod-home/_" followed by the app version,
        // so records saved under another app version are not found.
        SharedPreferenceUtil.setStringDataIntoSP("userInfo", businessTag + "/_" + GSBaseConstants.deviceInfoBean.appVersion, mGson.toJson(module))
    }

    private fun getResVersion(businessTag: String): ModuleBean? {
        LogUtil.e("${TAG} getResVersion $businessTag ")
        val resVersionJsonStr = SharedPreferenceUtil.getStringValueFromSP("userInfo", businessTag + "/_" + GSBaseConstants.deviceInfoBean.appVersion)
        // Callers treat a null result as no installed version.
        return mGson.fromJson(resVersionJsonStr, ModuleBean::class.java)
    }

    /**
     * 从assets中读取 prod-xxx.zip 和 react-xxx.zip 的资源包名(不含.zip)
     */
    private fun getBusinessTags(): List<String> {
        LogUtil.e("${TAG} getBusinessTags begin ")
        val businessTags = ArrayList<String>()
        try {
            val list = GSBaseApplication.getApplication().resources.assets.list("")
            // Only names starting with prod- or react- and ending in zip are kept; prod tags are
            // listed before react tags, which sets the local copy order.
            val productAssets = list?.filter { it.matches(Regex("^prod-\\w*.zip$")) }
            val reactAssets = list?.filter { it.matches(Regex("^react-\\w*.zip$")) }
            productAssets?.forEach { fileName ->
                val businessTag = fileName.substring(0, fileName.indexOf("."))
                businessTags.add(businessTag)
            }

            reactAssets?.forEach { fileName ->
                val businessTag = fileName.substring(0, fileName.indexOf("."))
                businessTags.add(businessTag)
            }

            LogUtil.e("$TAG getBusinessTags success tags= $businessTags")
        } catch (e: Exception) {
            // On failure the tags collected so far are returned, possibly none, in which case the
            // local update simply completes.
            LogUtil.e("$TAG getBusinessTags exception e= ${e.message}")
        }
        return businessTags
    }

    /**
     * 返回已记录的资源版本号，没有记录时返回空串
     */
   public fun getResVersionNum(businessTag: String): String {
        LogUtil.e("${TAG} getResVersion $businessTag ")
        val resVersionJsonStr = SharedPreferenceUtil.getStringValueFromSP("userInfo", businessTag + "/_" + GSBaseConstants.deviceInfoBean.appVersion)
        val oldModule = mGson.fromJson<ModuleBean>(resVersionJsonStr, ModuleBean::class.java)
       // Returns the version string field, not resourceVersion, which is what drives network
       // update decisions.
       return oldModule?.version ?: ""
    }


    fun isNetUpdating() :Boolean {
        // True from the start of a network check until one of its ends clears it.
        return isNetUpdate
    }

}
