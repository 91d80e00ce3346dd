// Stand-in for Mintegral's ComponentHorizontalScrollView (com.mbridge.msdk.config.dynamic.baseview), which no registry here serves.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentHorizontalScrollView {
    public static void a(ComponentHorizontalScrollView target, View view) {
    }
}
