package feedad

import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer

/**
 * Has no properties, so it serializes as an empty JSON object.
 */
@Serializable
class Rewarded

/**
 * Serializer generated from Rewarded's declared properties, exposed only inside this module.
 */
@Serializer(forClass = Rewarded::class)
internal object RewardedSerializer
