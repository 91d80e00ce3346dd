package webview

import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import java.io.File

class FileLoadTask(
    val activity: EvmetoWebViewActivity,
    val file: File,
    val kind: Int
) : Runnable {
    override fun run() =
        when (kind) {
            0 -> activity.webView.loadUrl("file://${file.absolutePath}")
            else -> activity.webView.loadUrl("file://${file.absolutePath}")
        }
}
