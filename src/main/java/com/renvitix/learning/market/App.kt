/*
 * Starts up the application process and keeps it in step with memory warnings, task switches and
 * activity changes. At startup it sets up MMKV, routing and the keyboard, then runs the rest only
 * once the stored first-launch flag is false: DNS, the SDK configuration, analytics, Flutter and
 * the live host adapter. The SDK-key callback hands the fetched credentials to the report log,
 * Polyv and SDKConfig, and replaces the AK/SK set during initSdk. Memory callbacks shrink Glide's
 * cache on the main thread. Task and activity callbacks pause or resume the listening helper in
 * LeadStudyLiveManager depending on the page.
 */
package com.renvitix.learning.market

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.alibaba.pdns.DNSResolver
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.init.ReportTool
import com.renvitix.keyboard.AxxKeyboardManager
import com.renvitix.keys.GetSdkKeyCallback
import com.renvitix.keys.SDKKeys
import com.renvitix.learning.market.live.GslLiveHostAdapterImpl
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.cicada.player.utils.Logger
import com.easefun.polyvsdk.PolyvSDKClient
import com.soldador.baselib.util.AxxUtil
import com.soldador.baselib.util.ScreenUtil
import com.soldador.hybridcontainer.HybridFlutterUtil
import com.soldador.hybridcontainer.HybridUtil
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.live.GslMiniLiveManager
import com.callerex.gsl.gslcontract.GslLiveHostRegistry
import com.solvadex.base.GSBaseConstants
import com.solvadex.base.log.LogUtil
import com.dalnora.builder.GSConstants
import com.brararel.SDKConfig
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.brararel.live.LeadStudyLiveManager
import com.brararel.util.safeException
import com.brararel.util.safeMethod
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * initSdk passes this instance to SDKConfig as error callback, interceptor, task-switch listener
 * and token-refresh listener, so it must implement those roles.
 */
class App : STBaseApplication() {

    override fun onCreate() {
        // super.onCreate runs initInMainThread, whose SDK setup reads the screen through AxxUtil.
        AxxUtil.init(this)
        super.onCreate()

        // The Glide tag id set below has to be in place before any image loads into a view,
        // because Glide rejects setTagId once a ViewTarget has used the default tag.
        //处理Glide占用tag值问题
        ViewTarget.setTagId(R.id.glideIndexTag)
    }

    /**
     * Setup that needs no privacy consent. Anything that sends data or reads device identity goes
     * in initAfterPrivacyConsent instead.
     */
    override fun initInMainThread() {
        MMKV.initialize(this)
        // MMKV is initialized first so that storage-backed code run later in startup can use it.
        SDKConfig.with(this).initArouter()

        try {
            // A keyboard failure is reported rather than rethrown, so startup continues without
            // the custom keyboard.
            AxxKeyboardManager.getInstance().init()
        } catch (e: Throwable) {
            ReportLog.exception("App", "初始化键盘异常了：$e")
        }

        // The default of true means a fresh install, where the key has never been written, skips
        // consent-dependent setup at this point. It runs from here only after the flag has been
        // stored as false.
        val isFirstEnterApp = SPUtils.getInstance().getBoolean("isFirstEnterApp", true)
        if (!isFirstEnterApp) initAfterPrivacyConsent()
    }

