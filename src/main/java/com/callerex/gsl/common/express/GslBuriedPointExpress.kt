/*
 * Builds analytics event records and hands them to GslExpress for delivery. Every post and
 * timeline overload ends in the four-argument vararg post, which logs the event, drops it on
 * device models listed in GslCommon.buriPointBlackList, wraps it in a BuriedPoint and posts it. A
 * BuriedPoint reads commonParamMap, engineType and the device, app and network details once, when
 * it is built, into an ordered map that Gson serializes. Changing commonParamMap or engineType
 * therefore only affects records built afterwards.
 */
package com.callerex.gsl.common.express

import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import com.callerex.gsl.common.GslCommon
import com.callerex.gsl.common.express.alilog.GslAliLogExpress
import com.callerex.gsl.common.express.express.GslExpress
import com.callerex.gsl.common.util.GslCommonLog
import com.callerex.gsl.common.utils.DeviceIdUtil
import com.callerex.gsl.common.utils.GslCommonUtils
import com.callerex.gsl.common.utils.json
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

object GslBuriedPointExpress {

    /**
     * Empty until assigned; its current value is copied into the DTL detail of each BuriedPoint as
     * it is built.
     */
    var engineType = ""

    private val sav: String by lazy {
        ""
    }

    /**
     * 埋点上报公共参数
     */
    var commonParamMap: Map<String, Any> = ConcurrentHashMap<String, Any>()

    fun post(module: String, event: String,params: Map<String, String>) {
        post(module, event, false, params)
    }

    fun post(module: String, event: String, isImmediately: Boolean,params: Map<String, String>) {
        // Map entries become a Pair array spread into the vararg overload, so map order decides
        // key order in the record.
        post(module, event, isImmediately, *params.map { Pair(it.key,it.value) }.toTypedArray())
    }

    fun timeline(module: String, event: String,desc: String, params: String? = null) {
        // A null params becomes the text "null" at top level, because toString is called on the
        // nullable value, while DTL keeps it as null.
        post(module, event, false, "AUX" to "timeline", "DESC" to desc, "params" to params)
    }

    fun timeline(module: String, event: String, vararg attrs: Pair<String, Any?>) {
        // Caller attrs are applied after AUX, so a caller-supplied AUX replaces "timeline".
        post(module, event, false, "AUX" to "timeline", *attrs)
    }

    fun post(module: String, event: String,  vararg attrs: Pair<String, Any?>) {
        post(module, event, false, *attrs)
    }

    fun post(module: String, event: String, isImmediately: Boolean, vararg attrs: Pair<String, Any?>) {
        try {
            GslCommonLog.d {
                """
                GslBuriedPointExpress
                module:$module
                event:$event
                attrs:${attrs.joinToString {
                    "${it.first}:${it.second}"
                }}
            """.trimIndent()
            }
            // Matching uses the exact Build.MODEL text; a blacklisted device drops the event
            // without posting anything.
            if( GslCommon.buriPointBlackList.contains(Build.MODEL.toString())){
               return
            }
            GslExpress.post(BuriedPoint(module, event, *attrs), isImmediately)
        } catch (e: Exception) {
            // Building the record can throw, for example inside DeviceIdUtil, so the blacklist is
            // checked again here. A second exception thrown while posting the error record is not
            // caught and reaches the caller.
            if( GslCommon.buriPointBlackList.contains(Build.MODEL.toString())){
                return
            }
            // The substitute event is named "error", so it is given LV 5.
            GslExpress.post(BuriedPoint(module, "error","message" to e.toString()), isImmediately)
        }
    }

    class BuriedPoint(module: String, event: String, vararg attrs: Pair<String, Any?>) :
        GslExpress.Deliverable,GslAliLogExpress.Deliverable{

        val data: Map<String, Any>
        /**
         * Later puts replace earlier keys: attrs can override common params, timestamp, MOD, EV
         * and LV, and the device and app fields overwrite any attr with the same key.
         */
        init {
            val map = LinkedHashMap<String, Any>()
            //公共
            map.putAll(commonParamMap)
            //时间戳
            map["timestamp"] = System.currentTimeMillis().toString()
            //模块名
            map["MOD"] = module
            //事件名
            map["EV"] = event
            //事件报错等级
            if(event != "error" && !event.contains("Fail",true)){
                // The check ignores case, so "loginFail" or "LOGINFAIL" gets 5, while "click" gets
                // 3.
                map["LV"] = "3"
            }else{
                map["LV"] = "5"
            }
            //其他参数
            attrs.forEach { pair ->
                map[pair.first] = pair.second.toString()
            }

            //设备信息
            map["DV"] = Build.MODEL.toString()//设备型号
            map["DI"] = DeviceIdUtil.getDeviceId()//设备标识码

            //操作系统
            map["OT"] = "android"
            map["OV"] = Build.VERSION.SDK_INT.toString()//系统版本

            //终端平台
            map["DP"] = if(GslCommonUtils.isPad()) "pad" else "phone"

            //应用
            map["AN"] = GslCommonUtils.getAppName().orEmpty()//应用名称
            map["AV"] = GslCommonUtils.getAppVersion().orEmpty()//应用版本

            //自定义参数,无论是通过aux传进来的，还是其他参数都可以统一放到此处
            val deatailMap = LinkedHashMap<Any,String?>()
            // Attrs are copied again here, so each custom parameter appears both at top level and
            // inside DTL.
            attrs.forEach {
                deatailMap[it.first] = it.second?.toString()
            }
            deatailMap["netWorkType"] = NetworkUtils.getNetworkType().name//网络类型：2g 3g wif等
            deatailMap["engineType"] = engineType//业务类型
            // DTL is stored as a JSON string, so the serialized record holds it as an escaped
            // string, not as a nested object.
            map["DTL"] = deatailMap.json()
            data = map
        }
        override fun serialize(): String {
            // A new Gson is created on each call; toString returns the same JSON.
            return Gson().toJson(data)
        }

        override fun toString(): String {
            return serialize()
        }
    }

}
