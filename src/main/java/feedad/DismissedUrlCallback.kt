package feedad

/**
 * Adapts a callback taking a nullable URL. The URL and remaining count pass through unchanged.
 */
class DismissedUrlCallback(
    private val callback: (String?, kotlin.Int) -> Unit,
    private val kind: Int,
) : (String, Int) -> Unit {
    override fun invoke(dismissedUrl: String, remaining: Int) {
        // kind tells which view owns the callback; both forward the dismissal the same way
        when (kind) {
            0 -> callback(dismissedUrl, remaining)
            else -> callback(dismissedUrl, remaining)
        }
    }
}
