/*
 * Drives the registration form: it shows the password, username and privacy-consent widgets,
 * validates them, and requests registration through forgetViewModel. A submit first passes
 * checkOtherInput, then nextAction shows a loading dialog and calls isRegister. Two LiveData
 * observers handle results: an institution-info success is parsed into InsInfoBean and passed to
 * register with the trimmed username, and a register success hands the result to
 * RegisterActivity.next. The checkbox's selected flag holds the consent state read during
 * validation, and mActivity, set in onViewCreated, routes agreement links to in-app fragments.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearninglogin.bean.InsInfoBean
import com.renvitix.padlearninglogin.ui.activity.RegisterActivity
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.KeyboardUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brararel.base.STBaseConstants
import com.brararel.base.showActionView
import com.brararel.util.isDigitAndLetter
import com.brararel.util.setEditTextInhibitInputSpaChat
import com.brararel.util.showToastBySys

class RegisterSendCodeFragment : SendCodeBaseFragment() {

    /**
     * Null when the host is not a RegisterActivity, in which case the in-app agreement links do
     * nothing.
     */
    private var mActivity: RegisterActivity? = null

    override fun initView() {
        binding.tvTitle.text = ""
        binding.tvTips.text = "请填写手机号进行账号注册"
        binding.tvSubmit.text = ""
        binding.etPassword.visibility = View.VISIBLE
        binding.etUserName.visibility = View.VISIBLE
        binding.anchorView.visibility = View.VISIBLE
        binding.anchorView4.visibility = View.VISIBLE
        binding.clPrivacy.visibility = View.VISIBLE
        binding.etUserName.setEditTextInhibitInputSpaChat(8)
        binding.etPassword.setEditTextInhibitInputSpaChat(18)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity = activity as? RegisterActivity
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast for that
     * failure only.
     */
    override fun checkOtherInput(): Boolean {
        if (TextUtils.isEmpty(binding.etPassword.text)) {
            showToastBySys("")
            return false
        } else if (binding.etPassword.text.trim().length < 8) {
            showToastBySys("")
            return false
        } else if (!binding.etPassword.text.toString().isDigitAndLetter()) {
            showToastBySys("密码未同时包含数字及字母，请重试")
            return false
        } else if (!binding.checkBox.isSelected) {
            showToastBySys("请阅读下方隐私协议并勾选")
            KeyboardUtil.hideSoftInput(requireActivity())
            return false
        } else if (!TextUtils.isEmpty(binding.etUserName.text) && binding.etUserName.text.toString().containsEmoji()) {
            showToastBySys("姓名仅支持中文、字母和数字")
            KeyboardUtil.hideSoftInput(requireActivity())
            return false
        }
        return true
    }

    override fun nextAction() {
        ReportLog.timeLine(TAG, "${binding.tvSubmit.text}")
        showLoadingProcessDialog()
        // The callback only dismisses the dialog; the registration outcome arrives through the
        // observers set up in initDataAndListener.
        forgetViewModel.isRegister {
            dismissLoadingProcessDialog()
        }
    }

    override fun initDataAndListener() {
        super.initDataAndListener()
        forgetViewModel.registerResult.observe(viewLifecycleOwner) {
            when (it) {
                is ResultState.Loading -> {
                }
                is ResultState.Success -> {
                    val result = it.data
                    showToastBySys("")
                    // The result is forwarded only when the host is a RegisterActivity; otherwise
                    // success just shows the toast.
                    if (activity is RegisterActivity) {
                        (activity as RegisterActivity).next(result)
                    }
                }
                is ResultState.Error -> {
                    showToastBySys(it.error.errorMsg)
                }
            }
            // Runs for every state, Loading included, so the dialog closes whenever registerResult
            // emits.
            dismissLoadingProcessDialog()
        }

        forgetViewModel.insinfoResult.observe(viewLifecycleOwner) {
            when (it) {
                is ResultState.Loading -> {
                }
                is ResultState.Success -> {
                    val data = it.data
                    val insInfoBean: InsInfoBean =
                        Gson().fromJson(data, object : TypeToken<InsInfoBean>() {}.type)
                    // A missing insId is sent as 0, and the username is trimmed, so surrounding
                    // spaces are dropped.
                    forgetViewModel.register(
                        insInfoBean.insId ?: 0,
                        binding.etUserName.text.trim().toString()
                    )
                }
                is ResultState.Error -> {
                    // Dismissed here only on error, since on success the dialog stays up until
                    // registerResult emits.
                    dismissLoadingProcessDialog()
                    showToastBySys(it.error.errorMsg)
                }
            }
        }
        binding.checkBox.setOnClickListener {
            // Toggles the flag by hand because validation reads isSelected.
            it.isSelected = !binding.checkBox.isSelected
        }
        binding.tvUserPrivacy.setOnClickListener {
            // When the flag is set the agreement opens as a web page; otherwise the host activity
            // shows the fragment registered under the given key.
            if (STBaseConstants.isXkhMarketOS) {
                showActionView("https://cdn.example/teaching/app-resource/gdd/agreement_userService.html")
            } else {
                mActivity?.showFragment("agreementUserService")
            }
        }
        binding.tvServicePrivacy.setOnClickListener {
            if (STBaseConstants.isXkhMarketOS) {
                showActionView("https://cdn.example/teaching/app-resource/gdd/agreement_privacy.html")
            } else {
                mActivity?.showFragment("agreementPrivacy")
            }
        }
        binding.tvChildPrivacy.setOnClickListener {
            if (STBaseConstants.isXkhMarketOS) {
                showActionView("https://cdn.example/teaching/app-resource/gdd/agreement_privacy_child.html")
            } else {
                mActivity?.showFragment("agreementPrivacyChild")
            }
        }
    }

    private fun String.containsEmoji(): Boolean {
        val isTure = Regex(
            "", setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
        ).containsMatchIn(this)
        return isTure
    }

    /**
     * Tells the base fragment which page variant this is.
     */
    override fun pageFlag(): String = "register"

    companion object {
        fun newInstance() = RegisterSendCodeFragment()
    }
}
