/*
 * Robolectric test of how MainActivity handles the splash screen view the system hands over. A
 * real SplashScreenView is built, attached to the activity's decor view and handed over. The test
 * then checks that the fade is set up before any frame runs, and that once 500 ms of main-looper
 * time have passed the view is transparent, gone and detached.
 */
package ui

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.window.SplashScreen
import android.window.SplashScreenView
import com.melotmobile.kkshort.MainActivity
import com.melotmobile.kkshort.ShadowRealSplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRealSplashScreen::class])
class SplashExitAnimationTest {
    @Test
    fun theSplashHandedToMainActivityFadesOutOver500msThenIsRemoved() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val decor = activity.window.decorView as ViewGroup
        val splash = SplashScreenView.Builder(activity).setBackgroundColor(Color.WHITE).build()
        splash.attachHostWindow(activity.window)
        // Adding the splash to the decor view lets the test see its removal through its parent
        // becoming null.
        decor.addView(splash)
        // The system hands the splash screen to the activity's exit listener.
        SplashScreen.SplashScreenManagerGlobal.getInstance().handOverSplashScreenView(activity.activityToken, splash)

        // Before the next frame the fade is set up (Robolectric then runs a ViewPropertyAnimator's frames at once).
        assertEquals(500L, splash.animate().duration)
        assertEquals(1f, splash.alpha)
        assertSame(decor, splash.parent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0f, splash.alpha)
        assertEquals(View.GONE, splash.visibility)
        assertNull(splash.parent)
        // Driving the activity through the rest of its lifecycle ends the test with it destroyed.
        controller.pause().stop().destroy()
    }
}
