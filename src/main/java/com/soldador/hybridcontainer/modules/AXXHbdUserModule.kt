package com.soldador.hybridcontainer.modules

import com.soldador.hybridcontainer.HybridUtil
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil

/**
 * Bridge module "hbdUser": hands the page the user set through HybridUtil.updateUser.
 */
class AXXHbdUserModule : AXXBaseModule() {

    @JSMethod(uiThread = false)
    fun getUserInfo(callback: CallBackFunction?) {
        val user = HybridUtil.getUser()
        LogUtil.i("$TAG --->getUserInfo --->$user")
        callback?.onCallBack(user?.toJSONString() ?: "{}")
    }

    override fun getModuleName(): String {
        return "hbdUser"
    }
}
