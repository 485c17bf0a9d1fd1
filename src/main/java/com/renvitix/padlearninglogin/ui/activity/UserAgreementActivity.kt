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

        // A fragment restored from saved state already fills the container.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        val fragment = AXXBaseWebFragment.instance(
            "https://web.example/hybrid-web/protocol",
            "foxy",
            ""
        )
        supportFragmentManager.beginTransaction().apply {
            // The fragment is tagged with its pageName.
            add(R.id.container, fragment, fragment.getPageName())
        }.commitAllowingStateLoss()
    }

}
