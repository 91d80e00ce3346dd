package com.melotmobile.kkshort

import android.app.Activity
import android.window.SplashScreen
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/**
 * Robolectric's Activity.getSplashScreen() gives a fake that drops the exit listener; this shadow gives
 * Android's own SplashScreenImpl, so SplashScreenManagerGlobal.handOverSplashScreenView reaches it.
 */
@Implements(Activity::class)
class ShadowRealSplashScreen : ShadowActivity() {
    private var splash: SplashScreen? = null

    @Implementation(minSdk = 31)
    override fun getSplashScreen(): Any = splash ?: SplashScreen.SplashScreenImpl(realActivity).also { splash = it }
}
