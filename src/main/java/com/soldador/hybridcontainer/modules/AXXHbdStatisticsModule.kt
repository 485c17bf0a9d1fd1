/*
 * Routes statistics calls from the hybrid page to the base module's page-log and click-event
 * collectors. business parses a JSON string and chooses its path by the businessType field. It
 * then passes pageIdentifier, eventIdentifier and the data object onward, while code only logs
 * what it receives.
 */
package com.soldador.hybridcontainer.modules

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.solvadex.base.log.LogUtil

class AXXHbdStatisticsModule: AXXBaseModule(){

    override fun getModuleName(): String {
        return "hbdStatistics"
    }

    @JSMethod(false)
    fun business(params: String?){
        LogUtil.i("$TAG --->busines --->params: $params")
        // A null params returns before any parsing, so nothing is collected.
        if(params == null){
            return
        }
        // Any parse or collector exception is caught and silently dropped, so bad input produces
        // neither an event nor an error; a businessType other than page or click is also ignored.
        try {
            val paramsJSONObject = JSON.parseObject(params)
            if(paramsJSONObject != null){
                val businessType = paramsJSONObject.getString("businessType")
                val pageIdentifier = paramsJSONObject.getString("pageIdentifier")
                val data = paramsJSONObject.getJSONObject("data")
                // For page events each data value is converted with toString, so {"n":3} becomes n
                // -> "3"; a missing data object gives an empty map.
                if(businessType == "page"){
                    val map = mutableMapOf<String, String>()
                    data?.let {
                        for ((key, value) in it) {
                            map[key] = value.toString()
                        }
                    }
                    collectPageLog(pageIdentifier,map)
                }else if(businessType == "click"){
                    val eventIdentifier = paramsJSONObject.getString("eventIdentifier")
                    // A null or empty pageIdentifier selects the two-argument overload; in both
                    // branches a missing data object is sent as an empty string.
                    if(pageIdentifier.isNullOrEmpty()){
                        collectClickEvent(eventIdentifier,data?.toJSONString() ?: "")
                    }else {
                        collectClickEvent(pageIdentifier,eventIdentifier,data?.toJSONString() ?: "")
                    }
                }
            }
        }catch (e: Exception){
        }
    }

    @JSMethod(true)
    fun code(params: String?){
        LogUtil.i("$TAG --->code --->params: $params")
    }




}
