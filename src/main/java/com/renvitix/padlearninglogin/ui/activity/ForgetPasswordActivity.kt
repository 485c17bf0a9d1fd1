package com.renvitix.padlearninglogin.ui.activity

import android.os.Bundle
import android.text.TextUtils
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.databinding.PadlearingloginActivityForgetPasswordBinding
import com.renvitix.padlearninglogin.ui.fragment.ChangePasswordFragment
import com.renvitix.padlearninglogin.ui.fragment.SendCodeFragment
import com.soldador.baselib.util.KeyboardUtil
import com.brararel.base.BaseActivity
import com.brararel.util.showToastBySys

/**
 * @description:忘记密码
 */
class ForgetPasswordActivity : BaseActivity() {
    private lateinit var binding: PadlearingloginActivityForgetPasswordBinding

    /**
     * Lazy, because it captures title and telephone when first read. That first read is in
     * onCreate after both are taken from the intent; touching it earlier would freeze the
     * defaults. A recreated activity takes the one the fragment manager restored.
     */
    private val sendCodeFragment: SendCodeFragment by lazy {
        supportFragmentManager.findFragmentByTag("SendCodeFragment") as? SendCodeFragment ?: SendCodeFragment.newInstance(
            title, telephone
        )
    }

    private var title: String = "找回密码"
    private var telephone = ""

    /**
     * Needs no intent data; a recreated activity takes the one the fragment manager restored.
     * Phone and code arrive later through updateData.
     */
    private val changePasswordFragment: ChangePasswordFragment by lazy {
        supportFragmentManager.findFragmentByTag("ChangePasswordFragment") as? ChangePasswordFragment
            ?: ChangePasswordFragment.newInstance()
    }

    override fun pageCnName(): String {
        return "忘记密码"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PadlearingloginActivityForgetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        telephone = intent?.getStringExtra("phone") ?: ""

        title = intent?.getStringExtra("title") ?: "找回密码"
        sendCodeFragment.apply {
            setNextListener(object : SendCodeFragment.NextListener {
                override fun next(phone: String?, code: String?) {
                    // The password step opens only when both phone and code are non-empty.
                    // Otherwise the user stays on the code step.
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                        changePasswordFragment.updateData(phone ?: "", code ?: "")

                        supportFragmentManager.beginTransaction().apply {
                            show(changePasswordFragment)
                            hide(sendCodeFragment)
                            commit()
                        }
                    } else {
                        showToastBySys("手机号或验证码为空，请检查后重试")
                    }
                }
            })
        }
        // Both fragments are added to the same container once and switched with show/hide, so each
        // keeps its entered state while hidden; a recreated activity gets them back, shown or hidden.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.contentGroup, sendCodeFragment, "SendCodeFragment")
            add(R.id.contentGroup, changePasswordFragment, "ChangePasswordFragment")
            show(sendCodeFragment)
            hide(changePasswordFragment)
            commit()
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.containerCL.setOnClickListener {
            KeyboardUtil.hideSoftInput(this)
        }
    }

    /**
     * Back from the password step returns to the code step and clears the typed password. From any
     * other state the activity finishes.
     */
    override fun onBackPressed() {
        ReportLog.method(TAG, "onBackPressed", "返回点击")
        supportFragmentManager.fragments.forEach {
            if (it.isVisible && it == changePasswordFragment) {
                supportFragmentManager.beginTransaction().apply {
                    show(sendCodeFragment)
                    hide(changePasswordFragment)
                    commit()
                }
                changePasswordFragment.clearPassword()
                return
            }
        }
        finish()
    }
}
