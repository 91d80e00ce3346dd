// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.va, which no registry here serves.
package com.inmobi.media;

public class va {
    public static Object a(va target, Ff config, ci value) {
        return value;
    }

    public static void a(va target) {
    }

    public static void b(va target) {
    }

    public static void c(va target) {
    }

    public static void a(va target, String value) {
    }

    public static void b(va target, String value) {
    }

    public static void c(va target, String value) {
    }

    public static void a(va target, boolean flag, String value) {
    }

    public static void b(va target, boolean flag, String value) {
    }

    public static void a(va target, String first, String second) {
    }

    public static void b(va target, String first, String second) {
    }

    public static void c(va target, String first, String second) {
    }

    public static void d(va target, String first, String second) {
    }

    public static void e(va target, String first, String second) {
    }

    public static void f(va target, String first, String second) {
    }
}
