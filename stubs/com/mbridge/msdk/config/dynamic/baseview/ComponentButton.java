// Stand-in for Mintegral's ComponentButton (com.mbridge.msdk.config.dynamic.baseview), which no registry here serves.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentButton {
    public static void a(ComponentButton target, View view) {
    }
}
