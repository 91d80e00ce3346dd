// Stand-in for a library-internal class that app/feed/FeedZipCache names (media.MediaUtil, an invented name), which no registry here serves.
package media

object MediaUtil {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b
}
