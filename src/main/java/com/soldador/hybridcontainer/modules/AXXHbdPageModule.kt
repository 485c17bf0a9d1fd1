/*
 * Lets a web, React or Flutter page close hybrid containers, open new pages through the router,
 * read page parameters, and set back-key and load-status modes. Containers come from the
 * HybridContainerCollector singleton: the current one, one looked up by page name, or the one that
 * matches this module's instance id. Parameter reads pass the container's pageData through
 * hookPageData, which adds user and device fields before the JSON text is returned to the
 * callback. Most methods first record the call with ReportLog and LogUtil, and they swallow parse
 * failures instead of reporting them to the page.
 */
package com.soldador.hybridcontainer.modules

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.modules.base.IBaseHybridContainer
import com.soldador.hybridcontainer.utils.HybridContainerCollector
import com.soldador.hybridcontainer.utils.JSMethod
import com.soldador.routerservice.AxxRouterManager
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants

/**
 * @Description：页面控制类
 */
class AXXHbdPageModule : AXXBaseModule() {

    /**
     * 关闭当前页面
     */
    @JSMethod(uiThread = true)
    fun closePage() {
        // Takes no argument and closes whatever container the collector reports as current, which
        // need not be the page that made the call.
        ReportLog.method(TAG,"closePage","无")
        LogUtil.i("$TAG --->closePage --->params: 无")
        val currentContainer = HybridContainerCollector.getInstance()
            .getCurrentContainer()
        currentContainer?.finishContainer()
    }

    /**
     * 关闭指定页面
     */
    @JSMethod(uiThread = true)
    fun closePage(pageName: String?) {
        // Apart from the name it logs, this overload does exactly what closePageByName does.
        ReportLog.method(TAG,"closePage",pageName)
        LogUtil.i("$TAG --->closePage --->params: $pageName")
        if (pageName == null) return
        val containerByPageName = HybridContainerCollector.getInstance().getContainerByPageName(pageName)
        // Nothing happens when no container matches the name.
        containerByPageName?.finishContainer()
    }

    /**
     * 关闭指定页面
     */
    @JSMethod(uiThread = true)
    fun closePageByName(pageName: String?) {
        ReportLog.method(TAG,"closePageByName",pageName)
        LogUtil.i("$TAG --->closePageByName --->params: $pageName")
        if (pageName == null) return
        val containerByPageName = HybridContainerCollector.getInstance().getContainerByPageName(pageName)
        containerByPageName?.finishContainer()
    }

    /**
     * 批量关闭指定的webView
     */
    @JSMethod(uiThread = true)
    fun closePages(pageNames: String?) {
        ReportLog.method(TAG,"closePages",pageNames)
        LogUtil.i("$TAG --->closePages --->params: $pageNames")
        if (pageNames == null) return
        try {
            // Expects {"pageList":["a","b"]}; if pageList is missing or not an array, the method
            // closes nothing.
            val json = JSON.parseObject(pageNames)
            val jsonArray = json.getJSONArray("pageList")
            if (jsonArray != null) {
                for(pageName in jsonArray){
                    // Each element is cast to String, so a number or object in the list throws and
                    // drops into the catch below.
                    val containerByPageName = HybridContainerCollector.getInstance().getContainerByPageName(pageName as String)
                    containerByPageName?.finishContainer()
                }
            }
        }catch (_: Exception){
            // Any failure, such as bad JSON, a null parse result or a non-string entry, closes the
            // current container instead; pages already closed by the loop stay closed.
            val currentContainer = HybridContainerCollector.getInstance().getCurrentContainer()
            currentContainer?.finishContainer()
        }
    }

    /**
     * 关闭所有WebView页面
     */
    @JSMethod(uiThread = true)
    fun closeAllH5Pages() {
        ReportLog.method(TAG,"closeAllH5Pages","无")
        LogUtil.i("$TAG --->closeAllH5Pages --->params: 无")
        try {
            val allContainer = HybridContainerCollector.getInstance().getAllContainer()
            // 先复制一份，关闭容器时会修改原栈
            allContainer?.toList()?.forEach {
                it.finishContainer()
            }
        }catch (_: Exception){
        }
    }

