// Stand-in for the InMobi SDK's InMobiNative (com.inmobi.ads), which no registry here serves.
package com.inmobi.ads

open class InMobiNative
