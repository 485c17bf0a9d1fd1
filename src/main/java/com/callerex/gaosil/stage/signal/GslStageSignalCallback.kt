/*
 * Receives signals from the signal center and converts the JSON payloads of parent type 9999 into
 * course, stage and whiteboard model objects. Each result goes to whatever listener
 * `GslStageManager` holds at that moment. A successful connection makes the manager's center call
 * `initStage`, and keeps doing so on each connection until `STAGE_INIT_SUCCESS` sets the init
 * flag. Transport errors and `ERROR` payloads both end in `onStageError`. Three private helpers
 * parse JSON text into models and are shared by several subtypes.
 */
package com.callerex.gaosil.stage.signal

import com.callerex.gaosil.common.GsLiveLog
import com.callerex.gaosil.signaling.IGslSignalCallBack
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gaosil.stage.GslStageManager
import com.callerex.gaosil.stage.model.GslCourseInfo
import com.callerex.gaosil.stage.model.GslStageInfo
import com.callerex.gaosil.stage.model.whiteboard.GslWbPageInfo
import com.callerex.gaosil.stage.model.whiteboard.GslWhiteBoardInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * @description: 舞台的信令监听,解析并转交
 */
class GslStageSignalCallback(manager : GslStageManager) : IGslSignalCallBack{

    /**
     * Only the manager is held; the center and listener are looked up through it on each call, so
     * if either is null the delivery is silently skipped.
     */
    private var glsStageManager : GslStageManager = manager
    /**
     * Becomes true only on `STAGE_INIT_SUCCESS` and is never reset. Every connection before that
     * calls `initStage` again, and no connection after it does.
     */
    private var isInit = false

    override fun onSignalConnected(isConnected: Boolean) {
        //监听信令的连接成功之后, 要初始化舞台
        if (isConnected && !isInit){
            GsLiveLog.e("onSignalConnected 完成=开始 initStage")
            glsStageManager.mGslSignalCenter?.initStage()
        }
    }

    /**
     * Code and message are passed through unchanged, unlike `ERROR` payloads, which always use
     * -2002.
     */
    override fun onSignalError(code: Int, msg: String) {
        glsStageManager.getGslStageListener()?.onStageError(code, msg)
    }

