// Stand-in for the Facebook SDK's MetadataIndexer (com.facebook.appevents.aam), which no registry here serves.
package com.facebook.appevents.aam;

public class MetadataIndexer {
    public static void a() {
    }
}
