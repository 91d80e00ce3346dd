// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Kh, which no registry here serves.
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;

public class Kh {
    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }

    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }

    public static void a(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }

    public static void b(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    public static void c(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }
}
