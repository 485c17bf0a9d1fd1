package com.renvitix.axxkibana.kibana

/**
 * ExpressThread 的 looper 准备好后回调（在该线程上）
 */
interface ExpressThreadListener {
    fun onLooperPrepared()
}
