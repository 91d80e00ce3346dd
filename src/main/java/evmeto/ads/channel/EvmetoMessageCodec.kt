/*
 * Extends StandardMessageCodec with three tagged types: AdEventType as its Long code, and
 * EvmetoInitConfig and EvmetoContextConfig as positional lists. writeValue writes the tag byte and
 * then the payload. readValueOfType switches on that tag to rebuild the value, and any other type
 * falls through to the standard codec.
 */
package evmeto.ads.channel

import io.flutter.plugin.common.StandardMessageCodec

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * 自定义编解码：support enum [AdEventType]、[EvmetoInitConfig] 和 [EvmetoContextConfig]。
 */
internal class EvmetoMessageCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            // For example, code 2 is written as tag 129 followed by 2L, and reading it back
            // returns the first constant whose code is 2. A code that matches no constant decodes
            // to null.
            129.toByte() -> (readValue(buffer) as Long?)?.let { code ->
                AdEventType.values().firstOrNull { it.code == code.toInt() }
            }
            // Index order must match EvmetoInitConfig.toList(). A list shorter than three entries
            // throws.
            130.toByte() -> (readValue(buffer) as? List<*>)?.let {
                EvmetoInitConfig(
                    it[0] as String,
                    it[1] as String,
                    it[2] as String,
                )
            }
            // A context config needs seven positions in the same order as toList. Numeric fields
            // accept any Number and are widened to Long, so a small value that arrives as Int
            // still decodes.
            131.toByte() -> (readValue(buffer) as? List<*>)?.let {
                EvmetoContextConfig(
                    it[0] as String?,
                    it[1] as String?,
                    it[2] as Boolean?,
                    (it[3] as Number?)?.toLong(),
                    it[4] as String?,
                    (it[5] as Number?)?.toLong(),
                    it[6] as String?,
                )
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    /**
     * The payload goes back through writeValue, so list contents use the standard encoding and
     * nested tagged values are handled too.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is AdEventType -> {
                stream.write(129)
                writeValue(stream, value.code.toLong())
            }
            is EvmetoInitConfig -> {
                stream.write(130)
                writeValue(stream, value.toList())
            }
            is EvmetoContextConfig -> {
                stream.write(131)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}
