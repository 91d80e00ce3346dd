// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.M0_2, which no registry here serves.
package com.inmobi.media;

public class M0_2 {
}
