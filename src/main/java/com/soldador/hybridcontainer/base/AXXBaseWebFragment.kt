/*
 * Shows an H5 page in a HybridWebView hosted by a fragment, which is also the IBaseHybridContainer
 * that the page's bridge calls back into. initView starts the timing record and inflates the
 * layout. onViewCreated then reads the arguments, builds the per-view HybridInstance, loads the
 * page and attaches the render collector, in that order. Native events arriving through EventBus
 * and the lifecycle callbacks are forwarded to the HybridInstance, while container requests from
 * the page go to an optional HybridContainerAdapter. cleanupView tears all of this down exactly
 * once per created view.
 */
package com.soldador.hybridcontainer.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.HybridUtil
import com.soldador.hybridcontainer.bean.Performance
import com.soldador.hybridcontainer.bean.ToH5EventBean
import com.soldador.hybridcontainer.databinding.HybridContainerLayoutBinding
import com.soldador.hybridcontainer.modules.base.IBaseHybridContainer
import com.soldador.hybridcontainer.utils.HybridContainerCollector
import com.soldador.hybridcontainer.utils.HybridInstance
import com.soldador.hybridcontainer.utils.HybridUiEventBus
import com.soldador.hybridcontainer.view.HybridWebView
import com.soldador.hybridcontainer.view.intercepter.IWebViewIntercepter
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.InitBaseLib
import com.solvadex.base.event.EventBean
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.FileUtil
import com.brararel.base.STBaseFragment
import com.brararel.util.animaClick
import com.brararel.util.GskLogExpress
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * Most container requests are passed on to hybridContainerAdapter, and each call is silently
 * dropped while no adapter has been set.
 */
open class AXXBaseWebFragment : STBaseFragment() , IBaseHybridContainer{
    /**
     * Taken from the runtime class, so subclasses log and report under their own simple name.
     */
    protected val TAG = this.javaClass.simpleName;

    /**
     * Non-null only between initView and cleanupView; every later access goes through a safe call.
     */
    private var binding: HybridContainerLayoutBinding? = null

    /**
     * 页面名字
     */
    private var mPageName: String? = null

    /**
     * 页面参数
     */
    private var mData: String? = null

    /**
     * 包名
     */
    private var mPackageTag: String? = null

    /**
     * 背景色
     */
    private var mBgColor: Int = 0

    /**
     * 是否是网络地址
     */
    private var mIsHttpUrl = false

    /**
     * Read from the "closeHardwareDecoder" key of the data JSON; only the value 1 has an effect,
     * and only when loadPage first creates the web view.
     */
    private var mIsCloseHardwareDecoder = 0

    /**
     * Read from the "openBackBtn" key of the data JSON and checked once, in onViewCreated.
     */
    private var mIsOpenBackBtn = false

    // web 视图缓存模式
    private var mCacheMode = 2

    /**
     * Created lazily by the first loadPage and reused by reload; destroyed and set to null in
     * cleanupView.
     */
    protected var mHybridWebView: HybridWebView? = null
    /**
     * Looked up in onViewCreated from the page name current at that moment.
     */
    private var webviewIntercepter: IWebViewIntercepter? = null
   private var hybridContainerAdapter: HybridContainerAdapter? = null
    /**
     * Points at the binding's llContainer; loadPage returns early while it is null, which is
     * before onViewCreated and after cleanupView.
     */
    protected var container: LinearLayout? = null

    /**
     * A new instance is made for each created view; after cleanupView it is null, so every
     * forwarding call becomes a no-op.
     */
    protected var mInstance: HybridInstance? = null

    /**
     * Holds NORMAL_MODE or FORBIDDEN_MODE and is reset to NORMAL_MODE on each onViewCreated;
     * handleBack reads it.
     */
    private var mCurrentKeyDownMode: Int = NORMAL_MODE
    private var mOnWebViewCreatedCallBack: IOnWebViewCreatedCallBack? = null

