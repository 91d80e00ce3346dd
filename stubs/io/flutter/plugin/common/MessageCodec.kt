// Stand-in for the Flutter embedding's MessageCodec (io.flutter), which no registry here serves.
package io.flutter.plugin.common

import java.nio.ByteBuffer

/** Turns messages of type T into bytes and back. */
interface MessageCodec<T> {
    fun encodeMessage(message: T?): ByteBuffer?

    fun decodeMessage(message: ByteBuffer?): T?
}
