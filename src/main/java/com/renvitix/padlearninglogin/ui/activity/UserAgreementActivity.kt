package com.renvitix.padlearninglogin.ui.activity

import android.os.Bundle
import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.databinding.ActivityUserAgreementBinding
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.brararel.base.BaseActivity
import com.brararel.util.animaClick

class UserAgreementActivity : BaseActivity() {
    private lateinit var binding: ActivityUserAgreementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserAgreementBinding.inflate(layoutInflater)
        // initView runs from setContentView, after the binding is set, because it reads binding.
        setContentView(binding.root)
    }

    override fun initView() {
        binding.backIv.animaClick { finish() }

        val fragment = AXXBaseWebFragment.instance(
            "https://web.example/hybrid-web/protocol",
            "foxy",
            ""
        )
        supportFragmentManager.beginTransaction().apply {
            // The fragment is tagged with its pageName and is added to the container without any
            // other check.
            add(R.id.container, fragment, fragment.getPageName())
        }.commitAllowingStateLoss()
    }

}
