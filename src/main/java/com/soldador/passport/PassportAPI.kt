/*
 * Drives a remote login and token service from the device side. Each public call builds a request
 * map, hands it to the INetAdapter kept in Holder, parses the JSON reply with org.json into a
 * BaseResponseBean, and reports it through a Passport callback. Login and refresh replies are
 * saved through SharedPreferencesUtil, and the token getters and kickOut read or clear that same
 * store. Call init and setNetAdapter before any request, and setBaseUrl before requests if the
 * host changes, because endpoint strings are built ahead of time. Most entry points throw when no
 * adapter is set, and most answer with an error when isUsePassport is false.
 */
package com.soldador.passport

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.soldador.passport.adapter.INetAdapter
import com.soldador.passport.bean.AxxCodeResponseBean
import com.soldador.passport.bean.BaseResponseBean
import com.soldador.passport.bean.LoginResponseBean
import com.soldador.passport.bean.RefreshResponseBean
import com.soldador.passport.bean.UpdatePsdResponseBean
import com.soldador.passport.bean.UserSwitchResponseBean
import com.soldador.passport.util.AppRSAUtil
import com.soldador.passport.util.SharedPreferencesUtil
import java.io.IOException
import java.util.Base64
import org.json.JSONObject

/**
 * The constructor is private, so the only instance is Holder.INSTANCE, reached through instance or
 * getInstance(). Every chained setter returns that same object.
 */
class PassportAPI private constructor() {

    /**
     * Log tag used by v(); all debug output from this class goes under it.
     */
    private val TAG = "callback"
    /**
     * Debug switch read only by v(). Because there is a single instance, setDebug turns logging on
     * or off for the whole process.
     */
    private var isDebug = false

    companion object {

        const val CODE_1: String = "1"
        const val CODE_1001: String = "1001"
        const val CODE_1002: String = "1002"
        const val CODE_1003: String = "1003"
        const val CODE_1004: String = "1004"
        const val CODE_1005: String = "1005"
        const val CODE_1006: String = "1006"
        const val CODE_1007: String = "1007"
        const val CODE_1008: String = "1008"
        const val CODE_1009: String = "1009"
        const val CODE_1010: String = "1010"
        const val CODE_1011: String = "1011"
        const val CODE_1012: String = "1012"
        const val CODE_1013: String = "1013"
        const val CODE_1014: String = "1014"

        @get:JvmName("instanceValue")
        val instance by lazy { Holder.INSTANCE }

        @JvmStatic
        fun getInstance(): PassportAPI = instance
        /**
         * Preference keys. TOKEN_L holds the refresh token. TOKEN_S holds the current short token
         * (axxProof after login, ptoken after refresh, jwt after userSwitch). TOKEN_S_USER mirrors
         * TOKEN_S on refresh, switch and updateToken, but login does not write it. USER_ID holds
         * the first businessUserId.
         */
        const val TOKEN_L = "token_l"
        const val TOKEN_S = "token_s"
        const val TOKEN_S_USER = "token_s_user"
        const val USER_ID = "user_id"
        const val IS_USE_PASSPORT = "is_use_passport"

        /**
         * Global on/off switch kept in the companion. init and getIsUsePassport reload it from
         * preferences, defaulting to true. When it is false, login, code, refresh and logout calls
         * return early.
         */
        var isUsePassport: Boolean = true

    }

    /**
     * Endpoint strings in Holder are fixed when Holder is first loaded, so updateUrl must run to
     * rebuild them from the new base. Paths are appended with no separator, so the base needs a
     * trailing slash. For example, base "X/" gives LOGIN = "X/surrogates/passport/user/login".
     */
    fun setBaseUrl(baseUrl: String) {
        Holder.BASE_URL = baseUrl
        Holder.updateUrl()
    }

    /**
     * 设置测试标识
     */
    fun setTestFlag(testFlag: Int) {
        // Sent only by loginByPassword, as the "testFlag" field; it stays 0 until this is called.
        Holder.testFlag = testFlag
    }

    /**
     * SharedPreferencesUtil.init must run before any token getter or login reply touches storage,
     * so this has to come first. device and loginSystem are copied into most request maps; if init
     * is skipped they are sent as "".
     */
    fun init(device: String, loginSystem: String, context: Context): PassportAPI {
        Holder.device = device
        Holder.loginSystem = loginSystem
        Holder.mContext = context
        SharedPreferencesUtil.init(context)
        isUsePassport = SharedPreferencesUtil.getBoolean(IS_USE_PASSPORT, true) ?: true
        return instance
    }

    /**
     * 用于设置具体的网络请求适配器
     *
     * @param netAdapter INetAdapter
     */
    fun setNetAdapter(netAdapter: INetAdapter): PassportAPI {
        // Required before requests. Most methods throw RuntimeException if it is missing.
        // bindFace, updatePassword, checkEquityStatus and getAxxCode reach it through ?., so
        // without it they make no call and never invoke their callback.
        Holder.mINetAdapter = netAdapter
        return instance
    }

    /**
     * Stored only so refreshTokenCallback can forward to it; nothing else in this class calls it.
     */
    fun setRefreshTokenCallback(mRefreshTokenCallback: Passport.RefreshTokenCallback): PassportAPI {
        Holder.mRefreshTokenCallback = mRefreshTokenCallback
        return instance
    }

    fun setDebug(isDebug: Boolean): PassportAPI {
        this.isDebug = isDebug
        return instance
    }

    /**
     * kickOut runs first. It clears every stored token and resets the flag to true, both in memory
     * and in preferences. Only a false value is then written over that. So setUsePassport(true)
     * ends enabled because of kickOut, and setUsePassport(false) ends disabled with no tokens
     * left.
     */
    fun setUsePassport(usePassport: Boolean) {
        kickOut()
        if (!usePassport) {
            isUsePassport = usePassport
            SharedPreferencesUtil.putBoolean(IS_USE_PASSPORT, isUsePassport)
        }
    }

