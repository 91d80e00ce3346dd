// Stand-in for the Flutter embedding's BasicMessageChannel (io.flutter), which no registry here serves.
package io.flutter.plugin.common

/** A named channel whose messages and replies are encoded with codec. */
class BasicMessageChannel<T>(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: MessageCodec<T>,
) {
    /** Sends message; callback gets the decoded reply. */
    fun send(message: T?, callback: Reply<T>?) {
        messenger.send(
            name,
            codec.encodeMessage(message),
            callback?.let { c -> BinaryMessenger.BinaryReply { c.reply(codec.decodeMessage(it)) } },
        )
    }

    /**
     * Sets the handler for this channel; null removes it. A handler that throws is answered
     * with a null reply, as the embedding does.
     */
    fun setMessageHandler(handler: MessageHandler<T>?) {
        messenger.setMessageHandler(
            name,
            handler?.let { h ->
                BinaryMessenger.BinaryMessageHandler { message, reply ->
                    try {
                        h.onMessage(codec.decodeMessage(message)) { reply.reply(codec.encodeMessage(it)) }
                    } catch (e: RuntimeException) {
                        reply.reply(null)
                    }
                }
            },
        )
    }

    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }
}
