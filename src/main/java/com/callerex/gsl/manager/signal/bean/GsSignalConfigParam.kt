package com.callerex.gsl.manager.signal.bean

import com.callerex.gsl.common.config.GSBaseManagerConfigParam

/** Settings of the signalling module; enableClientKicked lets a newer login of the same user kick this one. */
class GsSignalConfigParam private constructor(builder: Builder) : GSBaseManagerConfigParam() {

    val enableClientKicked: Boolean = builder.enableClientKicked

    class Builder {
        internal var enableClientKicked = false

        fun enableClientKicked(enable: Boolean) = apply { enableClientKicked = enable }

        fun build() = GsSignalConfigParam(this)
    }
}
