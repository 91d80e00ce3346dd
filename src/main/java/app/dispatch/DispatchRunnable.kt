package app.dispatch

import android.content.Context
import android.view.View
import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import com.applovin.impl.n4
import com.inmobi.media.Tg
import feed.FeedHolder
import io.flutter.plugin.common.MethodChannel
import state.Change
import state.StoreHandle

/**
 * Runnable that performs one of several actions, chosen by [kind], with a boolean flag.
 */
class DispatchRunnable : Runnable {
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val flag: Boolean

    /**
     * Each kind casts the target to its own type, so a target that doesn't match its kind fails
     * with ClassCastException only when run() executes, not when the object is built.
     */
    constructor(kind: Int, target: Any?, flag: Boolean) {
        this.kind = kind
        this.target = target
        this.flag = flag
    }

    /**
     * This constructor always selects kind 4, the branch that casts the target to c_2.
     */
    constructor(flag: Boolean, target: com.vungle.ads.internal.ui.c_2?) {
        this.kind = 4
        this.flag = flag
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> Tg.a(target as Context, flag)
            1 -> {
                val holder = target as FeedHolder
                val store = (holder.handle as StoreHandle).store
                // Only notify listeners when the flag actually changes
                if (store.enabled != flag) {
                    // The store is updated before event 23 is sent, so a listener that reads the
                    // store sees the new value.
                    store.enabled = flag
                    store.listeners.send(23, Change(flag))
                }
            }
            2 -> {
                (target as MethodChannel.Result).success(flag)
            }
            3 -> {
                n4.r(target as n4, flag)
            }
            4 -> {
                com.vungle.ads.internal.ui.c_2.e(flag, target as com.vungle.ads.internal.ui.c_2?)
            }
            else -> {
                // MRAID useCustomClose: hide or show the close button
                val activity = target as EvmetoWebViewActivity
                // Any kind outside 0 to 4 lands here and casts the target to EvmetoWebViewActivity.
                activity.restartTimerOnResume = flag
                if (flag) {
                    activity.closeButton.visibility = View.GONE
                    activity.startStandardTimer()
                } else {
                    activity.closeButton.visibility = View.VISIBLE
                    // Alpha is reset to 1 so the shown button is fully opaque even if it had been
                    // faded before.
                    activity.closeButton.alpha = 1.0f
                    activity.cancelStandardTimer()
                }
            }
        }
    }
}
