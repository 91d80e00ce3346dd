package feedad

import ai.evmeto.android.sdk.EvmetoBannerAd
import ai.evmeto.android.sdk.EvmetoPlayerAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.runBannerPolling(adapter: EvmetoPlayerAdapter, ad: EvmetoBannerAd) {
    // 1 if the player was paused on the previous check
    var lastPausedFlag = 0

    while (isActive) {
        // The player is checked every 500 ms, so a state change can take up to that long to be
        // seen.
        delay(500L)

        val playingFlag = if (adapter.isPlaying) 1 else 0

        // 1 while the player is paused
        val isPaused: Int = playingFlag xor 1

        // report only the switch into the paused state
        if (playingFlag == 0 && lastPausedFlag == 0)
            // The flag starts at 0, so a player already paused at the first check is reported too.
            ad.trackEvent("player_paused", "banner_ad", category = "others")

        if (playingFlag == 0 && !ad.started) { // paused and no banner shown yet
            val playerMillis = adapter.currentPositionMs

            // Windows are half-open: a window (1000, 2000) matches positions 1000 through 1999 ms.
            val hits = ad.adEntries.filter { entry -> ad.parseWindows(entry.rawBidJson).any { playerMillis >= it.first && playerMillis < it.second } }
            if (hits.isNotEmpty()) {
                val bannerAdEntry = hits.random()
                ad.currentAd = bannerAdEntry
                ad.started = true
                ad.showBanner(bannerAdEntry)
            }
        } else if (playingFlag != 0 && ad.started) {
            ad.started = false
            ad.currentAd = null
            ad.onHideTriggered()
        }

        lastPausedFlag = isPaused
    }
}
