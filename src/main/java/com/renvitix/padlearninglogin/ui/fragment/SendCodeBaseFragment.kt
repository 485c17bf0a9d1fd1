/*
 * Provides the shared phone-number and SMS-code screen, which subclasses adapt through four
 * abstract hooks. onViewCreated styles the title, lets the subclass fill its fields, then wires
 * the listeners and observers. Tapping the send button shows a loading dialog and asks
 * forgetViewModel to send a code tagged with pageFlag(). The result observer closes the dialog; on
 * success it also disables the button and starts the countdown, whose observer re-enables the
 * button at zero. The next button copies phone, code and password into the view model and then
 * calls nextAction().
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.renvitix.padlearninglogin.databinding.PadloginFragmentSendCodeBinding
import com.renvitix.padlearninglogin.ui.viewmodel.ForgetPasswordViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.KeyboardUtil
import com.brararel.base.STBaseFragment
import com.brararel.util.showToastBySys
import com.brararel.util.strokeWidth

abstract class SendCodeBaseFragment : STBaseFragment() {

    /**
     * Assigned in initView(inflater, container); any access before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: PadloginFragmentSendCodeBinding

    /**
     * 忘记密码ViewModel
     */
    protected val forgetViewModel by viewModels<ForgetPasswordViewModel>()

    /**
     * 初始化界面
     */
    abstract fun initView()

    /**
     * 下一步做的操作
     */
    abstract fun nextAction()

    /**
     * 必要条件之外的输入框是否输入合法
     */
    abstract fun checkOtherInput(): Boolean

    /**
     * 动态设置页面标识
     */
    abstract fun pageFlag(): String

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = PadloginFragmentSendCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.strokeWidth(1f)
        // Runs before the listeners are wired, so a subclass can prefill fields such as etPhone
        // and hide views first.
        initView()
        initDataAndListener()
    }

    open fun initDataAndListener() {
        // 关闭输入法
        binding.containerCL?.setOnClickListener {
            KeyboardUtil.hideSoftInput(requireActivity())
        }

        //发送验证码后的逻辑，加载中状态不处理
        forgetViewModel.sendCodeResult.observe(viewLifecycleOwner) { result ->
            if (result is ResultState.Success) {
                // Only Success and Error are handled, so a loading state leaves the dialog open.
                sendVerifyCodeSuccess()
            } else if (result is ResultState.Error) {
                dismissLoadingProcessDialog()
                showToastBySys(result.error.errorMsg)
            }
        }

        //计时器
        forgetViewModel.countDownTime.observe(viewLifecycleOwner) {
            // Each tick shows a label such as "42s". At 0 the label is replaced and the button
            // gets back full alpha and clicks.
            binding.sendVerifyCode.text = it.toString() + "s"
            if (it == 0L) {//计时结束
                binding.getVerifyCodeSl.isEnabled = true
                binding.getVerifyCodeSl.alpha = 1f
                binding.sendVerifyCode.text = "获取验证码"
            }
        }

        binding.getVerifyCodeSl.setOnClickListener {
            // Only the length is checked. Any 11 characters send a request, while 10 or 12 only
            // show the toast.
            if (binding.etPhone.text.length == 11) {
                showLoadingProcessDialog()
                forgetViewModel.sendVerifyCode(binding.etPhone.text.toString(), pageFlag())
            } else {
                showToastBySys("请输入正确的手机号")
            }
        }

        binding.nextBtn.setOnClickListener {
            // Short-circuit order means a missing phone or code shows its toast and skips the
            // subclass check.
            if (checkNormalInput() && checkOtherInput()) {
                forgetViewModel.telephone.value = binding.etPhone.text.toString()
                forgetViewModel.verifyCode.value = binding.etVerifyCode.text.toString()
                forgetViewModel.password.value = binding.etPassword.text.toString()
                KeyboardUtil.hideSoftInput(requireActivity())
                nextAction()
            }
        }
    }

    /**
     * 检测用户输入的手机号和验证码的合法性，具体的密码合法性检测，交给子类去完成
     */
    private fun checkNormalInput(): Boolean {
        // Empty phone is checked before empty code, so only the first missing field is reported.
        if (TextUtils.isEmpty(binding.etPhone.text)) {
            showToastBySys("请输入手机号")
            return false
        }
        if (TextUtils.isEmpty(binding.etVerifyCode.text)) {
            showToastBySys("请输入验证码")
            return false
        }
        return true
    }

    /**
     * The button stays disabled at half alpha until countDownTime emits 0.
     */
    private fun sendVerifyCodeSuccess() {
        dismissLoadingProcessDialog()
        showToastBySys("发送成功")
        binding.etVerifyCode.isEnabled = true
        binding.getVerifyCodeSl.isEnabled = false
        binding.getVerifyCodeSl.alpha = 0.5f
        binding.etVerifyCode.requestFocus()
        KeyboardUtil.showSoftInput()
        forgetViewModel.startTime()
    }

}
