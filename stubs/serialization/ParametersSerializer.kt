// Stand-in for a library-internal class that app/feed/FeedZipCache names (serialization.ParametersSerializer, an invented name), which no registry here serves.
package serialization

open class ParametersSerializer(@JvmField val parametersClass: Class<*>)