    /**
     * 跳转页面
     *   params
     *   |--url: 页面的目标URL
     *   |--type 页面类型 1: 原生页面 2: webView 3: react 4: flutter
     *   |--packageTag 包tag
     *   |--params 页面参数
     */
    @JSMethod(uiThread = true)
    fun pushPage(params: String?, callback: CallBackFunction?) {
        ReportLog.method(TAG,"pushPage",params)
        LogUtil.i("$TAG --->pushPage --->params: $params")
        if (params == null) return
        // The callback is not invoked here; it is stored on the calling container under the key
        // "pushPage" for that container's use, and it is dropped if no calling container is found.
        if (callback != null) {
            val callingContainer = callingContainer()
            callingContainer?.setCallbackFunction("pushPage", callback)
        }
        try {
            val json = JSON.parseObject(params)
            json?.let {
                val url = it.getString("url")
                val type = it.getString("type")
                // When packageTag is absent, a fixed default tag is used; when params is absent,
                // an empty object is used, so data is never missing.
                val packageTag = it.getString("packageTag") ?: "foxy"
                val jsonParams = it.getJSONObject("params") ?: com.alibaba.fastjson.JSONObject()
                // If url or type is absent, getString gives null and isNotEmpty throws, which the
                // catch swallows; an empty string also opens nothing.
                if (url.isNotEmpty() && type.isNotEmpty()) {
                    // pageParams is a fresh parse of the params text, and only the native route
                    // reads it.
                    val pageParams = JSON.parseObject(jsonParams.toJSONString())
                    // Any type other than "1" to "4" falls through, and no page opens.
                    when (type) {
                        "1" -> {//native 页面
                            val build = AxxRouterManager.getInstance().build(url)
                            //动态参数
                            pageParams?.entries?.forEach {
                                // Every value becomes a string extra through toString; for
                                // example, {"id":5,"q":{"a":1}} gives id "5" and q "{"a":1}".
                                build.withString(it.key, it.value.toString())
                            }
                            // This callback only records the routing outcome for url; it does not
                            // notify the page.
                            build.navigation(null,object : NavigationCallback {
                                override fun onFound(postcard: Postcard?) {
                                    ReportLog.method(TAG,"pushPage","onFound = $url")
                                }

                                override fun onLost(postcard: Postcard?) {
                                    ReportLog.method(TAG,"pushPage","onLost = $url")
                                }

                                override fun onArrival(postcard: Postcard?) {
                                    ReportLog.method(TAG,"pushPage","onArrival = $url")
                                }

                                override fun onInterrupt(postcard: Postcard?) {
                                    ReportLog.method(TAG,"pushPage","onInterrupt = $url")
                                }

                            })
                        }
                        "2" -> {//htmlWebView 页面
                            // Web pages go to the web activity with url as pageName, packageTag,
                            // and the params JSON URI-encoded as data, so the receiver must decode
                            // it.
                            val build = AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                            build.withString("pageName",url)
                            build.withString("packageTag", packageTag)
                            build.withString("data", Uri.encode(jsonParams.toJSONString()))
                            build.navigation()
                        }
                        "3" -> {// react Native 页面
                            // React pages use the same web activity route but send no packageTag.
                            val build = AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                            build.withString("pageName",url)
                            build.withString("data", Uri.encode(jsonParams.toJSONString()))
                            build.navigation()
                        }
                        "4" -> {//flutter 页面
                            // Flutter pages use a separate activity route, again with encoded data
                            // and no packageTag.
                            AxxRouterManager.getInstance().build("/hybrid/AXXFlutterActivity")
                                .withString("pageName",url)
                                .withString("data", Uri.encode(jsonParams.toJSONString()))
                                .navigation()
                        }
                    }
                }
            }
        }catch (_:Exception){
        }
    }


    /**
     * 获取指定或当前容器的params
     */
    @JSMethod(uiThread = false)
    fun getCurrentParams(callback: CallBackFunction?) {
        ReportLog.method(TAG,"getCurrentParams","无")
        // If no calling container is found, it returns without invoking the callback, so the page
        // gets no reply.
        val container = callingContainer() ?: return
        val hookPageData = hookPageData(container.pageData)
        LogUtil.i("$TAG --->getCurrentParams --->params: $hookPageData")
        callback?.onCallBack(hookPageData)
        ReportLog.method(TAG,"getCurrentParams","参数："+hookPageData)
    }

