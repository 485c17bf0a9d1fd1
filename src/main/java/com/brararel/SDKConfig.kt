package com.brararel

import android.app.Application
import android.content.Context
import android.os.Process
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brararel.base.STBaseConstants
import com.brararel.bean.UserInfo
import com.brararel.net.AliHttpDnsManager
import com.brararel.net.PassportNetAdapter
import com.brararel.refreshtoken.GatewayInterceptorUtil
import com.brararel.refreshtoken.RefreshTokenListener
import com.brararel.update.UpdateResUtil
import com.solvadex.utils.update.IResUpdateListener
import com.soldador.passport.Passport
import com.soldador.passport.PassportAPI
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import com.soldador.routerservice.common.bi.callback.AxxCommonAnalysisDataTrackCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonPhoneNumCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonProjectNameCallBack
import com.soldador.routerservice.common.bi.callback.AxxCommonUserIdCallBack
import com.solvadex.InitBaseLib
import com.solvadex.base.BaseTaskSwitch
import com.solvadex.net.GSRequest
import com.solvadex.net.ICallbackErrorListener
import com.solvadex.net.interceptor.Interceptor
import com.solvadex.utils.ActivityCollector
import com.solvadex.utils.upload.GSUploader
import com.solvadex.utils.upload.GSUploader2
import com.solvadex.utils.upload.GSUploader3
import com.solvadex.utils.upload.GSUploader4
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 应用配置：App 用链式 config* 填入，再由 initLib/initSdk 交给基础库、网关、passport 与路由；登录信息的保存与清除。
 */
object SDKConfig {

    private const val SP_USER_INFO = "sdkConfigUserInfo"
    private const val SP_TOKEN = "sdkConfigToken"
    private const val SP_BUSINESS_USER_ID = "sdkConfigBusinessUserId"
    private const val SP_GS_ID = "sdkConfigGsId"

    private var application: Application? = null

    @JvmField
    var baseUrl: String? = null

    @JvmField
    var appName: String? = null

    @JvmField
    var passportFlag: String? = null

    var applicationId: String? = null
    var buildType: String? = null
    var isDebug = false
    var projectName: String? = null
    var updateAppId: String? = null
    var updateSerialNumber: String? = null
    var gatewayId: String? = null
    var signSecret: String? = null
    var apiVersion: String? = null
    var baseUrls: List<String> = emptyList()
    var passportBaseUrl: String? = null
    var accessKeyId: String? = null
    var secretKeyId: String? = null
    private var timeoutMs = 10000
    private var retryOnConnectionFailure = true
    private var callbackErrorListener: ICallbackErrorListener? = null
    private var requestInterceptor: Interceptor.RequestInterceptor? = null
    private var responseInterceptor: Interceptor.ResponseInterceptor? = null
    private var taskSwitchListener: BaseTaskSwitch.OnTaskSwitchListener? = null
    private var refreshTokenListener: RefreshTokenListener? = null
    private val sdkMap = HashMap<String, SDK>()

    fun with(context: Context): SDKConfig {
        application = context.applicationContext as Application
        return this
    }

    fun getBaseUrl(): String? = baseUrl

    fun getAppName(): String? = appName

    fun configApplicationId(applicationId: String) = apply {
        this.applicationId = applicationId
        STBaseConstants.applicationId = applicationId
    }

    fun configBuildType(buildType: String) = apply { this.buildType = buildType }

    fun configCallbackErrorListener(listener: ICallbackErrorListener?) = apply { callbackErrorListener = listener }

    fun configInterceptor(
        requestInterceptor: Interceptor.RequestInterceptor?,
        responseInterceptor: Interceptor.ResponseInterceptor?
    ) = apply {
        this.requestInterceptor = requestInterceptor
        this.responseInterceptor = responseInterceptor
    }

    fun configIsDebug(isDebug: Boolean) = apply {
        this.isDebug = isDebug
        STBaseConstants.isDebug = isDebug
    }

