// Stand-in for a library-internal class that app/feed/FeedZipCache names (serialization.SerializerIndex, an invented name), which no registry here serves.
package serialization

data class SerializerIndex(val objectClass: Class<*>, val recordClass: Class<*>)
