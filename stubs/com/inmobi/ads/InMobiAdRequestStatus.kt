// Stand-in for the InMobi SDK's InMobiAdRequestStatus (com.inmobi.ads), which no registry here serves.
package com.inmobi.ads

open class InMobiAdRequestStatus
