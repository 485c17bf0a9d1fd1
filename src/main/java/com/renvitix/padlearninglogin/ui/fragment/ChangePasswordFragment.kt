/*
 * Lets a user set a new password using a phone number and code supplied by the caller. The caller
 * creates the fragment with newInstance and calls updateData, which stores phone and code in the
 * arguments bundle that the phone and code getters read back. On confirm, the two fields are
 * validated in turn; if every check passes, a loading dialog is shown and the view model's
 * setPassword is called. The observed setPasswordResult then shows a toast, finishes the host
 * activity on success and dismisses the dialog.
 */
package com.renvitix.padlearninglogin.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.databinding.PadloginFragmentChangePasswordBinding
import com.renvitix.padlearninglogin.ui.viewmodel.ForgetPasswordViewModel
import com.soldador.baselib.net.base.ResultState
import com.brararel.base.STBaseFragment
import com.brararel.util.animaClick
import com.brararel.util.isDigitAndLetter
import com.brararel.util.loadLocalImage
import com.brararel.util.setEditTextInhibitInputSpaChat
import com.brararel.util.showToastBySys
import com.brararel.util.strokeWidth

class ChangePasswordFragment : STBaseFragment() {
    companion object {
        /**
         * The arguments bundle starts empty; phone and code arrive only through updateData.
         */
        fun newInstance(): ChangePasswordFragment {
            val args = Bundle()
            val fragment = ChangePasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Set in initView; because it is lateinit, any use before the view is inflated throws,
     * including a call to clearPassword.
     */
    private lateinit var binding: PadloginFragmentChangePasswordBinding
    var isError = false

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PadloginFragmentChangePasswordBinding.inflate(inflater,container, false)
        return binding.root
    }

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes along with the
     * fragment.
     */
    private val forgetPasswordViewModel: ForgetPasswordViewModel by viewModels()
    // Kept in the arguments, so a fragment restored after a recreation still has them.
    private val phone get() = arguments?.getString("phone") ?: ""
    private val code get() = arguments?.getString("code") ?: ""
    /**
     * Writes are skipped if arguments is null. newInstance always sets a bundle, and until this is
     * called both getters return an empty string.
     */
    fun updateData(phone:String,code:String){
        arguments?.putString("phone", phone)
        arguments?.putString("code", code)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle?.strokeWidth(0.8f)
        //禁止输入空格, 禁止输入表情
        binding.etPassword1.setEditTextInhibitInputSpaChat(18)
        binding.etPassword2.setEditTextInhibitInputSpaChat(18)
        // Every emitted state, including those that fall to else, dismisses the loading dialog
        // shown before setPassword. Only Success finishes the host activity.
        forgetPasswordViewModel.setPasswordResult.observe(viewLifecycleOwner, Observer { resultState ->
            when (resultState) {
                is ResultState.Success -> {
                    showToastBySys("修改密码成功！")
                    activity?.finish()
                }
                is ResultState.Error -> showToastBySys(resultState.error.errorMsg)
                else -> {}
            }
            dismissLoadingProcessDialog()
        })
        // Checks run in order, and the first failure shows its toast and stops: empty field,
        // mismatch, trimmed length, then isDigitAndLetter on both fields. For example, "abc123" in
        // both fields passes the first two checks and stops at the length check, because 6 < 8.
        binding.btnConfirm.animaClick {
            if (TextUtils.isEmpty(binding.etPassword1.text.toString())||TextUtils.isEmpty(binding.etPassword2.text.toString())){
                showToastBySys("密码不能为空，请重试")
                return@animaClick
            }

            if (!TextUtils.equals(binding.etPassword1.text.toString(), binding.etPassword2.text.toString())) {
                showToastBySys("两次输入的密码不一致，请重试")
                return@animaClick
            }

            if (binding.etPassword1.text.trim().length < 8 || binding.etPassword2.text.trim().length < 8) {
                showToastBySys("密码最少8位，请重试")
                return@animaClick
            }

            if (binding.etPassword1.text.toString().isDigitAndLetter() && binding.etPassword2.text.toString().isDigitAndLetter()) {
                if (TextUtils.equals(binding.etPassword1.text.toString(), binding.etPassword2.text.toString())) {
                    showLoadingProcessDialog()
                    forgetPasswordViewModel.setPassword(this.phone,this.code,binding.etPassword1.text.toString())
                }
            } else {
                showToastBySys("密码未同时包含数字及字母，请重试")
            }
        }

        binding.psdModeCl?.setOnClickListener {
            // The tag acts as a show/hide flag. "0" becomes "1", which reveals the text and shows
            // the open icon. "1" or any other value, including no tag, becomes "0", which masks
            // the text.
            it.tag = if (it.tag == "0") "1" else "0"
            if (it.tag == "1") {
                binding.etPassword1?.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding.ivPsdMode?.loadLocalImage( R.mipmap.padlogin_icon_login_password_open)
            } else {
                binding.etPassword1?.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                binding.ivPsdMode?.loadLocalImage( R.mipmap.padlogin_icon_login_password_close )
            }
            // Moves the cursor back to the end of the text after the transformation method is
            // swapped.
            binding.etPassword1?.setSelection(binding.etPassword1.length())
        }

        // Same toggle as above, applied to the second field, its own icon and its own tag.
        binding.psdModeCl2?.setOnClickListener {
            it.tag = if (it.tag == "0") "1" else "0"
            if (it.tag == "1") {
                binding.etPassword2?.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding.ivPsdMode2?.loadLocalImage( R.mipmap.padlogin_icon_login_password_open)
            } else {
                binding.etPassword2?.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                binding.ivPsdMode2?.loadLocalImage( R.mipmap.padlogin_icon_login_password_close )
            }
            binding.etPassword2?.setSelection(binding.etPassword2.length())
        }
    }

    //清除密码
    fun clearPassword() {
        binding.etPassword1.setText(null)
        binding.etPassword2.setText(null)
    }

}