    /**
     * Serial-number login, loginType "9". currentTime is the send time in milliseconds. param is
     * merged last, so caller keys override the defaults with the same name. The map is not sent as
     * is: getPubKey encrypts it before it reaches loginWithEncrypt.
     */
    fun loginBySN(param: HashMap<String, String>, callback: Passport.Callback<LoginResponseBean>) {
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: HashMap<String, String> = HashMap()
        request["loginSystem"] = Holder.loginSystem ?: ""
        request["device"] = Holder.device ?: ""
        request["loginType"] = "9"
        request["currentTime"] = System.currentTimeMillis().toString()
        request.putAll(param)
        getPubKey(request, callback)
    }

    /**
     * Two-step flow. First fetch the server's public key with a GET. Then RSA-encrypt the JSON
     * form of request with it, Base64-encode the bytes, and post the result through
     * loginWithEncrypt. The outer callback only sees the final login reply or an error from either
     * step.
     */
    private fun getPubKey(request: HashMap<String, String>, callback: Passport.Callback<LoginResponseBean>) {
        //获取后台公钥
        Holder.mINetAdapter?.requestGetJson(
                Holder.GET_PUB_KEY,
                emptyMap(),
                object : Passport.AdapterCallback {
                    override fun onCallback(
                            body: String?,
                            code: Int,
                            errorMessage: String?
                    ) {
                        // An empty or null body counts as failure whatever the code. The adapter's
                        // errorMessage is passed on with code -1.
                        if (TextUtils.isEmpty(body)) {
                            callback.onError(errorMessage, -1)
                            return
                        }
                        // Only codes inside 20..299 go on to parsing; any other code is reported
                        // as an error with -1.
                        if (code !in 20..299) {
                            callback.onError(errorMessage, -1)
                            return
                        }
                        try {
                            val json = JSONObject(body)
                            // The key text is read from "data"; optString yields "" when it is
                            // missing. A key AppRSAUtil cannot use throws, and the catch below
                            // reports "数据错误".
                            val data = json.optString("data")
                            // fastjson turns the whole map, including loginSystem, device and
                            // currentTime, into one JSON object. Its bytes in the platform charset
                            // are what gets encrypted.
                            val bytes = AppRSAUtil.encryptByPublicKey(JSON.toJSONString(request).toByteArray(), data)
                            // java.util.Base64 exists only from API 26 (O). On older systems the
                            // user gets an upgrade message instead, and the login request is never
                            // sent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                loginWithEncrypt(Base64.getEncoder().encodeToString(bytes), callback)
                            } else {
                                callback.onError("系统版本过低，请升级版本", -1)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback.onError("数据错误", -1)
                        }
                    }

                })
    }

    /**
     * @param username 用户名
     * @param password 用户密码
     * @param callback 返回值 LoginResponseBean 中会返回用户信息
     */
    fun loginByPassword(username: String, password: String, callback: Passport.Callback<LoginResponseBean>) {
        // Username/password login, loginType "1", posted as plain JSON through login().
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: HashMap<String, String> = HashMap()
        request["loginSystem"] = Holder.loginSystem ?: ""
        request["username"] = username
        request["password"] = password
        request["device"] = Holder.device ?: ""
        request["loginType"] = "1"
        request["testFlag"] = Holder.testFlag.toString() ?:"0"
        // Subtracting a key from a map builds a new map, so the log leaves out the password while
        // request still carries it.
        v("loginByPassword: ${request - "password"}")
        login(request, callback)
    }

    /**
     * Fetches a face code for imgData with a GET. The reply's "body" is passed back as a string; a
     * missing "body" gives "". The callback parameter is non-null, so the ?. calls below always
     * reach it.
     */
    fun getFaceCode(imgData: String, callback: Passport.Callback<String>) {
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: MutableMap<String, String> = HashMap()
        request["loginSystem"] = Holder.loginSystem ?: ""
        request["imgData"] = imgData
        Holder.mINetAdapter?.requestGetJson(Holder.FACE_CODE,
                request,
                object : Passport.AdapterCallback {
                    override fun onCallback(
                            body: String?,
                            code: Int,
                            errorMessage: String?
                    ) {
                        if (TextUtils.isEmpty(body)) {
                            callback?.onError(errorMessage, -1)
                            return
                        }
                        if (code in 20..299) {
                            try {
                                // status defaults to 0 when absent. Callers get onSuccess even for
                                // a status-0 reply and must check status themselves.
                                val baseResponseBean = BaseResponseBean<String>()
                                val json = JSONObject(body)
                                baseResponseBean.status = json.optInt("status", 0)
                                baseResponseBean.errorCode = json.optString("errorCode", "")
                                baseResponseBean.errorMessage = json.optString("errorMessage", "")
                                baseResponseBean.body = json.optString("body")
                                callback?.onSuccess(baseResponseBean)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                callback?.onError(e.message ?: "数据错误", -1)
                            }
                        } else {
                            callback?.onError(errorMessage, -1)
                        }
                    }
                })
    }

    /**
     * Face login, loginType "10". The code argument is sent as faceData, and the same parsing and
     * token saving as the other plain logins apply.
     */
    fun loginByFace(code: String, callback: Passport.Callback<LoginResponseBean>) {
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: HashMap<String, String> = HashMap()
        request["loginSystem"] = Holder.loginSystem ?: ""
        request["faceData"] = code
        request["device"] = Holder.device ?: ""
        request["loginType"] = "10"
        login(request, callback)
    }

