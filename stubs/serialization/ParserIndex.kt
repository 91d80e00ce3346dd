// Stand-in for a library-internal class that app/feed/FeedZipCache names (serialization.ParserIndex, an invented name), which no registry here serves.
package serialization

data class ParserIndex(val recordClass: Class<*>, val id: Any?)
