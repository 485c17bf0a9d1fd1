/*
 * Runs the student login flow and the profile and avatar requests for the pad login screens.
 * requestStudentIdList fetches the students for this device's serial number and hands the page to
 * loginSuccess, which logs in directly, asks the user to pick, or rejects an empty list.
 * loginByUserId then switches the Passport user, stores the token in STBaseConstants, configures
 * SDKConfig and routes to the home screen. startTime posts a 60-second countdown from a Timer
 * thread into countDownTime. The profile endpoints report through ResultState LiveData, and the
 * avatar endpoints report through optional callbacks.
 */
package com.renvitix.padlearninglogin.ui.viewmodel

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.padlearninglogin.bean.StudentInfoBody
import com.renvitix.padlearninglogin.bean.StudentInfoPage
import com.renvitix.padlearninglogin.network.loginApiService
import com.renvitix.padlearninglogin.ui.dialog.SelectStudentInfoDialog
import com.soldador.baselib.net.base.BaseViewModel
import com.soldador.baselib.net.base.ExceptionHandle
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.net.base.request
import com.soldador.passport.Passport
import com.soldador.passport.PassportAPI
import com.soldador.passport.bean.BaseResponseBean
import com.soldador.passport.bean.UserSwitchResponseBean
import com.soldador.routerservice.AxxRouterManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.utils.ActivityCollector
import com.brararel.SDKConfig
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.bean.PersonAvatarData
import com.brararel.bean.PersonInfoData
import com.brararel.bean.StudentInfo
import com.brararel.util.getCurrentActivity
import com.brararel.util.showToastBySys
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LoginViewModel : BaseViewModel() {

    /**
     * Serves as both the first delay and the repeat interval of the countdown timer.
     */
    private val periodTime = 1000L
    /**
     * startTime posts the remaining seconds here with postValue, because TimerTask runs on a
     * background thread.
     */
    private val mElapsedRealTime = MutableLiveData<Long>()
    /**
     * startTime overwrites this with an elapsedRealtime timestamp in milliseconds; the 60-second
     * length comes from the task, not from this starting value.
     */
    private var mInitialTime = 60L

    val studentInfo = MutableLiveData<ResultState<StudentInfo>>()

    /**
     * 倒计时
     */
    val countDownTime by lazy { mElapsedRealTime }

    /**
     * 请求学生权益接口
     */
    val personEquitiesInfoResult = MutableLiveData<ResultState<String>>()

    /**
     * 保存信息接口
     */
    val savePersonInfoResult = MutableLiveData<ResultState<String>>()

    /**
     * 添加学生
     */
    val addAccountResult = MutableLiveData<ResultState<String>>()


    /**
     * mode only matters when several students come back, because it is passed to
     * SelectStudentInfoDialog. Both an unsuccessful response and a thrown exception show a toast
     * and dismiss the loading dialog.
     */
    fun requestStudentIdList(mode: Int = SelectStudentInfoDialog.LOGIN) {
        viewModelScope.launch {
            flow {
                val params = HashMap<String, Any?>()
                params["pageNum"] = 1
                params["snCode"] = LogInit.getSN()
                // Sends 1 on the isXkhMarketOS build and 0 otherwise.
                params["channelType"] = if (STBaseConstants.isXkhMarketOS) 1 else 0
                emit(loginApiService.loginByPhone(params))
            }.onEach {
                if (!it.isSuccess) {
                    showToastBySys(it.message)
                    (getCurrentActivity() as? BaseActivity)?.dismissLoadingProgressDialog()
                } else {
                    // it.data is parsed as a JSON string. onEach sits upstream of catch, so a
                    // parse failure or an exception inside loginSuccess ends in the catch toast.
                    Gson().fromJson<StudentInfoBody>(
                        it.data,
                        object : TypeToken<StudentInfoBody>() {}.type
                    ).apply {
                        // A null beixiao stores 0, and a null changedPasswordCode also stores 0.
                        STBaseConstants.isBeixiao = if (beixiao == true) 1 else 0
                        STBaseConstants.changedPasswordCode = changedPasswordCode ?: 0

                        loginSuccess(this.studentPage, mode)
                    }
                }
            }.catch {
                showToastBySys(ExceptionHandle.handleException(it).errorMsg)

                (getCurrentActivity() as? BaseActivity)?.dismissLoadingProgressDialog()

            }.launchIn(this)
        }
    }

    /**
     * Branches on the list size. A null or empty list shows a toast and stops. A list of exactly
     * one student logs in at once and leaves the loading dialog up until the Passport callback
     * dismisses it. Two or more students dismiss the loading dialog and open the picker.
     */
    private fun loginSuccess(studentIdBean: StudentInfoPage?, mode: Int) {
        if (studentIdBean?.list.isNullOrEmpty()) {
            (getCurrentActivity() as? BaseActivity)?.dismissLoadingProgressDialog()
            showToastBySys("该账号无效或不存在，请确认后重试或注册新账号")
            return
        } else if (studentIdBean?.list?.size == 1) {
            studentIdBean?.list?.get(0)?.let {
                loginByUserId(it, true)
            }
        } else {
            (getCurrentActivity() as? BaseActivity)?.dismissLoadingProgressDialog()
            // The position returned by selectConfim indexes into this same studentIdBean list, and
            // the chosen student is logged in with force.
            SelectStudentInfoDialog.create(studentIdBean, mode)
                .setOnSelectInfoListener(object :
                    SelectStudentInfoDialog.IOnSelectInfoListener {
                    override fun selectConfim(position: Int) {
                        loginByUserId(
                            studentIdBean!!.list!![position],
                            true
                        )
                    }

                }).showDialog(getCurrentActivity() as BaseActivity)
        }
    }

    /**
     * Every Passport callback dismisses the loading dialog first. The callers in this class always
     * pass isForce as true, so the unforced retry path only applies when another caller passes
     * false.
     */
    fun loginByUserId(studentIdInfoItem: StudentInfo, isForce: Boolean) {
        PassportAPI.getInstance()
            .userSwitch(
                studentIdInfoItem.userId.toString(),
                isForce,
                object : Passport.Callback<UserSwitchResponseBean> {

                    override fun onError(message: String?, code: Int?) {
                        (getCurrentActivity() as? BaseActivity)?.dismissLoadingProgressDialog()

                        showToastBySys(message ?: "")
                    }

                    override fun onSuccess(response: BaseResponseBean<UserSwitchResponseBean>) {
                        (getCurrentActivity() as? BaseActivity)?.dismissLoadingProgressDialog()

                        // Only a zero status with errorCode "1003" on an unforced request retries
                        // the same user with force. Every other outcome, including a null or non-zero status, stores
                        // the token and goes home.
                        if (response.status != null && response.status!! == 0) {
                            // For example, status 0 with errorCode "1003" and isForce false
                            // triggers exactly one retry with isForce true. That retry cannot
                            // loop, because isForce is then true and it falls through to storing
                            // the token.
                            if (response.errorCode == "1003" && !isForce) {
                                loginByUserId(studentIdInfoItem, true)
                            } else {
                                // The token is read from PassportAPI after the switch and stored
                                // globally before it is passed on.
                                STBaseConstants.Token = PassportAPI.getInstance().token_S
                                selectClientId(studentIdInfoItem, STBaseConstants.Token)
                            }
                        } else {
                            STBaseConstants.Token =
                                PassportAPI.getInstance().token_S
                            selectClientId(studentIdInfoItem, STBaseConstants.Token)
                        }
                    }

                })
    }

    /**
     * Does nothing for a null student. Otherwise the SDK is configured before all activities are
     * finished, and only then is the home route opened.
     */
    private fun selectClientId(
        studentInfo: StudentInfo?,
        token: String,
    ) {
        if (studentInfo != null) {
            // userId, sex and institutionId are passed as strings via toString.
            SDKConfig.initInfo(
                studentInfo.id,
                studentInfo.userId.toString(),
                studentInfo.parentTel1,
                studentInfo.truthName,
                studentInfo.path,
                studentInfo.sex.toString(),
                studentInfo.isBeiXiao,
                studentInfo.institutionName,
                token,
                studentInfo.institutionId.toString(),
                studentInfo.allowModify
            )
            SDKConfig.updateGsId(STBaseConstants.gsId)
            ActivityCollector.getInstance().finishAllActivity()
            //jump home
            AxxRouterManager.getInstance().build("/padlearningmain/HomeActivity").navigation()
        }
    }

    /**
     * 开始计时
     */
    fun startTime() {

        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the
        // countdown tracks real time that has passed.
        mInitialTime = SystemClock.elapsedRealtime()

        // Each call creates its own Timer, and the task cancels that Timer when it runs out.
        val time = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // Integer division gives whole seconds. For example, 2500 ms after start gives 60
                // - 2 = 58. At about 60 s the value 0 is posted, and at the 61 s tick the count
                // reaches -1 and the timer stops.
                val countTime = 60 - (SystemClock.elapsedRealtime() - mInitialTime) / 1000
                if (countTime >= 0) {
                    mElapsedRealTime.postValue(countTime)
                } else {
                    time.cancel()
                }
            }
        }

        // The first tick fires after one second, so the first value observers see is about 59.
        time.scheduleAtFixedRate(task, periodTime, periodTime)
    }

    /**
     * 请求学生权益
     */
    fun getEquitiesInfo() {
        // personEquitiesInfoResult is passed to request as the target for the result state.
        request({ loginApiService.getEquitiesInfo() }, personEquitiesInfoResult)
    }

    /**
     * 请求保存个人信息
     */
    fun savePersonInfo(infoData: PersonInfoData?) {
        // A null infoData or null field sends an empty string for the name and birthday, and -1
        // for the gender and grade.
        request({
            val params = HashMap<String, Any?>()
            params["studentName"] = infoData?.studentName ?: ""
            params["gender"] = infoData?.gender ?: -1
            params["gradeId"] = infoData?.gradeId ?: -1
            params["birthday"] = infoData?.birthday ?: ""
            loginApiService.savePersonInfo(params)
        }, savePersonInfoResult)
    }

    /**
     * 添加学生
     */
    fun addAccount(infoData: PersonInfoData?) {
        // Builds the same parameters as savePersonInfo, but sends them to the add-account endpoint
        // and reports through addAccountResult.
        request({
            val params = HashMap<String, Any?>()
            params["studentName"] = infoData?.studentName ?: ""
            params["gender"] = infoData?.gender ?: -1
            params["gradeId"] = infoData?.gradeId ?: -1
            params["birthday"] = infoData?.birthday ?: ""
            loginApiService.addAccount(params)
        }, addAccountResult)
    }

    /**
     * Reports through optional callbacks instead of LiveData. An unsuccessful response passes its
     * message, and a thrown exception passes the handled error message, or an empty string when
     * that is null.
     */
    fun getAvatarInfo(
        pendantType: Int,
        successAction: ((List<PersonAvatarData>) -> Unit)? = null,
        failAction: ((String) -> Unit)? = null
    ) {
        viewModelScope.launch {
            flow {
                val params = HashMap<String, Any>()
                params["pendantType"] = pendantType
                emit(loginApiService.getAvatarInfo(params))
            }.onEach {
                if (!it.isSuccess) {
                    failAction?.invoke(it.message)
                } else {
                    successAction?.invoke(it.data)
                }
            }.catch {
                failAction?.invoke(ExceptionHandle.handleException(it).errorMsg?:"")
            }.launchIn(this)
        }
    }

    /**
     * pendantId: 挂件ID，pendantType: 头像获取方式
     */
    fun saveAvatar(
        pendantId: Int,
        pendantType: Int,
        successAction: ((Boolean) -> Unit)? = null,
        failAction: ((String) -> Unit)? = null
    ) {
        // Follows the same flow as getAvatarInfo, except that on success the response data goes to
        // successAction as a Boolean.
        viewModelScope.launch {
            flow {
                val params = HashMap<String, Any>()
                params["pendantId"] = pendantId
                params["pendantType"] = pendantType
                emit(loginApiService.saveAvatar(params))
            }.onEach {
                if (!it.isSuccess) {
                    failAction?.invoke(it.message)
                } else {
                    successAction?.invoke(it.data)
                }
            }.catch {
                failAction?.invoke(ExceptionHandle.handleException(it).errorMsg?:"")
            }.launchIn(this)
        }
    }
}
