// Stand-in for the Flutter embedding's DartExecutor (io.flutter), which no registry here serves.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer

/**
 * The engine's messenger, here in-process: a message sent on a channel goes straight to the
 * handler set for that channel (the platform's or one standing for Dart), and its reply comes
 * back to the sender. With no handler the reply is null, as in the engine.
 */
class DartExecutor : BinaryMessenger {
    private val handlers = HashMap<String, BinaryMessenger.BinaryMessageHandler>()

    val binaryMessenger: BinaryMessenger
        get() = this

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        val handler = handlers[channel]
        if (handler == null) {
            callback?.reply(null)
            return
        }
        handler.onMessage(delivered(message)) { reply -> callback?.reply(delivered(reply)) }
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        if (handler == null) {
            handlers.remove(channel)
        } else {
            handlers[channel] = handler
        }
    }

    /** Like the engine, carries the bytes before the buffer's position, in a fresh buffer. */
    private fun delivered(buffer: ByteBuffer?): ByteBuffer? {
        if (buffer == null) {
            return null
        }
        val written = buffer.duplicate()
        written.flip()
        val copy = ByteBuffer.allocateDirect(written.remaining())
        copy.put(written)
        copy.flip()
        return copy
    }
}
