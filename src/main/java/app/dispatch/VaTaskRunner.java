/*
 * Defers one call on a va target until run. Selector 0 calls va.b, 1 calls va.c, and any other
 * value calls va.a, each with the stored target as the only argument.
 */
package app.dispatch;

import com.inmobi.media.va;

/** Calls one of {@link va}'s static methods, chosen by {@code selector}. */
public final class VaTaskRunner implements Runnable {
    /**
     * Fixed at construction, so each instance runs the same va method on every run.
     */
    public final int selector;
    public final va target;

    public VaTaskRunner(va vaTarget, int selector) {
        this.selector = selector;
        this.target = vaTarget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                va.b(this.target);
                return;
            case 1:
                va.c(this.target);
                return;
            default:
                va.a(this.target);
                return;
        }
    }
}
