/*
 * Records user events and lifecycle events in three places: Logcat in debug mode, a LogWriter
 * entry named by page, and AXXKibanaLog's upload queue. Each entry point first flattens its input
 * into a map of String values. Event calls use the plain appId, and timeline calls use the
 * "timeline" tag.
 */
package com.renvitix.axxkibana.kibana

import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.log.LogUtil
import com.renvitix.axxkibana.logging.LogWriter
import org.json.JSONException
import org.json.JSONObject

/**
 * 调试模式下同时在Logcat打印
 */
object AXXLogUtil {

    /**
     * 上报用户事件
     */
    fun collectUserLog(page: String?, methodName: String?, eventType: String?, extraValue: String?) {
        // A null argument is stored as an empty string, so all four keys are always present in the
        // record.
        val jsonObj = HashMap<String, String>()
        jsonObj["methodName"] = methodName ?: ""                 //操作位置
        jsonObj["page"] = page ?: ""                             //模块
        jsonObj["eventType"] = eventType ?: ""                   //类型
        jsonObj["extraValue"] = extraValue ?: ""                 //附加信息

        //保存
        log(jsonObj)
        // The page name goes to LogWriter, and a null page is passed as an empty string.
        saveLocal(page ?: "", jsonObj)
        AXXKibanaLog.putLog(blockAction = {
            for ((key, value) in jsonObj) {
                put(key, value)
            }
        })
    }

    /**
     * 上报用户事件
     */
    @Throws(JSONException::class)
    fun collectUserLog(jsonObj: JSONObject) {
        // For JSON input, only the keys that are present are copied. A missing "page" key gives an
        // empty page name for LogWriter.
        val jsonObj = toMap(jsonObj)
        log(jsonObj)
        saveLocal(jsonObj["page"] ?: "", jsonObj)
        AXXKibanaLog.putLog(blockAction = {
            for ((key, value) in jsonObj) {
                put(key, value)
            }
        })
    }

    /**
     * 上报用户生命周期
     */
    fun collectTimeLineLog(page: String?, methodName: String?, eventType: String?, extraValue: String?) {
        val jsonObj = HashMap<String, String>()
        jsonObj["methodName"] = methodName ?: ""                 //操作位置
        jsonObj["page"] = page ?: ""                             //模块
        jsonObj["eventType"] = eventType ?: ""                   //类型
        jsonObj["extraValue"] = extraValue ?: ""                 //附加信息

        //保存
        log(jsonObj)
        saveLocal(page ?: "", jsonObj)
        // The tag extends appId. For example, fromType "app" gives "app-timeline".
        AXXKibanaLog.putLog("timeline") {
            for ((key, value) in jsonObj) {
                put(key, value)
            }
        }
    }


    /**
     * 上报用户生命周期
     */
    @Throws(JSONException::class)
    fun collectTimeLineLog(jsonObj: JSONObject) {
        val jsonObj = toMap(jsonObj)
        log(jsonObj)
        saveLocal(jsonObj["page"] ?: "", jsonObj)
        AXXKibanaLog.putLog("timeline") {
            for ((key, value) in jsonObj) {
                put(key, value)
            }
        }
    }

    /**
     * 保存到本地
     */
    private fun saveLocal(page: String, params: Map<String, String>) {
        val sb = StringBuilder()
        for ((label, value) in params) {
            if (label.isNotEmpty()) {
                // Each pair goes on its own line as "label: value". Empty labels are skipped, so a
                // record with only an empty key writes an empty string.
                sb.append("\n").append("$label: ").append(value)
            }
        }
        LogWriter.writeLog(page, sb.toString())
    }

    private fun log(params: Map<String, String>) {
        if (LogInit.isDEBUG()) {
            LogUtil.d(params.toString())
        }
    }


    //JSONObject to <String,String>
    @Throws(JSONException::class)
    private fun toMap(jsonObject: JSONObject): Map<String, String> {
        val keyList = jsonObject.keys()
        val resultMap = LinkedHashMap<String, String>()
        keyList.forEach {
            val resultValue = jsonObject[it]
            // toString turns a nested object or array into its JSON text, and JSONObject.NULL into
            // "null".
            resultMap[it] = resultValue.toString()
        }
        return resultMap
    }
}
