/*
 * Defers a call to L0_2.a with stored arguments until run. Both branches pass the same target,
 * long, boolean and Qh. Only the cast of the stored callback differs: Activity when selector is 0,
 * ci otherwise. That cast picks between the two a overloads, and a callback of the wrong type
 * makes run throw ClassCastException.
 */
package app.dispatch;

import android.app.Activity;
import android.view.KeyEvent;

import com.inmobi.media.L0_2;
import com.inmobi.media.Qh;
import com.inmobi.media.ci;

/** Calls L0_2.a with an {@link Activity} or a {@link ci}, chosen by {@code selector}. */
public final class L0Runnable implements Runnable {
    /**
     * Held under one declared type so a single field can carry the value for either branch.
     */
    public final KeyEvent.Callback callback;
    public final long extra;
    public final boolean flag;
    public final Qh params;
    public final int selector;
    public final L0_2 target;

    public L0Runnable(L0_2 handler, KeyEvent.Callback callback, long extra, boolean flag, Qh params, int selector) {
        this.selector = selector;
        this.target = handler;
        this.callback = callback;
        this.extra = extra;
        this.flag = flag;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                L0_2.a(this.target, (Activity) this.callback, this.extra, this.flag, this.params);
                return;
            default:
                L0_2.a(this.target, (ci) this.callback, this.extra, this.flag, this.params);
                return;
        }
    }
}
