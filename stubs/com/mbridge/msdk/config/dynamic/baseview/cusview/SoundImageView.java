// Stand-in for Mintegral's SoundImageView (com.mbridge.msdk.config.dynamic.baseview.cusview), which no registry here serves.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.view.View;

public class SoundImageView {
    public static void b(SoundImageView target, View view) {
    }
}
