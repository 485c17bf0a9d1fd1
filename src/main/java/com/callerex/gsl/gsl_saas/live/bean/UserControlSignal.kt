package com.callerex.gsl.gsl_saas.live.bean

/**
 * Body of the student's camera/microphone switch signals (1012111 video, 1012112 audio): 1 open, 0 closed.
 */
class UserControlSignal(val status: Int)
