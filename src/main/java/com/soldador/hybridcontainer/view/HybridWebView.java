/*
 * Hosts hybrid H5 pages in a WebView built on the jsbridge BridgeWebView: the constructors set up
 * web settings, the clients and two JavaScript channels. H5 sends JSON on the "callObjC" bridge
 * handler, which is routed by module and method name to the HybridInstance; simpler synchronous
 * queries go through the "axxBridge" object. Page, progress, request and fullscreen-video
 * callbacks are offered first to the container's intercepter and then get the default handling.
 * The container and instance are injected by setters after construction; until then, container
 * hooks are skipped and bridge calls are dropped. destroy() detaches the view and clears these
 * references before the WebView itself is destroyed.
 */
package com.soldador.hybridcontainer.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.renvitix.axxkibana.init.ReportLog;
import com.soldador.hybridcontainer.activity.AXXWebActivity;
import com.soldador.hybridcontainer.modules.base.IBaseHybridContainer;
import com.soldador.hybridcontainer.utils.AndroidBug5497Workaround;
import com.soldador.hybridcontainer.utils.HybridContainerCollector;
import com.soldador.hybridcontainer.utils.HybridInstance;
import com.soldador.hybridcontainer.utils.resdownload.H5ResIntercepterManager;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.GSBaseConstants;
import com.solvadex.base.log.LogUtil;
import com.solvadex.utils.FileUtil;
import com.brararel.base.STBaseConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The container reference drives the loading indicator and callback forwarding, the instance
 * executes bridge calls, and mCustomView with mFullscreenContainer track the one fullscreen video
 * view that may be shown over the window.
 */
public class HybridWebView extends BridgeWebView {

    /**
     * Filled in by setBaseHybridContainer as the H5 resource directory plus the container's
     * package tag.
     */
    private String H5_Root_Path = "";
    private List<String> cache_info = new ArrayList<>();

    private Context mContext;
    private IBaseHybridContainer mBaseHybridContainer;
    private HybridInstance mInstance;
    /**
     * Resolved at runtime, so a subclass reports its own simple name in the onReceivedError log.
     */
    private String TAG = getClass().getSimpleName();
    private AndroidBug5497Workaround androidBug5497Workaround;

    /**
     * -1 is MATCH_PARENT for both width and height; showCustomView uses this one object both for
     * the video view inside the holder and for the holder inside the decor view.
     */
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(-1, -1);
    private FrameLayout mFullscreenContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Non-null exactly while a fullscreen view is shown, so it also acts as the shown/hidden flag
     * for showCustomView and hideCustomView.
     */
    private View mCustomView; // 视频视图

    /**
     * @param context 上下文
     * @param attrs   属性值
     */
    public HybridWebView(Context context, AttributeSet attrs) {
        // The superclass receives the derived configuration context, but initView receives the
        // caller's original context, so mContext can still be an Activity and the Activity casts
        // below work.
        super(getFixedContext(context), attrs);
        initView(context);
    }

    /**
     * @param context 上下文
     */
    public HybridWebView(Context context) {
        super(getFixedContext(context));
        initView(context);
    }

