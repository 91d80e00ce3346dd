// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.wj, which no registry here serves.
package com.inmobi.media;

import android.view.View;
import com.inmobi.media.ads.network.inmobiJson.model.Image;

public class wj {
    public static void a(wj target, Image image, View view) {
    }
}
