package com.callerex.gsl.gslsaascore.signal.bean

import com.google.gson.Gson

/**
 * A courseware event (page turn, video seek / play / pause, polling …) with the video or widget
 * state it carries, handed on to the video player as JSON.
 */
class CourseWareEventSignalBean {
    var action: String? = null
    var actionInfo: ActionInfo? = null

    class ActionInfo {
        var videoInfo: Info? = null
        var widgetsInfo: Info? = null
    }

    /** Free-form state; json() gives it back as JSON text. */
    class Info : HashMap<String, Any?>() {
        fun json(): String = Gson().toJson(this)
    }
}
