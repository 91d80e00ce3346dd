package callbacks

import java.io.File

/**
 * Told the outcome of a feed ad's creative bundle download: the directory that holds its
 * index.html, or null when the bundle could not be had.
 */
fun interface ResultCallback {
    fun invoke(bundleDir: File?)
}
