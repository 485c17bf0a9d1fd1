package com.callerex.gsl.common.utils

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.callerex.gsl.GslSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetToolsUtilTest {

    @Test
    fun networkChangesReachTheListenerWithTheCurrentTypeOnlyWhenThePermissionIsGranted() {
        val app = RuntimeEnvironment.getApplication()
        GslSDK.init(app)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val types = mutableListOf<Int>()

        NetToolsUtil.getInstance().registerNetChange(app) { types += it }
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE)
        NetToolsUtil.getInstance().registerNetChange(app) { types += it }
        val callback = shadowOf(cm).networkCallbacks.single()
        val network = ShadowNetwork.newInstance(7)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        callback.onAvailable(network)
        callback.onLost(network)
        assertEquals(listOf(NetworkUtils.NetworkType.NETWORK_WIFI.value, NetworkUtils.NetworkType.NETWORK_NO.value), types)

        // registered again (the class screen does so on each signal reconnect): one system callback stays, and
        // unregistering removes it
        NetToolsUtil.getInstance().registerNetChange(app) { types += it }
        assertEquals(1, shadowOf(cm).networkCallbacks.size)
        NetToolsUtil.getInstance().unRegisterNetChange()
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
    }
}
