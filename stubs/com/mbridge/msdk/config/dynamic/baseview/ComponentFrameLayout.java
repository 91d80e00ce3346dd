// Stand-in for Mintegral's ComponentFrameLayout (com.mbridge.msdk.config.dynamic.baseview), which no registry here serves.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentFrameLayout {
    public static void a(ComponentFrameLayout target, View view) {
    }
}
