// Stand-in for the Unleash Android proxy SDK (io.getunleash, not served): the variant of a toggle.
package io.getunleash.data

data class Payload(val type: String, val value: String)

data class Variant(val name: String, val enabled: Boolean = true, val payload: Payload? = null)
