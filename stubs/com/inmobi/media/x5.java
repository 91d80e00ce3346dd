// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.x5, which no registry here serves.
package com.inmobi.media;

public class x5 {
    public static void D() {
    }

    public static void F() {
    }

    public static void J() {
    }

    public static void L() {
    }

    public static void N() {
    }

    public static void H() {
    }
}
