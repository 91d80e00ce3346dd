// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Eg, which no registry here serves.
package com.inmobi.media;

public class Eg {
}
