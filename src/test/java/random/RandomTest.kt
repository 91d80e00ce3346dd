/*
 * Checks BaseRandom.Default: results stay within half-open ranges, and empty ranges throw
 * IllegalArgumentException. It also checks that the selected implementation is ModernRandom, and
 * that serializing a DefaultRandom resolves back to the shared Default instance while a stream
 * holding the class itself is refused.
 */
package random

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import modern.ModernRandom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RandomTest {
    @Test
    fun valuesStayInsideTheirRanges() {
        val random = BaseRandom.Default
        repeat(200) {
            assertTrue(random.nextIntUntil(10) in 0 until 10)
            // nextIntBetween excludes its upper bound, so with -5 and 3 the results run from -5 to
            // 2.
            assertTrue(random.nextIntBetween(-5, 3) in -5 until 3)
            assertTrue(random.nextIntBetween(0, 64) in 0 until 64)
            // The full Int range has a width of 2^32 − 1, which does not fit in an Int; the result
            // must still stay below the exclusive bound.
            assertTrue(random.nextIntBetween(Int.MIN_VALUE, Int.MAX_VALUE) < Int.MAX_VALUE)
        }
        // Many draws of a full int cover both signs.
        val signs = (1..200).map { random.nextInt() < 0 }.toSet()
        assertEquals(setOf(true, false), signs)
    }

    @Test
    fun emptyRangeIsRejected() {
        // Equal bounds and a bound of 0 each leave no value to return, so both calls throw.
        assertThrows(IllegalArgumentException::class.java) { BaseRandom.Default.nextIntBetween(4, 4) }
        assertThrows(IllegalArgumentException::class.java) { BaseRandom.Default.nextIntUntil(0) }
    }

    @Test
    fun sdk35UsesTheModernImplementation() {
        assertTrue(BaseRandom.Implementation is ModernRandom)
    }

    @Test
    fun serialisationGoesThroughTheProxyOnly() {
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(DefaultRandom()) } }
        val read = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject()
        // assertSame shows that readObject returns the shared Default instance, not a new copy.
        assertSame(BaseRandom.Default, read)

        // A stream that holds a DefaultRandom itself, not the proxy, is refused.
        val direct = ByteArrayOutputStream()
        // Writes by hand a stream header and a class descriptor naming DefaultRandom, with the
        // serialVersionUID that ObjectStreamClass computes for it. The stream thus describes the
        // class directly instead of going through its proxy.
        DataOutputStream(direct).use {
            it.writeShort(0xACED); it.writeShort(5)
            it.writeByte(0x73); it.writeByte(0x72); it.writeUTF(DefaultRandom::class.java.name)
            it.writeLong(ObjectStreamClass.lookup(DefaultRandom::class.java).serialVersionUID)
            it.writeByte(0x02); it.writeShort(0); it.writeByte(0x78); it.writeByte(0x70)
        }
        assertThrows(InvalidObjectException::class.java) {
            ObjectInputStream(ByteArrayInputStream(direct.toByteArray())).readObject()
        }
    }
}
