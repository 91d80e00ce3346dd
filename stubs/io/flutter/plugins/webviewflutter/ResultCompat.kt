// Stand-in for the webview_flutter plugin's ResultCompat (io.flutter.plugins.webviewflutter),
// which no registry here serves.
package io.flutter.plugins.webviewflutter

/** A reply from Dart: its value, or the failure that took its place. */
class ResultCompat(private val value: Any?, private val failure: Throwable?) {
    fun isFailure(): Boolean = failure != null

    fun getOrNull(): Any? = if (failure == null) value else null
}
