/*
 * A Runnable posted to a feed ad's H5 view that performs one bridge action chosen by mode. Mode 0
 * plays the haptic style named in data, and mode 1, the default, records a pending click URL.
 * Modes 2 and 3 open data as a URL, and any other mode loads a bundle file into the WebView. Every
 * mode except 1 needs non-null data.
 */
package feedad

import ai.evmeto.ads.FeedAdH5View
import ai.evmeto.android.sdk.EvmetoFeedAd
import android.os.Build
import android.view.HapticFeedbackConstants
import java.io.File
import java.util.Locale

internal class WebViewTask(
    private val data: String?,
    private val view: FeedAdH5View,
    private val mode: Int = 1,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Constants such as CONFIRM and REJECT need API level R; older devices always get
                // VIRTUAL_KEY, as does any unknown style name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    when (data!!.lowercase(Locale.ROOT)) {
                        "success" -> view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                        "selection" -> view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        "medium" -> view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        "error" -> view.performHapticFeedback(HapticFeedbackConstants.REJECT)
                        "heavy" -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        "light" -> view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        "warning" -> view.performHapticFeedback(HapticFeedbackConstants.GESTURE_START)
                        else -> view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    }
                } else {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
            }

            1 -> {
                // Null data, as from the bridge's no-argument click(), gives an empty URL string.
                view.pendingUrl = EvmetoFeedAd.buildPendingUrl(view.onClicked, data ?: "")
            }

            2, 3 -> {
                view.openUrl(data!!)
            }

            else -> {
                val wv = view.webView
                if (wv != null) {
                    val bundleRoot = view.bundleDir
                    val file = File(bundleRoot, data!!)
                    try {
                        // Canonical paths resolve ".." segments and symlinks before comparing, so
                        // "../x" returns here. The separator suffix stops a sibling directory such
                        // as "bundle2" from matching "bundle".
                        val canonicalRoot = bundleRoot.canonicalPath
                        val canonicalFile = file.canonicalPath
                        // Blocks paths that resolve outside the bundle directory.
                        if (canonicalFile != canonicalRoot &&
                            !canonicalFile.startsWith(canonicalRoot + File.separator)
                        ) return
                    } catch (_: Exception) {
                        return
                    }
                    if (!file.exists()) {
                        // Local file not found; nothing is loaded.
                    } else {
                        view.post { wv.loadUrl("file://${file.absolutePath}") }
                    }
                }
            }
        }
    }
}
