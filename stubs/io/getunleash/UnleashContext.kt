// Stand-in for the Unleash Android proxy SDK (io.getunleash, not served): the properties sent with each poll.
package io.getunleash

class UnleashContext(val properties: Map<String, String>) {
    class Builder {
        private val properties = LinkedHashMap<String, String>()

        fun addProperty(key: String, value: String): Builder = apply { properties[key] = value }

        fun build(): UnleashContext = UnleashContext(LinkedHashMap(properties))
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