    // 性能评估
    final override var performance: Performance? = null
        private set
    /**
     * Starts as true so that cleanupView does nothing if initView never ran; initView sets it to
     * false.
     */
    private var isViewCleanedUp = true

    /**
     * 页面加载完成
     */
    var isLoadPageFinished = false

    /**
     * Builds a fresh Performance on every view creation so its timestamps describe this view. The
     * layout is inflated without attaching because the fragment machinery adds the root itself.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        performance = Performance()
        performance!!.startLoadRootLayout = System.currentTimeMillis()

        val binding = HybridContainerLayoutBinding.inflate(inflater, container, false)
        this.binding = binding
        isViewCleanedUp = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a binding nothing below runs, including the EventBus registration that
        // cleanupView later undoes.
        val binding = this.binding ?: return
        // Paired with unregister in cleanupView; greenrobot EventBus throws if the same subscriber
        // is registered twice without unregistering in between.
        EventBus.getDefault().register(this)
        mCurrentKeyDownMode = NORMAL_MODE
        mInstance = HybridInstance()
        //为了收集用的
        HybridContainerCollector.getInstance().addContainer(this)

        //页面onCreate生命周期接口
        mInstance?.onActivityCreate()
        // container, getData and mIsHttpUrl must all be set before loadPage, because loadPage
        // returns on a null container and uses the page name, package tag, cache mode and http
        // flag. renderCollectior comes after loadPage because the web view it hooks only exists
        // once loadPage has run.
        container = binding.llContainer
        getData()
        mIsHttpUrl = checkIsHttp()
        webviewIntercepter = HybridUtil.getIntercepter(mPageName?:"")

        loadPage()

        //渲染时机收集
        renderCollectior()

        if (mIsOpenBackBtn) {
            binding.backIv.visibility = View.VISIBLE
            // The back arrow first lets handleBack consume the press; only if it returns false is
            // the adapter asked to close the container.
            binding.backIv.animaClick {
                if (!handleBack()) {
                    hybridContainerAdapter?.onFinishContainer()
                }
            }
        } else {
            binding.backIv.visibility = View.GONE
        }
    }


    /**
     * Runs on the main thread. Only events whose obj is a fastjson JSONObject are forwarded, using
     * eventBean.what turned into a string as the event name; all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageToH5(toH5EventBean: ToH5EventBean) {
        val eventBean: EventBean = toH5EventBean.eventBean
        val obj = eventBean.obj
        if (obj != null && obj is com.alibaba.fastjson.JSONObject) {
            val eventBeanStr = obj.toJSONString()
            ReportLog.method(TAG, "onEventMessageToH5", "原生转发消息给H5:$eventBeanStr")
            fireGlobalEventCallback(eventBean.what.toString(), eventBeanStr)


        }
    }

    /**
     * Reads the arguments bundle. A missing cacheMode falls back to 2, and a non-empty data string
     * is parsed with org.json, so text that is not a JSON object throws JSONException out of
     * onViewCreated. Example: data {"openBackBtn":true} gives mIsOpenBackBtn true,
     * closeHardwareDecoder 0 and bgColor 0.
     */
    private fun getData() {
        arguments?.let { bundle ->
            mPageName = bundle.getString(PAGENAME)
            mPackageTag = bundle.getString(PACKAGETAG)
            mCacheMode = bundle.getInt(CACHEMODE, 2)
            mData = bundle.getString(DATA)

            mData?.let {
                if(!TextUtils.isEmpty(it)){
                    val jsonObj = org.json.JSONObject(it)
                    mIsCloseHardwareDecoder = jsonObj.optInt("closeHardwareDecoder", 0)
                    mIsOpenBackBtn = jsonObj.optBoolean("openBackBtn", false)
                    mBgColor = jsonObj.optInt("bgColor", 0)
                }
            }
            LogUtil.i("$TAG ----> mUrl: $mPageName mPackageTag: $mPackageTag mData: $mData")
        }
    }


