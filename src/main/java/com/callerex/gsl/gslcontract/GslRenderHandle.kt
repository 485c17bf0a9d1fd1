/*
 * Lets the caller release a page that the host has rendered.
 */
package com.callerex.gsl.gslcontract

interface GslRenderHandle {
    fun release()
}
