/*
 * Bridges a live-streaming contract to this app's hybrid container by opening routed pages,
 * mounting embedded web or Flutter fragments into a caller's slot, forwarding host events and
 * starting or stopping screen-record reporting. Page opens return a ManagedHostCall at once and
 * finish it later from the router's NavigationCallback. Embedded mounts report through a
 * ManagedMountTerminal and are torn down by a GslRenderHandle that several lifecycle hooks may
 * trigger. The shared fields currentRenderHandle and currentWebFragment track the single active
 * mount, and most work is moved onto the main thread through mainHandler.
 */
package com.renvitix.learning.market.live

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.fastjson.JSON
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.HybridFlutterUtil
import com.soldador.hybridcontainer.base.AXXBaseFlutterFragment
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.gslcontract.GslHostCall
import com.callerex.gsl.gslcontract.GslHostRequest
import com.callerex.gsl.gslcontract.GslHostResponder
import com.callerex.gsl.gslcontract.GslLiveHostAdapter
import com.callerex.gsl.gslcontract.GslLiveHostEventDispatcher
import com.callerex.gsl.gslcontract.GslRenderHandle
import com.callerex.gsl.gslcontract.GslScreenRecordHost
import com.solvadex.base.log.LogUtil
import com.brararel.base.STBaseFragment
import com.brararel.util.inapprecord.ScreenRecordReportManager
import com.brararel.util.inapprecord.ScreenRecordStartCallback
import com.brararel.util.inapprecord.ScreenRecordStartResult
import com.brararel.util.inapprecord.ScreenRecordStopCallback
import com.brararel.util.inapprecord.ScreenRecordStopResult
import com.brararel.util.mainHandler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One instance serves all three contract interfaces, so the mount state kept in its fields is
 * shared by embedding, event dispatch and release.
 */
class GslLiveHostAdapterImpl : GslLiveHostAdapter,GslLiveHostEventDispatcher, GslScreenRecordHost {
    private val TAG:String = "GslLiveHostAdapterImpl"
    /**
     * Handle of the most recent successful mount; mounting again releases the previous one first,
     * and a handle clears this field only when it still holds itself.
     */
    var currentRenderHandle: GslRenderHandle? = null
    /**
     * Set only after an embedded web fragment reports loadUrlFinish, so host events reach a web
     * page only once it has loaded, and it is cleared again when that mount is released.
     */
    var currentWebFragment: AXXBaseWebFragment? = null


    /**
     * 事件同步
     */
    override fun dispatchHostEvent(eventName: String, paramsJson: String?){
        // Both branches do the same work; off the main thread it is posted so the fragment is only
        // touched on the UI thread.
        if(Looper.getMainLooper() != Looper.myLooper()){
            mainHandler.post {
                ReportLog.method(TAG,"dispatchHostEvent","eventName=$eventName|paramsJson=$paramsJson")
                currentWebFragment?.fireGlobalEventCallback(eventName,paramsJson)
                // A pause message also tells the Flutter side, through its global event channel,
                // to close, passing an empty parameter string.
                if(eventName == "livePauseMessage"){
                    HybridFlutterUtil.mInstance.fireGlobalEventCallback("needCloseFromNa","")
                }
            }
        }else{
            ReportLog.method(TAG,"dispatchHostEvent","eventName=$eventName|paramsJson=$paramsJson")
            currentWebFragment?.fireGlobalEventCallback(eventName,paramsJson)
            if(eventName == "livePauseMessage"){
                HybridFlutterUtil.mInstance.fireGlobalEventCallback("needCloseFromNa","")
            }
        }
    }

    /**
     * Recording is started on the given view with a fixed label; request and responder are not
     * used, and the start callbacks only write logs.
     */
    override fun startScreenRecord(
        request: GslHostRequest?,
        target: View,
        responder: GslHostResponder?
    ): GslHostCall? {
        // A throw from the report manager is caught and logged so it never reaches the caller.
        runCatching {
            ScreenRecordReportManager.start(target,"xss",object : ScreenRecordStartCallback{
                override fun onSuccess(result: ScreenRecordStartResult) {
                    LogUtil.d("$TAG|screenRecordSuccess|result=${result.toJson()}")
                }

                override fun onError(code: String, message: String) {
                    ReportLog.method(TAG,"screenRecordError","截图上报失败了：code=$code|message=$message")
                }

                override fun onInterrupted(code: String, message: String) {
                    ReportLog.method(TAG,"screenRecordInterrupted","截图上报终止了：code=$code|message=$message")
                }
            })
        }.onFailure {
            ReportLog.method(TAG,"startScreenRecord",it.message?:"截图上报启动异常")
        }
        // Null is returned in every case, so the caller gets no call object to cancel.
        return null
    }