    @Throws(JSONException::class)
    override fun onSignalReceived(entity: Signal) {
        GsLiveLog.e("onSignalReceived=${entity.parentType}_${entity.subType}_${entity.content}")
        // Signals of any other parent type are logged above and then dropped.
        if(entity.parentType == 9999){
            // A null content becomes an empty object, so every opt lookup returns its default (0,
            // empty string, false or null). Text that is not a JSON object makes the constructor
            // throw `JSONException` out of this method.
            val message = if (entity.content != null){
                JSONObject(entity.content as String)
            }else{
                JSONObject()
            }
            // Subtypes not listed here fall through without any effect.
            when(entity.subType){
                /**
                 * 资源列表
                 */
                "COURSEWARE_RESOURCES" -> {
                    // A missing message or list falls back to an empty array, so the listener is
                    // still called, with an empty list. For example, two list items give two
                    // `GslCourseInfo`; an item without "id" gets `courseId` 0. A list element that
                    // is not an object makes `getJSONObject` throw.
                    val messageObj = message.optJSONObject("message")
                    val jsonArray = messageObj?.optJSONArray("list") ?: JSONArray()
                    val courseList = arrayListOf<GslCourseInfo>()
                    for (i in 0 until jsonArray.length()){
                        val itemObjct = jsonArray.getJSONObject(i)
                        val courseInfo = GslCourseInfo()
                        courseInfo.courseId = itemObjct.optInt("id")
                        courseInfo.courseName = itemObjct.optString("name")
                        courseInfo.platform = itemObjct.optString("platform")
                        courseInfo.solution = itemObjct.optString("solution")
                        courseInfo.fileType = itemObjct.optString("fileType")
                        courseList.add(courseInfo)
                    }
                    glsStageManager.getGslStageListener()?.onReceiveCourseResource(courseList)
                }
                "COURSEWARE_CHANGED" -> {
                    // `optString` returns a nested object as its JSON text, so "message" may be an
                    // object or a JSON string. If it is absent the empty string reaches
                    // `transformData`, and its `JSONObject` constructor throws.
                    glsStageManager.getGslStageListener()?.onCoursewareChanged(transformData(message.optString("message")))
                }
                "COURSEWARE_WILLCHANGE" ->{
                    // The will-change, page and step variants parse the same way; only the
                    // listener method differs.
                    glsStageManager.getGslStageListener()?.onCoursewareWillChange(transformData(message.optString("message")))
                }
                "COURSEWARE_PAGE_CHANGED" -> {
                    glsStageManager.getGslStageListener()?.onCoursewarePageChanged(transformData(message.optString("message")))
                }
                "COURSEWARE_PAGE_WILLCHANGE" -> {
                    glsStageManager.getGslStageListener()?.onCoursewarePageWillChange(transformData(message.optString("message")))
                }
                "COURSEWARE_STEP_CHANGED" -> {
                    glsStageManager.getGslStageListener()?.onCoursewareStepChanged(transformData(message.optString("message")))
                }
                "COURSEWARE_STEP_WILLCHANGE" -> {
                    glsStageManager.getGslStageListener()?.onCoursewareStepWillChange(transformData(message.optString("message")))
                }
                //当前课件数据更新
                "CURRENT_COURSEWARE_INFO" -> {
                    // Unlike `transformData`, this path also fills name, file type, solution and
                    // platform, so it is the only course message carrying both identity and
                    // position.
                    val messageObj = message.optJSONObject("message")
                    val gslCourseWareInfo = GslCourseInfo().apply {
                        stageId = messageObj.optString("stageId")
                        courseId = messageObj.optInt("id")
                        courseName = messageObj.optString("name")
                        fileType = messageObj.optString("fileType")
                        solution = messageObj.optString("solution")
                        platform = messageObj.optString("platform")
                        currentPageNum = messageObj.optInt("currentPageNum")
                        currentStepNum = messageObj.optInt("currentStepNum")
                        totalPageCount = messageObj.optInt("totalPageCount")
                        currentPageTotalStepCount = messageObj.optInt("currentPageTotalStepCount")
                    }
                    glsStageManager.getGslStageListener()?.onReceiveCourseCurInfo(gslCourseWareInfo)
                }
                //当前舞台的数据信息
                "CURRENT_STAGE_INFO" -> {
                    // One `GslStageInfo` merges two sub-objects: courseware keys map to `course*`
                    // fields (for example "currentCoursewareId" becomes `courseId`) and whiteboard
                    // keys map to `wb*` fields.
                    val courseware = message.optJSONObject("stageInfo").optJSONObject("courseware")
                    val whiteboard = message.optJSONObject("stageInfo").optJSONObject("whiteboard")
                    val gslStageInfo = GslStageInfo().apply {
                        stageId = courseware.optString("stageId")
                        courseId = courseware.optInt("currentCoursewareId")
                        courseCurrentPageNum = courseware.optInt("currentCoursewarePageNum")
                        courseCurrentStepNum = courseware.optInt("currentCoursewareStepNum")
                        wbCurrentPageId = whiteboard.optString("currentPageId")
                        wbCurrentPageIndex = whiteboard.optInt("currentPageIndex")
                        wbId = whiteboard.optString("id")
                        wbName = whiteboard.optString("name")
                        wbPageCount = whiteboard.optInt("pageCount")
                        wbType = whiteboard.optString("type")
                    }
                    glsStageManager.getGslStageListener()?.onReceiveStageCurInfo(gslStageInfo)
                }
                //初始化完成
                "STAGE_INIT_SUCCESS" ->{
                    // Setting this before notifying stops any later `onSignalConnected` from
                    // running `initStage` again.
                    isInit = true
                    glsStageManager.getGslStageListener()?.onStageInitComplete()
                }
                /**
                 * 白板回调
                 */
                "WHITEBOARD_CREATE" -> {
                    // Create parses "whiteboardInfo" directly, whereas the changed and will-change
                    // subtypes first unwrap "currentInfo" or "oldInfo" from it.
                    glsStageManager.getGslStageListener()?.onWhiteboardCreated(transWbData(message.optString("whiteboardInfo")))
                }
                "WHITEBOARD_CHANGED" -> {
                    // The parsing sits inside `let`, so with no listener set the payload is never
                    // parsed and malformed text cannot throw.
                    glsStageManager.getGslStageListener()?.let { listener ->
                        val info = JSONObject(message.optString("whiteboardInfo"))
                        listener.onWhiteboardChanged(transWbData(info.optString("currentInfo")))
                    }
                }
                "WHITEBOARD_WILL_CHANGE" -> {
                    glsStageManager.getGslStageListener()?.let { listener ->
                        val info = JSONObject(message.optString("whiteboardInfo"))
                        // Will-change reports the state being left ("oldInfo"), while changed
                        // reports the new one ("currentInfo").
                        listener.onWhiteboardWillChange(transWbData(info.optString("oldInfo")))
                    }
                }
                "WHITEBOARD_PAGE_CREATE" -> {
                    // Page signals follow the whiteboard pattern: create reads "pageInfo" as is,
                    // and the changed and will-change subtypes unwrap it first.
                    glsStageManager.getGslStageListener()?.onWhiteboardPageCreated(transWbPageData(message.optString("pageInfo")))
                }
                "WHITEBOARD_PAGE_CHANGED" -> {
                    glsStageManager.getGslStageListener()?.let { listener ->
                        val info = JSONObject(message.optString("pageInfo"))
                        listener.onWhiteboardPageChanged(transWbPageData(info.optString("currentInfo")))
                    }
                }
                "WHITEBOARD_PAGE_WILL_CHANGE" -> {
                    glsStageManager.getGslStageListener()?.let { listener ->
                        val info = JSONObject(message.optString("pageInfo"))
                        listener.onWhiteboardPageWillChange(transWbPageData(info.optString("oldInfo")))
                    }
                }
                "CURRENT_WHITEBOARD_INFO" -> {
                    // Uses the same keys as `transWbData`, but reads them from a nested object
                    // instead of JSON text.
                    val messageObj = message.optJSONObject("whiteboardInfo")
                    val gslWbInfo = GslWhiteBoardInfo().apply {
                        whiteboardId = messageObj.optString("id")
                        name = messageObj.optString("name")
                        type = messageObj.optString("type")
                        pageCount = messageObj.optInt("pageCount")
                        currentPageIndex = messageObj.optInt("currentPageIndex")
                        currentPageId = messageObj.optString("currentPageId")
                        isCurrent = messageObj.optBoolean("isCurrent")
                    }
                    glsStageManager.getGslStageListener()?.onReceiveWbCurInfo(gslWbInfo)
                }
                "WHITEBOARD_RESOURCES" -> {
                    // Builds one `GslWhiteBoardInfo` per element with the same keys as
                    // `transWbData`. For example, if only the second element has "isCurrent":
                    // true, only index 1 of the list has `isCurrent` set.
                    val jsonArray = message.optJSONArray("whiteboardResources")
                    val wbList = arrayListOf<GslWhiteBoardInfo>()
                    for (i in 0 until jsonArray.length()){
                        val itemObjct = jsonArray.getJSONObject(i)
                        val wb = GslWhiteBoardInfo()
                        wb.whiteboardId = itemObjct.optString("id")
                        wb.name = itemObjct.optString("name")
                        wb.type = itemObjct.optString("type")
                        wb.pageCount = itemObjct.optInt("pageCount")
                        wb.currentPageIndex = itemObjct.optInt("currentPageIndex")
                        wb.currentPageId = itemObjct.optString("currentPageId")
                        wb.isCurrent = itemObjct.optBoolean("isCurrent")
                        wbList.add(wb)
                    }
                    glsStageManager.getGslStageListener()?.onReceiveWbResource(wbList)
                }
                //出现错误, 回调信息
                "ERROR" ->{
                    // Payload errors get the fixed code -2002, which keeps them apart from -2001
                    // raised by the manager's init and from codes passed through `onSignalError`.
                    val errorMsg = message.optString("message")
                    glsStageManager.getGslStageListener()?.onStageError(-2002,errorMsg)
                }
            }
    }
}

