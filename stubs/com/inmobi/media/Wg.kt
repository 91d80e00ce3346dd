// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Wg, which no registry here serves.
package com.inmobi.media

open class Wg
