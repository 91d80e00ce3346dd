// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.be, which no registry here serves.
package com.inmobi.media

open class be
