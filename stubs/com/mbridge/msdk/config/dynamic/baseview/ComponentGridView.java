// Stand-in for Mintegral's ComponentGridView (com.mbridge.msdk.config.dynamic.baseview), which no registry here serves.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentGridView {
    public static void a(ComponentGridView target, View view) {
    }
}
