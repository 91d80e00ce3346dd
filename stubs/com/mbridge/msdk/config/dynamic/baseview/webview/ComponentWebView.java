// Stand-in for Mintegral's ComponentWebView (com.mbridge.msdk.config.dynamic.baseview.webview), which no registry here serves.
package com.mbridge.msdk.config.dynamic.baseview.webview;

import android.view.View;

public class ComponentWebView {
    public static void a(ComponentWebView target, View view) {
    }
}
