// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.nm, which no registry here serves.
package com.inmobi.media;

import android.view.View;

public class nm {
    public static void a(om target, View view) {
    }
}
