package jsonencoding

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Encodes values to JSON trees for the metrics payload. */
object JsonHelpers {
    /** [value] as a JsonElement, written by [serializer] with [json]'s settings. */
    fun <T> encodeToElement(json: Json, value: T, serializer: SerializationStrategy<T>): JsonElement =
        json.encodeToJsonElement(serializer, value)
}
