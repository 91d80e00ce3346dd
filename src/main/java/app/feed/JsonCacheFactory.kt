package app.feed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** Makes the Json instances that the SDK's metrics code configures in place. */
object JsonCacheFactory {
    /** A Json built from the defaults with [configure] applied, e.g. `create { ignoreUnknownKeys = true }`. */
    fun create(configure: JsonBuilder.() -> Unit): Json = Json(builderAction = configure)
}
