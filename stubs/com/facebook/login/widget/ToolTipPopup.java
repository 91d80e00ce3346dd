// Stand-in for the Facebook SDK's ToolTipPopup (com.facebook.login.widget), which no registry here serves.
package com.facebook.login.widget;

import android.view.View;

public class ToolTipPopup {
    public static void b(ToolTipPopup target, View view) {
    }
}
