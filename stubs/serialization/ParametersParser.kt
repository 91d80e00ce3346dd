// Stand-in for a library-internal class that app/feed/FeedZipCache names (serialization.ParametersParser, an invented name), which no registry here serves.
package serialization

open class ParametersParser(@JvmField val id: Any?)
