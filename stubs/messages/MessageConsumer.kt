// Stand-in for a library-internal interface that app/feed/FeedZipCache names (messages.MessageConsumer, an invented name), which no registry here serves.
package messages

fun interface MessageConsumer {
    fun consume(message: Any?)
}
