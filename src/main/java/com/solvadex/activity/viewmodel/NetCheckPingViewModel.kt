package com.solvadex.activity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvadex.net.netcheck.Ping
import com.solvadex.net.netcheck.PingBean

/**
 * ping 页面：每条输出推给 pingResponse
 */
class NetCheckPingViewModel : ViewModel() {
    val pingResponse = MutableLiveData<PingBean?>()

    fun ping(host: String) {
        Ping(4, 5, host.trim()).ping { post(pingResponse, it) }
    }
}
