/*
 * Hosts an H5 page in a HybridWebView and bridges activity lifecycle, soft keyboard, back key and
 * EventBus messages into JavaScript events through a HybridInstance. onCreate first reads every
 * intent extra, then builds the optional full-page loading view. It picks the intercepter by page
 * name, lets subclasses add a header bar and loads the page from an http(s) URL, a debug server or
 * an offline snapshot folder. It then attaches the render collector and keyboard listener. A
 * render success hides the loading dialog; a render error swaps the web view for a retry view that
 * reloads the saved URL.
 */
package com.soldador.hybridcontainer.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.KeyboardUtils
import com.soldador.baselib.util.KeyboardUtil
import com.soldador.baselib.util.ScreenUtil
import com.soldador.hybridcontainer.HybridUtil
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.bean.Performance
import com.soldador.hybridcontainer.bean.ToH5EventBean
import com.soldador.hybridcontainer.databinding.HybridContainerLayoutBinding
import com.soldador.hybridcontainer.modules.base.IBaseHybridContainer
import com.soldador.hybridcontainer.utils.HybridContainerCollector
import com.soldador.hybridcontainer.utils.HybridInstance
import com.soldador.hybridcontainer.utils.HybridUiEventBus
import com.soldador.hybridcontainer.view.HybridWebView
import com.soldador.hybridcontainer.view.intercepter.IWebViewIntercepter
import com.soldador.hybridcontainer.view.load.HybridLoadingPageView
import com.soldador.hybridcontainer.view.load.HybridLoadingView
import com.callerex.gsl.common.utils.show
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.InitBaseLib
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.FileUtil
import com.solvadex.utils.update.bean.UpdateEventBean
import com.brararel.base.BaseActivity
import com.brararel.util.GskLogExpress

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * h5容器基类
 */
open class AXXBaseWebActivity : BaseActivity(), IBaseHybridContainer {
    /**
     * Inflated in onCreate; lateinit, so reading hybridOverlay before onCreate throws.
     */
    private lateinit var binding: HybridContainerLayoutBinding
    /**
     * Holds either the web view or the error view; when null, loadPage, reLoadPage and
     * addErrorView return without doing anything.
     */
    protected var container: LinearLayout? = null
    /**
     * Nonzero (from the intent) turns on the full-page loading view and also makes showLoading
     * skip the progress dialog.
     */
    private var defaultLoading = 0
    private var hybridLoadingPageView: HybridLoadingPageView? = null
    private var isShowNavigationBar = false
    /**
     * Guards addErrorView so repeated render errors build only one error view; reLoadPage resets
     * it so a later failure can show it again.
     */
    private var isShowNetErrorView = false
    private var isVertical = false
    private var loadingButton: String? = null
    private var loadingContent1: String? = null
    private var loadingContent2: String? = null
    private var loadingTitle1: String? = null
    private var loadingTitle2: String? = null
    private var mData: String? = null
    protected var mHybridWebView: HybridWebView? = null
    protected var mInstance: HybridInstance? = null
    /**
     * Computed once in onCreate after getData; it chooses the load branch and drives isLocalPage.
     */
    private var mIsHttpUrl = false
    private var mIsKeepScreenOn = false
    private var mPackageTag: String? = null
    private var mPageName: String? = null
    private var openBackBtn = false

    /**
     * page时间记录
     */
    final override var performance: Performance? = null
        private set

    /**
     * webView拦截器
     */
    private var webviewIntercepter: IWebViewIntercepter? = null
    /**
     * Applied only when loadPage creates the web view; reLoadPage does not set it on a web view it
     * creates.
     */
    private var mCacheMode = WebSettings.LOAD_NO_CACHE
    /**
     * When false, onBackPressed does nothing at all.
     */
    private var mCanGestureBack = true

    /**
     * Filled by addErrorView and loaded by the retry button through reLoadPage.
     */
    private var reloadUrl = ""

    private val NORMAL_MODE = 1
    private val FORBIDDEN_MODE = 2
    /**
     * Starts in NORMAL_MODE (1); only setKeyDownMode changes it, and only to 1 or 2.
     */
    private var mCurrentKeyDownMode = 1
    /**
     * Minimum display time in milliseconds handed to the loading view; the maximum is fixed at
     * 15000.
     */
    private var defaultMinDuration = 3000

