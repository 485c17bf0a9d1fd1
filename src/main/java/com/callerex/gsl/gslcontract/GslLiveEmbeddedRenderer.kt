/*
 * Embeds a requested page into a given slot; a null return gives no handle.
 */
package com.callerex.gsl.gslcontract

import android.view.ViewGroup

interface GslLiveEmbeddedRenderer {
    fun openEmbedPage(
        request: GslHostRequest,
        slot: ViewGroup,
        responder: GslHostResponder,
    ): GslRenderHandle?
}
