/*
 * Tests SharedPreferencesStorage on the Robolectric application, with one store per module name,
 * each built by storage with a fresh Logger, exception handler and Gson, and Dispatchers.IO. Its
 * calls run inside runBlocking; get takes the expected class and gives null when the stored value
 * cannot be read as that class. Tests cover each supported type, the null or false results for
 * mismatches and unsupported types, and the separation between modules.
 */
package com.linkedin.audiencenetwork.core

import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.linkedin.audiencenetwork.core.data.DataModel
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.internal.persistence.SharedPreferencesStorage
import com.linkedin.audiencenetwork.core.logging.Logger
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * All parameters have defaults, so the class also gets the no-argument constructor that Gson can
 * use.
 */
data class Profile(val name: String = "", val age: Int = 0) : DataModel

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesStorageTest {
    /**
     * Each call builds a new store; the module name selects its preferences, so two stores with
     * the same name share their data.
     */
    private fun storage(module: String = "core") = SharedPreferencesStorage(
        RuntimeEnvironment.getApplication(), module, Logger(), Dispatchers.IO, LiUncaughtExceptionHandler(), Gson()
    )

    @Test
    fun storesAndReadsEachType() = runBlocking {
        val store = storage()
        assertTrue(store.put("s", "text"))
        // put returns a Boolean, which is only checked here for the string and, below, for the
        // model.
        store.put("b", true); store.put("i", 42); store.put("l", 7L); store.put("f", 1.5f)
        store.put("j", JSONObject().put("k", "v"))
        store.put("bytes", byteArrayOf(1, 2, 3))
        // A stream is read when stored and comes back as a stream with the same contents.
        store.put("stream", ByteArrayInputStream("streamed".toByteArray()))
        assertEquals("text", store.get<String>("s", String::class))
        assertEquals(true, store.get<Boolean>("b", Boolean::class))
        assertEquals(42, store.get<Int>("i", Int::class))
        assertEquals(7L, store.get<Long>("l", Long::class))
        assertEquals(1.5f, store.get<Float>("f", Float::class))
        assertEquals("v", store.get<JSONObject>("j", JSONObject::class)!!.getString("k"))
        assertArrayEquals(byteArrayOf(1, 2, 3), store.get<ByteArray>("bytes", ByteArray::class))
        assertEquals("streamed", store.get<InputStream>("stream", InputStream::class)!!.reader().readText())

        assertTrue(store.putSet("set", setOf("a", "b"), String::class))
        assertEquals(setOf("a", "b"), store.getSet<String>("set", String::class))
        assertTrue(store.put("model", Profile("Ann", 30)))
        // A data model round-trips by value through getDataModel.
        assertEquals(Profile("Ann", 30), store.getDataModel<Profile>("model", Profile::class))

        assertTrue(store.contains("s"))
        assertTrue(store.remove("s"))
        assertFalse(store.contains("s"))
        // clearAll empties the module, so keys stored earlier are gone.
        assertTrue(store.clearAll())
        assertFalse(store.contains("i"))
    }

    @Test
    fun mismatchesAndUnsupportedTypesGiveNullOrFalse() = runBlocking {
        val store = storage()
        store.put("name", "abc")
        // The stored string is never converted: reading it as Int, Boolean, JSONObject or Double
        // gives null.
        assertNull(store.get<Int>("name", Int::class))
        assertNull(store.get<Boolean>("name", Boolean::class))
        assertNull(store.get<JSONObject>("name", JSONObject::class))
        assertNull(store.get<Double>("name", Double::class))
        // Double is not a supported put type, so put returns false.
        assertFalse(store.put("d", 2.0))
        // Only string sets are stored; an Int set is refused, so there is nothing to read back.
        assertFalse(store.putSet("ints", setOf(1), Int::class))
        assertNull(store.getSet<Int>("ints", Int::class))
        // Removing a key that is not there still counts as removed.
        assertTrue(store.remove("missing"))
    }

    @Test
    fun modulesKeepSeparateFiles() = runBlocking {
        storage("one").put("key", "first")
        // A store for another module sees none of the first module's keys.
        assertNull(storage("two").get<String>("key", String::class))
        // A new store for the same module reads what the first one wrote, so the data outlives the
        // instance.
        assertEquals("first", storage("one").get<String>("key", String::class))
    }
}
