// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.ue, which no registry here serves.
package com.inmobi.media;

public class ue {
    public static Object a(ue target) {
        return target;
    }

    public static Object b(ue target) {
        return target;
    }

    public static Object c(ue target) {
        return target;
    }

    public static Object d(ue target) {
        return target;
    }

    public static Object e(ue target) {
        return target;
    }

    public static Object f(ue target) {
        return target;
    }

    public static Object g(ue target) {
        return target;
    }

    public static Object h(ue target) {
        return target;
    }
}
