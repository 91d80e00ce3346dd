package feedad

import kotlinx.serialization.Serializer

/**
 * Serializer generated from AdObject's declared properties, exposed only inside this module. The
 * snake_case property names are the JSON keys; only ad_type may be absent.
 */
@Serializer(forClass = AdObject::class)
internal object AdObjectSerializer
