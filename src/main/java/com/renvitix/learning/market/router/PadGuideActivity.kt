package com.renvitix.learning.market.router

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.renvitix.learning.market.databinding.ActivitySplashLayoutBinding
import com.renvitix.learning.market.databinding.PadlearingloginActivityGuideBinding
import com.soldador.routerservice.AxxRouterManager

/**
 * 引导页（路由 /main/PadGuideActivity）：未登录显示引导图后去登录页，已登录显示开屏 logo 后去首页
 */
class PadGuideActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            if (STBaseConstants.hasLogin()) ActivitySplashLayoutBinding.inflate(layoutInflater).root
            else PadlearingloginActivityGuideBinding.inflate(layoutInflater).root
        )
    }

    override fun initView() {
        handler.postDelayed({ jumpRouterPage() }, GUIDE_TIME)
    }

    private fun jumpRouterPage() {
        if (isFinishing) return
        if (STBaseConstants.hasLogin()) {
            AxxRouterManager.instance.build("/padlearningmain/HomeActivity").navigation()
        } else {
            AxxRouterManager.instance.build("/padlearinglogin/LoginActivity").navigation()
        }
        finish()
    }

    override fun pageCnName(): String = "引导页"

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val GUIDE_TIME = 1500L
    }
}
