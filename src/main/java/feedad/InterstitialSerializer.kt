/*
 * The serialization plugin fills this object with a generated InterstitialSpec serializer.
 */
package feedad

import kotlinx.serialization.Serializer

@Serializer(forClass = InterstitialSpec::class)
internal object InterstitialSerializer
