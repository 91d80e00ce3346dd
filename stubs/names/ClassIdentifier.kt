// Stand-in for a library-internal class that app/feed/FeedZipCache names (names.ClassIdentifier, an invented name), which no registry here serves.
package names

/** A class's id: its fully qualified name. */
data class ClassIdentifier(val fqName: String)
