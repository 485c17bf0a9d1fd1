package com.callerex.gsl.saas.playback.bean

/**
 * Body of a replayed chat text message (2020201).
 */
class ImTextBean {
    var text: String = ""
}
