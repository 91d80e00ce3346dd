/*
 * Runs one parameterless static action, chosen by the selector at construction, each time run is
 * called. Apart from the selector, no instance state is kept, and no case receives any argument.
 * Cases 0 to 28 each name their own static member, and any other value calls ModelManager.b. The
 * same instance therefore repeats the same action on every run.
 */
package app.dispatch;

import com.applovin.impl.q7_2;
import com.appsflyer.internal.AFj1rSDK;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.inmobi.media.Jh;
import com.inmobi.media.tk;
import com.inmobi.media.w3_2;
import com.inmobi.media.x5;
import com.inmobi.media.zk;
import com.inmobi.sdk.InMobiSdk;
import com.melotmobile.kkshort.MainActivity;

import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;

/**
 * Runnable with an integer selector. Each {@link #run} case calls one
 * static method or reads one static field.
 */
public final class StaticInitRunner implements Runnable {
    /**
     * 0 to 28 pick a named case; values outside that range, negative ones included, run
     * ModelManager.b.
     */
    public final int selector;

    public StaticInitRunner(int selector) {
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                // Cases 0 to 10 call classes under the InMobi packages; x5 alone supplies six of
                // them, through selectors 3 to 8.
                Jh.c();
                return;
            case 1:
                tk.b();
                return;
            case 2:
                w3_2.a();
                return;
            case 3:
                x5.D();
                return;
            case 4:
                x5.F();
                return;
            case 5:
                x5.J();
                return;
            case 6:
                x5.L();
                return;
            case 7:
                x5.N();
                return;
            case 8:
                x5.H();
                return;
            case 9:
                zk.d();
                return;
            case 10:
                InMobiSdk.b();
                return;
            case 11:
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            case 12:
                int value1 = MainActivity.a;
                return;
            case 13:
                q7_2.c();
                return;
            case 14:
                AFj1rSDK.a();
                return;
            case 15:
                // Cases 15 to 23, 26, 28 and the default reach Facebook app-events classes.
                // AppEventQueue, the in-app purchase tracker and ActivityLifecycleTracker each
                // appear twice, so the selector, not the class, decides which entry point runs.
                AnalyticsUserIDStore.a();
                return;
            case 16:
                AppEventQueue.f();
                return;
            case 17:
                AppEventQueue.c();
                return;
            case 18:
                // Goes through the Companion object of AppEventsLoggerImpl instead of a static
                // method on the class itself.
                AppEventsLoggerImpl.Companion.a();
                return;
            case 19:
                UserDataStore.c();
                return;
            case 20:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
                return;
            case 21:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                return;
            case 22:
                ActivityLifecycleTracker.e();
                return;
            case 23:
                ActivityLifecycleTracker.a();
                return;
            case 24:
                // Cases 24 and 27 both reach crash-reporting code, one in Firebase Crashlytics and
                // one in the Flutter plugin.
                CrashlyticsWorker.c();
                return;
            case 25:
                com.vungle.ads.p_2.b();
                return;
            case 26:
                MetadataIndexer.a();
                return;
            case 27:
                FlutterFirebaseCrashlyticsPlugin.d();
                return;
            case 28:
                // Case 28 and the default both use ModelManager: 28 calls c, and any other value
                // calls b.
                ModelManager.c();
                return;
            default:
                ModelManager.b();
                return;
        }
    }
}
