// Stand-in for a library-internal interface that app/feed/FeedZipCache names (lambdas.Invokable, an invented name), which no registry here serves.
package lambdas

fun interface Invokable {
    fun invoke(value: Any?): Any?
}
