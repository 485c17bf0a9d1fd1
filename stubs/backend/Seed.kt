// Stand-in backend (see BackendServer.kt): reads the seed data file beside it, backend/seed.json on the class path.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object Seed {
    fun load(): JsonObject {
        val stream = Seed::class.java.getResourceAsStream("/backend/seed.json")
            ?: error("backend/seed.json is not on the class path")
        return stream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }
}

internal fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
internal fun JsonObject.int(key: String): Int? = get(key)?.takeUnless { it.isJsonNull }?.asInt
internal fun JsonObject.objs(key: String): List<JsonObject> =
    (get(key) as? JsonArray)?.map { it.asJsonObject } ?: emptyList()
internal fun JsonObject.obj(key: String): JsonObject = get(key) as? JsonObject ?: JsonObject()

/** A copy of this object with the given fields set (values go through Gson). */
internal fun JsonObject.with(vararg fields: Pair<String, Any?>): JsonObject {
    val copy = deepCopy()
    fields.forEach { (k, v) -> copy.add(k, Envelope.tree(v)) }
    return copy
}

internal fun jsonOf(vararg fields: Pair<String, Any?>): JsonObject = JsonObject().with(*fields)

internal fun JsonElement?.strings(): List<String> =
    (this as? JsonArray)?.map { it.asString } ?: emptyList()
