/*
 * Password login screen hosted by LoginActivity. It prefills the last phone number used, lets the
 * user show or hide the password, and checks the phone, password and agreement tick before calling
 * PassportAPI.loginByPassword. Navigation, keyboard handling, privacy dialogs and login completion
 * are handed to the host activity, which is cast and cached once the view exists. The service
 * reply is then routed either to the activity's success handler or to error-code specific toasts
 * and dialogs.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearninglogin.LoginActivity
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.databinding.PadlearingloginLoginPwdLayoutBinding
import com.blankj.utilcode.util.SPUtils
import com.soldador.baselib.util.AppUtil
import com.soldador.baselib.util.ext.click
import com.soldador.passport.Passport
import com.soldador.passport.PassportAPI
import com.soldador.passport.bean.BaseResponseBean
import com.soldador.passport.bean.LoginResponseBean
import com.soldador.routerservice.AxxRouterManager
import com.solvadex.activity.SolvaDexControllerActivity
import com.brararel.base.STBaseFragment
import com.brararel.util.AndroidBug5497Workaround
import com.brararel.util.WarnDialog
import com.brararel.util.addAutoSplitTextWatcher
import com.brararel.util.animaClick
import com.brararel.util.loadLocalImage
import com.brararel.util.methodParamsToJson
import com.brararel.util.safeMethod
import com.brararel.util.showToastBySys

class LoginPwdFragment : STBaseFragment() {

    /**
     * Assigned in initView(inflater, container), which the base fragment runs before
     * onViewCreated, so every later use finds it set.
     */
    private lateinit var binding: PadlearingloginLoginPwdLayoutBinding
    /**
     * Tracks whether the password is shown in plain text and flips on each tap of the eye control.
     */
    private var psdVisible = false
    private var parentActivity: LoginActivity? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PadlearingloginLoginPwdLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unchecked cast: if this fragment is placed in any other host, a ClassCastException is
        // thrown here.
        parentActivity = mContext as LoginActivity
        AndroidBug5497Workaround(parentActivity as Activity).isAdjustResize = true
        initView()
        initListener()
    }

    private fun initView() {
        parentActivity?.setEditTextInhibitInputSpaChat(binding.etPassword, 18)

        //获取上次登录的手机号，自动填充
        var phone = SPUtils.getInstance().getString("loginPhone", "")
        // The saved number has its spaces stripped, so it is run back through the activity's
        // formatter. The caret goes to the end, or to 0 if the formatter returns null.
        if (phone.isNotEmpty()) {
            phone = parentActivity?.formatPhoneNumber(phone)
            binding.etPhone.setText(phone)
            binding.etPhone.setSelection(phone?.length ?: 0)
        }

        // Once the auto-split watcher fires its callback, focus moves on to the password field.
        binding.etPhone?.addAutoSplitTextWatcher {
            binding.etPassword.requestFocus()
        }

        binding.etPassword?.let {
            // Focus changes on the password field also drive the activity's logo state, which the
            // eye toggle sets as well.
            it.setOnFocusChangeListener { _, hasFocus ->
                parentActivity?.setGddLogoSrc(hasFocus)
            }
        }

        binding.psdModeCl?.setOnClickListener {
            psdVisible = !psdVisible
            if (psdVisible) {
                binding.etPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.ivPsdMode?.loadLocalImage(R.mipmap.padlogin_icon_login_password_open)
            } else {
                binding.etPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.ivPsdMode?.loadLocalImage(R.mipmap.padlogin_icon_login_password_close)
            }

            // Moves the caret back to the end of the text after the transformation method is
            // swapped.
            binding.etPassword?.setSelection(binding.etPassword.text.length)
            // Passes true while the password is hidden and false while it is shown.
            parentActivity?.setGddLogoSrc(!psdVisible)
        }

    }

    private fun initListener() {
        binding.rootContainer.setOnClickListener {
            parentActivity?.hideSoftKeyboard()
        }

        binding.loginBtn.animaClick {
            loginClick()
        }

        binding.forgetGroup.click {
            AxxRouterManager.getInstance().instance.build("/padlearinglogin/ForgetPasswordActivity")
                .navigation()
        }

        binding.checkBox.click {
            // The selected state serves as the agreement flag that loginClick reads before any
            // network call.
            binding.checkBox.isSelected = !binding.checkBox.isSelected
        }

        binding.tvUserPrivacy.click {
            // The three policy links pass 0, 1 and 2 to showAction, so the activity tells them
            // apart by that index.
            parentActivity?.showAction(0)
        }

        binding.tvServicePrivacy.click {
            parentActivity?.showAction(1)
        }
        binding.tvChildPrivacy.click {
            parentActivity?.showAction(2)
        }

        binding.registerGroup.click {
            parentActivity?.registerAccount()
        }
    }

    private fun loginClick() {
        // Empty checks run in order, phone first. A blank password is only rejected while the
        // password field is visible.
        if (binding.etPhone.text.isNullOrEmpty()) {
            showToastBySys("请输入手机号码")
            return
        }

        if (binding.etPassword.isVisible && binding.etPassword.text.isNullOrEmpty()) {
            showToastBySys("请输入密码")
            return
        }

        //去掉手机号中间的空格
        val phoneNumber = binding.etPhone.text.toString().replace(" ".toRegex(), "")
        val password = binding.etPassword.text.toString()

        // The controller account opens the controller page only in a debuggable build.
        if (phoneNumber == "00000002020" && password == "admin123456" && AppUtil.isAppDebug()) {
            startActivity(Intent(mContext, SolvaDexControllerActivity::class.java))
        } else {
            // If the agreement is not ticked, the keyboard is hidden and the policy dialog is
            // shown. Its callback ticks the box and then logs in, so later taps skip the dialog.
            if (!binding.checkBox.isSelected) {
                parentActivity?.hideSoftKeyboard()
                parentActivity?.showPrivacyPolicyDialog {
                    binding.checkBox.isSelected = true
                    loginByPassword(phoneNumber, password)
                }

            } else {
                loginByPassword(phoneNumber, password)
            }
        }
    }

    private fun loginByPassword(phoneNumber: String, password: String) {
        // Only the phone number is written to the method log and to the click event. The password
        // is passed on to the API alone.
        ReportLog.safeMethod(TAG, "loginByPassword",
            methodParamsToJson(
                "phoneNumber" to phoneNumber,
            )
        )
        // The loading dialog is dismissed by every failure branch below, but not by the branch
        // that hands off to loginPassportSuccess.
        showLoadingProcessDialog()
        //记住本次输入的手机号，为下次默认显示用
        SPUtils.getInstance().put("loginPhone", phoneNumber)
        val jsonObject = JSONObject()
        jsonObject.put("phoneNumber", phoneNumber)
        ReportLog.timeLine(TAG, "点击登录按钮", jsonObject.toString())
        collectClickEvent("gdd-learning-pad_117", jsonObject.toJSONString())
        PassportAPI.getInstance()
            .loginByPassword(phoneNumber, password, object : Passport.Callback<LoginResponseBean> {
                // Failures reported by the callback show the given message as is.
                override fun onError(msg: String?, code: Int?) {
                    showToastBySys(msg)
                    dismissLoadingProcessDialog()
                }

                override fun onSuccess(baseResponseBean: BaseResponseBean<LoginResponseBean>) {
                    // A null or nonzero status counts as success when a body is present, and the
                    // user id falls back to "" if it is missing. Status 0 instead goes to the
                    // errorCode checks.
                    if (baseResponseBean.status == null || baseResponseBean.status != 0) {
                        if (baseResponseBean.body == null) {
                            dismissLoadingProcessDialog()
                        } else {
                            parentActivity?.loginPassportSuccess(
                                PassportAPI.getInstance().user_Id ?: "", "账号密码"
                            )
                        }
                    } else {
                        // Codes 1001 and 1026 each show a fixed toast. Code 1027 shows a warning
                        // dialog, and any other code shows the server's errorMessage.
                        if (baseResponseBean.errorCode == "1001") {
                            showToastBySys("登录失败，该账号未在高豆豆注册")
                            dismissLoadingProcessDialog()
                        } else if (baseResponseBean.errorCode == "1026") {
                            showToastBySys("账号出现风险，请切换到验证码方式登录")
                            dismissLoadingProcessDialog()
                        } else if (baseResponseBean.errorCode == "1027") {
                            WarnDialog.create().setContent("您当前密码强度较弱，为保证账号安全建议您及时修改")
                                .setTitle("提示")
                                .setBtnLeftText("关闭")
                                .setBtnRightText("修改密码")
                                .setBtnActionListener { type ->
                                    if (type == WarnDialog.ButtonType.RIGHT) {
                                        // Only the right button opens the password page, and it
                                        // passes the phone number along with the title string.
                                        AxxRouterManager.getInstance().instance.build("/padlearinglogin/ForgetPasswordActivity")
                                            .withString("phone", phoneNumber)
                                            .withString("title", "修改密码")
                                            .navigation()
                                    }
                                }.showDialog(mContext)
                            // The loading dialog closes as soon as the warning is shown, without
                            // waiting for a button press.
                            dismissLoadingProcessDialog()
                        } else {
                            showToastBySys(baseResponseBean.errorMessage)
                            dismissLoadingProcessDialog()
                        }

                    }
                }
            })
    }

}
