/*
 * Settings screen with two switches, one for proxy support and one for turning off the weak
 * password check. Each switch starts from its in-memory flag in GSBaseConstants. On change it
 * writes both that flag and a boolean in the "GSController" preferences, so the change takes
 * effect in the running process and is also stored. The checked state is set before the listener
 * is attached, so loading the screen writes nothing.
 */
package com.solvadex.activity

import android.os.Bundle
import android.view.View
import com.solvadex.R
import com.solvadex.base.GSBaseActivity
import com.solvadex.base.GSBaseConstants
import com.solvadex.databinding.BaselibActivityControllerViewBinding
import com.solvadex.utils.SharedPreferenceUtil
import com.solvadex.utils.StatusBarUtil

class SolvaDexControllerActivity : GSBaseActivity(), View.OnClickListener {
    private lateinit var binding: BaselibActivityControllerViewBinding

    companion object {
        /**
         * Used as the preferences file name for both switch values.
         */
        val Tag = "GSController"
        //用户是否支持代理上网
        val USER_SUPPORT_PROXY = "USER_SUPPORT_PROXY"
        //是否关闭弱密码校验
        val CLOSE_WEAK_PSW_CHECK = "CLOSE_WEAK_PSW_CHECK"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaselibActivityControllerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        //是否支持代理上网选择
        binding.cbUseOpenProxy.isChecked = GSBaseConstants.isSupportProxy
        // Attached after the initial isChecked assignment, so only user toggles update
        // GSBaseConstants and preferences.
        binding.cbUseOpenProxy.setOnCheckedChangeListener { buttonView, isChecked ->
            GSBaseConstants.isSupportProxy = isChecked
            SharedPreferenceUtil.setBooleanDataIntoSP(Tag, USER_SUPPORT_PROXY, isChecked)
        }

        //是否关闭弱密码校验
        binding.cbCloseWeakPswCheck.isChecked = GSBaseConstants.isCloseWeakPswCheck
        binding.cbCloseWeakPswCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            GSBaseConstants.isCloseWeakPswCheck = isChecked
            SharedPreferenceUtil.setBooleanDataIntoSP(Tag, CLOSE_WEAK_PSW_CHECK, isChecked)
        }

        //初始化标题栏
        binding.tbTitle.setLeftListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The title bar's left button closes this screen.
            R.id.llTitleLeft -> {//返回按钮
                finish()
            }
        }
    }

    /**
     * Keeps the base status bar setup, then applies light mode on top of it.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setLightMode(this)
    }

    override fun checkUpdate() {

    }

    override fun kickOut(message: String) {

    }
}
