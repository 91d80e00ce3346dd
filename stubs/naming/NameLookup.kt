// Stand-in for a library-internal interface that app/feed/FeedZipCache names (naming.NameLookup, an invented name), which no registry here serves.
package naming

/** Reads names from a class file's string table. */
interface NameLookup {
    fun getString(index: Int): String
}
