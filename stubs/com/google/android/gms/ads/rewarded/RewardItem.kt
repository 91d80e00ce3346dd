// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads.rewarded

interface RewardItem {
    fun getAmount(): Int

    fun getType(): String
}
