/*
 * Carries out one request from page JavaScript on the activity: haptic feedback, opening a URL
 * externally, or loading a file from the activity's bundle directory. The bridge builds the task
 * and posts it to the UI thread, so run executes there. For a file, the argument is resolved
 * against bundleDir and checked by canonical path before FileLoadTask is posted.
 */
package feedad

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import android.os.Build
import android.view.HapticFeedbackConstants
import java.io.File
import webview.FileLoadTask

// Runs a JS bridge action for the activity; the action code selects what to do with the argument
class WebViewActionTask(
    val activity: EvmetoWebViewActivity,
    val argument: String,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> { // Haptic
                val decorView = activity.window.decorView
                // CONFIRM, REJECT and GESTURE_START exist only from API R, so the full set of
                // named styles maps only there. Older devices distinguish light and heavy and give
                // VIRTUAL_KEY for everything else.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // lowercase makes the style case-insensitive, so "Heavy" matches "heavy", and
                    // unknown names fall back to VIRTUAL_KEY.
                    when (argument.lowercase()) {
                        "light" -> decorView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        "medium" -> decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        "heavy" -> decorView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        "success" -> decorView.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
                        "error" -> decorView.performHapticFeedback(HapticFeedbackConstants.REJECT)
                        "warning" -> decorView.performHapticFeedback(HapticFeedbackConstants.GESTURE_START)
                        "selection" -> decorView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        else -> decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    }
                } else {
                    when (argument.lowercase()) {
                        "light" -> decorView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        "heavy" -> decorView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        else -> decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    }
                }
            }
            1 -> { // Open URL
                EvmetoWebViewActivity.openExternalUrl(activity, argument)
            }
            2 -> { // Load Local File
                val baseDir = activity.bundleDir
                if (baseDir == null) {
                    // Bundle path is missing; nothing to load
                    return
                }

                val requestedFile = File(baseDir, argument)

                // Security Check: the requested file must stay inside the bundle directory
                try {
                    // Canonical paths resolve .. segments and symlinks, so the comparison sees
                    // where the file really is. Example: base /b and argument ../x give /x, which
                    // is neither /b nor under /b/, so nothing loads.
                    val baseCanonical = File(baseDir).canonicalPath
                    val targetCanonical = requestedFile.canonicalPath

                    // The separator suffix keeps a sibling such as /bx from passing as inside /b.
                    if (targetCanonical != baseCanonical &&
                        !targetCanonical.startsWith(baseCanonical + File.separator)
                    ) {
                        return
                    }
                } catch (e: Exception) {
                    // If either path cannot be resolved, the load also stops without any report.
                    return
                }

                if (requestedFile.exists()) {
                    // run already executes on the UI thread, where runOnUiThread runs the task at
                    // once. A file that does not exist loads nothing.
                    activity.runOnUiThread(
                        FileLoadTask(
                            activity,
                            requestedFile,
                            0
                        )
                    )
                }

            }

            else -> {
                // openURL
                EvmetoWebViewActivity.openExternalUrl(activity, argument)
            }
        }
    }
}
