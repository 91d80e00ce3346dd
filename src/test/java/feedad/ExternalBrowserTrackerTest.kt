/*
 * Tests ExternalBrowserTracker.launch, which opens a URL with ACTION_VIEW. When launched from an
 * activity, it reports to a callback how many whole seconds passed before that activity resumed
 * again. Robolectric's system clock is advanced by hand between stopping and restarting the host.
 */
package feedad

import android.app.Activity
import android.content.Intent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class ExternalBrowserTrackerTest {
    private val reports = mutableListOf<String>()
    /**
     * Records each report as the URL and the seconds, separated by a space.
     */
    private val onReturned: (String, Int) -> Unit = { url, seconds -> reports += "$url $seconds" }

    @Test
    fun theSecondsAwayAreReportedOnceWhenTheUserComesBack() {
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        ExternalBrowserTracker.launch(host.get(), "https://shop.example/a?click_id=c1", onReturned)
        val opened = shadowOf(host.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://shop.example/a?click_id=c1", opened.dataString)
        host.pause().stop()
        // 3900 ms away is reported as 3, so partial seconds are dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3_900))
        host.restart().resume()
        // A second return of the same host adds nothing, because the report is made once per
        // launch.
        host.pause().stop().restart().resume()
        assertEquals(listOf("https://shop.example/a?click_id=c1 3"), reports)

        // Without a host activity the URL still opens, in a new task, and nothing is reported.
        val app = RuntimeEnvironment.getApplication()
        ExternalBrowserTracker.launch(app, "https://shop.example/b", onReturned)
        val fromApp = shadowOf(app).nextStartedActivity
        assertEquals("https://shop.example/b", fromApp.dataString)
        // Android requires this flag when an activity is started from a context that is not an
        // activity.
        assertTrue(fromApp.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        host.pause().stop().restart().resume()
        assertEquals(1, reports.size)
    }

    @Test
    fun aNestedLaunchResetsTheTracker() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        ExternalBrowserTracker.launch(first.get(), "https://shop.example/a", onReturned)
        // The second launch replaces the tracking of the first, so the first host's return reports
        // nothing.
        ExternalBrowserTracker.launch(second.get(), "https://shop.example/b", onReturned)
        first.pause().stop().restart().resume()
        assertEquals(listOf<String>(), reports)
        second.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_000))
        second.restart().resume()
        // Only the second launch is reported, and 1000 ms gives 1 second.
        assertEquals(listOf("https://shop.example/b 1"), reports)
    }
}
