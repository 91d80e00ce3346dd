// Stand-in for a library-internal class that app/feed/FeedZipCache names (serialization.KeySerializer, an invented name), which no registry here serves.
package serialization

open class KeySerializer(@JvmField val keyClass: Class<*>)
