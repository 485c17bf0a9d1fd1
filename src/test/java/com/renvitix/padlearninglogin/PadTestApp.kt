package com.renvitix.padlearninglogin

import com.brararel.base.STBaseApplication
import com.soldador.baselib.util.AxxUtil
import com.soldador.routerservice.AxxRouterManager
import com.brararel.resetRouterInit
import com.tencent.mmkv.MMKV

/** The app's own start, as far as these screens need it: AxxUtil, MMKV and the route table. */
class PadTestApp : STBaseApplication() {
    override fun onCreate() {
        AxxUtil.init(this)
        super.onCreate()
    }

    override fun initInMainThread() {
        MMKV.initialize(this)
        resetRouterInit()
        AxxRouterManager.getInstance().initRouterManager(this)
    }
}