    override fun stopScreenRecord(request: GslHostRequest?, responder: GslHostResponder?) {
        LogUtil.d("${TAG} stopScreenRecord requestId=${request?.requestId}")
        // Stop callbacks only log; the responder is never notified of the outcome.
        runCatching {
            ScreenRecordReportManager.stop(object : ScreenRecordStopCallback{
                override fun onSuccess(result: ScreenRecordStopResult) {
                    ReportLog.method(TAG,"stopScreenRecord","截图上报已停止")
                }

                override fun onError(code: String, message: String) {
                    ReportLog.method(TAG,"stopScreenRecord","stop异常了：code=$code|message=$message")
                }
            })
        }.onFailure {
            ReportLog.method(TAG,"stopScreenRecord",it.message?:"截图上报停止异常")
        }
    }

    /**
     * 打开页面
     */
    override fun openPage(request: GslHostRequest, responder: GslHostResponder): GslHostCall {
        // The call is created before any work so it can be returned straight away; the caller may
        // cancel it before the posted work runs.
        val call = ManagedHostCall(responder)
        // Off the main thread the routing is posted and this method returns the unfinished call,
        // whose outcome arrives later through the responder.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                // Skips the whole open if the caller already cancelled during the hop to the main
                // thread.
                if (call.isFinished) return@post
                val route = request.route
                // A null, empty or whitespace-only route fails with INVALID_REQUEST before any
                // postcard is built.
                if (route.isNullOrBlank()) {
                    call.fail("INVALID_REQUEST", "页面 route 不能为空")
                    return@post
                }

                runCatching {
                    // Web and Flutter opens go to fixed container routes and pass the request
                    // route as pageName and the parameters URI-encoded as data; a native open uses
                    // the route itself as the router path.
                    val postcard = when (request.capability) {
                        "page.openWeb" -> AxxRouterManager.instance
                            .build("/hybrid/AXXWebActivity")
                            .withString("pageName", route)
                            .withString("packageTag", HOST_H5_PACKAGE_TAG)
                            .withString("data", Uri.encode(request.paramsJson.orEmpty()))

                        "page.openFlutter" -> AxxRouterManager.instance
                            .build("/hybrid/AXXFlutterActivity")
                            .withString("pageName", route)
                            .withString("data", Uri.encode(request.paramsJson.orEmpty()))

                        "page.openNative" -> {
                            val nativePostcard = AxxRouterManager.instance.build(route)
                            // Each top-level JSON field becomes a string extra, so {"id":5} is
                            // passed as id="5"; a malformed string throws and ends as
                            // HOST_EXCEPTION, and a null parse result adds no extras.
                            JSON.parseObject(request.paramsJson)?.forEach { (key, value) ->
                                nativePostcard.withString(key, value?.toString())
                            }
                            nativePostcard
                        }

                        else -> null
                    }

                    // Any capability other than the three page-open values reaches here and fails
                    // with UNSUPPORTED.
                    if (postcard == null) {
                        call.fail("UNSUPPORTED", "宿主不支持页面能力：${request.capability}")
                        return@post
                    }

                    // A null context lets the router pick its own; the outcome is delivered
                    // through navigationCallback rather than by this call.
                    postcard.navigation(null, navigationCallback(call))
                }.onFailure {
                    call.fail("HOST_EXCEPTION", it.message ?: "宿主页面打开异常")
                }
            }
        } else if (!call.isFinished) {
            // On the main thread the same steps run inline, so the call may already be finished
            // when it is returned.
            val route = request.route
            if (route.isNullOrBlank()) {
                call.fail("INVALID_REQUEST", "页面 route 不能为空")
                return call
            }

            runCatching {
                val postcard = when (request.capability) {
                    "page.openWeb" -> AxxRouterManager.instance
                        .build("/hybrid/AXXWebActivity")
                        .withString("pageName", route)
                        .withString("packageTag", HOST_H5_PACKAGE_TAG)
                        .withString("data", Uri.encode(request.paramsJson.orEmpty()))

                    "page.openFlutter" -> AxxRouterManager.instance
                        .build("/hybrid/AXXFlutterActivity")
                        .withString("pageName", route)
                        .withString("data", Uri.encode(request.paramsJson.orEmpty()))

                    "page.openNative" -> {
                        val nativePostcard = AxxRouterManager.instance.build(route)
                        JSON.parseObject(request.paramsJson)?.forEach { (key, value) ->
                            nativePostcard.withString(key, value?.toString())
                        }
                        nativePostcard
                    }

                    else -> null
                }

                if (postcard == null) {
                    call.fail("UNSUPPORTED", "宿主不支持页面能力：${request.capability}")
                    return call
                }

                postcard.navigation(null, navigationCallback(call))
            }.onFailure {
                call.fail("HOST_EXCEPTION", it.message ?: "宿主页面打开异常")
            }
        }
        // The call is returned in every branch, whether it is already finished or still waiting
        // for navigation.
        return call
    }

    /**
     * 打开嵌入页面
     */
    override fun openEmbedPage(
        request: GslHostRequest,
        slot: ViewGroup,
        responder: GslHostResponder
    ): GslRenderHandle? {
        // The embed set also holds "page.openFlutter"; every allowed capability other than
        // "page.embedWeb" mounts a Flutter fragment.
        if (request.capability !in EMBED_CAPABILITIES || request.route.isNullOrBlank()) {
            responder.fail("UNSUPPORTED", "宿主不支持嵌入能力：${request.capability}")
            return null
        }
        // The slot's context may be a wrapper such as a themed context, so the activity is found
        // by unwrapping.
        val activity = slot.context.findFragmentActivity()
        if (activity == null) {
            responder.fail("INVALID_SLOT", "嵌入插槽不属于 FragmentActivity")
            return null
        }

        // A fragment transaction needs a container id, so a slot without one gets a generated id
        // before the replace.
        if (slot.id == View.NO_ID) {
            slot.id = View.generateViewId()
        }

        // The tag comes from the request id, so each request gets its own tag in the fragment
        // manager.
        val tag = "gsl_host_${request.requestId}"
        val fragment: STBaseFragment = if (request.capability == "page.embedWeb") {
            AXXBaseWebFragment.instance(
                request.route,
                HOST_H5_PACKAGE_TAG,
                request.paramsJson
            )
        } else {
            AXXBaseFlutterFragment.instance(
                request.route,
                request.paramsJson
            )
        }
        // The terminal makes sure the responder gets exactly one of ready, cancel or fail, each
        // followed by onComplete.
        val terminal = ManagedMountTerminal(responder)
        // If mountFragment throws, the failure has usually been reported already, so this fail is
        // then a no-op and only null is returned.
        return runCatching {
            mountFragment(
                slot = slot,
                terminal = terminal,
                activity = activity,
                fragment = fragment,
                tag = tag
            )
        }.getOrElse { throwable ->
            terminal.fail("HOST_EXCEPTION", throwable.message ?: "宿主嵌入页面挂载异常")
            null
        }
    }

    /**
     * 挂载fragment
     */
    private fun mountFragment(
        slot: ViewGroup,
        terminal: ManagedMountTerminal,
        activity: FragmentActivity,
        fragment: Fragment,
        tag: String,
    ): GslRenderHandle {
        val manager = activity.supportFragmentManager
        val webFragment = fragment as? AXXBaseWebFragment

        // The listeners below capture handle before it is assigned; they are registered only after
        // the assignment, so they never see it uninitialised.
        lateinit var handle: GslRenderHandle
        val slotListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = Unit

            override fun onViewDetachedFromWindow(view: View) {
                handle.release()
                LogUtil.d("$TAG|嵌入页面插槽已离开窗口，释放挂载实例")
            }
        }

        val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fm: FragmentManager, destroyed: Fragment) {
                if (destroyed == fragment) {
                    handle.release()
                    LogUtil.d("$TAG|fragmentView已销毁，释放挂载实例")
                }
            }
        }

        // Release can fire several times (slot detach, fragment view destroyed, container finish,
        // a newer mount); repeats are harmless because the terminal ignores later calls and
        // removal is gated on isAdded.
        handle = object : GslRenderHandle {
            override fun release() {
                // 所有的动作都是在主线程
                terminal.cancel()
                // Both branches do the same cleanup; the hook is unregistered before the remove
                // commits, so the fragment's own view teardown does not call release again.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    mainHandler.post {
                        if (currentRenderHandle == handle) currentRenderHandle = null
                        if (currentWebFragment == webFragment) currentWebFragment = null
                        slot.removeOnAttachStateChangeListener(slotListener)
                        manager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
                        webFragment?.setHybridContainerAdapter(null)
                        // The fragment is removed only while it is still added, so a second
                        // release commits no extra transaction.
                        val current = fragment.takeIf { it.isAdded }
                        if (current != null) {
                            LogUtil.d("$TAG|fragment实例被移除")
                            manager.beginTransaction()
                                .remove(current)
                                .commitAllowingStateLoss()
                        }
                    }
                } else {
                    if (currentRenderHandle == handle) currentRenderHandle = null
                    if (currentWebFragment == webFragment) currentWebFragment = null
                    slot.removeOnAttachStateChangeListener(slotListener)
                    manager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
                    webFragment?.setHybridContainerAdapter(null)
                    val current = fragment.takeIf { it.isAdded }
                    if (current != null) {
                        LogUtil.d("$TAG|fragment实例被移除")
                        manager.beginTransaction()
                            .remove(current)
                            .commitAllowingStateLoss()
                    }
                }
            }
        }

        // Lets the web container close itself by releasing the mount when it asks to finish.
        webFragment?.setHybridContainerAdapter(object : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
            override fun onFinishContainer() {
                LogUtil.d("$TAG|onFinishContainer执行释放实例")
                handle.release()
            }
        })

        // h5需要监听h5的首次事件上报
        webFragment?.setOnWebViewCreatedCallBack(object : AXXBaseWebFragment.IOnWebViewCreatedCallBack{
            override fun loadUrlFinish() {
                // Making the fragment the event target and reporting ready happen together once
                // the page has loaded.
                currentWebFragment = webFragment
                terminal.ready()
            }
        })

        // Listeners are attached before the transaction so a detach or view teardown during
        // mounting still releases the handle.
        slot.addOnAttachStateChangeListener(slotListener)
        // Non-recursive, so only fragments added directly to this activity's manager trigger the
        // callback.
        manager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
        // commitAllowingStateLoss lets the mount go ahead even after the activity has saved its
        // state, at the cost of that change not being saved.
        runCatching {
            manager.beginTransaction()
                .replace(slot.id, fragment, tag)
                .commitAllowingStateLoss()
        }.getOrElse { throwable ->
            terminal.fail("HOST_EXCEPTION", throwable.message ?: "宿主嵌入页面挂载异常")
            // The terminal is already failed, so release only cleans up; the throw is passed up to
            // openEmbedPage.
            handle.release()
            throw throwable
        }
        // Only one mount is tracked: the previous handle is released only after the new fragment
        // is committed.
        currentRenderHandle?.release()
        currentRenderHandle = handle
        //native页面不需要监听首次页面加载，直接完成
        if(webFragment == null){
            // Flutter fragments have no load hook here, so ready is reported as soon as the commit
            // is queued.
            terminal.ready()
        }
        return handle
    }

    /**
     * Unlike ManagedHostCall it passes no events through; its only output is one final outcome.
     */
    private class ManagedMountTerminal(
        private val responder: GslHostResponder
    ) {
        private val finished = AtomicBoolean(false)

        /**
         * compareAndSet makes the first of ready, cancel or fail win, even across threads; later
         * calls return silently.
         */
        fun ready() {
            if (!finished.compareAndSet(false, true)) return
            responder.onSuccess("""{"mounted":true,"ready":true}""")
            responder.onComplete()
        }

        fun cancel() {
            if (!finished.compareAndSet(false, true)) return
            responder.onCancel()
            responder.onComplete()
        }

        fun fail(code: String, message: String) {
            if (!finished.compareAndSet(false, true)) return
            responder.onError(code, message, null)
            responder.onComplete()
        }
    }

    /**
     * Inner so it can use TAG; it wraps the caller's responder and also acts as the handle the
     * caller may cancel.
     */
    private inner class ManagedHostCall(
        private val responder: GslHostResponder,
        private val cancelAction: (() -> Unit)? = null
    ) : GslHostCall, GslHostResponder {
        private val finished = AtomicBoolean(false)

        val isFinished: Boolean
            get() = finished.get()


        /**
         * A caller cancel runs the optional cancel action first, and a throw from it is logged
         * without stopping the cancel.
         */
        override fun cancel() {
            if (!finish()) return
            runCatching { cancelAction?.invoke() }.onFailure {
                LogUtil.e("${TAG} cancel screen record failed: ${it.message}")
            }
            responder.onCancel()
            responder.onComplete()
        }

        /**
         * Events, success and error pass through only while the call is open, and none of them
         * finish it.
         */
        override fun onEvent(eventJson: String) {
            if (!finished.get()) responder.onEvent(eventJson)
        }

        override fun onSuccess(resultJson: String?) {
            if (!finished.get()) responder.onSuccess(resultJson)
        }

        override fun onError(code: String, message: String, detailsJson: String?) {
            if (!finished.get()) responder.onError(code, message, detailsJson)
        }

        override fun onCancel() {
            if (!finish()) return
            responder.onCancel()
            responder.onComplete()
        }

        /**
         * Only cancel, onCancel and onComplete mark the call finished; whichever comes first is
         * the only one forwarded.
         */
        override fun onComplete() {
            if (!finish()) return
            responder.onComplete()
        }

        /**
         * As a member this overrides the same-named extension below, so an error after completion
         * is dropped by the gated overrides.
         */
        fun fail(code: String, message: String) {
            onError(code, message, null)
            onComplete()
        }
        private fun finish(): Boolean = finished.compareAndSet(false, true)
    }

    /**
     * Every branch checks isFinished, so a cancel from the caller hides later router results.
     */
    private fun navigationCallback(responder: ManagedHostCall): NavigationCallback {
        return object : NavigationCallback {
            override fun onFound(postcard: Postcard) = Unit

            override fun onLost(postcard: Postcard) {
                if (!responder.isFinished) responder.fail("ROUTE_NOT_FOUND", "宿主未找到目标页面")
            }

            /**
             * succeed here is the extension, calling onSuccess and then onComplete, which for a
             * ManagedHostCall are the gated overrides.
             */
            override fun onArrival(postcard: Postcard) {
                if (!responder.isFinished) responder.succeed("""{"opened":true}""")
            }

            override fun onInterrupt(postcard: Postcard) {
                if (!responder.isFinished) responder.fail("ROUTE_INTERRUPTED", "宿主页面打开被拦截")
            }
        }
    }

    /**
     * Sends a result and completes; it gates nothing itself and relies on the receiver's own
     * checks.
     */
    private fun GslHostResponder.succeed(result: String) {
        onSuccess(result)
        onComplete()
    }

    /**
     * Used on the raw responder in openEmbedPage, where nothing has been sent yet.
     */
    private fun GslHostResponder.fail(code: String, message: String) {
        onError(code, message, null)
        onComplete()
    }

    /**
     * Walks the baseContext chain: a theme wrapper around an activity yields that activity, and a
     * chain that ends in a non-wrapper context yields null.
     */
    private fun Context.findFragmentActivity(): FragmentActivity? {
        var cursor = this
        while (cursor !is FragmentActivity) {
            if (cursor !is ContextWrapper) return null
            cursor = cursor.baseContext
        }
        return cursor
    }

    companion object {
        /**
         * Sent as packageTag for web pages, both routed and embedded.
         */
        private const val HOST_H5_PACKAGE_TAG = "axx"

        /**
         * Capabilities openEmbedPage accepts; any other value is rejected with UNSUPPORTED before
         * a slot is touched.
         */
        private val EMBED_CAPABILITIES = setOf(
            "page.embedFlutter",
            "page.embedWeb",
            "page.openFlutter",
        )
    }
}
