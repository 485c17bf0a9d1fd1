/*
 * Backs a phone-based password reset and registration screen: each network call goes through
 * request, which fills a matching ResultState LiveData for the UI to observe. Register reads
 * telephone, verifyCode and password from LiveData, so the screen must set them before calling it.
 * isRegister checks the phone with a callback-style request and, on status 1, goes on to getInsid.
 * startTime runs a one-second Timer counting down sixty seconds, published through countDownTime
 * and mirrored in nowTime.
 */
package com.renvitix.padlearninglogin.ui.viewmodel

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.padlearninglogin.bean.RegisterResponseBean
import com.renvitix.padlearninglogin.network.loginApiService
import com.soldador.baselib.net.base.BaseViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.net.base.request
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.brararel.base.createJsonRequest
import com.brararel.util.AESUtils
import com.brararel.util.showToastBySys
import com.lzy.okgo.model.Response
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

class ForgetPasswordViewModel : BaseViewModel() {

    /**
     * Last remaining seconds written by the timer thread; stays 0 until the first tick.
     */
    var nowTime = 0

    fun sendVerifyCode(
        telephone: String,
        businessType: String = "forget_password"
    ) {
        // The outcome lands in sendCodeResult; the default businessType targets the
        // forget-password flow.
        request({ loginApiService.sendVerifyCode(telephone, businessType) }, sendCodeResult)
    }

    fun setPassword(
        phone: String,
        code: String,
        password: String
    ) {
        // The parameters are built inside the request lambda, so encryption runs only when the
        // request itself runs.
        request({
            val params = hashMapOf<String, Any?>()
            params["telephone"] = phone
            params["validateCode"] = code
            params["businessPlatform"] = "gdd_app"
            params["password"] = AESUtils.encrypt("PLACEHOLDER_KEY_", password)
            loginApiService.setPassword(createJsonRequest(params))
        }, setPasswordResult)
    }

    fun getInsid() {
        val snNumber = LogInit.getSN()
        // The device serial is sent with index 0 when isXkhMarketOS is set, otherwise 1.
        val index: Int = if (STBaseConstants.isXkhMarketOS) 0 else 1
        request({ loginApiService.getInsinfo(snNumber, index) }, insinfoResult)
    }

    fun isRegister(callback: (() -> Unit)?) {
        val params = JSONObject()
        // Reads the phone from the telephone LiveData, so it must be set before this call.
        params.put("telephone", telephone.value.toString())
        GSRequest.startRequest("fox/pad/student/register/list", params, "register/list",
            object : GSJsonCallback<Any>() {
                override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<Any>) {
                    // Status 1 leads on to insinfoResult through getInsid; the callback runs only
                    // on the failure paths.
                    if (result.status == 1) {
                        getInsid()
                    } else {
                        showToastBySys(result.message ?: "查询注册用户失败，请稍候重试")
                        callback?.invoke()
                    }
                }

                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    showToastBySys(message)
                    callback?.invoke()
                }
            })
    }

    fun register(insid: Int, userName: String) {
        request({
            // The default name below takes the last four characters, so the phone needs at least
            // four.
            val phone = "${telephone.value}"
            // Without a user name, fall back to a default built from the last four phone digits
            val name = userName.ifEmpty { "同学${phone.substring(phone.length - 4)}" }
            val params = hashMapOf<String, Any?>()
            params["name"] = name
            params["telephone"] = phone
            params["institutionId"] = insid
            params["origin"] = "xiaokuohu"
            params["userType"] = 2
            params["invisibleLogin"] = true
            params["loginSystem"] = SDKConfig.passportFlag ?: ""
            params["registerType"] = 2
            // The code and password come from LiveData at request time, not from parameters.
            params["validateCode"] = "${verifyCode.value}"
            params["password"] = password.value.toString()
            loginApiService.register(createJsonRequest(params))
        }, registerResult)
    }

    fun startTime() {
        // elapsedRealtime is immune to wall-clock changes, so the countdown stays correct if the
        // user edits the time.
        mInitialTime = SystemClock.elapsedRealtime()
        Timer().apply {
            val timerTask: TimerTask = object : TimerTask() {
                override fun run() {
                    // Integer division truncates: 2500 ms after the start gives 60 - 2 = 58.
                    val restTime: Long = COUNT_DOWN_TIME - (SystemClock.elapsedRealtime() - mInitialTime) / 1000
                    if (restTime >= 0) {
                        nowTime = restTime.toInt()
                        // postValue is used because this runs on the Timer's own thread; 0 is
                        // still posted before the next tick goes negative.
                        mElapsedRealTime.postValue(restTime)
                    } else {
                        // Cancelling the enclosing Timer stops its thread, so no further ticks
                        // arrive.
                        this@apply.cancel()
                    }
                }
            }
            // The first tick comes one period after the start, then one every 1000 ms.
            scheduleAtFixedRate(timerTask, periodTime, periodTime)
        }
    }

    val sendCodeResult = MutableLiveData<ResultState<Any>>()
    val setPasswordResult = MutableLiveData<ResultState<Any>>()
    val registerResult = MutableLiveData<ResultState<RegisterResponseBean>>()
    val insinfoResult = MutableLiveData<ResultState<String>>()
    val verifyCode by lazy { MutableLiveData<String>() }
    val password by lazy { MutableLiveData<String>() }
    val telephone by lazy { MutableLiveData<String>() }
    private val COUNT_DOWN_TIME = 60L

    /**
     * lazy defers reading mElapsedRealTime, which is declared later and would otherwise still be
     * null here; both names refer to the same object.
     */
    val countDownTime by lazy { mElapsedRealTime }
    private val periodTime: Long = 1000
    private val mElapsedRealTime = MutableLiveData<Long>()
    /**
     * Overwritten by startTime before any tick reads it.
     */
    private var mInitialTime = COUNT_DOWN_TIME
}