    //存储回调
    private val callbackMap = HashMap<String, CallBackFunction>()
    /**
     * The order matters: getData must run before loading setup, checkIsHttp and the intercepter
     * lookup; addHeadBar runs before loadPage; renderCollectior must follow loadPage, because it
     * sets the collector on the web view that loadPage creates and would be skipped by the null
     * check otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the first timestamp so the following performance writes are not dropped
        // by the null-safe calls.
        performance = Performance()
        // Needed for the two @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this)
        performance?.startLoadRootLayout = System.currentTimeMillis()
        binding = HybridContainerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with removeContainer at the start of onDestroy.
        HybridContainerCollector.getInstance().addContainer(this)
        mInstance = HybridInstance().apply {
            onActivityCreate()
        }
        container = binding.llContainer
        getData()
        if (mIsKeepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (openBackBtn) {
            binding.backIv.show()
            binding.backIv.setOnClickListener { v -> finishContainer() }
        }
        loadDefaultLoading()
        mIsHttpUrl = checkIsHttp()
        // Falls back to an empty name when the intent gave no pageName.
        webviewIntercepter = HybridUtil.getIntercepter(mPageName ?: "")
        addHeadBar()
        loadPage()
        renderCollectior()
        setListener()
    }

    open fun addHeadBar() {}


    private fun setListener() {
        // Reports every keyboard change to the page through softKeyboardState.
        KeyboardUtil.registerSoftInputChangedListener(this) { height: Int -> softKeyboardState(height) }
    }

    /**
     * The listener height only decides open or closed; the height sent to JS is screen height
     * minus the visible frame bottom. Example: screen 2400, r.bottom 1600 gives status 1 and
     * height 800; a listener height of 0 sends status 0 and height 0.
     */
    private fun softKeyboardState(height: Int) {
        val decorView = window.decorView
        val r = Rect()
        decorView.getWindowVisibleDisplayFrame(r)
        val keyboardHeight = ScreenUtil.getScreenHeight() - r.bottom
        val status = if (height > 0) 1 else 0
        val jsonObject = JSONObject()
        jsonObject["status"] = status
        jsonObject["height"] = if (height == 0) 0 else keyboardHeight
        mHybridWebView?.callHandler("CallbackSystemKeyBoardStatus", jsonObject.toString(), null)
    }

    /**
     * Each extra has a default, so a missing extra leaves the matching feature off (false or 0),
     * except canGestureBack, which defaults to true, and the min duration, which defaults to 3000.
     */
    private fun getData() {
        val intent = intent
        if (intent != null) {
            mPageName = intent.getStringExtra("pageName")
            mPackageTag = intent.getStringExtra("packageTag")
            mCacheMode = intent.getIntExtra("cacheMode", WebSettings.LOAD_NO_CACHE)
            mIsKeepScreenOn = intent.getBooleanExtra("keepScreenOn", false)
            openBackBtn = intent.getBooleanExtra("openBackBtn", false)
            //是否允许返回关闭当前页面
            mCanGestureBack = intent.getBooleanExtra("canGestureBack", true)
            isVertical = intent.getBooleanExtra("isVertical", false)
            defaultLoading = intent.getIntExtra("defaultLoading", 0)
            defaultMinDuration = intent.getIntExtra("defaultMinDuration", 3000)
            loadingTitle1 = intent.getStringExtra("loadingTitle1")
            loadingTitle2 = intent.getStringExtra("loadingTitle2")
            loadingContent1 = intent.getStringExtra("loadingContent1")
            loadingContent2 = intent.getStringExtra("loadingContent2")
            loadingButton = intent.getStringExtra("loadingButton")

            // 目前来看，当前活动只能接受URL编码格式的数据
            mData = Uri.decode(intent.getStringExtra("data"))
            LogUtil.i("$TAG ----> mUrl: $mPageName mPackageTag: $mPackageTag mData: $mData")
        }
    }

