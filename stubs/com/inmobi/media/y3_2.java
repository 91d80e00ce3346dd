// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.y3_2, which no registry here serves.
package com.inmobi.media;

import android.view.View;

public class y3_2 {
    public static void a(y3_2 target, View view) {
    }
}
