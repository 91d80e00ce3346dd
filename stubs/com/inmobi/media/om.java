// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.om, which no registry here serves.
package com.inmobi.media;

public class om {
}
