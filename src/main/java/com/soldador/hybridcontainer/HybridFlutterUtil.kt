/*
 * Connects Flutter to native code. initFlutter creates the shared HybridInstance, initializes
 * FlutterCore and installs a handler. The handler turns Flutter page requests into router
 * navigation and forwards "callAXXFlutter" events to dispatchHbdEvent. dispatchHbdEvent runs the
 * requested module method on mInstance once per callbackId. It then sends the result back to
 * Flutter as an event named by that callbackId. initFlutter must run before any dispatch, because
 * mInstance is lateinit and reading it earlier throws.
 */
package com.soldador.hybridcontainer

import android.app.Application
import android.os.Looper
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.flutter.core.FlutterCore
import com.soldador.hybridcontainer.utils.HybridInstance
import com.soldador.routerservice.AxxRouterManager
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.callerex.gsl.common.utils.json
import com.solvadex.base.log.LogUtil
import com.brararel.util.mainHandler

object HybridFlutterUtil {
    lateinit var mInstance: HybridInstance
    internal val TAG = HybridFlutterUtil::class.java.simpleName
    /**
     * Holds the callback ids whose calls have not yet answered. Every access synchronizes on the
     * list itself, and an id is removed only when its callback fires.
     */
    internal val callbackIds = mutableListOf<String>()

    fun initFlutter(application: Application) {
        mInstance = HybridInstance()
        FlutterCore.init(application)
        FlutterCore.setNativeHandler(object : FlutterCore.NativeHandler {
            override fun openNativePage(route: String, params: Map<String, Any?>) {
                LogUtil.d(TAG + "|openNativePage:route: $route, params: "+json(params))
                val postcard = AxxRouterManager.instance.build(route)
                // Only String, Int and Boolean values are copied into the postcard. Nulls and
                // values of any other type are dropped without notice.
                params.forEach { (key: String, value: Any?) ->
                    when (value) {
                        is String -> postcard.withString(key, value)
                        is Int -> postcard.withInt(key, value)
                        is Boolean -> postcard.withBoolean(key, value)
                    }
                }
                postcard.navigation()
            }

            override fun onFlutterEvent(name: String, arguments: Map<String, Any?>) {
                LogUtil.d(TAG + "|onFlutterEvent:name: $name, arguments: "+json(arguments))
                if (name == "callAXXFlutter") {
                    dispatchHbdEvent(arguments)
                }
            }
        })
    }

    internal fun dispatchHbdEvent(args: Map<String, Any?>?) {
        if ( args != null){
            val moduleName = args["moduleName"]
            val methodName = args["methodName"]
            val callbackId = args["callbackId"]
            val params = args["params"]
            // The check and the add happen in one synchronized block, so a second event with a
            // pending id is ignored. A missing callbackId becomes the string "null" and is
            // deduplicated like any other id.
            val isNew = synchronized(callbackIds) {
                !callbackIds.contains(callbackId.toString()) && callbackIds.add(callbackId.toString())
            }
            if (isNew) {
                mInstance.callMethod(moduleName.toString(), methodName.toString(), params.toString(), object : CallBackFunction {
                    override fun onCallBack(result: String?) {
                        ReportLog.method(TAG,"callAXXFlutter","callAXXFlutterRemoveInstance to Flutter $result")
                        synchronized(callbackIds) { callbackIds.remove(callbackId.toString()) }
                        // When the callback runs off the main looper, the send is posted to
                        // mainHandler, so it always reaches FlutterCore on the main thread. A null
                        // result is sent as the text "null".
                        if(Looper.getMainLooper()!=Looper.myLooper()) {
                            mainHandler.post{  FlutterCore.sendEventToFlutter(callbackId.toString(), mapOf("result" to result.toString())) }
                        } else {
                            FlutterCore.sendEventToFlutter(callbackId.toString(), mapOf("result" to result.toString()))
                        }
                    }
                })
            }
        }
    }
}
