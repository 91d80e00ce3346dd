// Stand-in for the Facebook SDK's ModelManager (com.facebook.appevents.ml), which no registry here serves.
package com.facebook.appevents.ml;

public class ModelManager {
    public static void c() {
    }

    public static void b() {
    }
}
