// Stand-in for the Vungle SDK's obfuscated class com.vungle.ads.p_2, which no registry here serves.
package com.vungle.ads;

public class p_2 {
    public static void b() {
    }
}
