// Stand-in for the InMobi SDK's InMobiSdk (com.inmobi.sdk), which no registry here serves.
package com.inmobi.sdk;

public class InMobiSdk {
    public static void b() {
    }
}
