// Stand-in for the Facebook SDK's AppEventQueue (com.facebook.appevents), which no registry here serves.
package com.facebook.appevents;

public class AppEventQueue {
    public static void f() {
    }

    public static void c() {
    }
}
