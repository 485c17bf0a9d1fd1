/*
 * Callback that receives the latency level, 0 to 3, whenever it changes.
 */
package com.brararel.refreshtoken

interface NetworkQualityListener {
    fun onNetworkQuality(networkQuality: Int)
}
