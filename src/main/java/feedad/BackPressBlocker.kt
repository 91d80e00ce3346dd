package feedad

import androidx.activity.OnBackPressedCallback

/** Swallows back presses while enabled, so the ad is only dismissed through its close button. */
class BackPressBlocker(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        // Intentionally empty: the back press is consumed.
    }
}
