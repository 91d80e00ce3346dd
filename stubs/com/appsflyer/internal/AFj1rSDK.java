// Stand-in for the AppsFlyer SDK's obfuscated class com.appsflyer.internal.AFj1rSDK, which no registry here serves.
package com.appsflyer.internal;

public class AFj1rSDK {
    public static void a() {
    }
}
