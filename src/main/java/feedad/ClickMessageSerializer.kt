/*
 * The serialization plugin fills this object with a generated ClickMessage serializer.
 */
package feedad

import kotlinx.serialization.Serializer

@Serializer(forClass = ClickMessage::class)
internal object ClickMessageSerializer
