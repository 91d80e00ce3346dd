// Stand-in for Mintegral's ComponentImageView (com.mbridge.msdk.config.dynamic.baseview), which no registry here serves.
package com.mbridge.msdk.config.dynamic.baseview;

import android.view.View;

public class ComponentImageView {
    public static void a(ComponentImageView target, View view) {
    }
}
