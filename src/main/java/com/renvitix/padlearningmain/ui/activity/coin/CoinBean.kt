/*
 * Plain mutable holder for one coin entry's numbers and subtitle, each starting at zero or empty.
 */
package com.renvitix.padlearningmain.ui.activity.coin

class CoinBean {

    var type:Int=0
    var coin:Int=0
    var score:Int=0
    var star:Double = 0.0
    var answerNumber:Int=0
    var buffNumber:Int=0
    var coinChangeTextType:Int = 0
    var subtitle:String = ""
}
