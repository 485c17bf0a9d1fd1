package com.callerex.gsl.utils

/** Whether every bit of flag is set in this value. */
fun Int.flagHas(flag: Int): Boolean = this and flag == flag
