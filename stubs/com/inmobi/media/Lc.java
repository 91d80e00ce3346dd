// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Lc, which no registry here serves.
package com.inmobi.media;

public class Lc {
    public static Object a(Lc target) {
        return target;
    }

    public static Object b(Lc target) {
        return target;
    }

    public static Object c(Lc target) {
        return target;
    }

    public static Object d(Lc target) {
        return target;
    }

    public static Object e(Lc target) {
        return target;
    }
}