    fun configOnTaskSwitchListener(listener: BaseTaskSwitch.OnTaskSwitchListener) = apply { taskSwitchListener = listener }

    fun configProjectName(projectName: String) = apply { this.projectName = projectName }

    fun configAppName(appName: String) = apply { this.appName = appName }

    fun configUpdateAppId(updateAppId: String) = apply {
        this.updateAppId = updateAppId
        STBaseConstants.appId = updateAppId
    }

    fun configRequestClient(timeoutMs: Int, retryOnConnectionFailure: Boolean) = apply {
        this.timeoutMs = timeoutMs
        this.retryOnConnectionFailure = retryOnConnectionFailure
    }

    fun configUpdateSerialNumber(serialNumber: String) = apply { updateSerialNumber = serialNumber }

    fun configGatewayId(gatewayId: String) = apply { this.gatewayId = gatewayId }

    fun configSignSecret(signSecret: String) = apply { this.signSecret = signSecret }

    fun configPassportFlag(passportFlag: String) = apply { this.passportFlag = passportFlag }

    fun configApiVersion(apiVersion: String) = apply {
        this.apiVersion = apiVersion
        STBaseConstants.apiVersion = apiVersion
    }

    fun configBaseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

    fun configBaseUrls(baseUrls: List<String>) = apply { this.baseUrls = baseUrls }

    fun configPassportBaseUrl(passportBaseUrl: String) = apply { this.passportBaseUrl = passportBaseUrl }

    fun configRefreshTokenListener(listener: RefreshTokenListener?) = apply { refreshTokenListener = listener }

    /**
     * 注册业务 SDK；"app" 是默认 SDK
     */
    fun registerSDK(sdk: SDK) = apply {
        sdkMap[if (sdkMap.isEmpty()) "app" else sdk.javaClass.simpleName] = sdk
    }

