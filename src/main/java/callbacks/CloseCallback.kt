package callbacks

/**
 * Told when the user comes back from a URL that an ad view opened in an external app.
 */
fun interface CloseCallback {
    /**
     * [secondsAway] is the whole number of seconds the user spent outside the app.
     */
    fun onUrlOpened(url: String, secondsAway: Int)
}
