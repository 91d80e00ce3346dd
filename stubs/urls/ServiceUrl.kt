// Stand-in for a library-internal class that app/feed/FeedZipCache names (urls.ServiceUrl, an invented name), which no registry here serves.
package urls

/** A base URL with the location that serves it, its priority and its weight. */
class ServiceUrl(@JvmField val url: String, @JvmField val serviceLocation: String, @JvmField val priority: Int, @JvmField val weight: Int)
