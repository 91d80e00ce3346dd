// Stand-in for Mintegral's MoreOfferContainerView (com.mbridge.msdk.config.dynamic.baseview.cusview), which no registry here serves.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.view.View;

public class MoreOfferContainerView {
    public static void c(MoreOfferContainerView target, View view) {
    }
}