    /**
     * Only the page name and params change. The existing web view is reused, so cache mode,
     * decoder and background are not applied again. The data flags are not parsed again, and the
     * http/local choice stays the one computed in onViewCreated.
     */
    fun reload(pageName: String, params: String) {
        mPageName = pageName
        mData = params
        loadPage()
    }

    fun setBackBtnState(isShow: Boolean) {
        binding?.backIv?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun loadPage() {
        if (container == null) return
        var webView = mHybridWebView
        // Cache mode, hardware decoder and background colour are set only here, when the view is
        // created.
        if (webView == null) {
            performance?.startCreateWebview = System.currentTimeMillis()
            performance?.url = mPageName

            webView = HybridWebView(requireContext())
            mHybridWebView = webView
            // web view 缓存模式
            webView.setCacheMode(mCacheMode)
            // html5关闭硬解码
            if (mIsCloseHardwareDecoder == 1) {
                webView.closeHardwareDecoder()
            }
            // webview背景色
            if (mBgColor != 0) {
                webView.setBackgroundColor(mBgColor)
            }
        }
        // Each load rebinds the container and runs setWebViewConfig and the external callback
        // again. It then empties the layout and adds the web view back, so the web view ends up as
        // the only child.
        webView.requestFocusFromTouch()
        webView.setBaseHybridContainer(this)
        // 配置定制化容器，内部容器调用
        setWebViewConfig(webView)
        // 外部容器调用返回webview
        mOnWebViewCreatedCallBack?.webViewCreated(webView)
        container?.removeAllViews()

        webView.setInstance(mInstance)

        container?.addView(webView, container?.layoutParams)

        var url = ""
        val path = FileUtil.getH5ResourceDir() + File.separator + mPackageTag
        if (mIsHttpUrl) {
            // Safe to force, since mIsHttpUrl is true only when checkIsHttp saw a non-null name.
            url = mPageName!!
            webView.loadUrl(url)
            LogUtil.i("$TAG ----> 线上mUrl: $mPageName")
        } else {
            if (InitBaseLib.getInstance().configManager.useOnlineH5) {
                url =
                    InitBaseLib.getInstance().configManager.h5ServerIp + mPageName
                webView.loadUrl(url)
                LogUtil.i("$TAG ----> 调试mUrl: $url")
            } else {
                url = "file://$path" + File.separator + mPageName

                webView.loadUrl(url)
                LogUtil.i("$TAG ----> 线下mUrl: $url")

            }
        }
        ReportLog.timeLine(TAG, "加载h5页面:$mPageName", "页面参数："+pageData)
        // Recorded after loadUrl returns, so this timestamp marks when the call ended, not when it
        // started.
        performance?.startLoadUrl = System.currentTimeMillis()
    }

    /**
     * Both callbacks dismiss the loading dialog. A successful render stores its time in
     * performance, while an error is logged and reported with a fixed code together with errorCode
     * and description.
     */
    private fun renderCollectior() {
        mHybridWebView?.setCollector(object : BridgeWebView.IRenderCollector {
            //此处可以进行上报时间 性能数据评估
            override fun collectRenderTime(url: String?, time: Long) {
                performance?.renderTime = time;
                LogUtil.e("$TAG ---> collectRenderTime ---> url：$url --->time: $time")
                ReportLog.load(TAG ,"collectRenderTime $time");
                hideLoading()
            }
            //此处可以进行上报渲染error
            override fun collectRenderError(url: String?, errorCode: String?, description: String?) {
                LogUtil.e("$TAG ---> collectRenderError ---> url：$url --->errorCode: $errorCode ---> description: $description")
                ReportLog.load(TAG ,"collectRenderError ---> errorCode: $errorCode ---> description: $description");

                hideLoading()
                GskLogExpress.exception(
                    TAG,
                    "AXX-XD050003",
                    "h5加载失败${errorCode}_${description}"
                )

                ReportLog.timeLine(TAG, "h5加载失败", "url:$url\n错误："+"${errorCode}_${description}")

            }

        })
    }


    /**
     * 对于容器的实现
     */
    fun setHybridContainerAdapter(hybridContainerAdapter: HybridContainerAdapter?) {
        this.hybridContainerAdapter = hybridContainerAdapter
    }

    /**
     * fragment跳转的相关设置
     */
    fun setOnWebViewCreatedCallBack(webViewCreatedCallBack: IOnWebViewCreatedCallBack?) {
        mOnWebViewCreatedCallBack = webViewCreatedCallBack
    }

    /**
     * 是否线上地址
     *
     * @return
     */
    private fun checkIsHttp(): Boolean {
        return mPageName?.let { it.startsWith("http://", true) || it.startsWith("https://", true) } == true
    }

    override val pageData: String?
        get() = mData

    override val hybridInstanceId: String?
        get() = mInstance?.instanceId

    override val hybridOverlay: ViewGroup?
        get() = binding?.hybridXssOverlay

    override fun getPageName(): String? = mPageName

    override val packageTag: String?
        get() = mPackageTag

    /**
     * True for every non-http(s) page name, including one served from h5ServerIp in online debug
     * mode.
     */
    override val isLocalPage: Boolean?
        get() = !mIsHttpUrl


    override val webView: HybridWebView?
        get() = mHybridWebView

    /**
     * Missing or empty data always shows the dialog. Otherwise "showLoading" defaults to true, so
     * {} shows it and only {"showLoading":false} suppresses it. Non-JSON data throws JSONException
     * here.
     */
    override fun showLoading() {
        // 反转加载loading
        // 如果不传 默认loading
        var data = mData
        if (data == null || data.length == 0) {
            showLoadingProcessDialog()
            return
        }
        if (org.json.JSONObject(data).optBoolean("showLoading", true)) {
            showLoadingProcessDialog()
        }
    }

    override fun loadUrlFinish() {
        mOnWebViewCreatedCallBack?.loadUrlFinish()
    }

    override fun hideLoading() {
        dismissLoadingProcessDialog()
    }

    override fun finishContainer() {
        hybridContainerAdapter?.onFinishContainer()
    }

    /**
     * Accepts only 1 or 2 and throws IllegalArgumentException for anything else. The local mode is
     * stored before the adapter is told.
     */
    override fun setKeyDownMode(mode: Int) {
        if (mode == NORMAL_MODE || mode == FORBIDDEN_MODE) {
            mCurrentKeyDownMode = mode
            hybridContainerAdapter?.setKeyDownMode(mode)
        } else {
            throw IllegalArgumentException("setKeyDownMode $mode mode not in $NORMAL_MODE $FORBIDDEN_MODE")
        }
    }

    override fun updateLoadStatus(status: Int) {
        hybridContainerAdapter?.updateLoadStatus(status)
    }


    override fun getWebViewIntercepter(): IWebViewIntercepter? {
        return webviewIntercepter
    }

    override fun communicationReady(params: String?) {
        hybridContainerAdapter?.communicationReady(params, this)
    }

    @Throws(JSONException::class)
    override fun dispatchNotice(params: String?, callback: CallBackFunction?) {
        hybridContainerAdapter?.dispatchNotice(params, callback, this)
    }

    override fun fireGlobalEventCallback(eventName: String, map: String?) {
        mInstance?.fireGlobalEventCallback(eventName, map)
    }

    /**
     * Keyed by the page's callback name; a later set with the same key replaces the entry. It is
     * emptied in cleanupView.
     */
    private val callbackMap = HashMap<String, CallBackFunction>()

    override fun setCallbackFunction(key: String, callbackFunction: CallBackFunction?) {
        // A null callback is ignored, so passing null cannot remove an existing entry.
        if (callbackFunction != null) {
            callbackMap[key] = callbackFunction
        }
    }

    override fun getCallBackFunction(key: String): CallBackFunction? {
        return callbackMap[key]
    }

    //外部API

    /**
     * 常驻后台，菜单键离开
     */
    fun onTaskSwitchToBackground() {
        // Sent with an empty payload; the event name is all the page receives.
        mInstance?.fireGlobalEventCallback("enterAfterStage", "")
    }

    /**
     * 常驻前台，菜单键返回
     */
    fun onTaskSwitchToForeground() {
        mInstance?.fireGlobalEventCallback("enterFrontStage", "")
    }

    /**
     * 页面按钮回退点击事件
     */
    fun handleBack(): Boolean {
        //此处禁模式是能为了禁止外部容器进行回退 而不是网页内部执行
        val it = mInstance ?: return false
        // popGesture goes to the page on every press once an instance exists, even in
        // FORBIDDEN_MODE. In that mode the press counts as consumed, so the back arrow does not
        // close the container. With no web view or no history the method returns false and the
        // caller closes instead.
        it.fireGlobalEventCallback("popGesture", "")
        if (mCurrentKeyDownMode == FORBIDDEN_MODE) {
            return true
        }
        val webView = mHybridWebView ?: return false
        if (!webView.canGoBack()) {
            return false
        }
        // The UI event bus is told about the navigation before the web view steps back.
        HybridUiEventBus.post("webViewGoBack", it.instanceId)
        webView.goBack()
        return true
    }

    /**
     * activity返回回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the superclass so the page sees results only once the fragment has
        // handled them.
        mInstance?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 权限回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mInstance?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 生命周期回调
     */
    override fun onPause() {
        super.onPause()
        mInstance?.onActivityPause()
    }

    override fun onStop() {
        super.onStop()
        mInstance?.onActivityStop()
    }

    override fun onResume() {
        super.onResume()
        mInstance?.onActivityResume()
    }

    override fun onStart() {
        super.onStart()
        mInstance?.onActivityStart()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while the view hierarchy still exists, so the web view
        // can be detached from its parent.
        cleanupView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Kept across view re-creations and dropped only when the fragment itself is destroyed.
        mOnWebViewCreatedCallBack = null
        super.onDestroy()
    }

    /**
     * Guarded by isViewCleanedUp so that repeated calls do nothing. The web view is detached from
     * its parent before stopLoading and destroy. Nulling binding and container afterwards makes
     * any later loadPage return early.
     */
    private fun cleanupView() {
        if (isViewCleanedUp) {
            return
        }
        isViewCleanedUp = true

        HybridContainerCollector.getInstance().removeContainer(this)

        mInstance?.onActivityDestroy()
        mInstance = null

        mHybridWebView?.let { webView ->
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.stopLoading()
            webView.settings.javaScriptEnabled = false
            webView.clearHistory()
            webView.clearView()
            webView.removeAllViews()
            webView.destroy()
        }
        EventBus.getDefault().unregister(this)
        mHybridWebView = null
        binding?.hybridXssOverlay?.removeAllViews()
        binding?.llContainer?.removeAllViews()
        callbackMap.clear()
        container = null
        webviewIntercepter = null
        performance = null
        binding = null
    }

    /**
     * 供子类重写，定制webview
     */
    open fun setWebViewConfig(webView: HybridWebView?) {
    }

    /**
     * The argument keys below must match the ones getData reads.
     */
    companion object {
        private const val PAGENAME = "pageName"
        private const val DATA = "data"
        private const val PACKAGETAG = "packageTag"
        private const val CACHEMODE = "cacheMode"

        // 内核按下返回键模式
        // 状态1 -webview返回
        private const val NORMAL_MODE = 1;

        // 状态2 - 暂停webview返回, 调用外部容器关闭页面
        private const val FORBIDDEN_MODE = 2;

        /**
         * Leaves cacheMode unset, so getData's default of 2 applies.
         */
        fun instance(pageName: String?, packageTag: String?, data: String?): AXXBaseWebFragment {
            val fragment = AXXBaseWebFragment()
            val args = Bundle()
            args.putString(PAGENAME, pageName)
            args.putString(PACKAGETAG, packageTag)
            args.putString(DATA, data)
            fragment.arguments = args
            return fragment
        }

        /**
         * cls.newInstance needs an accessible no-argument constructor; any reflection exception is
         * thrown to the caller.
         */
        fun instance(pageName: String?, packageTag: String?, data: String?,  cls: Class<out AXXBaseWebFragment>): AXXBaseWebFragment {
            val fragment = cls.newInstance()
            val args = Bundle()
            args.putString(PAGENAME, pageName)
            args.putString(PACKAGETAG, packageTag)
            args.putString(DATA, data)
            fragment.arguments = args
            return fragment
        }

        /**
         * @param cacheMode webview缓存模式
         */
        fun instanceByCacheMode(
            pageName: String?,
            packageTag: String?,
            cacheMode: Int?,
            data: String?
        ): AXXBaseWebFragment {
            val fragment = AXXBaseWebFragment()
            val args = Bundle()
            args.putString(PAGENAME, pageName)
            args.putString(PACKAGETAG, packageTag)
            // A null cache mode is stored as 2, the same default getData uses.
            args.putInt(CACHEMODE, cacheMode ?: 2)
            args.putString(DATA, data)
            fragment.arguments = args
            return fragment
        }


        /**
         * @param cacheMode webview缓存模式
         */
        fun instanceByCacheMode(
            pageName: String?,
            packageTag: String?,
            cacheMode: Int?,
            data: String?,
            cls: Class<out AXXBaseWebFragment>
        ): AXXBaseWebFragment {
            val fragment = cls.newInstance()
            val args = Bundle()
            args.putString(PAGENAME, pageName)
            args.putString(PACKAGETAG, packageTag)
            args.putInt(CACHEMODE, cacheMode ?: 2)
            args.putString(DATA, data)
            fragment.arguments = args
            return fragment
        }
    }

    //<editor-fold desc="接口">

    /**
     * 页面跳转逻辑接口
     */
    open class DefaultHybridContainerAdapter : HybridContainerAdapter {
        /**
         * Every method here is an empty no-op, so a subclass overrides only the requests it cares
         * about.
         */
        override fun setStatusBarMode(mode: Int) {
        }

        override fun updateLoadStatus(status: Int) {
        }

        override fun onFinishContainer() {
        }

        override fun setKeyDownMode(mode: Int) {
        }

        override fun communicationReady(params: String?, container: IBaseHybridContainer) {
        }

        override fun dispatchNotice(
            params: String?,
            callback: CallBackFunction?,
            container: IBaseHybridContainer
        ) {
        }
    }

    /**
     * The fragment calls these methods from the page's bridge requests, and the last two receive
     * the fragment so the adapter can reply through the container.
     */
    interface HybridContainerAdapter {
        /**
         * 设置状态栏字体颜色
         */
        fun setStatusBarMode(mode: Int);

        /**
         * 更新章bar整体状态
         */
        fun updateLoadStatus(status: Int);

        /**
         * 关闭当前页面
         * 用与setKeyDownMode的配套设置
         */
        fun onFinishContainer();

        /**
         * 设置key键模式
         * 1 - webview返回
         * 2 - 暂停webview返回, 调用外部容器关闭页面
         */
        fun setKeyDownMode(mode: Int)

        fun communicationReady(params: String?, container: IBaseHybridContainer)

        /**
         * A JSONException thrown here passes straight through the fragment's own dispatchNotice.
         */
        @Throws(JSONException::class)
        fun dispatchNotice(
            params: String?,
            callback: CallBackFunction?,
            container: IBaseHybridContainer
        )
    }

    /**
     * Both methods have empty defaults. webViewCreated is called on every loadPage, not only when
     * the web view is first built.
     */
    interface IOnWebViewCreatedCallBack {
        fun webViewCreated(webview: HybridWebView?) {}

        fun loadUrlFinish() {
        }
    }
    //</editor-fold>
}
