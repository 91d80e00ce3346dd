/*
 * Unit tests for FunctionKey equality and for SneakyThrower rethrowing checked exceptions.
 */
package util

import java.io.IOException
import keys.Key
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class UtilTest {
    @Test
    fun functionKeysAreEqualByKeyAlone() {
        val a = FunctionKey(Key("feed")) { 1 }
        val b = FunctionKey(Key("feed")) { "other factory" }
        // The factories differ, yet the keys are equal with equal hashes, since only the Key
        // counts; a FunctionKey never equals its bare Key.
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertNotEquals(a, FunctionKey(Key("banner")) { 1 })
        assertNotEquals(a, Key("feed"))
    }

    @Test
    fun sneakyThrowerRethrowsTheSameCheckedException() {
        val error = IOException("disk")
        try {
            throw SneakyThrower.sneaky.throwSneaky(error)
        } catch (e: IOException) {
            assertSame(error, e)
            // Returning here means fail runs only when throwSneaky returns without throwing.
            return
        }
        fail("nothing thrown")
    }
}
