// Stand-in for a library-internal class that app/feed/FeedZipCache names (names.SimpleName, an invented name), which no registry here serves.
package names

data class SimpleName(private val name: String) {
    fun asString(): String = name
}
