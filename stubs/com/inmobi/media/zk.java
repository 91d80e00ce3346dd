// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.zk, which no registry here serves.
package com.inmobi.media;

public class zk {
    public static void d() {
    }
}
