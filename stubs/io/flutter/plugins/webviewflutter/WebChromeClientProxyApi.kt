// Stand-in for the webview_flutter plugin's WebChromeClientProxyApi (io.flutter.plugins.webviewflutter),
// which no registry here serves.
package io.flutter.plugins.webviewflutter

import android.webkit.JsPromptResult
import android.webkit.WebChromeClient

class WebChromeClientProxyApi {
    class WebChromeClientImpl : WebChromeClient() {
        companion object {
            /**
             * Answers a page's prompt with Dart's reply: confirmed with its text, cancelled when
             * the reply has none, left open when the reply failed.
             */
            @JvmStatic
            fun j(client: WebChromeClientImpl?, result: JsPromptResult?, reply: ResultCompat?) {
                if (reply!!.isFailure()) {
                    return
                }
                val input = reply.getOrNull() as String?
                if (input != null) {
                    result!!.confirm(input)
                } else {
                    result!!.cancel()
                }
            }
        }
    }
}
