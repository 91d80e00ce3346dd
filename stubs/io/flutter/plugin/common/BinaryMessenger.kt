// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter), which no registry here serves.
package io.flutter.plugin.common

import java.nio.ByteBuffer

/** Carries encoded messages between channels; each channel name has at most one handler. */
interface BinaryMessenger {
    /** Sends message to the handler set for channel; callback gets its reply, or null if none. */
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

    /** Sets the handler for channel; null removes it. */
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }

    fun interface BinaryMessageHandler {
        fun onMessage(message: ByteBuffer?, reply: BinaryReply)
    }
}
