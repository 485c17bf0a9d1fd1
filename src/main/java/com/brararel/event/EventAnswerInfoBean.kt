/*
 * Mutable event whose status defaults to -1; coins must always be passed.
 */
package com.brararel.event

class EventAnswerInfoBean(var status: Int = -1, var coins: Int)
