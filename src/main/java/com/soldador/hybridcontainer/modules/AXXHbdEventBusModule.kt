/*
 * Bridges page messages onto the default EventBus under "hbdEventBus". Both sendMessage overloads
 * turn {"what": n, "params": {...}} into an EventBean posted for native subscribers and tag the
 * params with from = "h5". sendMessageToH5 builds the same kind of bean but posts it wrapped in
 * ToH5EventBean, a distinct event type. Because EventBus dispatches by event class, only
 * subscribers of that wrapper type receive it.
 */
package com.soldador.hybridcontainer.modules

import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.EventType
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.bean.ToH5EventBean
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.event.EventBean
import com.solvadex.base.log.LogUtil

import org.greenrobot.eventbus.EventBus

class AXXHbdEventBusModule : AXXBaseModule() {
    override fun getModuleName(): String {
        return "hbdEventBus"
    }

    /**
     * 没有返回值的事件通知
     */
    @JSMethod(uiThread = true)
    fun sendMessage(params: String?) {
        LogUtil.i("$TAG --->sendMessage --->params: $params")
        if (params == null) {
            return
        }
        try {
            val jsonObject = JSON.parseObject(params)
            if (jsonObject == null) return
            // getIntValue yields 0 when "what" is absent.
            val what = jsonObject.getIntValue("what")
            val obj = jsonObject.getJSONObject("params")
            // Marks the message's origin. If "params" is absent, getJSONObject returns null and
            // this line throws, which leads to the log-and-report path below.
            obj["from"] = "h5"
            val eb = EventBean()
            eb.what = what
            eb.obj = obj
            EventBus.getDefault().post(eb)
        } catch (e: Exception) {
            LogUtil.e("$TAG --->sendMessage --->Exception: ${e.message}")
            // The failure is reported with the raw request text attached under "h5Params".
            ReportLog.post(TAG, EventType.EXCEPTION, "sendMessage --->${e.message}", "h5Params" to params)
        }
    }

    /**
     * 带回调参数的事件通知
     */
    @JSMethod(uiThread = true)
    fun sendMessage(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->sendMessage --->params: $params")
        if (params == null) {
            return
        }
        try {
            val jsonObject = JSON.parseObject(params)
            if (jsonObject == null) return
            val what = jsonObject.getIntValue("what")
            val obj = jsonObject.getJSONObject("params")
            obj["from"] = "h5"
            val eb = EventBean()
            eb.what = what
            eb.obj = obj
            EventBus.getDefault().post(eb)
        } catch (e: Exception) {
            LogUtil.e("$TAG --->sendMessage --->Exception: ${e.message}")
            ReportLog.post(TAG, EventType.EXCEPTION, "sendMessage --->${e.message}", "h5Params" to params)
        }
    }

    /**
     * 将事件通知给H5
     */
    @JSMethod(uiThread = true)
    fun sendMessageToH5(params: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->sendMessage --->params: $params")
        if (params == null) {
            return
        }
        try {
            val jsonObject = JSON.parseObject(params)
            if (jsonObject == null) return
            val what = jsonObject.getIntValue("what")
            val eb = EventBean()
            eb.what = what
            // Unlike sendMessage, the params object is forwarded without a "from" tag.
            eb.obj = jsonObject.getJSONObject("params")
            EventBus.getDefault().post(ToH5EventBean(eb))
        } catch (e: Exception) {
        }
    }
}
