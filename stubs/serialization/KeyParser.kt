// Stand-in for a library-internal class that app/feed/FeedZipCache names (serialization.KeyParser, an invented name), which no registry here serves.
package serialization

open class KeyParser(@JvmField val id: Any?)
