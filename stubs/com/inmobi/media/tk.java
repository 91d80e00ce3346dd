// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.tk, which no registry here serves.
package com.inmobi.media;

public class tk {
    public static void b() {
    }
}
