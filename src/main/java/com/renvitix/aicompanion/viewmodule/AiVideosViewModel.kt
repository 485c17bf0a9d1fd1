/*
 * Holds the identity of one AI video lesson (lessonId, courseId, scene, learnSource and related
 * ids, set by the caller before any request) and turns it into network requests. Each outcome is
 * posted as a ResultState on a LiveData field that the UI observes. Most request methods first
 * check connectivity, post an AppException with code -5 on their own LiveData when offline, then
 * build a map or JSONObject and send it through GSRequest, the companion API service or the base
 * request helper. aliyunConvertToPolyvBean merges per-fragment interactive scripts into one sorted
 * list on whole-video time, and videoDataSource is the bean that getInteractiveDataByPosition and
 * getInteractPartNum search. Split lessons (isSlice) attach a part number taken from curPartDetail
 * or from the part whose time range holds an interaction, and the screenshot methods compress and
 * upload an image with token before reporting its URL.
 */
package com.renvitix.aicompanion.viewmodule

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvitix.aicompanion.AiLessonsApi
import com.renvitix.aicompanion.entity.AiChatResultData
import com.renvitix.aicompanion.entity.AiQuestionResult
import com.renvitix.aicompanion.entity.AiSubmitResult
import com.renvitix.aicompanion.entity.AliVideoInteractiveScriptJs
import com.renvitix.aicompanion.entity.CollectResultData
import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.entity.PartDetails
import com.renvitix.aicompanion.entity.TopicOptionList
import com.renvitix.aicompanion.entity.VideoSourceBean
import com.renvitix.aicompanion.network.getCompanionApiService
import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.ImageUtils
import com.easefun.polyvsdk.video.PolyvVideoView
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.BaseViewModel
import com.soldador.baselib.net.base.ExceptionHandle
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.net.base.request
import com.soldador.baselib.util.AxxUtil
import com.solvadex.base.log.LogUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.net.NetworkUtil
import com.solvadex.utils.upload.Upload
import com.brararel.base.STBaseConstants
import com.brararel.bean.LivePlaybackInfoData
import com.brararel.live.LeadStudyLiveManager
import com.lzy.okgo.model.Response
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * The offline branches set LiveData.value directly, and LiveData.setValue must run on the main
 * thread, so the request methods are meant to be called from there.
 */
class AiVideosViewModel : BaseViewModel() {

    private val TAG = "AiVideosViewModel"

    /**
     * Sent as teacherControl by saveLearningProcess and posted back as its success value when type
     * is 2.
     */
    var studyMode = 0
    var lessonId = ""                // ai课程id
    var axgLessonId = ""
    var courseId = ""                //班次id
    var courseName = ""
    var classId = ""                //直播课所用id
    var joinParam = ""
    var lessonName = ""
    var scene = 1
    var lessonNum = "1"            //课次ID
    /**
     * Passed to Upload.upload by both screenshot methods; nothing in this class assigns it.
     */
    var token = ""                    //上传图片所需token
    /**
     * Added only when non-empty, and never sent by addMyCourse, deleteMyCourse, isSliceVideo,
     * aiPermission or getPlaybackVideo.
     */
    var learnSource = ""