    /**
     * @param username         用户名
     * @param validateCode 验证码
     * @param callback     返回值  LoginResponseBean 中会返回用户信息
     */
    fun loginByValidateCode(username: String, validateCode: String, callback: Passport.Callback<LoginResponseBean>) {
        // SMS login, loginType "2". The code is the one requested through sendValidateCode. The
        // log leaves the code out.
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: HashMap<String, String> = HashMap()
        request["loginSystem"] = Holder.loginSystem ?: ""
        request["username"] = username
        request["validateCode"] = validateCode
        request["device"] = Holder.device ?: ""
        request["loginType"] = "2"
        v("loginByValidateCode: ${request - "validateCode"}")
        login(request, callback)
    }

    /**
     * One-key login, loginType "5". clToken is kept out of the log by map subtraction.
     */
    fun oneKeyLogin(appId: String, clToken: String, callback: Passport.Callback<LoginResponseBean>) {
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: HashMap<String, String> = HashMap()
        request["loginSystem"] = Holder.loginSystem ?: ""
        request["device"] = Holder.device ?: ""
        request["loginType"] = "5"
        request["appId"] = appId
        request["clToken"] = clToken
        v("oneKeyLogin: ${request - "clToken"}")
        login(request, callback)
    }

    /**
     * 免密登录
     */
    fun loginByAxxCode(axxCode: String, callback: Passport.Callback<LoginResponseBean>) {
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: HashMap<String, String> = HashMap()
        request["loginSystem"] = Holder.loginSystem ?: ""
        request["device"] = Holder.device ?: ""
        request["loginType"] = "7"
        request["axxCode"] = axxCode
        v("loginByAxxCode: ${request - "axxCode"}")
        login(request, callback)
    }

