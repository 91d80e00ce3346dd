package feedad

import kotlinx.serialization.Serializer

/**
 * Serializer generated from Feed's declared properties, exposed only inside this module.
 */
@Serializer(forClass = Feed::class)
internal object FeedSerializer
