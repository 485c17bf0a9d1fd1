/*
 * Configures the shared send-code screen for password recovery. newInstance stores the title and
 * phone in arguments, and initView reads them back with defaults, prefills the phone and hides the
 * password, privacy and username views. Only the base phone and code checks apply. nextAction then
 * passes the view model's stored phone and code to the listener given to setNextListener.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.os.Bundle
import android.view.View

class SendCodeFragment : SendCodeBaseFragment() {
    private var title = "找回密码"
    private var telephone = ""
    /**
     * Stays null until setNextListener is called; while it is null, pressing next does nothing
     * after validation.
     */
    private var nextListener: NextListener? = null

    companion object {

        fun newInstance(title: String, phone: String) =
            SendCodeFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("phone", phone)
                }
            }
    }

    override fun initView() {
        arguments?.let {
            title = it.getString("title") ?: "找回密码"
            telephone = it.getString("phone") ?: ""
        }
        binding.tvTitle.text = title
        binding.tvTips.text = "验证码将会以短信的形式发送到您的手机"
        binding.tvSubmit.text = "确定"
        binding.etPhone.setText(telephone)
        binding.etPassword.visibility = View.GONE
        binding.clPrivacy.visibility = View.GONE
        binding.etUserName.visibility = View.GONE
    }

    override fun nextAction() {
        nextListener?.next(forgetViewModel.telephone.value, forgetViewModel.verifyCode.value)
    }

    fun setNextListener(nextListener: NextListener) {
        this.nextListener = nextListener
    }

    /**
     * 发送验证码部分不检测其他输入，只检测必要条件
     */
    override fun checkOtherInput() = true

    override fun pageFlag() = "forget_password"

    interface NextListener {
        fun next(phone: String?, code: String?)
    }
}