    /**
     * Parses pageData as a JSON object, treating null as empty text. It then adds or overwrites
     * ten user, institution, device-serial and app-name keys and returns the result as text. If
     * parsing throws on text that is not a JSON object, it returns an empty string instead of the
     * original data. For example, {"a":1,"userId":"x"} keeps a, replaces userId with
     * businessUserId and adds the other nine keys.
     */
    private fun hookPageData(pageData: String?): String {
        var dataResult = ""
        var data: String = pageData ?: ""
        try {
            // A null parse result falls back to a new empty object, so the user fields are still
            // returned.
            val paramJson = JSONObject.parseObject(data) ?: JSONObject()

            // Pairs of keys carry the same value: userId and studentUserId get businessUserId,
            // studentId and axgStudentUserId get userId, and insId and institutionId get the
            // institution id.
            paramJson["userId"] = STBaseConstants.businessUserId
            paramJson["insId"] = STBaseConstants.userInfo?.institutionId ?: ""
            paramJson["studentId"] = STBaseConstants.userId
            paramJson["institutionId"] = STBaseConstants.userInfo?.institutionId ?: ""
            paramJson["axgStudentUserId"] = STBaseConstants.userId
            paramJson["studentUserId"] = STBaseConstants.businessUserId
            paramJson["avatar"] = STBaseConstants.userInfo?.path?:""
            paramJson["studentName"] = STBaseConstants.getUserName()?:""
            paramJson["snCode"] = LogInit.getSN()
            paramJson["appName"] = SDKConfig.getAppName() ?: ""
            dataResult = paramJson.toString()
        } catch (e: Exception) {
            LogUtil.e(e.message)
        }
        return dataResult
    }

    /**
     * 定义一个方法,获取正在调用的容器
     */
    private fun callingContainer(): IBaseHybridContainer? {
        // Finds the container whose instance id matches this module's mInstance; the result may be
        // null, and callers check for that.
        return HybridContainerCollector.getInstance().getContainerByInstanceId(mInstance?.instanceId)
    }

    /**
     * 获取指定容器的params
     */
    @JSMethod(uiThread = true)
    fun getParamsByPageName(pageName: String?, callback: CallBackFunction?) {
        ReportLog.method(TAG,"getParamsByPageName",pageName)
        LogUtil.i("$TAG --->getParamsByPageName --->params: $pageName")
        // When no container has that page name, the callback is never answered.
        getContainerByPageName(pageName)?.let {
            callback?.onCallBack(hookPageData(it.pageData))
        }
    }

    /**
     * 定义一个方法,控制容器拦截back按钮
     */
    @JSMethod(uiThread = true)
    fun setKeyDownMode(params: String?) {
        ReportLog.method(TAG,"setKeyDownMode",params)
        LogUtil.i("$TAG --->setKeyDownMode --->params: $params")
        if (params==null) return
        try {
            val json = JSON.parseObject(params)
            // fastjson's getIntValue yields 0 when mode is absent, and the mode is applied to the
            // current container, not necessarily the caller.
            val intValue = json.getIntValue("mode")
            val currentContainer = HybridContainerCollector.getInstance().getCurrentContainer()
            currentContainer?.setKeyDownMode(intValue)
        }catch (_:Exception){
        }
    }

    /**
     * 更新H5页面加载状态
     */
    @JSMethod(uiThread = true)
    fun updateLoadStatus(params: String?) {
        ReportLog.method(TAG,"updateLoadStatus",params)
        LogUtil.i("$TAG --->updateLoadStatus --->params: $params")
        if (params==null) return
        try {
            val json = JSON.parseObject(params)
            // As with mode, a missing status becomes 0, and it is applied to the current
            // container.
            val intValue = json.getIntValue("status")
            val currentContainer = HybridContainerCollector.getInstance().getCurrentContainer()
            currentContainer?.updateLoadStatus(intValue)
        }catch (_:Exception){
        }
    }



    override fun getModuleName(): String {
        return "hbdPage"
    }
}
