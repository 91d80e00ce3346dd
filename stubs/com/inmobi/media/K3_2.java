// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.K3_2, which no registry here serves.
package com.inmobi.media;

import android.view.View;

public class K3_2 {
    public static void a(K3_2 target, View view) {
    }
}
