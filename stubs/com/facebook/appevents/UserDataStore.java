// Stand-in for the Facebook SDK's UserDataStore (com.facebook.appevents), which no registry here serves.
package com.facebook.appevents;

public class UserDataStore {
    public static void c() {
    }
}
