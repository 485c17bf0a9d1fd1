/*
 * Holds the logging SDK's settings and page-view state, and turns a JSON asset of tracking
 * definitions into separate page and click lists. apply() reads screen and build info, sets up the
 * log database, can register an activity lifecycle hook, publishes this instance as GSConstants.P
 * and then parses the asset. On each resumed activity the hook finds a page id, either from the
 * activity's mUrl field read by reflection or from its class name. managePageIdAndSend then logs a
 * move from the previous page id to the new one, with currentRefer and previousRefer as the state
 * these paths share.
 */
package com.dalnora.builder

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.aliyun.sls.android.sdk.SLSDatabaseManager
import com.dalnora.log.GSLogUtil
import com.dalnora.util.Util
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Field
import java.nio.charset.Charset

class  LogParams : Serializable {
    var context: Context? = null
    /**
     * Page id last sent as the new page; only managePageIdAndSend and setCurrRefer change it.
     */
    var previousRefer: String? = ""
        private set
    /**
     * Page id of the latest resolved page, updated even when no log is sent.
     */
    private var currentRefer : String? = ""
    val currRefer: String?
        get() {
            return currentRefer
        }
    var phoneNum: IPhoneNum? = null
    var debug: Boolean? = false
    var userId: IUserId? = null
    var deviceId: String? = ""
    var accessKeyId: String? = ""
        private set
    var secretKeyId: String? = ""
        private set
    var appVersion: String? = null
    var systemVersionDisplay: String? = ""
        private set
    var screenWidth: Int? = null
        private set
    var screenHeight: Int? = null
        private set

    var analysisDataTrack: IAnalysisDataTrack? = null
    var dataTrack : DataTrackBean? = null
        private set
    var projectName: IProjectName? = null
    /**
     * Read only inside apply(), so setOpenHookBi must be called before apply() for the hook to be
     * registered.
     */
    private var openHookBi: Boolean? = false
    /**
     * Filled from "page" entries as codeTag to pageId; a repeated codeTag keeps the later entry's
     * pageId.
     */
    var pageMap : HashMap<String,String> = HashMap()

    val deviceLanguage
        get() = Util.getDeviceLanguage(context)

    val deviceNetWorkStatus
        get() = Util.getDeviceNetWorkStatus(context)

    /**
     * Order matters: GSConstants.P must be set before analysisTrackData runs, because parsing
     * reads analysisDataTrack through GSConstants.P and is skipped when it is null.
     */
    fun apply() {
        //屏幕分辨率
        screenWidth = Util.getScreenWidth(context)
        screenHeight = Util.getScreenHeight(context)
        //版本展示信息
        systemVersionDisplay = Build.DISPLAY

        SLSDatabaseManager.getInstance().setupDB(context)

        // Registers nothing unless the flag is true and context is an Application instance.
        openHookBi()

        //全局保存
        GSConstants.P = this

        //解析数据埋点
        analysisTrackData("dataTrack.json")

    }
    private fun analysisTrackData(fileName: String) = context?.let {
        try {
            val input = it.assets.open(fileName)
            val size = input.available()
            val buffer = ByteArray(size)
            input.read(buffer)
            input.close()
            val encoding = "utf-8"
            val text: String = String(buffer, Charset.forName(encoding))

            // With P null the asset is still read, but nothing is parsed and no error is raised.
            if (GSConstants.P != null) {
                val p = GSConstants.P

                // A parse result of null or an empty list throws at once, so a bad asset fails
                // apply() instead of leaving empty lists.
                dataTrack = p?.analysisDataTrack?.jsonToObject(text, DataTrackBean::class.java)
                if(dataTrack == null){
                    throw RuntimeException("LogParams dataTrack == null")
                }
                if(dataTrack?.list == null || dataTrack?.list?.isEmpty() == true){
                    throw RuntimeException("LogParams dataTrack?.list == null || dataTrack?.list?.size == 0")
                }
                Util.d("LogParams --> versionCode ${dataTrack?.versionCode}")
                Util.d("LogParams --> pd ${dataTrack?.pd}")
                val size = dataTrack?.list?.size
                Util.d("LogParams --> size ${size}")
                Util.d("LogParams --> text $text")
                //防止填写错误数据报出更加明确的异常提示
                if(dataTrack?.pd ==  projectName?.getProjectName()){

                        val pageList : ArrayList<DataTrackList> = ArrayList<DataTrackList>()
                        val clickList : ArrayList<DataTrackList> = ArrayList<DataTrackList>()
                        // Each entry is copied and sorted by type; types other than "page" and
                        // "click" are dropped, e.g. entries typed page, click, banner give one
                        // page and one click.
                        for (index in 0 until dataTrack?.list!!.size){
                            val bean = dataTrack!!.list!![index]
                            val groupName = DataTrackList().apply {
                                codeTag = bean.codeTag
                                pageName = bean.pageName
                                pageId = bean.pageId
                                keyName = bean.keyName
                                keyId = bean.keyId
                                type = bean.type
                                common = bean.common
                                extension = bean.extension
                            }
                            if(bean.type == "page"){
                                pageList.add(groupName)
                                //保存页面埋点
                                pageMap[bean.codeTag] = bean.pageId
                            }
                            if(bean.type == "click"){
                                clickList.add(groupName)
                            }
                        }

                        dataTrack?.page = pageList
                        dataTrack?.click = clickList

                        // After the split the raw list is emptied and set to null, so only page
                        // and click hold the data.
                        dataTrack?.list!!.clear()

                        dataTrack?.list = null

                }else{
                    throw RuntimeException("LogParams pd != projectName 请检查文件与project")
                }
            }
        } catch (e: IOException) {
            Util.d("LogParams --> Exception $e")
            // Only IOException, such as a missing asset, is wrapped here; the RuntimeExceptions
            // above propagate unchanged.
            throw RuntimeException("LogParams 读取dataTrack.json文件出错，请检查App assets下面是否存在dataTrack.json ,如若不存在请前往amc平台进行下载")
        }
    }

