/*
 * Contract with two no-argument hooks, uploadLog and uploadElk, for an implementer to supply.
 */
package com.renvitix.padlearningmain.utils.ws

interface OpsCommandListener {
    fun uploadLog()
    fun uploadElk()
}
