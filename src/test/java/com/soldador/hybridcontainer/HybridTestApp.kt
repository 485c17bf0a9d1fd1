package com.soldador.hybridcontainer

import com.brararel.SDKConfig
import com.brararel.base.STBaseApplication
import com.brararel.base.STBaseConstants
import com.renvitix.keyboard.AxxKeyboardManager
import com.soldador.baselib.util.AxxUtil
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.resetRouterInit
import com.tencent.mmkv.MMKV

/**
 * The part of the app's start (App.onCreate / initAfterPrivacyConsent) that the web container and
 * keyboard rely on, for tests while App itself is not in the build.
 */
class HybridTestApp : STBaseApplication() {
    override fun onCreate() {
        AxxUtil.init(this)
        super.onCreate()
    }

    override fun initInMainThread() {
        MMKV.initialize(this)
        SDKConfig.with(this).initArouter()
        AxxKeyboardManager.getInstance().init()
        STBaseConstants.isCollectLog = true
        resetRouterInit()
        AxxRouterManager.getInstance().initRouterManager(this)
        HybridUtil.init()
    }
}