    /**
     * Replaces dataTrack but adds to pageMap without clearing it, so codeTags from the earlier
     * file stay mapped.
     */
    fun reLoadTrackData(fileName: String) {
        analysisTrackData(fileName)
    }

    /**
     * 获取页面pad --->然后拿着这个pad和上一页的pad发送日志并缓存pad
     */
    private fun collectPageLog(codeTag: String) {
        // Does nothing until dataTrack is parsed; the first page entry whose codeTag equals the
        // given name wins.
        if (GSConstants.P != null) {
            //遍历页面埋点，找到与codeTag对应的页面
                if (dataTrack != null) {
                        for (index in dataTrack?.page?.indices!!){
                            if(codeTag == dataTrack?.page!![index].codeTag){
                                managePageIdAndSend(dataTrack?.page!![index].pageId)
                                break
                            }
                        }
                }
        }

    }


    //将引用页面id重新赋值
    private fun managePageIdAndSend(pageId: String):Boolean{
        // Example: previous "A", resolved "B" logs (B, A) and previous becomes "B"; resolving "B"
        // again returns true and sends nothing.
        currentRefer = pageId
        if(pageId == previousRefer)
            return true
        Util.d("LogParams pad  = " + currentRefer + " :mRefer = " + previousRefer)
        GSLogUtil.collectPageLog(currentRefer, previousRefer)
        previousRefer = currentRefer
        return false
    }

    fun setOpenHookBi(openHookBi1: Boolean?) {
        openHookBi = openHookBi1
    }

    fun setKeyId(accessKeyId: String?, secretKeyId: String?) {
        this.accessKeyId = accessKeyId
        this.secretKeyId = secretKeyId
    }


    /**
     * Setting both to the same id means the next resolution of that id sends no log.
     */
    fun setCurrRefer(currRefer: String?) {
        this.currentRefer = currRefer
        this.previousRefer = currRefer
    }

    fun getFieldObject(obj: Any?, fieldName: String): Any? {
        if (obj == null) {
            return null
        } else {
            val cls = obj.javaClass
            return getFieldObject(cls, obj, fieldName)
        }
    }

    /**
     * Walks from the runtime class up through its superclasses and returns the first declared
     * field with the name, private ones included; Object's own fields are not searched.
     */
    fun getDeclaredField(obj: Any?, fieldName: String): Field? {
        if (obj == null) return null
        var cls: Class<*>? = obj.javaClass

        // 向上遍历到Object。
        while (cls != Any::class.java) {
            try {
                return cls?.getDeclaredField(fieldName)
            } catch (e: Exception) {
                // 当前类没有该字段，继续查找父类
                cls = cls?.superclass
            }
        }
        return null
    }

    fun getFieldObject(clazz: Class<*>, obj: Any?, fieldName: String): Any? {
        try {
            // The field is made accessible and read from obj; any reflection failure is printed
            // and null returned.
            val field = getDeclaredField(obj, fieldName)
            return field?.also {
                it.isAccessible = true
            }?.get(obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }



    private fun openHookBi() {
        if (openHookBi == true) {
            if(context != null && context is Application) {
                Util.d("LogParams-->hook绑定成功")
                (context as Application).registerActivityLifecycleCallbacks(object :
                    Application.ActivityLifecycleCallbacks {
                    override fun onActivityPaused(activity: Activity) {
                    }

                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    }

                    override fun onActivityResumed(activity: Activity) {

                        // Null when neither the activity's class nor its superclasses declare a
                        // field named mUrl.
                        val mUrl = getFieldObject(activity, "mUrl")
                        if(mUrl is String){
                            Util.d("LogParams ==" + activity.javaClass.simpleName + "mUrl" + "${mUrl}")

                            // Keeps the text after the last '/', e.g. "app/home/detail" gives
                            // "detail"; without a slash the whole string is kept.
                            val substring = mUrl.substring(mUrl.lastIndexOf('/') + 1)

                            // An activity with a String mUrl is logged only if it implements
                            // IMarkedmUrl and the segment is a pageMap key; otherwise nothing is
                            // sent and the class-name lookup is not tried.
                            if (activity is IMarkedmUrl) {
                                if(pageMap.containsKey(substring)){
                                    var pad = pageMap[substring]
                                    // Null only if the map stores a null value for the key; an
                                    // empty string is sent instead.
                                    if (pad == null) {
                                        pad = ""
                                    }
                                    managePageIdAndSend(pad)
                                    Util.d("LogParams onActivityResumed=containsKey=mUrl:" + substring + "+pad:" + pageMap[substring])
                                }
                            }
                        }else{
                            // Without a String mUrl the activity's simple class name is used as
                            // the codeTag.
                            collectPageLog(activity?.javaClass?.simpleName?:"")
                            Util.d("LogParams onActivityResumed=containsKey=javaClass:" + activity +"?.javaClass?.simpleName" + "+mUrl:${mUrl}")
                        }

                    }

                    override fun onActivityStarted(activity: Activity) {

                    }

                    override fun onActivityDestroyed(activity: Activity) {
                    }

                    override fun onActivitySaveInstanceState(
                        activity: Activity,
                        outState: Bundle
                    ) {
                    }

                    override fun onActivityStopped(activity: Activity) {

                    }
                })
            }
        }
    }
}
