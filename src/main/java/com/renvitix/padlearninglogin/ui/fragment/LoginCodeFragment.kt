/*
 * Drives the login screen hosted by LoginActivity that signs in with a phone number and an SMS
 * code. The phone field is prefilled from the saved "loginPhone" preference. The request button
 * asks PassportAPI to send a code and then starts a countdown held in the shared LoginViewModel.
 * The login button checks the input and makes sure the privacy agreement is ticked before calling
 * PassportAPI.loginByValidateCode. A successful login goes to the activity through
 * loginPassportSuccess, and failures appear as system toasts; the request button's alpha doubles
 * as its enabled state.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearninglogin.LoginActivity
import com.renvitix.padlearninglogin.databinding.PadlearingloginLoginCodeLayoutBinding
import com.renvitix.padlearninglogin.ui.viewmodel.LoginViewModel
import com.blankj.utilcode.util.SPUtils
import com.soldador.baselib.util.ext.click
import com.soldador.passport.Passport
import com.soldador.passport.PassportAPI
import com.soldador.passport.bean.BaseResponseBean
import com.soldador.passport.bean.LoginResponseBean
import com.brararel.base.STBaseFragment
import com.brararel.util.AndroidBug5497Workaround
import com.brararel.util.addAutoSplitTextWatcher
import com.brararel.util.animaClick
import com.brararel.util.methodParamsToJson
import com.brararel.util.safeMethod
import com.brararel.util.showToastBySys

/**
 * 验证码登录
 */
