package feedad

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Reports the user's return to [ExternalBrowserTracker]: once the tracked host Activity
 * has stopped, the next started Activity triggers the tracker's callback. If the host
 * Activity is destroyed before it stopped, the tracker is reset.
 *
 * Registered by [ExternalBrowserTracker.launch].
 */
public class BrowserReturnLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

  override fun onActivityStopped(activity: Activity) {
    // Locks the tracker object, the same monitor its @Synchronized methods use.
    synchronized(ExternalBrowserTracker) {
      // Identity comparison, so only the tracked host Activity marks the visit as stopped.
      if (activity === ExternalBrowserTracker.hostActivity) {
        ExternalBrowserTracker.hasStopped = true
      }
    }
  }

  override fun onActivityStarted(activity: Activity) {
    synchronized(ExternalBrowserTracker) {
      // Any Activity starting after the stop counts as a return, including the host itself.
      if (ExternalBrowserTracker.hasStopped && ExternalBrowserTracker.onReturned != null) {
        ExternalBrowserTracker.notifyReturned()
      }
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    synchronized(ExternalBrowserTracker) {
      // If the host is destroyed after it stopped, the visit is kept so the return can still be
      // reported.
      if (activity === ExternalBrowserTracker.hostActivity && !ExternalBrowserTracker.hasStopped) {
        ExternalBrowserTracker.reset()
      }
    }
  }

  override fun onActivityResumed(activity: Activity) {}
  override fun onActivityPaused(activity: Activity) {}
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