    /**
     * Reads only the stage id, course id and page/step counters; name, platform, solution and file
     * type keep their `GslCourseInfo` defaults. For example, {"id":3,"currentPageNum":2} gives
     * `courseId` 3, `currentPageNum` 2, and 0 for the other counters.
     */
    @Throws(JSONException::class)
    private fun transformData(message : String) : GslCourseInfo{
        val messageObj = JSONObject(message)
        return GslCourseInfo().apply {
            stageId = messageObj.optString("stageId")
            courseId = messageObj.optInt("id")
            currentPageNum = messageObj.optInt("currentPageNum")
            currentStepNum = messageObj.optInt("currentStepNum")
            totalPageCount = messageObj.optInt("totalPageCount")
            currentPageTotalStepCount = messageObj.optInt("currentPageTotalStepCount")
        }
    }

    /**
     * A missing "isCurrent" yields false, missing strings yield empty strings and missing counts
     * yield 0; text that is not a JSON object throws `JSONException`.
     */
    @Throws(JSONException::class)
    private fun transWbData(message : String) : GslWhiteBoardInfo{
        val messageObj = JSONObject(message)
        return GslWhiteBoardInfo().apply {
            whiteboardId = messageObj.optString("id")
            name = messageObj.optString("name")
            type = messageObj.optString("type")
            pageCount = messageObj.optInt("pageCount")
            currentPageIndex = messageObj.optInt("currentPageIndex")
            currentPageId = messageObj.optString("currentPageId")
            isCurrent = messageObj.optBoolean("isCurrent")
        }
    }

    /**
     * The page's "id" key fills `pageId`; "index" and "isCurrent" fall back to 0 and false when
     * absent.
     */
    @Throws(JSONException::class)
    private fun transWbPageData(pageInfo : String) : GslWbPageInfo{
        val messageObj = JSONObject(pageInfo)
        return GslWbPageInfo().apply {
            pageId = messageObj.optString("id")
            index = messageObj.optInt("index")
            isCurrent = messageObj.optBoolean("isCurrent")
        }
    }

    /**
     * The stage ignores user join and leave signals.
     */
    override fun onSignalUserJoin(
        userFlag: String,
        groupFlag: String,
        role: String,
        bodyMessage: String
    ) {

    }

    override fun onSignalUserLeave(
        userId: String,
        groupFlag: String,
        role: String,
        bodyMessage: String
    ) {

    }
}
