// Stand-in for the Flutter embedding's StandardMessageCodec (io.flutter), which no registry here serves.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Encodes null, booleans, ints, longs, doubles, strings, byte arrays, lists and maps in the
 * embedding's binary form: a type byte, then the value in little-endian order. Subclasses add
 * types by overriding [writeValue] and [readValueOfType] with tags above 127.
 */
open class StandardMessageCodec : MessageCodec<Any?> {
    /** Like the embedding, the buffer is left positioned after the last byte written. */
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) {
            return null
        }
        val stream = ByteArrayOutputStream()
        writeValue(stream, message)
        val buffer = ByteBuffer.allocateDirect(stream.size())
        buffer.put(stream.toByteArray())
        return buffer
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) {
            return null
        }
        message.order(ByteOrder.LITTLE_ENDIAN)
        val value = readValue(message)
        require(!message.hasRemaining()) { "Message corrupted" }
        return value
    }

    protected open fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        // In this stub a Short, Byte, Float, BigInteger, non-String CharSequence, or int, long,
        // float or double array throws IllegalArgumentException, while the embedding writes Short
        // and Byte as INT, Float as DOUBLE, and the rest under their own tags.
        when (value) {
            null -> stream.write(NULL)
            true -> stream.write(TRUE)
            false -> stream.write(FALSE)
            is Int -> {
                stream.write(INT)
                writeLittleEndian(stream, value.toLong(), 4)
            }
            is Long -> {
                stream.write(LONG)
                writeLittleEndian(stream, value, 8)
            }
            is Double -> {
                stream.write(DOUBLE)
                // Doubles start on an 8-byte boundary of the message.
                while (stream.size() % 8 != 0) stream.write(0)
                writeLittleEndian(stream, value.toRawBits(), 8)
            }
            is String -> {
                stream.write(STRING)
                writeBytes(stream, value.toByteArray(Charsets.UTF_8))
            }
            is ByteArray -> {
                stream.write(BYTE_ARRAY)
                writeBytes(stream, value)
            }
            is List<*> -> {
                stream.write(LIST)
                writeSize(stream, value.size)
                value.forEach { writeValue(stream, it) }
            }
            is Map<*, *> -> {
                stream.write(MAP)
                writeSize(stream, value.size)
                value.forEach { (k, v) ->
                    writeValue(stream, k)
                    writeValue(stream, v)
                }
            }
            else -> throw IllegalArgumentException("Unsupported value: '$value' of type '${value.javaClass}'")
        }
    }

    protected fun readValue(buffer: ByteBuffer): Any? {
        require(buffer.hasRemaining()) { "Message corrupted" }
        return readValueOfType(buffer.get(), buffer)
    }

    protected open fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // The embedding's tags for BigInteger and typed arrays are missing here, so in this stub a
        // message holding one fails with IllegalArgumentException "Message corrupted", while the
        // embedding decodes it.
        return when (type.toInt()) {
            NULL -> null
            TRUE -> true
            FALSE -> false
            INT -> buffer.getInt()
            LONG -> buffer.getLong()
            DOUBLE -> {
                val mod = buffer.position() % 8
                if (mod != 0) buffer.position(buffer.position() + 8 - mod)
                buffer.getDouble()
            }
            STRING -> String(readBytes(buffer), Charsets.UTF_8)
            BYTE_ARRAY -> readBytes(buffer)
            LIST -> ArrayList<Any?>().apply { repeat(readSize(buffer)) { add(readValue(buffer)) } }
            MAP -> HashMap<Any?, Any?>().apply { repeat(readSize(buffer)) { put(readValue(buffer), readValue(buffer)) } }
            else -> throw IllegalArgumentException("Message corrupted")
        }
    }

    /** Sizes below 254 take one byte; 254 prefixes a 2-byte size, 255 a 4-byte size. */
    private fun writeSize(stream: ByteArrayOutputStream, size: Int) {
        when {
            size < 254 -> stream.write(size)
            size <= 0xffff -> {
                stream.write(254)
                writeLittleEndian(stream, size.toLong(), 2)
            }
            else -> {
                stream.write(255)
                writeLittleEndian(stream, size.toLong(), 4)
            }
        }
    }

    private fun readSize(buffer: ByteBuffer): Int {
        val b = buffer.get().toInt() and 0xff
        return when (b) {
            254 -> buffer.getChar().code
            255 -> buffer.getInt()
            else -> b
        }
    }

    private fun writeBytes(stream: ByteArrayOutputStream, bytes: ByteArray) {
        writeSize(stream, bytes.size)
        stream.write(bytes, 0, bytes.size)
    }

    private fun readBytes(buffer: ByteBuffer): ByteArray = ByteArray(readSize(buffer)).also { buffer.get(it) }

    private fun writeLittleEndian(stream: ByteArrayOutputStream, value: Long, byteCount: Int) {
        for (i in 0 until byteCount) stream.write((value ushr (8 * i)).toInt() and 0xff)
    }

    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()

        private const val NULL = 0
        private const val TRUE = 1
        private const val FALSE = 2
        private const val INT = 3
        private const val LONG = 4
        private const val DOUBLE = 6
        private const val STRING = 7
        private const val BYTE_ARRAY = 8
        private const val LIST = 12
        private const val MAP = 13
    }
}
