package json

import kotlinx.serialization.json.JsonPrimitive

/** Builds JSON values for the metrics payload. */
object JsonValues {
    /** The string as a JSON string primitive. */
    fun primitive(value: String): JsonPrimitive = JsonPrimitive(value)
}
