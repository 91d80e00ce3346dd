/*
 * Wraps a Key together with a factory lambda. Equality and hashing use only the key, so the
 * factory never takes part.
 */
package util

import keys.Key

@Suppress("unused")
class FunctionKey(val key: Key, private val factory: () -> Any) {
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of a subclass never equals a FunctionKey.
        if (other == null || FunctionKey::class != other::class) return false

        other as FunctionKey

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
