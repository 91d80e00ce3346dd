/*
 * Default generator that forwards every call to the shared implementation that BaseRandom picks
 * once: a per-thread java.util.Random below SDK 34, otherwise ModernRandom. Java serialization
 * goes only through a proxy.
 */
package random

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * The default generator; every call is handed to [BaseRandom.Implementation].
 */
class DefaultRandom : BaseRandom(), Serializable {

    /**
     * Direct deserialization always fails, because writeReplace writes Serialized.INSTANCE in
     * place of this object.
     */
    @Throws(InvalidObjectException::class)
    @Suppress("UNUSED_PARAMETER")
    private fun readObject(input: ObjectInputStream) {
        throw java.io.InvalidObjectException("Deserialization is supported via proxy only")
    }

    // Serialized through a proxy object.
    private fun writeReplace(): Any = Serialized.INSTANCE


    /**
     * These overrides skip BaseRandom's own range logic and delegate to Implementation.
     */
    override fun nextBits(bitCount: Int): Int = Implementation.nextBits(bitCount)

    override fun nextInt(): Int = Implementation.nextInt()

    override fun nextIntUntil(until: Int): Int = Implementation.nextIntUntil(until)

    override fun nextIntBetween(from: Int, until: Int): Int = Implementation.nextIntBetween(from, until)

}
