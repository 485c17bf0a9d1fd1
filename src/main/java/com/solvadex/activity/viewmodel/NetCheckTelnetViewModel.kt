package com.solvadex.activity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvadex.net.netcheck.Telnet
import com.solvadex.net.netcheck.TelnetBean
import kotlin.concurrent.thread

/**
 * telnet 页面：在后台线程连接，每条结果推给 telnetResponse
 */
class NetCheckTelnetViewModel : ViewModel() {
    val telnetResponse = MutableLiveData<TelnetBean?>()

    fun telnet(host: String) {
        thread(name = "telnet") { Telnet(host.trim()).telnet { post(telnetResponse, it) } }
    }
}
