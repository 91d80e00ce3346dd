// Stand-in for the AppLovin SDK's obfuscated class com.applovin.impl.q7_2, which no registry here serves.
package com.applovin.impl;

public class q7_2 {
    public static void c() {
    }
}
