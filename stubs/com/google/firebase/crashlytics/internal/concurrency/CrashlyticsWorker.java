// Stand-in for Firebase Crashlytics' CrashlyticsWorker, which no registry here serves.
package com.google.firebase.crashlytics.internal.concurrency;

public class CrashlyticsWorker {
    public static void c() {
    }
}
