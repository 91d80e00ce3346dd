/*
 * Keeps typed values for one module in a private SharedPreferences file and runs every read and
 * write inside the IO coroutine context. Writes go through put and putSet, which turn scalars,
 * JSON, byte arrays, streams, data models and collections into a string (or a string set) and
 * commit it synchronously. Reads go through get, getDataModel and getSet, which parse that string
 * back into the type the caller names. Because put stores scalars as strings, a reader must ask
 * for the type the writer stored, or parsing yields null.
 */
package com.linkedin.audiencenetwork.core.internal.persistence

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.Gson
import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.data.DataModel
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.logging.Logger
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * A key value storage backed by SharedPreferences.
 *
 * @param appContext                Android app context.
 * @param moduleName                The name of the module that uses this class.
 * @param logger                    [Logger] used to report unsupported types and parse errors.
 * @param ioCoroutineContext        The IO coroutine context - used for all storage operations.
 * @param liUncaughtExceptionHandler the uncaught exception handler for the SDK.
 * @param gson                      The GSON object used to serialize data model objects and
 *                                  collections.
 */
@SuppressLint("ApplySharedPref")
@Suppress("TooManyFunctions")
class SharedPreferencesStorage(
    private val appContext: Context,
    moduleName: String,
    @ModuleType("CORE_MODULE") private val logger: Logger,
    @CoroutineContextType("IO_COROUTINE_CONTEXT") private val ioCoroutineContext: CoroutineContext,
    private val liUncaughtExceptionHandler: LiUncaughtExceptionHandler,
    private val gson: Gson
) {
    /**
     * The file name includes moduleName, so each module gets its own file, and two instances built
     * with the same moduleName share the same keys.
     */
    private val linkedinAudienceNetworkKeyValueStoreSharedPreferences =
        "linkedinAudienceNetworkKeyValueStoreSharedPreferencesFor$moduleName"

    /**
     * The file is opened on first access, and every access is inside
     * withContext(ioCoroutineContext), so the first load never happens on the caller's thread.
     */
    private val sharedPreferences: SharedPreferences by lazy { getMySharedPreferences() }

    private fun getMySharedPreferences(): SharedPreferences {
        return appContext.getSharedPreferences(
            linkedinAudienceNetworkKeyValueStoreSharedPreferences,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Clear the storage.
     *
     * Clear sharedPreferences.
     */
    suspend fun clearAll(): Boolean = withContext(ioCoroutineContext) {
        // commit writes synchronously and its success flag becomes the result; the class-level
        // ApplySharedPref suppression covers this use of commit.
        sharedPreferences.edit().clear().commit()
    }

    /**
     * Check if the storage contains a key value pair for [key].
     */
    suspend fun contains(key: String): Boolean = withContext(ioCoroutineContext) {
        sharedPreferences.contains(key)
    }

    /**
     * Retrieve the [valueType] for [key].
     *
     * Retrieve from sharedPreferences.
     */
    @Suppress("ComplexMethod", "ReturnCount")
    suspend fun <T> get(key: String, valueType: KClass<*>): T? =
        withContext(ioCoroutineContext) {
            // Every branch reads a string, matching how put stores scalars; the unchecked cast to
            // T relies on the caller choosing T to match valueType.
            return@withContext when (valueType) {
                String::class -> {
                    sharedPreferences.getString(key, null) as T?
                }
                Boolean::class -> {
                    // The match ignores case, so "TRUE" gives true, while "yes" or a missing key
                    // gives null.
                    when (sharedPreferences.getString(key, null)?.lowercase()) {
                        "true" -> true as T
                        "false" -> false as T
                        else -> null
                    }
                }
                Int::class -> {
                    // toIntOrNull returns null for text that is not a number or is out of range;
                    // "3000000000" gives null here but parses in the Long branch.
                    sharedPreferences.getString(key, null)?.toIntOrNull() as T?
                }
                Long::class -> {
                    sharedPreferences.getString(key, null)?.toLongOrNull() as T?
                }
                Float::class -> {
                    sharedPreferences.getString(key, null)?.toFloatOrNull() as T?
                }
                JSONObject::class -> {
                    try {
                        // A missing key gives null without any parsing attempt.
                        sharedPreferences.getString(key, null)?.let {
                            JSONObject(it) as T
                        }
                    } catch (e: JSONException) {
                        // The string is read a second time for the message; a parse error gives
                        // null instead of propagating.
                        logger.warn(TAG, { "Error parsing JSONObject: ${sharedPreferences.getString(key, null)}" }, e)
                        null
                    }
                }
                ByteArray::class -> {
                    sharedPreferences.getString(key, null)?.let {
                        // This reverses the ByteArray branch of put; Base64.decode throws
                        // IllegalArgumentException on text that is not Base64, and that exception
                        // is not caught here.
                        Base64.decode(it, Base64.DEFAULT) as T
                    }
                }
                InputStream::class -> {
                    sharedPreferences.getString(key, null)?.let {
                        // toByteArray encodes as UTF-8, the same charset put uses to read the
                        // stream into text.
                        ByteArrayInputStream(it.toByteArray()) as T
                    }
                }
                else -> {
                    // An unsupported type returns null, the same as a missing key, so only
                    // contains can tell the two apart.
                    logger.warn(TAG, { "Can't retrieve value for key: $key (with valueType: $valueType) as no matching type exists" })
                    null
                }
            }
        }

    /**
     * Get a DataModel
     *
     * Retrieve from the sharedPreferences.
     */
    suspend fun <T : DataModel> getDataModel(key: String, valueType: KClass<*>): DataModel? {
        return withContext(ioCoroutineContext) {
            val storedValue = sharedPreferences.getString(key, null)
            storedValue?.let {
                // Gson maps the JSON written by put's DataModel branch onto valueType's Java
                // class; the type parameter T plays no part in the result.
                gson.fromJson<DataModel>(it, valueType.java)
            }
        }
    }

    /**
     * Retrieve a set of [elementClass] for [key].
     *
     * Retrieve from the sharedPreferences.
     */
    suspend fun <T> getSet(key: String, elementClass: KClass<*>): Set<String>? =
        withContext(ioCoroutineContext) {
            when (elementClass) {
                String::class -> {
                    // Only String elements can be read back; any other elementClass is logged and
                    // gives null.
                    sharedPreferences.getStringSet(key, null)
                }
                else -> {
                    logger.warn(TAG, { "Can't retrieve value for key: $key as no matching type exists" })
                    null
                }
            }
        }

    /**
     * Store [value] for [key].
     *
     * Store into sharedPreferences.
     */
    suspend fun <T> put(key: String, value: T?): Boolean =
        withContext(ioCoroutineContext) {
            // Branches are tested in order, so a value that is both a DataModel and a Collection
            // is stored by the DataModel branch. A null value matches no branch and returns false
            // without writing.
            when (value) {
                is String -> sharedPreferences.edit().putString(key, value).commit()
                is Boolean -> sharedPreferences.edit().putString(key, value.toString()).commit()
                is Int -> sharedPreferences.edit().putString(key, value.toString()).commit()
                is Long -> sharedPreferences.edit().putString(key, value.toString()).commit()
                is Float -> sharedPreferences.edit().putString(key, value.toString()).commit()
                is JSONObject -> sharedPreferences.edit().putString(key, value.toString()).commit()
                is ByteArray -> {
                    // DEFAULT adds line breaks to the encoded text; decoding with DEFAULT in get
                    // accepts them, so the bytes round-trip.
                    val b64EncodedString = Base64.encodeToString(value, Base64.DEFAULT)
                    sharedPreferences.edit().putString(key, b64EncodedString).commit()
                }
                is InputStream -> {
                    withContext(ioCoroutineContext) {
                        // reset rewinds to the stream's mark; on streams without mark support,
                        // InputStream.reset throws IOException.
                        value.reset()
                    }
                    val inputStreamReader = InputStreamReader(value, Charsets.UTF_8)
                    val reader = BufferedReader(inputStreamReader)
                    // use closes the reader and the wrapped stream after reading, so the caller
                    // cannot read the stream again.
                    val inputStreamString = reader.use { it.readText() }
                    sharedPreferences.edit().putString(key, inputStreamString).commit()
                }
                is DataModel -> sharedPreferences.edit().putString(key, gson.toJson(value)).commit()
                is Collection<*> -> sharedPreferences.edit()
                    .putString(key, gson.toJson(value)).commit()
                else -> {
                    // Returning false makes an unsupported type look the same to the caller as a
                    // failed commit.
                    logger.debug(TAG, { "Can't store value: $value (for key: $key) as no matching type exists" })
                    return@withContext false
                }
            }
        }

    /**
     * Store a set of [elementClass] for [key].
     *
     * Store into sharedPreferences.
     */
    suspend fun <T> putSet(key: String, value: Set<T>, elementClass: KClass<*>): Boolean =
        withContext(ioCoroutineContext) {
            when (elementClass) {
                String::class -> {
                    // Elements are stored by toString, so two elements with the same text become
                    // one entry.
                    sharedPreferences.edit().putStringSet(
                        key,
                        value.map { it.toString() }.toSet()
                    ).commit()
                }
                else -> {
                    // Any elementClass other than String writes nothing.
                    logger.debug(TAG, { "Can't store value: $value as no matching type exists" })
                    return@withContext false
                }
            }
        }

    /**
     * Remove the key value pair for [key].
     *
     * This API removes the key value pair for the given [key].
     */
    suspend fun remove(key: String): Boolean = withContext(ioCoroutineContext) {
        // Removing a key that is absent counts as success and skips an empty commit.
        if (sharedPreferences.contains(key)) {
            sharedPreferences.edit().remove(key).commit()
        } else true
    }

    companion object {
        /**
         * This is the tag on every log call in the class.
         */
        private const val TAG = "SharedPreferencesStorage"
    }
}
