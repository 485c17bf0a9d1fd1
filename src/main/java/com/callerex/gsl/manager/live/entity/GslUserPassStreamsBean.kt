/*
 * Holds per-user main and auxiliary stream URLs; each InnerBean needs an enclosing outer instance.
 */
package com.callerex.gsl.manager.live.entity

class GslUserPassStreamsBean {
    var userPassStreams = ArrayList<InnerBean>()

    inner class InnerBean {

        var userId: String? = null
        var mainStreamUrl: String? = null
        var auxStreamUrl: String? = null
    }
}