class LoginCodeFragment :STBaseFragment() {
    /**
     * Assigned in initView(inflater, container), whose returned root view is the one onViewCreated
     * receives, so it is set before any listener reads it.
     */
    private lateinit var binding : PadlearingloginLoginCodeLayoutBinding
    /**
     * Scoped to the activity, so the countdown state is shared with anything else using this
     * activity's LoginViewModel and outlives this fragment's view.
     */
    private val loginViewModel : LoginViewModel by activityViewModels()
    private var parentActivity: LoginActivity ?= null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = PadlearingloginLoginCodeLayoutBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host context is not a LoginActivity, and every activity call
        // below goes through this reference.
        parentActivity = mContext as LoginActivity
        AndroidBug5497Workaround(parentActivity as Activity).isAdjustResize = true
        initView()
        initListener()
    }

    /**
     * 初始化布局信息
     */
    private fun initView() {
        // With the empty default, nothing is prefilled when no phone was saved. Otherwise the
        // activity's formatting is applied and the cursor is placed after the last character, or
        // at 0 if formatting returns null.
        val string = SPUtils.getInstance().getString("loginPhone", "")
        if (string.isNotEmpty()) {
            val phoneNumber = parentActivity?.formatPhoneNumber(string)
            binding.etPhone.setText(phoneNumber)
            binding.etPhone.setSelection(phoneNumber?.length ?: 0)
        }

        binding.etPhone?.apply {
            // The callback moves focus to the verification code field so the user can type the
            // code next.
            addAutoSplitTextWatcher {
                binding.etVerifyCode.requestFocus()
            }
        }
    }

    /**
     * 初始化事件监听
     */
    private fun initListener() {
        // Each emission shows the remaining seconds, so 59 becomes "59s". At 0 the label is reset
        // and alpha returns to 1, which lifts the guard at the top of getSecurityCode.
        loginViewModel.countDownTime.observe(viewLifecycleOwner) {
            binding.verifyCodeTv.text = "${it}s"
            if (it == 0L) {
                binding.verifyCodeTv.text = "获取验证码"
                binding.verifyCodeSl.alpha = 1f
            }
        }

        //获取验证码
        binding.verifyCodeSl.animaClick {
            getSecurityCode()
        }

        binding.rootContainer.setOnClickListener {
            parentActivity?.hideSoftKeyboard()
        }

        //点击登录
        binding.loginBtn.animaClick {
            loginClick()
        }

        //点击prvicay check box
        binding.checkBox.click{
            binding.checkBox.isSelected = !binding.checkBox.isSelected
        }
        //打开【用户协议】
        binding.tvUserPrivacy.click{
            parentActivity?.showAction(0)
        }
        //打开【服务协议】
        binding.tvServicePrivacy.click{
            parentActivity?.showAction(1)
        }
        //打开【儿童隐私协议】
        binding.tvChildPrivacy.click{
            parentActivity?.showAction(2)
        }

        //去注册 【没有账号注册】
        binding.registerGroup.click{
            parentActivity?.registerAccount()
        }
    }

    /**
     * 获取验证码
     */
    private fun getSecurityCode() {
        // Alpha 0.5 marks a running countdown, so taps during it send no new request.
        if (binding.verifyCodeSl.alpha == 0.5f)
            return
        // The length check counts the displayed text including any separator spaces, which are
        // stripped only afterwards. For example, "138 0013 8000" has 13 characters and passes,
        // then is sent as 11 digits.
        if (binding.etPhone.text.isNullOrEmpty() || binding.etPhone.text.length < 11) {
            showToastBySys("请输入正确手机号")
            return
        }
        showLoadingProcessDialog()

        val phoneNumber = binding.etPhone.text.toString().replace(" ", "")
        ReportLog.safeMethod(TAG, "getSecurityCode", "获取验证码")
        PassportAPI.getInstance().sendValidateCode(phoneNumber, object : Passport.Callback<String> {
            override fun onSuccess(response: BaseResponseBean<String>) {
                // Status 0 is treated as failure, and error code "1001" gets its own message. Any
                // other status dims the button and starts the view model countdown. The loading
                // dialog is dismissed in every branch, including onError.
                if (response.status == 0) {
                    if (response.errorCode == "1001") {
                        showToastBySys("该账号未在高豆豆注册")
                    } else {
                        showToastBySys("${response.errorMessage}")
                    }
                } else {
                    // 按钮倒计时时间显示
                    binding.verifyCodeSl.alpha = 0.5f
                    loginViewModel.startTime()
                }
                dismissLoadingProcessDialog()
            }

            override fun onError(message: String?, code: Int?) {
                showToastBySys("$message")
                dismissLoadingProcessDialog()
            }
        })
    }
    //点击登录
    private fun loginClick() {
        // Only emptiness is checked here; the 11-character rule applies only when requesting a
        // code.
        if (binding.etPhone.text.isNullOrEmpty()) {
            showToastBySys("请输入手机号码")
            return
        }
        if (binding.etVerifyCode.text.isNullOrEmpty()) {
            showToastBySys("请输入验证码")
            return
        }
        val phoneNumber = binding.etPhone.text.toString().replace(" ", "")
        val validateCode = binding.etVerifyCode.text.toString()

        //协议勾选
        if(!binding.checkBox.isSelected){
            parentActivity?.hideSoftKeyboard()
            parentActivity?.showPrivacyPolicyDialog {
                binding.checkBox.isSelected = true
                loginByValidateCode(phoneNumber, validateCode)
            }
        }else{
            loginByValidateCode(phoneNumber, validateCode)
        }
    }

    //验证码登录
    private fun loginByValidateCode(phoneNumber: String, validateCode: String) {
        // 验证码不写入日志
        ReportLog.safeMethod(
            TAG, "loginByPassword",
            methodParamsToJson("phoneNumber" to phoneNumber, "validateCode" to "******")
        )
        // Both callbacks return early once the activity is finishing, so no toast or dialog work
        // touches a closing screen.
        PassportAPI.getInstance().loginByValidateCode(phoneNumber, validateCode,
            object : Passport.Callback<LoginResponseBean> {
                override fun onError(message: String?, code: Int?) {
                    //异常页面销毁
                    if (parentActivity?.isFinishing == true) {
                        return
                    }
                    showToastBySys(message)
                    dismissLoadingProcessDialog()
                }

                override fun onSuccess(response: BaseResponseBean<LoginResponseBean>) {
                    //异常页面销毁
                    if (parentActivity?.isFinishing == true) {
                        return
                    }
                    // Status 0 shows a failure message, and a missing body only closes the loading
                    // dialog. Otherwise the activity receives the passport's current user id (an
                    // empty string if null) with the login type "验证码"; the loading dialog is not
                    // dismissed on that path here.
                    if (response.status == 0) {
                        if (response.errorCode == "1001") {
                            showToastBySys("登录失败，该账号未在爱学习注册")
                        } else {
                            showToastBySys(response.errorMessage)
                        }
                        dismissLoadingProcessDialog()
                    } else if (response.body == null) {
                        dismissLoadingProcessDialog()
                    } else {
                        parentActivity?.loginPassportSuccess(PassportAPI.getInstance().user_Id ?: "", "验证码")
                    }
                }
            })
    }



}