    val videoSource: MutableLiveData<ResultState<VideoSourceBean>> = MutableLiveData() //视频相关数据
    val playerTypeResult: MutableLiveData<ResultState<Int>> = MutableLiveData()    // pt、polyv播放器
    val leaningProcess = MutableLiveData<ResultState<Int>>()// 上传学习进度返回
    val favoriteProcess = MutableLiveData<ResultState<CollectResultData>>()// 添加课程
    val deleteFavoriteProcess = MutableLiveData<ResultState<Any>>() //删除课程
    val actionSubmitResponse = MutableLiveData<ResultState<String>>()  //事件请求
    val aiQuestionResponse = MutableLiveData<ResultState<AiQuestionResult>>()  // 挑战结果
    var aiSubmitResultResponse: MutableLiveData<ResultState<AiSubmitResult>> = MutableLiveData()  // 挑战结果提交
    var splashStatus: MutableLiveData<Boolean> = MutableLiveData()
    var playerType: Int = 1    // 使用的播放器，polyv、pt
    var isSliceVideoResult: MutableLiveData<ResultState<String>> = MutableLiveData()    //判断是否为split。1---split课程
    var aiChatResult: MutableLiveData<ResultState<AiChatResultData>> = MutableLiveData()    //派进ai课件权限
    var playbackInfoResult: MutableLiveData<ResultState<LivePlaybackInfoData>> = MutableLiveData() //播放列表返回
    var totalPartDetails: List<PartDetails> = ArrayList() // split视频所有片段列表
    var curPartDetail: PartDetails? = null    //当前片段
    /**
     * 1 marks a split lesson for requestSubmitAnswer and for the per-interaction part lookup,
     * while requestScene treats any non-zero value as split for its default part number.
     */
    var isSlice = 0
    var curMaxPartNo = 0
    /**
     * -1 means unset: requestAIVideoJsInfo adds scriptVersion only when it is 0 or above.
     */
    var scriptVersion = -1

    /**
     * The bean searched by getInteractiveDataByPosition and getInteractPartNum; nothing in this
     * class assigns it.
     */
    var videoDataSource: VideoSourceBean? = null
    var videoIsReady = false
    var videoPlayFinished = false
    var interStartTime: Long? = null
    /**
     * The list resetCurtPartWithSuperInteract walks; when it is null that method does nothing.
     */
    var interactiveScriptJs: List<InteractiveScript>? = null

    /**
     * Builds the same parameters as requestAIVideoJsInfo but with refreshFlag fixed at 0 and no
     * scriptVersion, then hands them and this view model to fetchPlayerType in a coroutine in
     * viewModelScope.
     */
    fun requestPlayerType() {
        if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
            playerTypeResult.value =
                ResultState.onAppError(AppException(-5, "网络未连接"))
            return
        }

