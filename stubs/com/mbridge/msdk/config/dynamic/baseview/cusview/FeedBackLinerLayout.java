// Stand-in for Mintegral's FeedBackLinerLayout (com.mbridge.msdk.config.dynamic.baseview.cusview), which no registry here serves.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.view.View;
import android.widget.RadioButton;

public class FeedBackLinerLayout {
    public static void b(FeedBackLinerLayout target, RadioButton button, View view) {
    }
}
