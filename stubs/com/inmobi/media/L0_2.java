// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.L0_2, which no registry here serves.
package com.inmobi.media;

import android.app.Activity;

public class L0_2 {
    public static void a(L0_2 target, Activity activity, long extra, boolean flag, Qh params) {
    }

    public static void a(L0_2 target, ci callback, long extra, boolean flag, Qh params) {
    }
}