        val param = HashMap<String, Any?>()
        param["studentId"] = STBaseConstants.userId
        param["classTypeId"] = courseId
        param["aiLessonId"] = lessonId
        param["refreshFlag"] = 0
        param["scene"] = scene
        // lessonNum is kept as a string but sent as an Int; a value that does not parse, such as
        // "1a", throws inside runCatching and the key is simply left out.
        runCatching {
            if (!TextUtils.isEmpty(lessonNum)) {
                param["lessonNum"] = lessonNum.toInt()
            }
        }
        if (!TextUtils.isEmpty(learnSource)) {
            param["learnSource"] = learnSource
        }
        viewModelScope.launch {
            fetchPlayerType(param, this@AiVideosViewModel)
        }
    }

    /**
     * A null refreshFlag is sent as 0; the map and this view model go to fetchAIVideoJsInfo in
     * viewModelScope.
     */
    fun requestAIVideoJsInfo(refreshFlag: Int? = 0) {
        if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
            videoSource.value =
                ResultState.onAppError(AppException(-5, "网络未连接"))
            return
        }
        val param = HashMap<String, Any?>()
        param["studentId"] = STBaseConstants.userId
        param["classTypeId"] = courseId
        param["aiLessonId"] = lessonId
        param["refreshFlag"] = refreshFlag ?: 0
        param["scene"] = scene
        runCatching {
            if (!TextUtils.isEmpty(lessonNum)) {
                param["lessonNum"] = lessonNum.toInt()
            }
        }
        if (!TextUtils.isEmpty(learnSource)) {
            param["learnSource"] = learnSource
        }
        if (scriptVersion > -1) {
            param["scriptVersion"] = scriptVersion
        }
        viewModelScope.launch {
            fetchAIVideoJsInfo(param, this@AiVideosViewModel)
        }
    }

    /**
     * Changes the list in place: for scripts of type 102, 121, 113, 107 or 123 that have params, a
     * null or empty topicOptionList becomes four entries A to D, each built with 0. Non-empty
     * lists and scripts without params are left alone, and a null list does nothing.
     */
    internal fun fillInteractabcd(list: ArrayList<InteractiveScript>?) {
        list?.forEach {
            if (it.type != null && it.type in listOf(102, 121, 113, 107, 123)) {
                it.params?.let { params ->
                    if (params.topicOptionList.isNullOrEmpty()) {
                        params.topicOptionList = arrayListOf()
                        params.topicOptionList?.add(TopicOptionList("A", 0))
                        params.topicOptionList?.add(TopicOptionList("B", 0))
                        params.topicOptionList?.add(TopicOptionList("C", 0))
                        params.topicOptionList?.add(TopicOptionList("D", 0))
                    }
                }
            }
        }
    }

    /**
     * 切换片段。重新设置read标识
     */
    fun resetCurtPartWithSuperInteract(curPart: PartDetails) {
        // Gathers super-interact scripts whose position lies in the part's closed range
        // [beginTime, endTime] and clears their isRead flag. A missing bound counts as 0.0, so a
        // part with both bounds missing matches only position 0.0, and a missing endTime with a
        // positive beginTime gives an empty range that matches nothing.
        interactiveScriptJs?.let { it ->
            val resultList = ArrayList<InteractiveScript>()
            it.forEach { script ->
                if (isSuperInteract(script.type)) {
                    val startTime = curPart.beginTime ?: 0.0
                    val endTime = curPart.endTime ?: 0.0
                    val position = script.position
                    if (position in startTime..endTime) {
                        resultList.add(script)
                    }
                }
            }
            resultList.forEach {
                it.isRead = false
            }
        }
    }

    /**
     * True only for types 131 to 134; null is false.
     */
    fun isSuperInteract(type: Int?): Boolean {
        return type != null && type > 0 && type in listOf(131, 132, 133, 134)
    }

    /**
     * The startTime parameters of requestSubmitAnswer and requestScene shadow this field, so those
     * requests send the parameter value, not this one.
     */
    var startTime: Long? = null
    var seekTime: Long = 0

    /**
     * Posts the answer for one interaction to aiLessonsSubmit and reports the outcome on
     * aiSubmitResultResponse. A success response with a null body is posted as an error carrying
     * the response status and message.
     */
    fun requestSubmitAnswer(interactiveScript: InteractiveScript?, myAnswer: String?, score: Int?, startTime: Long?, endTime: Long?, knock: Int? = 1) {
        if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
            aiSubmitResultResponse.value = ResultState.onAppError(AppException(-5, "网络未连接,提交失败"))
            return
        }
        // org.json removes a key that is put with null, so a null myAnswer, score, knock or
        // interaction time leaves that field out of the request.
        val jsonObject = JSONObject()
        jsonObject.put("aiLessonId", lessonId)
        jsonObject.put("classTypeId", courseId)
        jsonObject.put("scene", scene)
        jsonObject.put("studentId", STBaseConstants.userId)
        jsonObject.put("userId", STBaseConstants.businessUserId)
        jsonObject.put("myAnswer", myAnswer)
        jsonObject.put("score", score)
        jsonObject.put("knock", knock)
        jsonObject.put("interactBeginTime", startTime)
        jsonObject.put("interactEndTime", endTime)
        // For split lessons partNum starts as the current part's index, or -1 without one. When a
        // script is given, the put below overwrites it with the part that contains the script's
        // position.
        val partNum = if (isSlice == 1) {
            curPartDetail?.index ?: -1
        } else {
            -1
        }
        jsonObject.put("partNum", partNum)
        if (!TextUtils.isEmpty(learnSource)) {
            jsonObject.put("learnSource", learnSource)
        }
        // Without a script, position, interactType and answer are absent; with one, answer is the
        // script's own correctAnswer.
        interactiveScript?.let {
            jsonObject.put("position", it.position)
            jsonObject.put("interactType", it.type)
            jsonObject.put("answer", it.params?.correctAnswer)
            if (isSlice == 1) {
                jsonObject.put("partNum", getInteractPartNum(it.position))
            }
        }
        GSRequest.startRequest(AiLessonsApi.aiLessonsSubmit, jsonObject, AiLessonsApi.aiLessonsSubmit, object : GSJsonCallback<AiSubmitResult?>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, gsHttpResponse: GSHttpResponse<AiSubmitResult?>) {
                if (gsHttpResponse.body == null) {
                    aiSubmitResultResponse.value = ResultState.onAppError(AppException(gsHttpResponse.status,gsHttpResponse.message))
                } else {
                    aiSubmitResultResponse.value = ResultState.onAppSuccess(gsHttpResponse.body!!)
                }

            }

            override fun onResponseError(response: Response<*>?, code: Int, s: String?) {
                aiSubmitResultResponse.value =  ResultState.onAppError(ExceptionHandle.handleException(response?.exception))
            }
        })
    }

    /**
     * A negative process returns before any request or LiveData update. Offline, leaningProcess
     * gets the -5 error but callback is not called. A response status of 0 posts an error and
     * passes its message to callback; any other status posts success carrying studyMode, only when
     * type is 2, and gives callback an empty string. Transport errors pass the handled error
     * message to callback.
     */
    fun saveLearningProcess(process: Double, videoTime: Double, partNum: Int? = -1, type: Int = 2, exit: Int? = 0, callback: ((String?) -> Unit)? = null) {
        if (process < 0) {
            return
        }
        if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
            leaningProcess.value = ResultState.onAppError(AppException(-5, "网络未连接"))
            return
        }
        val param = JSONObject()
        param.put("aiLessonId", lessonId)
        param.put("classTypeId", courseId)
        param.put("studentId", STBaseConstants.userId)
        param.put("userId", STBaseConstants.businessUserId)
        param.put("process", process)
        param.put("partEndTime", videoTime)
        param.put("partNum", partNum ?: -1)
        param.put("teacherControl", studyMode)
        param.put("scene", scene)
        param.put("exit", exit)
        if (!TextUtils.isEmpty(learnSource)) {
            param.put("learnSource", learnSource)
        }


        GSRequest.startRequest(AiLessonsApi.aiLessonsProcess, param, AiLessonsApi.aiLessonsProcess, object : GSJsonCallback<String>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, gsHttpResponse: GSHttpResponse<String>) {
                if (gsHttpResponse.status == 0) {
                    val exception = AppException(gsHttpResponse.status, gsHttpResponse.message)
                    leaningProcess.value = ResultState.onAppError(exception)
                    callback?.invoke(gsHttpResponse.message)
                } else {
                    if (type == 2) {
                        leaningProcess.value = ResultState.onAppSuccess(studyMode)
                    }
                    callback?.invoke("")
                }
            }

            override fun onResponseError(response: Response<*>?, code: Int, s: String?) {
                val e = ExceptionHandle.handleException(response?.exception)
                leaningProcess.value = ResultState.onAppError(e)
                callback?.invoke(e.errorMsg)
            }
        })
    }

    /**
     * Mutates and returns the same bean. It rewrites the positions of the fragments' scripts,
     * empties each fragment's interactiveScriptJs and stores the merged list on the bean; a null
     * videoFragmentList yields an empty merged list.
     */
    fun aliyunConvertToPolyvBean(videoSourceBean: VideoSourceBean): VideoSourceBean {
        // =============转换互动===================
        // 拼接各片段的互动脚本及结束脚本，位置换算为整段视频中的时间
        val interactiveScriptList = arrayListOf<InteractiveScript>()
        var previousFragment: AliVideoInteractiveScriptJs? = null
        // soFarDuration is the running total of fragment durations, floored to three decimals, and
        // a script's fragment-relative position becomes fragment start plus position. For example,
        // durations 10.0 and 5.5 give totals 10.0 and 15.5, so a script at 2.0 in the second
        // fragment moves to 15.5 - 5.5 + 2.0 = 12.0. A missing duration counts as 0.0.
        videoSourceBean.videoFragmentList?.forEachIndexed { index, aliVideoInteractiveScriptJs ->
            val previousParts = previousFragment?.soFarDuration ?: 0.0 //已经播放的长度
            //累计长度
            aliVideoInteractiveScriptJs.soFarDuration = floor3Dot(previousParts + (aliVideoInteractiveScriptJs.duration ?: 0.0))
            aliVideoInteractiveScriptJs.interactiveScriptJs?.forEach {
                it.position = floor3Dot((aliVideoInteractiveScriptJs.soFarDuration ?: 0.0) - (aliVideoInteractiveScriptJs.duration ?: 0.0) + it.position)
                it.scriptType = 1
                it.videoFragmentIndex = index
                it.vid = aliVideoInteractiveScriptJs.vid
                interactiveScriptList.add(it)
            }

            // Each end event lands on its fragment's cumulative end (10.0 and 15.5 in the example)
            // and is marked as a pausing type-2 script. Unlike ordinary type-1 scripts, it gets no
            // vid.
            aliVideoInteractiveScriptJs.endEventJs?.let {
                //结束事件位于当前片段末尾
                it.position = floor3Dot((aliVideoInteractiveScriptJs.soFarDuration ?: 0.0))
                it.pause = true
                it.scriptType = 2
                it.videoFragmentIndex = index
                interactiveScriptList.add(it)
            }
            // Reads of the fragment's previous total come from previousFragment, so the cumulative
            // sum depends on fragments being visited in list order.
            aliVideoInteractiveScriptJs.interactiveScriptJs = null
            previousFragment = aliVideoInteractiveScriptJs
        }
        // sortBy is stable, so entries with equal positions keep the order they were added in; a
        // fragment's scripts therefore stay ahead of its end event at the same time.
        if (interactiveScriptList.size > 1) {
            interactiveScriptList.sortBy {
                it.position
            }
        }

        // interactFlag is copied by exact Double equality against the converted, floored
        // positions. An interacts entry matches only if its position uses that same whole-video
        // time with at most three decimals.
        videoSourceBean.interacts?.forEach { interacts ->
            interactiveScriptList.forEach { interactiveScriptJs ->
                if (interactiveScriptJs.position == interacts.position) {
                    interactiveScriptJs.interactFlag = interacts.interactFlag
                }
            }
        }
        // Runs after sorting and flag copying, so default options are filled on the final merged
        // list.
        fillInteractabcd(interactiveScriptList)
        videoSourceBean.interactiveScriptJs = interactiveScriptList
        LogUtil.d("$TAG|互动转换结果：${com.alibaba.fastjson.JSON.toJSONString(interactiveScriptList)} ")
        ReportLog.method(TAG, "aliyunConvertToPolyvBean", "脚本转换结果：${com.alibaba.fastjson.JSON.toJSONString(videoSourceBean)} 视频片段数量：${videoSourceBean.videoFragmentList?.size}个 阿里云->${videoSourceBean.interactiveScriptJs?.size}个")
        return videoSourceBean
    }

    /**
     * Returns the index of the first part in videoPartScriptJs whose closed range holds position,
     * so a position on a shared boundary goes to the earlier listed part. When no part matches, or
     * that part's index is null, it falls back to curPartDetail's index and then to -1.
     */
    private fun getInteractPartNum(position: Double): Int {
        return videoDataSource?.videoPartScriptJs?.find {
            val startTime = it.beginTime ?: 0.0
            val endTime = it.endTime ?: 0.0
            position in startTime..endTime
        }?.index ?: curPartDetail?.index ?: -1
    }

    /**
     * Truncates toward negative infinity at three decimals: 1.23456 becomes 1.234, and -1.2345
     * becomes -1.235.
     */
    private fun floor3Dot(position: Double): Double {
        return Math.floor(position * 1000) / 1000
    }

    /**
     * 上传事件。
     *
     * @param interactiveScript 如果是互动卡，播放器--x或上传的时间需要取互动时间--position，非互动卡片以传入时间为准
     * @param learnTime     学习时长
     * @param videoTime     视频当前播放时间
     * @param eventType     事件类型
     */
    fun requestScene(interactiveScript: InteractiveScript?, learnTime: Int, videoTime: Int, eventType: String, startTime: Long? = null, endTime: Long? = null, speed: Float = 1f) {

        // Offline, no request is sent and LeadStudyLiveManager is neither paused nor resumed.
        if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
            actionSubmitResponse.value = ResultState.onAppError(AppException(-5, "网络未连接"))
            return
        }

        val jsonObject = JSONObject()
        //当前课程
        jsonObject.put("aiLessonId", lessonId)
        //所属班次
        jsonObject.put("classTypeId", courseId)
        jsonObject.put("scene", scene)
        jsonObject.put("watchSpeed", speed)
        //上传学习时长，秒
        jsonObject.put("process", (learnTime / 1000).toDouble()) //已经学习时长是毫秒。。。。需要转换为秒
        jsonObject.put("videoMaxDuration", videoTime.toDouble())

        jsonObject.put("studentId", STBaseConstants.userId)
        jsonObject.put("userId", STBaseConstants.businessUserId)
        jsonObject.put("eventType", eventType)

        jsonObject.put("interactBeginTime", startTime)
        jsonObject.put("interactEndTime", endTime)

        // Any non-zero isSlice uses the current part index here, but only isSlice == 1 replaces it
        // below with the part that holds the interaction.
        val partNum = if (isSlice != 0) {
            curPartDetail?.index ?: -1
        } else {
            -1
        }
        jsonObject.put("partNum", partNum)
        if (!TextUtils.isEmpty(learnSource)) {
            jsonObject.put("learnSource", learnSource)
        }

        interactiveScript?.let {
            jsonObject.put("position", it.position)
            jsonObject.put("interactType", it.type)
            // A script with no params or no source leaves sourceType out, because org.json drops
            // null values.
            jsonObject.put("sourceType", it.params?.source)

            if (isSlice == 1) {
                jsonObject.put("partNum", getInteractPartNum(it.position))
            }
        }

        // Event "7" pauses and event "8" resumes LeadStudyLiveManager as soon as the event is
        // sent, before and regardless of the server's answer.
        if (eventType == "7") {
            LeadStudyLiveManager.instance.onPause()
            ReportLog.timeLine(TAG, "开始${interactiveScript?.type}互动", "互动参数：${com.callerex.gsl.common.utils.json(jsonObject)}")
        } else if (eventType == "8") {
            LeadStudyLiveManager.instance.onResume()
            ReportLog.timeLine(TAG, "结束${interactiveScript?.type}互动", "互动参数：${com.callerex.gsl.common.utils.json(jsonObject)}")
        }
        GSRequest.startRequest(AiLessonsApi.aiLessonsAction, jsonObject, AiLessonsApi.aiLessonsAction, object : GSJsonCallback<String?>() {
            // Posts the eventType string back without checking the response body or status, so
            // observers can tell which event completed.
            override fun onResponseSuccess(response: Response<*>?, code: Int, gsHttpResponse: GSHttpResponse<String?>) {
                actionSubmitResponse.value = ResultState.onAppSuccess(eventType)
            }

            override fun onResponseError(response: Response<*>?, code: Int, s: String?) {
                actionSubmitResponse.value = ResultState.onAppError(ExceptionHandle.handleException(response?.exception))
            }
        })
    }

    /**
     * teacherFinish is sent as 1 or 0. A success with a null body is posted as an error carrying
     * the response status and message.
     */
    fun requestResult(teacherFinish: Boolean = false) {
        if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
            aiQuestionResponse.value =
                ResultState.onAppError(AppException(-5, "网络未连接"))
            return
        }
        val param = JSONObject()
        param.put("teacherFinish", if (teacherFinish) 1 else 0)
        param.put("studentId", STBaseConstants.userId)
        param.put("aiLessonId", lessonId)
        param.put("classTypeId", courseId)
        param.put("scene", scene)
        if (!TextUtils.isEmpty(learnSource)) {
            param.put("learnSource", learnSource)
        }
        GSRequest.startRequest(AiLessonsApi.aiLessonsResult, param, AiLessonsApi.aiLessonsResult, object : GSJsonCallback<AiQuestionResult?>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, gsHttpResponse: GSHttpResponse<AiQuestionResult?>) {
                if (gsHttpResponse.body == null) {
                    aiQuestionResponse.value = ResultState.onAppError(AppException(gsHttpResponse.status,gsHttpResponse.message))
                } else {
                    aiQuestionResponse.value = ResultState.onAppSuccess(gsHttpResponse.body!!)
                }
            }

            override fun onResponseError(response: Response<*>?, code: Int, s: String?) {
                aiQuestionResponse.value = ResultState.onAppError(ExceptionHandle.handleException(response?.exception))

            }
        })
    }

    /**
     * Does nothing when the reference or its view is gone, or when screenshot returns null.
     * Otherwise the bitmap is compressed by ImageUtils.compressByQuality toward a 102400-byte (100
     * KB) limit, Base64-encoded with line breaks (Base64.DEFAULT) and uploaded as jpg with token.
     * Upload.release(0) runs on both success and failure.
     */
    fun localScreenshot(videoView: WeakReference<PolyvVideoView>?) {
        videoView?.get()?.let {
            val bitmap = it.screenshot(462, 260)
            if (bitmap == null) {
                return
            }
            val bytes = ImageUtils.compressByQuality(bitmap, 1024 * 100L)
            val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
            Upload.upload(0, token, base64, "jpg", false, object : Upload.UploadListener {
                override fun uploadSuccess(vararg urls: String?) {
                    Upload.release(0)
                    LogUtil.i("上传成功：" + com.alibaba.fastjson.JSON.toJSONString(urls))
                    // The second URL returned by the uploader, not the first, is reported to the
                    // server; a null there skips the report.
                    urls[1]?.let { it1 -> requestUploadShot(it1) }
                }

                override fun uploadError() {
                    Upload.release(0)
                    LogUtil.i("上传失败")
                }
            })
        }
    }

    /**
     * Same compression, upload, release and report as localScreenshot, for a bitmap the caller
     * already holds.
     */
    fun localScreenshotByAli(bitmap: Bitmap) {
        val bytes = ImageUtils.compressByQuality(bitmap, 1024 * 100L)
        val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
        Upload.upload(0, token, base64, "jpg", false, object : Upload.UploadListener {
            override fun uploadSuccess(vararg urls: String?) {
                Upload.release(0)
                LogUtil.i("上传成功：" + com.alibaba.fastjson.JSON.toJSONString(urls))
                urls[1]?.let { it1 -> requestUploadShot(it1) }
            }

            override fun uploadError() {
                Upload.release(0)
                LogUtil.i("上传失败")
            }
        })
    }

    /**
     * Offline, it returns silently, and both callbacks ignore the outcome, so no LiveData reflects
     * this report.
     */
    private fun requestUploadShot(url: String) {
        if (!NetworkUtil.isConnected(AxxUtil.getApp())) return

        val param = JSONObject()
        param.put("screenshotUrl", url)
        param.put("lessonId", lessonId)
        param.put("courseId", courseId)
        if (!TextUtils.isEmpty(learnSource)) {
            param.put("learnSource", learnSource)
        }
        GSRequest.startRequest(AiLessonsApi.screenshotResult, param, AiLessonsApi.screenshotResult, object : GSJsonCallback<Any?>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, gsHttpResponse: GSHttpResponse<Any?>) {
            }

            override fun onResponseError(response: Response<*>?, code: Int, s: String?) {
            }
        })
    }

    /**
     * Posts to favoriteProcess, and a success with a null body is posted as an error. Unlike the
     * lesson requests, it sends the ids under the keys lessonId and courseId and sends no scene or
     * learnSource.
     */
    fun addMyCourse() {
        if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
            favoriteProcess.value = ResultState.onAppError(AppException(-5, "网络未连接"))
            return
        }

        val param = JSONObject()
        param.put("lessonId", lessonId)
        param.put("courseId", courseId)
        param.put("studentId", STBaseConstants.userId)
        param.put("userId", STBaseConstants.businessUserId)

        GSRequest.startRequest(AiLessonsApi.favoriteAdd, param, AiLessonsApi.favoriteAdd, object : GSJsonCallback<CollectResultData?>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, gsHttpResponse: GSHttpResponse<CollectResultData?>) {
                if (gsHttpResponse.body == null) {
                    favoriteProcess.value = ResultState.onAppError(AppException(gsHttpResponse.status,gsHttpResponse.message))
                } else {
                    favoriteProcess.value =  ResultState.onAppSuccess(gsHttpResponse.body!!)
                }
            }

            override fun onResponseError(response: Response<*>?, code: Int, s: String?) {
                favoriteProcess.value =  ResultState.onAppError(ExceptionHandle.handleException(response?.exception))
            }
        })
    }

    /**
     * A non-null body posts success with the value 0 rather than the body itself; a null body is
     * posted as an error with the response status and message.
     */
    fun deleteMyCourse() {
        if (!NetworkUtil.isConnected(AxxUtil.getApp())) {
            deleteFavoriteProcess.value = ResultState.onAppError(AppException(-5, "网络未连接"))
            return
        }

        val param = JSONObject()
        param.put("lessonId", lessonId)
        param.put("courseId", courseId)
        param.put("studentId", STBaseConstants.userId)
        param.put("userId", STBaseConstants.businessUserId)

        GSRequest.startRequest(AiLessonsApi.favoriteDel, param, AiLessonsApi.favoriteDel, object : GSJsonCallback<Any?>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, gsHttpResponse: GSHttpResponse<Any?>) {
                if (gsHttpResponse.body == null) {
                    deleteFavoriteProcess.value = ResultState.onAppError(AppException(gsHttpResponse.status, gsHttpResponse.message))
                } else {
                    deleteFavoriteProcess.value = ResultState.onAppSuccess(0)
                }
            }

            override fun onResponseError(response: Response<*>?, code: Int, s: String?) {
                deleteFavoriteProcess.value = ResultState.onAppError(ExceptionHandle.handleException(response?.exception))
            }
        })
    }

    /**
     * Uses an exact Double match, so the caller must pass the stored value; after
     * aliyunConvertToPolyvBean that is floored to three decimals, so 12.0 finds 12.0 but 12.0004
     * does not.
     */
    fun getInteractiveDataByPosition(position: Double): InteractiveScript? {
        return videoDataSource?.interactiveScriptJs?.find {
            it.position == position
        }
    }

    /**
     * The block builds the parameters and calls the service inside request, which delivers the
     * outcome to isSliceVideoResult. lessonNum is added only when it parses, and this method makes
     * no connectivity check of its own.
     */
    fun isSliceVideo() {
        request({
            val param = HashMap<String, Any?>()
            param["classTypeId"] = courseId
            param["aiLessonId"] = lessonId
            param["scene"] = scene
            runCatching {
                if (!TextUtils.isEmpty(lessonNum)) {
                    param["lessonNum"] = lessonNum.toInt()
                }
            }
            getCompanionApiService().isSliceVideo(param)
        }, isSliceVideoResult)
    }

    /**
     * Sends only classTypeId and aiLessonId; the outcome reaches aiChatResult through request.
     */
    fun aiPermission() {
        request({
            val param = HashMap<String, Any?>()
            param["classTypeId"] = courseId
            param["aiLessonId"] = lessonId
            getCompanionApiService().aiPermission(param)
        }, aiChatResult)
    }

    /**
     * Uses classId and axgLessonId instead of the AI lesson ids; the outcome reaches
     * playbackInfoResult through request.
     */
    fun getPlaybackVideo() {
        request({
            val param = HashMap<String, Any?>()
            param["classId"] = classId
            param["axgLessonId"] = axgLessonId
            getCompanionApiService().getPlaybackVideo(param)
        }, playbackInfoResult)
    }


}
