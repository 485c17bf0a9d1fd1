/*
 * Runs the registration flow: it starts with the send-code fragment and lays web pages over it on
 * demand, each keyed by a tag. When registration finishes, next hands the RegisterResponseBean
 * back to the caller as the activity result and closes.
 */
package com.renvitix.padlearninglogin.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.bean.RegisterResponseBean
import com.renvitix.padlearninglogin.databinding.PadlearingloginRegisterActivityBinding
import com.renvitix.padlearninglogin.ui.fragment.RegisterSendCodeFragment
import com.soldador.baselib.util.KeyboardUtil
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.brararel.base.BaseActivity
import com.brararel.util.methodParamsToJson

class RegisterActivity : BaseActivity() {

    private lateinit var binding: PadlearingloginRegisterActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PadlearingloginRegisterActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListener()
    }

    override fun pageCnName(): String {
        return "注册"
    }

    override fun initView() {
        supportFragmentManager.beginTransaction()
            .run {
                // Added without a tag into contentContainer, so neither the tag lookup nor
                // mFragments in showFragment sees it.
                add(R.id.contentContainer, RegisterSendCodeFragment.newInstance())
                commitAllowingStateLoss()
            }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first time the page shows.
        collectPageLog("gdd-learning-pad_119")
    }

    /**
     * The caller gets RESULT_OK with the bean under the extra key data; the back button instead
     * finishes without setting any result.
     */
    fun next(bean: RegisterResponseBean) {
        ReportLog.method(TAG, "next", methodParamsToJson("bean" to bean))
        val intent = Intent()
        intent.putExtra("data", bean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Web fragments added by showFragment, in the order they were added; hideFragment hides only
     * these.
     */
    private val mFragments = arrayListOf<Fragment>()

    fun showFragment(tag: String) {
        KeyboardUtil.hideSoftInput(this)
        hideFragment()
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            // 如果fragment 存在，则进行显示
            val transaction = supportFragmentManager.beginTransaction()
            transaction.show(fragment)
            transaction.commitAllowingStateLoss()
        } else {
            // The page name gets .html appended while the fragment tag stays bare, so a tag terms
            // loads terms.html, and later calls find that fragment under terms.
            val contractsFragment =
                AXXBaseWebFragment.instance(tag + ".html", "foxy", "")

            //如果不存在，则进行添加+显示
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.contentGroup, contractsFragment, tag)
            transaction.commitAllowingStateLoss()
            mFragments.add(contractsFragment)
        }
    }

    private fun hideFragment() {
        if (mFragments.isNotEmpty()) {
            val transaction = supportFragmentManager.beginTransaction()
            mFragments.forEach {
                if (it != null) {
                    transaction.hide(it)
                }
            }
            transaction.commitAllowingStateLoss()
        }
    }

    private fun initListener() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        // Tapping the container background dismisses the soft keyboard.
        binding.containerCL.setOnClickListener {
            KeyboardUtil.hideSoftInput(this)
        }
    }
}