    /**
     * 用户同意隐私协议后初始化
     */
    fun initAfterPrivacyConsent() {
        // DNS is set up first so that requests made during initSdk and key retrieval can use the
        // resolver and its preloaded domains.
        initAliDNS()
        initSdk()
        // The keys arrive through a callback, so code after this line must not rely on the AK/SK,
        // Polyv or chivox values being set yet.
        initSdkKey()

        HybridUtil.init()
        /*PD码*/
        HybridUtil.setPd("HjBDrz")

        UMConfigure.preInit(this, Constants.APP_KEY_M, "Umeng")
        UMConfigure.init(this, Constants.APP_KEY_M, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // The institution id is null-safe. Before any user info exists, null is passed through.
        GSConstants.setInsId(STBaseConstants.userInfo?.institutionId)

        ReportLog.timeLine("App", "启动应用了")

        //初始化hybrid相关的Flutter
        HybridFlutterUtil.initFlutter(this)

        //注册GSL直播宿主适配器
        GslLiveHostRegistry.register(GslLiveHostAdapterImpl())
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Reported with status code AXX-XD010004, which keeps low-memory events apart from trim
        // events (AXX-XD010005).
        ReportLog.method("App", "onLowMemory", "", *ReportTool.status(0, "AXX-XD010004", "onLowMemory"))
        ReportLog.timeLine("App", "低内存警告onLowMemory")
        try {
            // Glide only allows memory clearing on the main thread. Off it the cache is left alone
            // rather than letting Glide throw.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(this).clearMemory()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The trim level goes into the report message, for example onTrimMemory_15, so the
        // severity can be told apart in logs.
        ReportLog.method("App", "onTrimMemory", "", *ReportTool.status(0, "AXX-XD010005", "onTrimMemory_${level}"))
        ReportLog.timeLine("App", "低内存警告onTrimMemory")
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(this).trimMemory(level)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取sdk密钥
     */
    private fun initSdkKey() {
        SDKKeys.initKey(this, STBaseConstants.isDebug, object : GetSdkKeyCallback {
            override fun onSuccess(sdkKey: JSONObject?) {
                // Only the key names are logged, not their values.
                LogUtil.i("sdkKey: ${sdkKey?.keys}")
                // If the callback delivers a null object, every value below is null, and that null
                // is passed on into the log system, Polyv, SDKConfig and the chivox keys.
                val ak = sdkKey?.getString("ak")
                val sk = sdkKey?.getString("sk")
                //初始化日志系统
                initReportLog(ak, sk)
                //初始化保利威
                initPolyv(sdkKey?.getString("polyvUserid"), sdkKey?.getString("polyvSecretkey"), sdkKey?.getString("polyvReadtoken"), sdkKey?.getString("polyvWritetoken"))

                //覆盖SDKConfig里的AKSK
                SDKConfig.configAKSK(ak, sk)
                // Run after configAKSK so the BI setup sees the fetched credentials rather than
                // those from initSdk.
                SDKConfig.configBi()
                LogInit.setAccessKeyId(sdkKey?.getString("ak"))
                LogInit.setSecretKeyId(sdkKey?.getString("sk"))
                // The chivox app and secret keys are kept in STBaseConstants for other modules to
                // read.
                STBaseConstants.appKey = sdkKey?.getString("chivoxEnglishAppKey")
                STBaseConstants.secertKey = sdkKey?.getString("chivoxEnglishSecertKey")
            }
        })
    }

    private fun initPolyv(polyvUserId: String?, polyvSecretKey: String?, polyvReadToken: String?, polyvWriteToken: String?) {
        // initSetting must run on the client before the account credentials are applied in the
        // next call.
        PolyvSDKClient.getInstance().initSetting(this);
        PolyvSDKClient.getInstance().settingsWithUserid(polyvUserId, polyvSecretKey, polyvReadToken, polyvWriteToken);
        PolyvSDKClient.getInstance().enableHttpDns(false)
    }

    private fun initSdk() {
        LogUtil.i("品牌：" + Build.BRAND)
        LogUtil.i("型号：" + Build.MODEL)
        // && binds tighter than ||, so the userdebug check applies only to KNC. A Teclast device,
        // or any device whose model is one of the listed X names, is ROM regardless of build. A
        // KNC device whose display id contains userdebug is not ROM unless its model is listed.
        STBaseConstants.ISROM = TextUtils.equals("Teclast", Build.MANUFACTURER) || TextUtils.equals("KNC", Build.MANUFACTURER) && !Build.DISPLAY.contains("userdebug") || listOf("X1A", "X1", "X1 Plus", "X1A Plus", "X2", "X2A", "X2AA").any { TextUtils.equals(it, Build.MODEL) }
        LogUtil.i("是不是ROM：" + STBaseConstants.ISROM)
        // Screen size and DPI come from ScreenUtil, which depends on the AxxUtil.init call made in
        // onCreate.
        LogUtil.i("屏幕宽高：" + ScreenUtil.getScreenWidth() + "*" + ScreenUtil.getScreenHeight() + "|DPI:" + ScreenUtil.getScreenDensityDpi())
        LogUtil.i("当前是否64位架构：" + Process.is64Bit())
        // These flags are set before SDKConfig is built, so the libraries initialized below
        // already see the market-OS and channel values.
        STBaseConstants.isCollectLog = true
        STBaseConstants.isXkhMarketOS = true
        GSBaseConstants.channel = "eduapp-xkh-market"
        GSBaseConstants.isDebug = false
        STBaseConstants.publistDate = "202610221440"

        // The builder records the configuration and initLib ends the chain. initSdk is then called
        // on a fresh SDKConfig.with(this), in that order, before routing is registered.
        SDKConfig.with(this)
            .configApplicationId("com.renvitix.learning.market")
            .configBuildType("release")
            .configCallbackErrorListener(this)
            .configInterceptor(null, this)
            .configIsDebug(false)
            .configOnTaskSwitchListener(this)
            .configProjectName("HjBDrz")
            .configAppName("xkh-market")
            .configUpdateAppId("80")
            .configRequestClient(10000, true)
            .configUpdateSerialNumber("")
            .configGatewayId("YOUR_GATEWAY_ID")
            .configSignSecret("YOUR_SIGN_SECRET")
            .configPassportFlag("ptxkhzyapp")
            .configApiVersion("v104")
            .configBaseUrl("https://api.example/")
            .configBaseUrls(listOf("https://api.example/"))
            .configPassportBaseUrl("https://passport.example/")
            .configRefreshTokenListener(this)
            .registerSDK(AppSDKConfig)
            .initLib()
        SDKConfig.with(this).initSdk()
        //注册路由组件
        AxxRouterManager.getInstance().initRouterManager(this);
    }

    /**
     * 阿里DNS解析初始化
     */
    private fun initAliDNS() {
        /* 初始化配置 */
        DNSResolver.Init(this, "YOUR_ALI_DNS_ACCOUNT_ID", null, null)
        // The same whitelist is used to keep entries refreshed and to resolve them ahead of first
        // use.
        DNSResolver.setKeepAliveDomains(Constants.ALI_DNS_WHITE_LIST) // 维护白名单
        DNSResolver.getInstance().preLoadDomains(Constants.ALI_DNS_WHITE_LIST) // 加快缓存
        DNSResolver.setEnableLogger(false)
        DNSResolver.setEnableLocalDns(true)
        // Caps how long a resolved entry may be cached.
        DNSResolver.maxTtlCache = 3600

        //预初始化Ali的Log服务
        this@App.initAliLog()
    }

    /**
     * 预初始化Ali的Log服务，延迟500ms后在IO线程执行
     */
    private fun initAliLog() {
        // A standalone scope with a SupervisorJob, not held in any field, so nothing cancels it. A
        // failure inside it does not reach the caller.
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("AliLogInitScope")).launch {
            try {
                // The delay keeps logger setup out of the busiest part of startup. The main thread
                // is not blocked because this runs on IO.
                delay(500)

                val mCloudLogger = Logger.getInstance(this@App)
                //设置SDK日志开关
                mCloudLogger.enableConsoleLog(false)
                //设置Log级别。
                mCloudLogger.setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_TRACE)

                LogUtil.d("Logger|阿里log预初始化成功")
            } catch (e: Exception) {
                LogUtil.e("Logger|阿里log预初始化失败: ${e.message}")
            }
        }
    }

    private fun initReportLog(ak: String?, sk: String?) {
        try {
            // userId and user name are read at call time. If no user is logged in yet, whatever
            // the base constants hold then is used.
            LogInit.init(this, false, ak, sk, STBaseConstants.userId, STBaseConstants.getUserName(), "foxy-market")
            val serialNumber = Settings.System.getString(contentResolver, "serial_number")
            LogUtil.d("sn:" + serialNumber)
            // The serial_number system setting may be absent. A null becomes an empty string for
            // both the log system and GSConstants.
            LogInit.setSN(serialNumber ?: "")
            GSConstants.setSn(serialNumber ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.safeException("App", Unit.toString())
        }
    }

    private fun initScreenReceiver() {
        try {
            val screenReceiverFilter = IntentFilter()
            screenReceiverFilter.addAction(Intent.ACTION_SCREEN_ON)
            screenReceiverFilter.addAction(Intent.ACTION_SCREEN_OFF)
            screenReceiverFilter.addAction(Intent.ACTION_USER_PRESENT)
            registerReceiver(ScreenReceiver(), screenReceiverFilter)
        } catch (e: Throwable) {
        }
    }

    override fun onTaskSwitchToForeground() {
        // currentActivity may be null, for example when no activity is tracked, and then only the
        // report and helper calls run.
        currentActivity?.onTaskSwitchToForeground()
        ReportLog.safeMethod("App", "onTaskSwitchToForeground", "切换到前台，并且隐藏状态栏")
        LeadStudyLiveManager.getInstance().onResume()     //处理听课助手在不同页面时的逻辑
    }

    override fun onTaskSwitchToBackground() {
        currentActivity?.onTaskSwitchToBackground()
        ReportLog.safeMethod("App", "onTaskSwitchToBackground", "切换到后台，并且显示状态栏")
        LeadStudyLiveManager.getInstance().onPause()      //处理听课助手在不同页面时的逻辑 在后台处理

        /**
         * 释放集简单轻直播
         */
        GslMiniLiveManager.getInstance().release()
    }

    override fun onActivityCreated(activity: Activity) {
        LogUtil.d("activityCallback:Created|页面：${activity.javaClass.simpleName}")
        // Pages are matched by simple class name. Creating a listed page pauses the helper, but
        // creating any other page does not resume it; that is left to onActivityResumed.
        if (LeadStudyLiveManager.getInstance().forbiddenEnterPage.contains(activity.javaClass.simpleName)) LeadStudyLiveManager.getInstance().onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        LogUtil.d("activityCallback:Resumed|页面：${activity.javaClass.simpleName}")
        // Every resume decides the helper state afresh: paused on listed pages, resumed on all
        // others.
        if (LeadStudyLiveManager.getInstance().forbiddenEnterPage.contains(activity.javaClass.simpleName)) LeadStudyLiveManager.getInstance().onPause() else LeadStudyLiveManager.getInstance().onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        LogUtil.d("activityCallback:Paused|页面：${activity.javaClass.simpleName}")
        // Leaving the live activity resumes the helper, so it reappears on the page underneath
        // before that page's own resume runs.
        if (activity is GSLLiveActivityByCloudEnjoy) LeadStudyLiveManager.getInstance().onResume()
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogUtil.d("activityCallback:Destroyed|页面：${activity.javaClass.simpleName}")
        // Also resumes on destruction, covering the live activity being closed without a matching
        // pause reaching the branch above.
        if (activity is GSLLiveActivityByCloudEnjoy) LeadStudyLiveManager.getInstance().onResume()
    }
}
