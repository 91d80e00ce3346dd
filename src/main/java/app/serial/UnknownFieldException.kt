/*
 * Signals an unknown field during deserialization, with a message built from text or from an
 * index.
 */
package app.serial

import kotlinx.serialization.SerializationException

open class UnknownFieldException : SerializationException {
    constructor(message: String) : super(message)
    /**
     * For example, index 4 gives "An unknown field for index 4".
     */
    constructor(index: Int) : super("An unknown field for index $index")
    constructor(message: String, index: Int) : super(message)
}
