/*
 * Exit listener for the platform splash screen that fades the splash view out and then removes it.
 */
package ui

import android.view.animation.AccelerateDecelerateInterpolator
import android.window.SplashScreen
import android.window.SplashScreenView

class SplashExitAnimation : SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(splashScreenView: SplashScreenView) {

            // Animates alpha to 0 over 500 ms with ease-in-out. remove() runs only in the end
            // action, so the splash stays until the fade completes.
            splashScreenView
                .animate()
                .alpha(0f)
                .setDuration(500)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction { splashScreenView.remove() }
                .start()

    }
}
