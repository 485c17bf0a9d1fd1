/*
 * Mutable holder pairing coin and buff numbers and two flags with a list of CoinBean entries,
 * which starts empty.
 */
package com.renvitix.padlearningmain.ui.activity.coin

class ShowCoinBean {
    var coinNumber:Int =0
    var coinBuff:Int= 0
    var coinBuffNumber:Int = 0
    var coinBuffPercent:Int = 0
    var isEvent:Boolean = false
    var shadow:Boolean = false
    var coins: ArrayList<CoinBean> = ArrayList()
}
