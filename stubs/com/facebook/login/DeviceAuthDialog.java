// Stand-in for the Facebook SDK's DeviceAuthDialog (com.facebook.login), which no registry here serves.
package com.facebook.login;

import android.view.View;

public class DeviceAuthDialog {
    public static void e(DeviceAuthDialog target, View view) {
    }
}
