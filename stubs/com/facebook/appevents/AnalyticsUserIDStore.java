// Stand-in for the Facebook SDK's AnalyticsUserIDStore (com.facebook.appevents), which no registry here serves.
package com.facebook.appevents;

public class AnalyticsUserIDStore {
    public static void a() {
    }
}
