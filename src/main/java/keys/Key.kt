package keys

/**
 * A named key; keys with the same name are equal.
 */
data class Key(val name: String)
