// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.ki, which no registry here serves.
package com.inmobi.media

open class ki
