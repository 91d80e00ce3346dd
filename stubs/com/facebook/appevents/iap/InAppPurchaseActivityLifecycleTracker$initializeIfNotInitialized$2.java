// Stand-in for a lambda class of the Facebook SDK's InAppPurchaseActivityLifecycleTracker (com.facebook.appevents.iap), which no registry here serves.
package com.facebook.appevents.iap;

public class InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2 {
    public static void a() {
    }

    public static void b() {
    }
}
