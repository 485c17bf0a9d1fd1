/*
 * Base for playback screens: on create it hides the system bars and uses dark status-bar text
 * through ImmersionBar, and after the superclass's onDestroy it destroys the shared GslRoomManager
 * instance.
 */
package com.callerex.gsl.saas.playback

import android.os.Bundle

import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.saas.base.GslSaasActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

abstract class GslSaasPlaybackActivity(layout: Int? = null) : GslSaasActivity(layout) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        GslRoomManager.getInstance().destroy()
    }
}