    /**
     * @param context  上下文
     * @param attrs    属性值
     * @param defStyle 默认风格
     */
    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
        initView(context);
    }

    /**
     * 基于默认配置创建新的 context
     *
     * @param context 上下文
     * @return 修复后的 context
     */
    public static Context getFixedContext(Context context) {
        // Static because it runs inside the super(...) argument, before any instance state exists;
        // context must be non-null.
        return context.createConfigurationContext(new Configuration());
    }

    private void initView(Context context) {
        mContext = context;
        // Returning true marks every long press as handled, so the WebView's default long-press
        // behaviour does not start.
        setOnLongClickListener(v -> true);
        if (mContext instanceof Activity) {
            // Only created for an Activity context; setAdjustResize from JavaScript checks for
            // null and does nothing otherwise.
            androidBug5497Workaround = new AndroidBug5497Workaround((Activity) mContext);
        }
        // The user agent is read before initWebSetting replaces it, so the default string is what
        // gets logged; a failure is reported and does not abort construction.
        try {
            String userAgentString = getSettings().getUserAgentString();
            LogUtil.d("HybridWebView_ua:" + userAgentString);
            ReportLog.INSTANCE.method("HybridWebView", "initView", userAgentString);
        } catch (Exception e) {
            ReportLog.INSTANCE.exception("HybridWebView", Log.getStackTraceString(e));
        }

        initWebSetting();

        // Asks the parent chain not to intercept touch events, so the WebView keeps its gestures.
        requestDisallowInterceptTouchEvent(true);

        // 添加js交互回调
        registerHandler("callObjC", (data, function) -> {
            // H5 sends a JSON object string such as
            // {"moduleName":"m","methodName":"f","params":{...}}; params is read with getString,
            // so a nested object reaches callMethod as its JSON text.
            LogUtil.i("handlercallObjC = submitFromWeb, data from web = " + data);
            ReportLog.INSTANCE.method("HybridWebView", "callObjC", "收到H5调用hbd事件：" + data);
            JSONObject jsonObject = JSONObject.parseObject(data);
            String moduleName = jsonObject.getString("moduleName");
            String methodName = jsonObject.getString("methodName");
            String params = jsonObject.getString("params");
            // Before setInstance has been called the message is dropped and the bridge callback
            // function is never invoked.
            if (mInstance != null) {
                mInstance.callMethod(moduleName, methodName, params, function);
            }
        });
    }

    /**
     * Replaces the LOAD_NO_CACHE default that initWebSetting applies during construction, so it
     * only takes effect when called afterwards.
     */
    public void setCacheMode(int mode) {
        getSettings().setCacheMode(mode);
    }

    /**
     * 关闭硬件加速
     */
    public void closeHardwareDecoder() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void initWebSetting() {
        // Removes interface names that older system WebViews register by default, so pages only
        // reach the object added at the end of this method.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = getSettings();

        // 设置ua
        String sysUserAgent = System.getProperty("http.agent");
        // The result is the system agent followed directly by the JSON text with no separator,
        // e.g. "<system agent>{"hybrid":"hybrid/1.0 Android"}"; if http.agent is unset, Java
        // string concatenation puts "null" in front.
        JSONObject uaInfo = new JSONObject();
        uaInfo.put("hybrid", "hybrid/1.0 Android");
        webSettings.setUserAgentString(sysUserAgent + uaInfo.toString());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存
        webSettings.setJavaScriptEnabled(true); // 启用JS交互
        webSettings.setSavePassword(false); // 不保存密码
        webSettings.setAppCacheEnabled(true); // 启用或禁用Application Cache
        webSettings.setUseWideViewPort(true); // 启用支持可用窗口的互动元素的视口
        webSettings.setDomStorageEnabled(true); //激活本地缓存功能  DOM Storage
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setBuiltInZoomControls(false); // 禁止放大
        webSettings.setTextZoom(100);
        // Pages loaded over https cannot load http subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 禁止文件URL跨域访问
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 离线包页面（file://）的脚本仍可读取本地文件（包内的配置、资源），但不能跨域读取网络数据
        webSettings.setAllowFileAccessFromFileURLs(true);
        // Applies to this WebView instance only and lets pages from other domains set cookies
        // inside it.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        // Lets video and audio start without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDatabaseEnabled(true); // 打开本地缓存提供JS调用
        webSettings.setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());// 缓存路径
        webSettings.setAllowFileAccess(true); // 设置可以访问文件

        // The bridge client needs this BridgeWebView so it can dispatch jsbridge messages, which
        // is why shouldOverrideUrlLoading below hands every URL except its one scheme to super.
        setWebViewClient(new AXXBridgeWebViewClient(this));

        setWebChromeClient(new AXXWebChromeClient());

        // jsObject is a field initializer, which runs before any constructor body, so it is
        // already non-null when initView reaches this line; pages call it as window.axxBridge.
        addJavascriptInterface(jsObject, "axxBridge");
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * 显示自定义View
     *
     * @param view     自定义View
     * @param callback Callback
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time; a second request is declined at once by telling the
        // WebView that it is already hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Requires mContext to be an Activity, since the view is attached to that window's decor
        // view; nothing is shown while the Activity is finishing or destroyed.
        Activity activity = (Activity) mContext;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();

        mFullscreenContainer = new FullscreenHolder(mContext);
        mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);


        // 高度限制在窗口可见区域内
        ViewGroup.LayoutParams layoutParams = mFullscreenContainer.getLayoutParams();
        // The holder's height is set to the bottom edge of the window's visible frame, so the
        // video stops where that frame stops instead of running to the full screen height.
        Rect rect = new Rect();
        mFullscreenContainer.getWindowVisibleDisplayFrame(rect);
        layoutParams.height = rect.bottom;

        // Stored only after the holder is attached, so hideCustomView removes exactly what was
        // added here.
        mCustomView = view;
        mCustomViewCallback = callback;
    }

    /**
     * 隐藏自定义View
     */
    private void hideCustomView() {
        // Nothing is shown, so there is nothing to remove and the callback is not called.
        if (mCustomView == null) {
            return;
        }

        Activity activity = (Activity) mContext;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mCustomView = null;
        // The WebView is told only after the holder has left the decor view, so it can put its
        // inline player back.
        mCustomViewCallback.onCustomViewHidden();
        setVisibility(View.VISIBLE);
    }

    /**
     * Each hook calls the container's intercepter first when one exists; for the custom-view hooks
     * the intercepter returns true to let the default fullscreen handling run and false to handle
     * it itself.
     */
    private class AXXWebChromeClient extends WebChromeClient {

        public AXXWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mBaseHybridContainer != null && mBaseHybridContainer.getWebViewIntercepter() != null) {
                mBaseHybridContainer.getWebViewIntercepter().onProgressChanged(view, newProgress);
            }
            // Progress 100 hides the loader that onPageStarted showed and signals loadUrlFinish to
            // the container.
            if (newProgress >= 100) {
                if (mBaseHybridContainer != null) {
                    mBaseHybridContainer.hideLoading();
                    mBaseHybridContainer.loadUrlFinish();
                }
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (!(((Activity) mContext).isDestroyed()) && !(((Activity) mContext).isFinishing())) {
                FrameLayout frameLayout = new FrameLayout(mContext);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mBaseHybridContainer != null && mBaseHybridContainer.getWebViewIntercepter() != null) {
                if (mBaseHybridContainer.getWebViewIntercepter().onShowCustomView(view, callback)) {
                    showCustomView(view, callback);
                }
            } else {
                showCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mBaseHybridContainer != null && mBaseHybridContainer.getWebViewIntercepter() != null) {
                if (mBaseHybridContainer.getWebViewIntercepter().onHideCustomView()) {
                    hideCustomView();
                }
            } else {
                hideCustomView();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mBaseHybridContainer != null && mBaseHybridContainer.getWebViewIntercepter() != null) {
                mBaseHybridContainer.getWebViewIntercepter().onReceivedTitle(view, title);
            }
        }
    }

    /**
     * The client's own page, request and error hooks consult the container's intercepter and
     * manage the loading indicator before or after the jsbridge base behaviour.
     */
    private class AXXBridgeWebViewClient extends BridgeWebViewClient {

        public AXXBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mBaseHybridContainer != null) {
                if (mBaseHybridContainer.getWebViewIntercepter() != null) {
                    mBaseHybridContainer.getWebViewIntercepter().onPageStarted(view, url);
                }
                // The loader is shown on every page start and hidden when progress reaches 100 or
                // an error arrives.
                mBaseHybridContainer.showLoading();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mBaseHybridContainer != null && mBaseHybridContainer.getWebViewIntercepter() != null) {
                mBaseHybridContainer.getWebViewIntercepter().onPageFinished(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The first non-null response wins: the container's intercepter, then the downloaded
            // H5 resource manager, and only then the normal network load through the bridge base
            // class.
            WebResourceResponse response = null;
            if (mBaseHybridContainer != null && mBaseHybridContainer.getWebViewIntercepter() != null) {
                response = mBaseHybridContainer.getWebViewIntercepter().shouldInterceptRequest(view, request);
                if (response != null) {
                    return response;
                }
            }
            response = H5ResIntercepterManager.instance.shouldInterceptRequest(request);
            if (response == null) {
                return super.shouldInterceptRequest(view, request);
            }
            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This one scheme is handed to an external app through ACTION_VIEW; true is returned
            // even when no app handles it, so the WebView never tries to load the scheme itself.
            if (url.startsWith("weixin://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.i("HybridWebView -> no activity for " + url);
                }
                return true;
            }
            // Any other URL goes to the bridge client, which recognises jsbridge message URLs.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the loader so a failed load does not leave it on screen.
            ReportLog.INSTANCE.method(TAG, "onReceivedError", "Webview出现错误->errorCode:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
            if (mBaseHybridContainer != null) {
                mBaseHybridContainer.hideLoading();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (STBaseConstants.isDebug || GSBaseConstants.isSupportProxy) {
                sslErrorHandler.proceed();
            } else {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        }
    }

    /**
     * Until this is called, "callObjC" bridge messages are ignored.
     */
    public void setInstance(HybridInstance mInstance) {
        this.mInstance = mInstance;
    }

    public void setBaseHybridContainer(IBaseHybridContainer baseHybridContainer) {
        this.mBaseHybridContainer = baseHybridContainer;
        // baseHybridContainer must be non-null because getPackageTag is called on it; the path
        // becomes the H5 resource directory, a file separator and the tag.
        H5_Root_Path = FileUtil.getH5ResourceDir() + File.separator + mBaseHybridContainer.getPackageTag();
    }


    @Override
    public void destroy() {
        // The view is detached from its parent and its references are cleared before
        // super.destroy(); afterwards mContext is null, so the Activity-based methods must not run
        // again.
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
        removeAllViews();
        setCollector(null);
        mBaseHybridContainer = null;
        mContext = null;
        mFullscreenContainer = null;
        androidBug5497Workaround = null;
        mCustomView = null;
        super.destroy();
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
        }
    }

    /**
     * A black layer that consumes every touch, so touches on the fullscreen video never reach the
     * page underneath.
     */
    private class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void getFiles(String filePath) {
        File root = new File(filePath);
        if (root.isDirectory()) {
            File[] files = root.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    getFiles(files[i].getPath());
                } else {
                    String path = files[i].getPath();
                    path = path.replaceAll(H5_Root_Path, "");
                    cache_info.add(path);
                }
            }
        } else {
            String path = root.getPath();
            path = path.replaceAll(H5_Root_Path, "");
            cache_info.add(path);
        }
    }

    private final Object jsObject = new Object() {

        /**
         * JS调用当前环境应为自定义的App而非Web浏览器接口
         */
        @JavascriptInterface
        public boolean isApp() {
            // Returns true so pages can tell they run inside the app and not in a browser.
            LogUtil.i("HybridWebView ->isApp");
            return true;
        }

        /**
         * 软键盘是否需要推起页面
         */
        @JavascriptInterface
        public void setAdjustResize(boolean isAdjustResize) {
            // The flag is read by the workaround object; when the view was created without an
            // Activity the request is ignored.
            if (androidBug5497Workaround != null) {
                androidBug5497Workaround.isAdjustResize = isAdjustResize;
            }
        }

        @JavascriptInterface
        public void setKeyDownMode(String data) {
            LogUtil.i("HybridWebView ->" + "setKeyDownMode: " + data);
            try {
                // Expects data like {"mode":1}; a missing key gives 0, and a parse error or a
                // missing current container is ignored.
                int mode = JSONObject.parseObject(data).getIntValue("mode");
                HybridContainerCollector.Companion.getInstance().getCurrentContainer().setKeyDownMode(mode);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public String getAppId() {
            // Returns the app-wide static value as it is when the page asks for it.
            return STBaseConstants.appId;
        }

        @JavascriptInterface
        public String getAppVersion() {
            return STBaseConstants.deviceInfoBean.getAppVersion();
        }

        @JavascriptInterface
        public void checkUpdate(boolean updateLevelForce) {
            // Assumes the foreground Activity is an AXXWebActivity; when there is no current
            // Activity the request is skipped.
            AXXWebActivity currentActivity = (AXXWebActivity) GSBaseApplication.getApplication().getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.requestPermissionsDownLoadH5Resource(updateLevelForce);
            }
        }
    };
}
