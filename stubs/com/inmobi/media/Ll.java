// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Ll, which no registry here serves.
package com.inmobi.media;

public class Ll {
    public static Object a(Ll target) {
        return target;
    }

    public static Object b(Ll target) {
        return target;
    }

    public static Object c(Ll target) {
        return target;
    }

    public static Object d(Ll target) {
        return target;
    }

    public static Object e(Ll target) {
        return target;
    }

    public static Object f(Ll target) {
        return target;
    }

    public static Object g(Ll target) {
        return target;
    }

    public static Object h(Ll target) {
        return target;
    }

    public static Object i(Ll target) {
        return target;
    }

    public static Object j(Ll target) {
        return target;
    }

    public static Object k(Ll target) {
        return target;
    }

    public static Object l(Ll target) {
        return target;
    }

    public static Object m(Ll target) {
        return target;
    }

    public static Object n(Ll target) {
        return target;
    }
}
