package feedad

import kotlinx.serialization.Serializer

/**
 * Serializer generated from Content's declared properties, exposed only inside this module. Every
 * field is optional; missing JSON keys decode as null.
 */
@Serializer(forClass = Content::class)
internal object ContentSerializer
