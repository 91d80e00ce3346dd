// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.I2_2, which no registry here serves.
package com.inmobi.media

open class I2_2