    /**
     * 加载默认 loading 页
     */
    private fun loadDefaultLoading() {
        if (defaultLoading == 0) {
            return
        }
        hybridLoadingPageView = HybridLoadingPageView.Builder(this)
            .setOnLoadStatusListener(object : HybridLoadingView.OnLoadStatusListener {
                override fun onLoadSuccess() {
                    hybridLoadingPageView?.onDestroy()
                    mRootView.removeView(hybridLoadingPageView)
                }

                override fun onLoadStatus(loadStatus: Int) {
                    runOnUiThread {
                        if (loadStatus == -1) {
                            hybridLoadingPageView?.onDestroy()
                            mRootView.removeView(hybridLoadingPageView)
                        }
                    }
                }
            })
            .setOnSuccessLoadClickListener {
                hybridLoadingPageView?.onDestroy()
                mRootView.removeView(hybridLoadingPageView)
            } // 设置页面按钮点击
            .setTitle1(if (loadingTitle1 != null) fromHtml(loadingTitle1!!) else null)
            .setTitle2(if (loadingTitle2 != null) fromHtml(loadingTitle2!!) else null)
            .setContent1(if (loadingContent1 != null) fromHtml(loadingContent1!!) else null)
            .setContent2(if (loadingContent2 != null) fromHtml(loadingContent2!!) else null)
            .setButton(if (loadingButton != null) fromHtml(loadingButton!!) else null)
            .setMinDuration(defaultMinDuration)
            .setMaxDuration(15000)
            .build()
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mRootView.addView(hybridLoadingPageView, params)
    }


    override fun communicationReady(params: String?) {}

    /**
     * 包裹数据传递到webView中
     */
    override val pageData: String?
        get() = mData


    override val hybridInstanceId: String?
        get() = mInstance?.instanceId

    override val webView: HybridWebView?
        get() = mHybridWebView

