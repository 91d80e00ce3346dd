// Stand-in for a library-internal interface that app/feed/FeedZipCache names (storage.Memoized, an invented name), which no registry here serves.
package storage

fun interface Memoized {
    fun invoke(arg: Any?): Any?
}
