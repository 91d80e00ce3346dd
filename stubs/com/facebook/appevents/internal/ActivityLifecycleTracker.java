// Stand-in for the Facebook SDK's ActivityLifecycleTracker (com.facebook.appevents.internal), which no registry here serves.
package com.facebook.appevents.internal;

public class ActivityLifecycleTracker {
    public static void e() {
    }

    public static void a() {
    }
}
