package callbacks

/**
 * The ad behind a feed ad view. The view reports each click of its page here and appends the
 * returned click id to the URL it opens next.
 */
interface ClickCallback {
    /**
     * Records a click towards [targetUrl], which is empty when the page gave none, and returns its
     * click id.
     */
    fun onAdClick(targetUrl: String): String?
}
