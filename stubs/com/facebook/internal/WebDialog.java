// Stand-in for the Facebook SDK's WebDialog (com.facebook.internal), which no registry here serves.
package com.facebook.internal;

import android.view.View;

public class WebDialog {
    public static void c(WebDialog target, View view) {
    }
}
