package com.callerex.gaosil.signaling.entity

/**
 * Options of the signalling page: useLocalResource serves the page's script and style from the
 * bundled assets instead of the network.
 */
class GslWebConfig {
    var useLocalResource: Boolean = false
}