    /**
     * Posts the already encrypted, Base64-encoded login string through requestJsonWithEncrypt to
     * the v3 login endpoint. Parsing and token saving match login() line for line, so a change to
     * one should be made in both.
     */
    internal fun loginWithEncrypt(request: String, callback: Passport.Callback<LoginResponseBean>) {
        Holder.mINetAdapter?.requestJsonWithEncrypt(Holder.LOGIN_ENCRYPT, request, object : Passport.AdapterCallback {
            override fun onCallback(body: String?, code: Int, errorMessage: String?) {
                if (TextUtils.isEmpty(body)) {
                    callback.onError(errorMessage, -1)
                    return
                }
                if (code !in 20..299) {
                    callback.onError(errorMessage, -1)
                    return
                }
                try {
                    val json = JSONObject(body)
                    val baseResponseBean = BaseResponseBean<LoginResponseBean>()
                    baseResponseBean.status = json.optInt("status", 0)
                    baseResponseBean.errorCode = json.optString("errorCode", "")
                    baseResponseBean.errorMessage = json.optString("errorMessage", "")
                    val bodyJson = json.optString("body")
                    // The login body is only parsed when "body" is non-empty and status is
                    // non-zero. Otherwise onSuccess still fires with body null, so a status-0
                    // reply reaches callers as a success with no data.
                    if (!TextUtils.isEmpty(bodyJson) && baseResponseBean.status != 0) {
                        val loginResponseBean = LoginResponseBean()
                        val jsonBody = JSONObject(bodyJson)
                        loginResponseBean.axxProof = jsonBody.optString("axxProof")
                        // businessUserId arrives as an array and only its first element is kept. A
                        // missing or empty array throws here, and the catch reports "数据错误" with no
                        // tokens saved.
                        loginResponseBean.businessUserId = jsonBody.optJSONArray("businessUserId").getString(0)
                        loginResponseBean.refreshToken = jsonBody.optString("refreshToken")
                        loginResponseBean.gsId = jsonBody.optString("gsId")
                        baseResponseBean.body = loginResponseBean
                        // A successful login replaces TOKEN_S, TOKEN_L and USER_ID. Missing
                        // strings are stored as "". TOKEN_S_USER is left as it was.
                        SharedPreferencesUtil.putString(TOKEN_S, loginResponseBean.axxProof ?: "")
                        SharedPreferencesUtil.putString(TOKEN_L, loginResponseBean.refreshToken ?: "")
                        SharedPreferencesUtil.putString(USER_ID, loginResponseBean.businessUserId ?: "")
                    }
                    callback.onSuccess(baseResponseBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onError("数据错误", -1)
                }
            }
        })
    }

    /**
     * Plain (unencrypted) login used by every login method except loginBySN. It posts the map as
     * JSON to LOGIN and applies the same status rule and token saving as loginWithEncrypt.
     */
    private fun login(request: Map<String, String>, callback: Passport.Callback<LoginResponseBean>) {
        Holder.mINetAdapter?.requestJson(Holder.LOGIN, request, object : Passport.AdapterCallback {
            override fun onCallback(body: String?, code: Int, errorMessage: String?) {
                if (TextUtils.isEmpty(body)) {
                    callback.onError(errorMessage, -1)
                    return
                }
                if (code !in 20..299) {
                    callback.onError(errorMessage, -1)
                    return
                }
                try {
                    val json = JSONObject(body)
                    val baseResponseBean = BaseResponseBean<LoginResponseBean>()
                    baseResponseBean.status = json.optInt("status", 0)
                    baseResponseBean.errorCode = json.optString("errorCode", "")
                    baseResponseBean.errorMessage = json.optString("errorMessage", "")
                    val bodyJson = json.optString("body")
                    if (!TextUtils.isEmpty(bodyJson) && baseResponseBean.status != 0) {
                        val loginResponseBean = LoginResponseBean()
                        val jsonBody = JSONObject(bodyJson)
                        loginResponseBean.axxProof = jsonBody.optString("axxProof")
                        loginResponseBean.businessUserId = jsonBody.optJSONArray("businessUserId").getString(0)
                        loginResponseBean.refreshToken = jsonBody.optString("refreshToken")
                        loginResponseBean.gsId = jsonBody.optString("gsId")
                        baseResponseBean.body = loginResponseBean
                        SharedPreferencesUtil.putString(TOKEN_S, loginResponseBean.axxProof ?: "")
                        SharedPreferencesUtil.putString(TOKEN_L, loginResponseBean.refreshToken ?: "")
                        SharedPreferencesUtil.putString(USER_ID, loginResponseBean.businessUserId ?: "")
                    }
                    callback.onSuccess(baseResponseBean)

                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onError("数据错误", -1)
                }
            }
        })
    }

    /**
     *@param faceKey 人脸key
     * */
    fun bindFace(faceKey: String, callback: Passport.Callback<String>) {
        // faceUrls is sent as a JSON array even though there is a single key. That is why the map
        // holds Any and goes through requestJson2 rather than requestJson.
        val list: MutableList<String> = ArrayList()
        list.add(faceKey)
        val request: MutableMap<String, Any> = HashMap()
        request["faceUrls"] = list
        request["loginSystem"] = Holder.loginSystem ?: ""
        // There is no adapter or isUsePassport check here. Only status, errorCode and errorMessage
        // are read from the reply, and the response body is ignored.
        Holder.mINetAdapter?.requestJson2(Holder.ADDFACE,
                request as Map<String, Any>,
                object : Passport.AdapterCallback {
                    override fun onCallback(
                            body: String?,
                            code: Int,
                            errorMessage: String?
                    ) {
                        if (TextUtils.isEmpty(body)) {
                            callback.onError(errorMessage, -1)
                            return
                        }
                        if (code in 20..299) {
                            try {
                                val json = JSONObject(body)
                                val baseResponseBean = BaseResponseBean<String>()
                                baseResponseBean.status = json.optInt("status", 0)
                                baseResponseBean.errorCode = json.optString("errorCode", "")
                                baseResponseBean.errorMessage = json.optString("errorMessage", "")
                                callback.onSuccess(baseResponseBean)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                callback.onError("数据错误", -1)
                            }
                        } else {
                            callback.onError(errorMessage, -1)
                        }
                    }
                })
    }

    /** 修改密码
     */
    fun updatePassword(request: Map<String, String>, callback: Passport.Callback<UpdatePsdResponseBean>) {
        // Forwards the caller's map unchanged, with no loginSystem or device added and no enabled
        // check. The inner "status" defaults to -1 when absent, unlike the outer status, which
        // defaults to 0.
        Holder.mINetAdapter?.requestJson(Holder.UPDATE_PASSWORD, request, object : Passport.AdapterCallback {
            override fun onCallback(body: String?, code: Int, errorMessage: String?) {
                if (TextUtils.isEmpty(body)) {
                    callback.onError(errorMessage, -1)
                    return
                }
                if (code !in 20..299) {
                    callback.onError(errorMessage, -1)
                    return
                }
                try {
                    val json = JSONObject(body)
                    val baseResponseBean = BaseResponseBean<UpdatePsdResponseBean>()
                    baseResponseBean.status = json.optInt("status", 0)
                    baseResponseBean.errorCode = json.optString("errorCode", "")
                    baseResponseBean.errorMessage = json.optString("errorMessage", "")
                    val bodyJson = json.optString("body")
                    if (!TextUtils.isEmpty(bodyJson) && baseResponseBean.status != 0) {
                        val loginResponseBean = UpdatePsdResponseBean()
                        val jsonBody = JSONObject(bodyJson)
                        loginResponseBean.msg = jsonBody.optString("msg")
                        loginResponseBean.status = jsonBody.optInt("status", -1)
                        baseResponseBean.body = loginResponseBean
                    }
                    callback.onSuccess(baseResponseBean)

                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onError("数据错误", -1)
                }
            }
        })
    }

    /**
     * Asks the server to send an SMS code for a login. The reply is posted as a form, and only its
     * status fields are returned.
     */
    fun sendValidateCode(telephone: String, callback: Passport.Callback<String>) {
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: MutableMap<String, String> = HashMap()
        request.put("telephone", telephone)
        request.put("businessType", "login")
        v("sendValidateCode: $request")
        Holder.mINetAdapter?.requestForm(Holder.VALIDATE, request, object : Passport.AdapterCallback {
            override fun onCallback(body: String?, code: Int, errorMessage: String?) {
                if (TextUtils.isEmpty(body)) {
                    callback.onError(errorMessage, -1)
                    return
                }
                if (code !in 20..299) {
                    callback.onError(errorMessage, -1)
                    return
                }
                try {
                    val json = JSONObject(body)
                    val baseResponseBean = BaseResponseBean<String>()
                    baseResponseBean.status = json.optInt("status", 0)
                    baseResponseBean.errorCode = json.optString("errorCode", "")
                    baseResponseBean.errorMessage = json.optString("errorMessage", "")
                    callback.onSuccess(baseResponseBean)
                } catch (e: Exception) {
                    callback.onError("sendValidateCode:数据错误", -1)
                }
            }
        })
    }

    /**
     * Async exchange of a refresh token for a new ptoken and refresh token. It stores nothing
     * itself: refresh() decides whether the reply is usable and writes the tokens.
     */
    fun refreshToken(refreshToken: String, callback: Passport.Callback<RefreshResponseBean>) {
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: MutableMap<String, String> = HashMap()
        request.put("refreshToken", refreshToken)
        v("refreshToken: ${request - "refreshToken"}")
        Holder.mINetAdapter?.requestForm(Holder.REFRESH_TOKEN, request, object : Passport.AdapterCallback {
            override fun onCallback(body: String?, code: Int, errorMessage: String?) {
                if (TextUtils.isEmpty(body)) {
                    callback.onError(errorMessage, -1)
                    return
                }
                if (code !in 20..299) {
                    callback.onError(errorMessage, -1)
                    return
                }
                try {
                    val json = JSONObject(body)
                    val baseResponseBean = BaseResponseBean<RefreshResponseBean>()
                    baseResponseBean.status = json.optInt("status", 0)
                    baseResponseBean.errorCode = json.optString("errorCode", "")
                    baseResponseBean.errorMessage = json.optString("errorMessage", "")
                    val bodyJson = json.optString("body")
                    if (!TextUtils.isEmpty(bodyJson) && baseResponseBean.status != 0) {
                        val loginResponseBean = RefreshResponseBean()
                        val jsonBody = JSONObject(bodyJson)
                        loginResponseBean.ptoken = jsonBody.optString("ptoken")
                        loginResponseBean.refreshToken = jsonBody.optString("refreshToken")
                        baseResponseBean.body = loginResponseBean
                    }
                    callback.onSuccess(baseResponseBean)
                } catch (e: Exception) {
                    callback.onError("数据错误", -1)
                }
            }
        })
    }

    @Throws(IOException::class)
    fun refreshTokenSynchronization(refreshToken: String, callback: Passport.Callback<RefreshResponseBean>) {
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: MutableMap<String, String> = HashMap()
        request.put("refreshToken", refreshToken)
        v("refreshToken: ${request - "refreshToken"}")
        val response = Holder.mINetAdapter?.requestFormSynchronization(Holder.REFRESH_TOKEN, request)
        // A null or empty response is reported as a network timeout message with -1. Status and
        // HTTP code are not separated here.
        if (!TextUtils.isEmpty(response)) {
            try {
                val json = JSONObject(response)
                val baseResponseBean = BaseResponseBean<RefreshResponseBean>()
                baseResponseBean.status = json.optInt("status", 0)
                baseResponseBean.errorCode = json.optString("errorCode", "")
                baseResponseBean.errorMessage = json.optString("errorMessage", "")
                val bodyJson = json.optString("body")
                if (!TextUtils.isEmpty(bodyJson) && baseResponseBean.status != 0) {
                    val loginResponseBean = RefreshResponseBean()
                    val jsonBody = JSONObject(bodyJson)
                    loginResponseBean.ptoken = jsonBody.optString("ptoken")
                    loginResponseBean.refreshToken = jsonBody.optString("refreshToken")
                    baseResponseBean.body = loginResponseBean
                }
                callback.onSuccess(baseResponseBean)
            } catch (e: Exception) {
                callback.onError("数据错误", -1)
            }
        } else {
            callback.onError("网络连接超时，请检查网络后重试", -1)
        }

    }

    /**
     * Posts an empty JSON map to the logout endpoint; only the reply's status fields are returned.
     */
    fun logOutApp(callback: Passport.Callback<String>) {
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val request: MutableMap<String, String> = HashMap()
        v("logOutApp: $request")
        Holder.mINetAdapter?.requestJson(Holder.LOGOUT, request, object : Passport.AdapterCallback {
            override fun onCallback(body: String?, code: Int, errorMessage: String?) {
                if (TextUtils.isEmpty(body)) {
                    callback.onError(errorMessage, -1)
                    return
                }
                if (code !in 20..299) {
                    callback.onError(errorMessage, -1)
                    return
                }
                try {
                    val json = JSONObject(body)
                    val baseResponseBean = BaseResponseBean<String>()
                    baseResponseBean.status = json.optInt("status", 0)
                    baseResponseBean.errorCode = json.optString("errorCode", "")
                    baseResponseBean.errorMessage = json.optString("errorMessage", "")
                    callback.onSuccess(baseResponseBean)
                    v("logOutApp: 登出成功")
                } catch (e: Exception) {
                    v("logOutApp: $e")
                    callback.onError("数据错误", -1)
                }
            }
        })
        // This runs as soon as the request has been handed to the adapter, not inside the
        // callback. Local tokens are cleared and isUsePassport reset to true whatever the server
        // answers, possibly before the reply arrives.
        kickOut()
    }

    /**
     *@param businessUserId 需要切换用户的id
     *@param isForce 是否强制切换
     *@param callback UserSwitchResponseBean返回值：用户jwt
     *
     * */
    fun userSwitch(businessUserId: String, isForce: Boolean, callback: Passport.Callback<UserSwitchResponseBean>) {
        // Switches the active business user using the stored TOKEN_S. isForce is sent as "true" or
        // "false". If no token is stored, the request is never sent and the error "token为null" is
        // returned instead.
        if (Holder.mINetAdapter == null) {
            throw RuntimeException("请添加网络请求适配器")
        }
        if (!isUsePassport) {
            callback.onError("已经关闭passport功能", -1)
            return
        }
        val token_s = this.token_S
        // Logs only whether a token exists, showing "***" in place of its value.
        instance.v("PassportAPI: token_s" + if (TextUtils.isEmpty(token_s)) "" else "***")
        if (!TextUtils.isEmpty(token_s)) {
            val request: MutableMap<String, String> = HashMap()
            request["businessUserId"] = businessUserId
            request["loginSystem"] = Holder.loginSystem ?: ""
            request["token"] = token_s ?: ""
            request["force"] = isForce.toString()
            v("userSwitch: ${request - "token"}")
            Holder.mINetAdapter?.requestJson(Holder.USER_SWITCH, request, object : Passport.AdapterCallback {
                override fun onCallback(body: String?, code: Int, errorMessage: String?) {
                    if (TextUtils.isEmpty(body)) {
                        callback.onError(errorMessage, -1)
                        return
                    }
                    if (code !in 20..299) {
                        callback.onError(errorMessage, -1)
                        return
                    }
                    try {
                        val json = JSONObject(body)
                        val baseResponseBean = BaseResponseBean<UserSwitchResponseBean>()
                        baseResponseBean.status = json.optInt("status", 0)
                        baseResponseBean.errorCode = json.optString("errorCode", "")
                        baseResponseBean.errorMessage = json.optString("errorMessage", "")
                        val bodyJson = json.optString("body")
                        if (!TextUtils.isEmpty(bodyJson) && baseResponseBean.status != 0) {
                            val loginResponseBean = UserSwitchResponseBean()
                            val jsonBody = JSONObject(bodyJson)
                            loginResponseBean.businessIds = jsonBody.optString("businessIds")
                            loginResponseBean.loginSystem = jsonBody.optString("loginSystem")
                            loginResponseBean.gsId = jsonBody.optString("gsId")
                            loginResponseBean.jwt = jsonBody.optString("jwt")
                            loginResponseBean.businessPlatform = jsonBody.optString("businessPlatform")
                            baseResponseBean.body = loginResponseBean
                            // The returned jwt replaces both TOKEN_S and TOKEN_S_USER, so later
                            // userSwitch calls and getToken_S_User use the switched user's token.
                            // TOKEN_L and USER_ID are left unchanged.
                            SharedPreferencesUtil.putString(TOKEN_S, loginResponseBean.jwt
                                    ?: "")
                            SharedPreferencesUtil.putString(TOKEN_S_USER, loginResponseBean.jwt
                                    ?: "")
                        }
                        callback.onSuccess(baseResponseBean)
                    } catch (e: Exception) {
                        callback.onError("数据错误", -1)
                    }
                }
            })
        } else {
            callback.onError("token为null", -1)
        }
    }

    /**
     * Checks the session by renewing tokens from the stored TOKEN_L. Passport disabled gives
     * onPass at once. No stored refresh token gives onFail. Otherwise refreshToken runs, and the
     * result arrives later on whatever thread the adapter uses. The outer catch turns synchronous
     * throws, such as the missing-adapter RuntimeException, into onFail.
     */
    fun refresh(checkTokenValidity: Passport.CheckTokenValidity) {
        try {
            if (!isUsePassport) {
                checkTokenValidity.onPass()
                return
            }
            val token_l = this.token_L
            instance.v("PassportAPI: token_l" + if (TextUtils.isEmpty(token_l)) "" else "***")
            if (!TextUtils.isEmpty(token_l)) {
                instance.v("PassportAPI: 开始刷新")
                instance.refreshToken(token_l
                        ?: "", object : Passport.Callback<RefreshResponseBean> {
                    override fun onSuccess(response: BaseResponseBean<RefreshResponseBean>) {
                        try {
                            // Status 0, or a body that was never parsed because status was 0 or
                            // "body" was empty, counts as failure.
                            if (response.status == 0 || response.body == null) {
                                try {
                                    checkTokenValidity.onFail()
                                    instance.v("PassportAPI: 刷新请求失败")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    checkTokenValidity.onFail()
                                    instance.v("PassportAPI: 刷新请求失败$e")
                                }
                            } else {
                                // Both tokens must be non-empty before anything is stored. A
                                // partial reply therefore never overwrites a working TOKEN_L with
                                // "".
                                if (response.body?.refreshToken.isNullOrEmpty()
                                        || response.body?.ptoken.isNullOrEmpty()) {
                                    checkTokenValidity.onFail()
                                    instance.v("PassportAPI: 刷新请求失败，未能成功获取到Token")
                                } else {
                                    // The timestamp only appears in the log line; it is not
                                    // stored.
                                    val refreshTime = System.currentTimeMillis()
                                    SharedPreferencesUtil.putString(TOKEN_S, response.body?.ptoken ?: "")
                                    SharedPreferencesUtil.putString(TOKEN_S_USER, response.body?.ptoken ?: "")
                                    // The refresh token is rotated. The newly issued one replaces
                                    // TOKEN_L, so the next refresh uses it instead of the old
                                    // value.
                                    SharedPreferencesUtil.putString(TOKEN_L, response.body?.refreshToken ?: "")
                                    checkTokenValidity.onPass()
                                    instance.v("PassportAPI: 刷新成功  refresh_time=" + refreshTime)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            checkTokenValidity.onFail()
                            instance.v("PassportAPI: 刷新请求失败$e")
                        }
                    }

                    override fun onError(error: String?, code: Int?) {
                        try {
                            checkTokenValidity.onFail()
                            instance.v("PassportAPI: 刷新请求失败$error")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            checkTokenValidity.onFail()
                            instance.v("PassportAPI: 刷新请求失败$e")
                        }
                    }
                })
            } else {
                checkTokenValidity.onFail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            checkTokenValidity.onFail()
            instance.v("PassportAPI: 刷新请求失败$e")
        }

    }

    /**
     * 同步刷新ptoken和refreshToken
     *
     * @param checkTokenValidity
     */
    @Synchronized
    fun refreshSynchronization(checkTokenValidity: Passport.CheckTokenValidity) {
        // Same decision rules as refresh(), but run inside the blocking call, so onPass or onFail
        // has fired before this method returns. @Synchronized locks the singleton. If two threads
        // call it together, the second reads token_L only after the first has stored the rotated
        // token. An IOException from the adapter is caught below and becomes onFail.
        try {
            if (!isUsePassport) {
                checkTokenValidity.onPass()
                return
            }
            val token_l = this.token_L
            instance.v("PassportAPI: token_l" + if (TextUtils.isEmpty(token_l)) "" else "***")
            if (!TextUtils.isEmpty(token_l)) {
                instance.v("PassportAPI: 开始刷新")
                instance.refreshTokenSynchronization(token_l
                        ?: "", object : Passport.Callback<RefreshResponseBean> {
                    override fun onSuccess(response: BaseResponseBean<RefreshResponseBean>) {
                        try {
                            if (response.status == 0 || response.body == null) {
                                try {
                                    checkTokenValidity.onFail()
                                    instance.v("PassportAPI: 刷新请求失败")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    checkTokenValidity.onFail()
                                    instance.v("PassportAPI: 刷新请求失败$e")
                                }
                            } else {
                                if (response.body?.refreshToken.isNullOrEmpty()
                                        || response.body?.ptoken.isNullOrEmpty()) {
                                    checkTokenValidity.onFail()
                                    instance.v("PassportAPI: 刷新请求失败，未能成功获取到Token")
                                } else {
                                    val refreshTime = System.currentTimeMillis()
                                    SharedPreferencesUtil.putString(TOKEN_S, response.body?.ptoken ?: "")
                                    SharedPreferencesUtil.putString(TOKEN_S_USER, response.body?.ptoken ?: "")
                                    SharedPreferencesUtil.putString(TOKEN_L, response.body?.refreshToken ?: "")
                                    checkTokenValidity.onPass()
                                    instance.v("PassportAPI: 刷新成功  refresh_time=" + refreshTime)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            checkTokenValidity.onFail()
                            instance.v("PassportAPI: 刷新请求失败$e")
                        }
                    }

                    override fun onError(error: String?, code: Int?) {
                        try {
                            checkTokenValidity.onFail()
                            instance.v("PassportAPI: 刷新请求失败$error")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            checkTokenValidity.onFail()
                            instance.v("PassportAPI: 刷新请求失败$e")
                        }
                    }
                })
            } else {
                checkTokenValidity.onFail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            checkTokenValidity.onFail()
            instance.v("PassportAPI: 刷新请求失败$e")
        }

    }

    /**
     * The URL is built from BASE_URL on every call, so it follows setBaseUrl without needing
     * updateUrl. With snCode "A1" and businessType 3 it is BASE_URL +
     * "surrogates/permission/sn/A1/businessType/3". When passport is disabled, it returns without
     * calling callback.
     */
    fun checkEquityStatus(snCode: String, businessType: Int, callback: Passport.Callback<Boolean>?) {
        if (!isUsePassport) {
            return
        }
        val url = Holder.BASE_URL + "surrogates/permission/sn/" + snCode + "/businessType/" + businessType
        Holder.mINetAdapter?.requestGetJson(url, emptyMap(), object : Passport.AdapterCallback {
            override fun onCallback(body: String?, code: Int, errorMessage: String?) {
                if (!TextUtils.isEmpty(body)) {
                    if (code in 20..299) {
                        try {
                            val baseResponseBean = BaseResponseBean<Boolean>()
                            val json = JSONObject(body)
                            baseResponseBean.status = json.optInt("status", 0)
                            baseResponseBean.errorCode = json.optString("errorCode", "")
                            baseResponseBean.errorMessage = json.optString("errorMessage", "")
                            // optBoolean yields false when "body" is missing or not a boolean, so
                            // a missing value reads as "no permission".
                            baseResponseBean.body = json.optBoolean("body")
                            callback?.onSuccess(baseResponseBean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Errors here report the adapter's HTTP code rather than -1, unlike
                            // the other methods.
                            callback?.onError("数据错误", code)
                        }
                    } else {
                        callback?.onError(errorMessage, code)
                    }
                } else {
                    callback?.onError(errorMessage, code)
                }
            }

        })
    }

    /**
     * Requests an axxCode for token, which loginByAxxCode can later consume. There is no adapter
     * or isUsePassport check. A missing "axxCode" field gives "", not null.
     */
    fun getAxxCode(token: String, callback: Passport.Callback<AxxCodeResponseBean>?) {
        val param = HashMap<String, String>()
        param["token"] = token
        Holder.mINetAdapter?.requestJson(Holder.AXX_CODE, param, object : Passport.AdapterCallback {
            override fun onCallback(body: String?, code: Int, errorMessage: String?) {
                if (TextUtils.isEmpty(body)) {
                    callback?.onError(errorMessage, -1)
                    return
                }
                if (code in 20..299) {
                    try {
                        val baseResponseBean = BaseResponseBean<AxxCodeResponseBean>()
                        val json = JSONObject(body)
                        baseResponseBean.status = json.optInt("status", 0)
                        baseResponseBean.errorCode = json.optString("errorCode", "")
                        baseResponseBean.errorMessage = json.optString("errorMessage", "")
                        val bodyJson = json.optString("body")
                        if (!TextUtils.isEmpty(bodyJson) && baseResponseBean.status != 0) {
                            val bodyParser = JSONObject(bodyJson)
                            val axxCodeResponse = AxxCodeResponseBean()
                            axxCodeResponse.axxCode = bodyParser.optString("axxCode", "")
                            baseResponseBean.body = axxCodeResponse
                        }
                        callback?.onSuccess(baseResponseBean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback?.onError(e.message ?: "数据错误", -1)
                    }
                } else {
                    callback?.onError(errorMessage, -1)
                }
            }
        })
    }

    /**
     * Process-wide state shared by the singleton. It is created on first access, so INSTANCE and
     * the endpoint strings below are built at that moment from whatever BASE_URL holds then.
     */
    object Holder {
        val INSTANCE = PassportAPI()

        /**
         * Default host; any replacement passed to setBaseUrl needs the same trailing slash.
         */
        var BASE_URL = "https://www.aixuexi.com/"

        var mContext: Context? = null

        var mINetAdapter: INetAdapter? = null

        var mRefreshTokenCallback: Passport.RefreshTokenCallback? = null

        var testFlag: Int = 0

        /**
         * 登录
         */
        var LOGIN = BASE_URL + "surrogates/passport/user/login"
        /**
         * These initializers repeat the assignments in updateUrl. An endpoint added or renamed
         * here must be changed there too, or setBaseUrl will leave it pointing at the old host.
         */
        var ADDFACE = BASE_URL + "surrogates/face/addFace"
        var LOGIN_ENCRYPT = BASE_URL + "surrogates/passport/user/v3/login"
        var GET_PUB_KEY = BASE_URL + "surrogates/api/unlock/obtain"

        /**
         * 获取短信验证码
         */
        var VALIDATE = BASE_URL + "surrogates/validate/code/verificationCode"

        /**
         * 刷新Token
         */
        var REFRESH_TOKEN = BASE_URL + "surrogates/passport/user/refresh"
        var LOGOUT = BASE_URL + "surrogates/passport/user/logout"
        var USER_SWITCH = BASE_URL + "surrogates/passport/user/switch"
        var UPDATE_PASSWORD = BASE_URL + "surrogates/passport/user/update/password"
        var AXX_CODE = BASE_URL + "surrogates/passport/user/axxcode"
        var FACE_CODE = BASE_URL + "surrogates/face/getFaceCode"

        /**
         * Both stay "" until init. Every request built before then carries empty device and
         * loginSystem fields.
         */
        var device: String? = ""

        var loginSystem: String? = ""

        /**
         * Reassigns every endpoint from the current BASE_URL; setBaseUrl calls it right after
         * changing the base.
         */
        fun updateUrl() {
            LOGIN = BASE_URL + "surrogates/passport/user/login"
            ADDFACE = BASE_URL + "surrogates/face/addFace"
            LOGIN_ENCRYPT = BASE_URL + "surrogates/passport/user/v3/login"
            GET_PUB_KEY = BASE_URL + "surrogates/api/unlock/obtain"
            VALIDATE = BASE_URL + "surrogates/validate/code/verificationCode"
            REFRESH_TOKEN = BASE_URL + "surrogates/passport/user/refresh"
            LOGOUT = BASE_URL + "surrogates/passport/user/logout"
            USER_SWITCH = BASE_URL + "surrogates/passport/user/switch"
            UPDATE_PASSWORD = BASE_URL + "surrogates/passport/user/update/password"
            AXX_CODE = BASE_URL + "surrogates/passport/user/axxcode"
            FACE_CODE = BASE_URL + "surrogates/face/getFaceCode"
        }
    }

    /**
     * 更新token
     * @param token String
     * @param refreshToken String
     */
    fun updateToken(token: String, refreshToken: String) {
        // Lets callers install tokens obtained elsewhere. It writes the same three keys that
        // refresh() writes on success and does nothing while passport is disabled.
        if (!isUsePassport) {
            return
        }
        SharedPreferencesUtil.putString(TOKEN_S, token)
        SharedPreferencesUtil.putString(TOKEN_S_USER, token)
        SharedPreferencesUtil.putString(TOKEN_L, refreshToken)

    }

    fun refreshTokenCallback(code: String?, message: String?) {
        // Forwards to the registered RefreshTokenCallback with nulls turned into "". With no
        // callback set, nothing happens.
        Holder.mRefreshTokenCallback?.onRefresh(code ?: "", message ?: "")
    }

    /**
     * Read from preferences on every access, with "" when absent, so it always reflects the latest
     * login, refresh or kickOut.
     */
    val token_L: String?
        get() = SharedPreferencesUtil.getString(TOKEN_L, "")

    val token_S: String?
        get() = SharedPreferencesUtil.getString(TOKEN_S, "")

    /**
     * Written by userSwitch, refresh and updateToken but not by login, so right after a fresh
     * login it may be "" or an earlier user's token.
     */
    fun getToken_S_User(): String? {
        return SharedPreferencesUtil.getString(TOKEN_S_USER, "")
    }

    val user_Id: String?
        get() = SharedPreferencesUtil.getString(USER_ID, "")

    fun getIsUsePassport(): Boolean? {
        // Reloads the flag from preferences and overwrites the in-memory copy. The returned value
        // is never null despite the nullable type.
        isUsePassport = SharedPreferencesUtil.getBoolean(IS_USE_PASSPORT, true) ?: true
        return isUsePassport
    }

    /**
     * 删除此类保存的所有数据(如果使用此类登录的话需要删除相应登录信息时用此方法)
     */
    fun kickOut() {
        // Removes every key this class stores, including the enabled flag, then writes the flag
        // back as true. So a kickOut also turns passport back on. Any storage exception is
        // swallowed and only logged.
        try {
            SharedPreferencesUtil.remove(TOKEN_L)
            SharedPreferencesUtil.remove(TOKEN_S)
            SharedPreferencesUtil.remove(TOKEN_S_USER)
            SharedPreferencesUtil.remove(USER_ID)
            SharedPreferencesUtil.remove(IS_USE_PASSPORT)
            isUsePassport = true
            SharedPreferencesUtil.putBoolean(IS_USE_PASSPORT, isUsePassport)
            v("logOutApp: 删除信息成功")
        } catch (e: Exception) {
            v("logOutApp: 删除信息失败")
        }
    }

    /**
     * Prints only when setDebug(true) was called. Callers strip passwords, codes and tokens from
     * maps before passing them here.
     */
    fun v(msg: String) {
        if (isDebug) {
            Log.v(TAG, "PassportAPI msg:$msg")
        }
    }
}