    /**
     * 路由：ARouter 初始化
     */
    fun initArouter() = apply {
        if (isDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(application)
    }

    /**
     * 基础库、网络请求、网关与 passport
     */
    fun initLib() = apply {
        val app = application!!
        val dns = AliHttpDnsManager.instance
        InitBaseLib.getInstance()
            .configConstants(STBaseConstants())
            .configTaskSwitch(taskSwitchListener)
            .configUpload(GSUploader(), GSUploader2(projectName), GSUploader3(projectName), GSUploader4(dns))
            .configNetInterceptor(requestInterceptor, responseInterceptor)
            .configCallbackErrorListener(callbackErrorListener)
            .configInterceptor(GatewayInterceptorUtil.create())
            .configBaseUrl(baseUrl)
        GSRequest.initRequest(
            OkHttpClient.Builder()
                .connectTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .dns(dns)
        )
        GatewayInterceptorUtil.init(gatewayId, signSecret, baseUrls, sdkMap)
        GatewayInterceptorUtil.refreshTokenListener = refreshTokenListener
        PassportAPI.instance.init(STBaseConstants.deviceInfoBean?.deviceId ?: "", passportFlag ?: "", app)
            .setNetAdapter(PassportNetAdapter())
            .setRefreshTokenCallback(object : Passport.RefreshTokenCallback {
                override fun onRefresh(code: String, message: String) {
                    refreshTokenListener?.onGatewayRefresh()
                }
            })
        passportBaseUrl?.let { PassportAPI.instance.setBaseUrl(it) }
    }

    /**
     * 恢复上次登录的学生信息
     */
    fun initSdk() = apply {
        val sp = SPUtils.getInstance()
        STBaseConstants.Token = sp.getString(SP_TOKEN, "")
        STBaseConstants.businessUserId = sp.getString(SP_BUSINESS_USER_ID, "")
        STBaseConstants.gsId = sp.getString(SP_GS_ID, "")
        val json = sp.getString(SP_USER_INFO, "")
        if (json.isNotEmpty()) {
            val info = GsonUtils.fromJson(json, UserInfo::class.java)
            STBaseConstants.userInfo = info
            STBaseConstants.userId = info.userId
            STBaseConstants.userName = info.truthName ?: ""
        }
    }

    /**
     * 更新 SDK 密钥
     */
    fun configAKSK(ak: String?, sk: String?) {
        accessKeyId = ak
        secretKeyId = sk
    }

    /**
     * BI 埋点
     */
    fun configBi() {
        val app = application ?: return
        val biLogService = AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
        biLogService.build(
            app,
            STBaseConstants.deviceInfoBean?.appVersion,
            isDebug,
            true,
            STBaseConstants.deviceInfoBean?.deviceId ?: "",
            accessKeyId ?: "",
            secretKeyId ?: "",
            object : AxxCommonProjectNameCallBack {
                override fun getProjectName(): String? = this@SDKConfig.projectName
            },
            object : AxxCommonAnalysisDataTrackCallBack {
                override fun getAnalysisDataTrack(): String? = null
            },
            object : AxxCommonUserIdCallBack {
                override fun getUserId(): String? = STBaseConstants.businessUserId
            },
            object : AxxCommonPhoneNumCallBack {
                override fun getPhoneNum(): String? = STBaseConstants.userInfo?.phone
            }
        )
        biLogService.initLog()
    }

    /**
     * 资源与应用更新
     */
    fun configUpdate(listener: IResUpdateListener?) {
        UpdateResUtil.getInstance()
            .setApplicationId(applicationId)
            .setAppId(updateAppId)
            .setUpdateListener(listener)
    }

    /**
     * 登录选中学生后保存学生信息与 token
     */
    fun initInfo(
        id: String?, userId: String, parentTel1: String?, truthName: String?, path: String?, sex: String,
        isBeiXiao: Boolean?, institutionName: String?, token: String, institutionId: String, allowModify: Boolean?
    ) {
        val info = UserInfo()
        info.id = id
        info.userId = userId
        info.parentTel1 = parentTel1
        info.phone = parentTel1
        info.truthName = truthName
        info.studentName = truthName
        info.path = path
        info.sex = sex
        info.isBeiXiao = isBeiXiao
        info.institutionName = institutionName
        info.institutionId = institutionId
        info.allowModify = allowModify
        STBaseConstants.userInfo = info
        STBaseConstants.userId = userId
        STBaseConstants.businessUserId = userId
        STBaseConstants.userName = truthName ?: ""
        STBaseConstants.isKickOut = false
        SPUtils.getInstance().put(SP_USER_INFO, GsonUtils.toJson(info))
        SPUtils.getInstance().put(SP_BUSINESS_USER_ID, userId)
        updateInfo(token)
    }

    fun updateInfo(token: String) {
        STBaseConstants.Token = token
        SPUtils.getInstance().put(SP_TOKEN, token)
    }

    fun updateGsId(gsId: String?) {
        STBaseConstants.gsId = gsId ?: ""
        SPUtils.getInstance().put(SP_GS_ID, STBaseConstants.gsId)
    }

    /**
     * 退出登录：清除学生信息与 token，回到登录页
     */
    fun exitLogin() {
        PassportAPI.instance.kickOut()
        STBaseConstants.userInfo = null
        STBaseConstants.userId = ""
        STBaseConstants.businessUserId = ""
        STBaseConstants.userName = ""
        STBaseConstants.Token = ""
        STBaseConstants.gsId = ""
        SPUtils.getInstance().remove(SP_USER_INFO)
        SPUtils.getInstance().remove(SP_TOKEN)
        SPUtils.getInstance().remove(SP_BUSINESS_USER_ID)
        SPUtils.getInstance().remove(SP_GS_ID)
        ActivityCollector.getInstance().finishAllActivity()
        AxxRouterManager.getInstance().build("/padlearinglogin/LoginActivity").navigation()
    }

    /**
     * 退出应用
     */
    fun exitProcess() {
        ActivityCollector.getInstance().finishAllActivity()
        Process.killProcess(Process.myPid())
    }
}
