/*
 * Mutable event carrying a coin count, which is 0 when constructed without arguments.
 */
package com.brararel.event

class EventShowCoinSuccess(var coin: Int = 0)