    /**
     * Legacy mode parsing, so "<b>Hi</b>" becomes the text "Hi" with a bold span.
     */
    fun fromHtml(html: String): Spanned {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Adds nothing and defers to the inherited implementation.
     */
    override fun loadUrlFinish() = super.loadUrlFinish()

    /**
     * 加载资源页面
     */
    private fun loadPage() {
        if (container == null) {
            return
        }
        if (mHybridWebView == null) {
            // 页面
            performance?.startCreateWebview = System.currentTimeMillis()
            performance?.url = pageName
            mHybridWebView = HybridWebView(this).apply {
                setCacheMode(mCacheMode)
            }
        }
        // 是否只适应竖屏
        if (isVertical) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        // setWebViewConfig runs after the container link and before the instance is set and the
        // view is added, so subclass hooks see a web view that is not yet attached.
        mHybridWebView?.requestFocusFromTouch()
        mHybridWebView?.setBaseHybridContainer(this)
        setWebViewConfig(mHybridWebView)
        mHybridWebView?.setInstance(mInstance)
        // Reuses the container's own layout params for the child view.
        container?.addView(mHybridWebView, container?.layoutParams)

        // 离线页面快照目录
        val snapShootDir = FileUtil.getH5ResourceDir() + File.separator + mPackageTag
        if (mIsHttpUrl) {
            // mUrl自带http
            mHybridWebView?.loadUrl(mPageName)
            LogUtil.i("$TAG ----> 线上mUrl: $mPageName")
            ReportLog.timeLine(TAG, "加载线上h5:$mPageName", "当前页面参数：$pageData")
        } else if (InitBaseLib.getInstance().getConfigManager().useOnlineH5) {
            // 组合为http
            val urlOnline = InitBaseLib.getInstance().getConfigManager().h5ServerIp + mPageName
            mHybridWebView?.loadUrl(urlOnline)
            LogUtil.i("$TAG ----> 调试mUrl: $urlOnline")
            ReportLog.timeLine(TAG, "加载调试h5:$urlOnline", "当前页面参数：$pageData")
        } else {
            val urlOffline =
                "file://" + snapShootDir + File.separator + mPageName
            mHybridWebView?.loadUrl(urlOffline)
            LogUtil.i("$TAG ----> 线下mUrl: $urlOffline")
            ReportLog.timeLine(TAG, "加载线下h5:$urlOffline", "当前页面参数：$pageData")
        }
        ReportLog.timeLine(TAG, "加载h5页面:$mPageName", "页面参数：$pageData")
        // Recorded after loadUrl returns, not before the call.
        performance?.startLoadUrl = System.currentTimeMillis()
    }

    /**
     * 重新加载页面
     */
    private fun reLoadPage() {
        if (container == null) {
            return
        }
        isShowNetErrorView = false
        if (mHybridWebView == null) {
            // 页面
            mHybridWebView = HybridWebView(this)
        }
        mHybridWebView?.setBaseHybridContainer(this)
        container?.removeAllViews()
        mHybridWebView?.setInstance(mInstance)
        container?.addView(mHybridWebView, container?.layoutParams)
        mHybridWebView?.loadUrl(reloadUrl)
        LogUtil.i("$TAG ----> 重试mUrl: $reloadUrl")
        ReportLog.timeLine(TAG, "重试h5:$reloadUrl", "当前页面参数：$pageData")
    }

    /**
     * 收集webView渲染时间 和 渲染失败信息
     */
    private fun renderCollectior() {
        mHybridWebView?.setCollector(object : BridgeWebView.IRenderCollector {

            override fun collectRenderTime(url: String?, duration: Long) {
                performance?.renderTime = duration
                LogUtil.e("${TAG} ---> collectRenderTime ---> url：${url} --->time: ${duration}")
                ReportLog.load(TAG, "collectRenderTime ${duration}")
                hideLoading()
            }

            override fun collectRenderError(url: String?, errorCode: String, description: String) {
                addErrorView()
                ReportLog.load(TAG, "collectRenderError ---> errorCode: ${errorCode} ---> description: ${description}")
                GskLogExpress.exception(TAG, "AXX-XD050002", "h5加载失败${errorCode}_${description}")
                hideLoading()
                LogUtil.e("${TAG} ---> collectRenderError ---> url：${url} --->errorCode: ${errorCode} ---> description: ${description}")
                ReportLog.timeLine(TAG, "h5加载失败", "url:${url}\n错误：${errorCode}_${description}")
            }

        })
    }

    /**
     * Tells the loading page the load failed (-1) and saves the current URL for retry. It then
     * loads about:blank so the failed content is dropped, and keeps the web view object for
     * reLoadPage.
     */
    private fun addErrorView() {
        if (container == null) {
            return
        }
        if (isShowNetErrorView) {
            return
        }
        isShowNetErrorView = true
        updateLoadStatus(-1)
        // If the error fires while about:blank is showing, reloadUrl keeps its earlier value
        // instead of saving the blank page.
        if ("about:blank" != mHybridWebView?.url) {
            // Falls back from the web view URL to the page name, then to an empty string.
            reloadUrl = mHybridWebView?.url ?: pageName ?: ""
        }
        mHybridWebView?.loadUrl("about:blank")
        container?.removeAllViews()
        val errorView: View = LayoutInflater.from(this)
            .inflate(R.layout.hybrid_error_layout, container, false)
        errorView.findViewById<TextView>(R.id.hybrid_tv_net_disconnect_retry)
            .setOnClickListener { reLoadPage() }
        if (!isShowNavigationBar) {
            isShowNavigationBar = true
        }
        container?.addView(errorView)
    }

    override val packageTag: String?
        get() = mPackageTag

    //判断是否为本地地址 还是 http地址
    private fun checkIsHttp(): Boolean {
        return mPageName != null && (mPageName!!.startsWith("http://", ignoreCase = true) || mPageName!!.startsWith("https://", ignoreCase = true))
    }


    /**
     * A page loaded from the debug server also counts as local, since only the http(s) prefix of
     * the page name is checked.
     */
    override val isLocalPage: Boolean?
        get() = !mIsHttpUrl

    override fun getPageName(): String? = mPageName

    override fun dispatchNotice(params: String?, callback: CallBackFunction?) {}

    /**
     * With the full-page loading view on, this does nothing; hideLoading always dismisses the
     * dialog whatever the mode.
     */
    override fun showLoading() {
        if (defaultLoading == 0) {
            showLoadingProgressDialog()
        }

    }

    override fun hideLoading() {
        dismissLoadingProgressDialog()
    }

    override val hybridOverlay: ViewGroup
        get() = binding.hybridXssOverlay

    /**
     * Only type 2 clears the web view cache, disk files included; any exception is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onH5UpdateEvent(event: UpdateEventBean) {
        try {
            if (event.type == 2) {
                LogUtil.i(TAG + " ---> onH5UpdateEvent ---> " + JSON.toJSONString(event))
                mHybridWebView?.clearCache(true)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Forwards only JSONObject payloads; the numeric what becomes the event name passed to the
     * instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessageToH5(toH5EventBean: ToH5EventBean) {
        val eventBean = toH5EventBean.eventBean
        if (eventBean.obj != null && eventBean.obj is JSONObject) {
            val fromH5Data: Any = (eventBean.obj as JSONObject).toJSONString()
            ReportLog.method(TAG, "onEventMessageToH5", "原生转发消息给H5:$fromH5Data")
            fireGlobalEventCallback(eventBean.what.toString(), fromH5Data.toString())
        }
    }

    override fun finishContainer() {
        finish()
    }

    /**
     * Rejects anything other than 1 or 2 by throwing, so the back-key handling never sees an
     * unknown mode.
     */
    override fun setKeyDownMode(mode: Int) {
        if (mode != NORMAL_MODE && mode != FORBIDDEN_MODE) {
            throw RuntimeException("setKeyDownMode " + mode + " mode not in " + NORMAL_MODE + " " + FORBIDDEN_MODE)
        }
        mCurrentKeyDownMode = mode
    }

    override fun updateLoadStatus(status: Int) {
        hybridLoadingPageView?.updateLoadStatus(status)
    }

    override fun getWebViewIntercepter(): IWebViewIntercepter? {
        return webviewIntercepter
    }

    open fun setWebViewConfig(webView: HybridWebView?) {}

    override fun fireGlobalEventCallback(eventName: String, map: String?) {
        mInstance?.fireGlobalEventCallback(eventName, map)
    }

    /**
     * 存
     */
    override fun setCallbackFunction(key: String, callbackFunction: CallBackFunction?) {
        if (callbackFunction != null) {
            callbackMap[key] = callbackFunction
        }
    }

    /**
     * 取
     */
    override fun getCallBackFunction(key: String): CallBackFunction? {
        return callbackMap[key]
    }

    /**
     * Every back press first fires popGesture to JS, whatever the mode. In normal mode an http(s)
     * page with history goes back and consumes the key, and a local page is passed to super even
     * if it has history. Forbidden mode consumes the key. Other keys go straight to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mInstance?.fireGlobalEventCallback("popGesture", "")
            LogUtil.i("$TAG ->onKeyDown: $mCurrentKeyDownMode")
            if (mCurrentKeyDownMode == NORMAL_MODE) {
                if (checkIsHttp()) {
                    if (mHybridWebView?.canGoBack() == true) {
                        HybridUiEventBus.post("webViewGoBack", mInstance?.instanceId)
                        mHybridWebView?.goBack()
                        return true
                    }
                    return super.onKeyDown(keyCode, event)
                }
                return super.onKeyDown(keyCode, event)
            } else if (mCurrentKeyDownMode == FORBIDDEN_MODE) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        if (mCanGestureBack) {
            super.onBackPressed()
        }
    }

    /**
     * Background and foreground switches reach the page as enterAfterStage and enterFrontStage.
     */
    override fun onTaskSwitchToBackground() {
        super.onTaskSwitchToBackground()
        mInstance?.fireGlobalEventCallback("enterAfterStage", "")
    }

    override fun onTaskSwitchToForeground() {
        super.onTaskSwitchToForeground()
        mInstance?.fireGlobalEventCallback("enterFrontStage", "")
    }

    /**
     * Results are passed to the instance after the activity's own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mInstance?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mInstance?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Pause, stop and resume are forwarded to the instance first and then fired to the page under
     * the same names.
     */
    override fun onPause() {
        super.onPause()
        mInstance?.onActivityPause()
        mInstance?.fireGlobalEventCallback("onPause", "")
    }

    override fun onStop() {
        super.onStop()
        mInstance?.onActivityStop()
        mInstance?.fireGlobalEventCallback("onStop", "")
    }

    override fun onResume() {
        super.onResume()
        mInstance?.onActivityResume()
        mInstance?.fireGlobalEventCallback("onResume", "")
    }

    /**
     * The listener and the collector entry are removed before super.onDestroy. The web view is
     * detached from its parent before it is stopped, its JavaScript turned off and its history
     * cleared, then destroyed. The field is then nulled, so later getters return null, and the
     * EventBus registration is dropped last.
     */
    override fun onDestroy() {
        window?.let { KeyboardUtils.unregisterSoftInputChangedListener(it) }
        HybridContainerCollector.getInstance().removeContainer(this)
        super.onDestroy()
        mInstance?.onActivityDestroy()
        hybridLoadingPageView?.onDestroy()
        mHybridWebView?.let { web ->
            val vGroup = web.parent as? ViewGroup
            vGroup?.removeView(web)
            web.stopLoading()
            web.settings.javaScriptEnabled = false
            web.clearHistory()
            web.clearView()
            web.removeAllViews()
            web.destroy()
        }
        mHybridWebView = null
        EventBus.getDefault().unregister(this)
    }
}
