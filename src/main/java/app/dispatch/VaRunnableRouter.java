package app.dispatch;

import com.inmobi.media.va;

/** Calls one of {@link va}'s static methods with a stored string, chosen by {@code selector}. */
public final class VaRunnableRouter implements Runnable {
    public final String argOne;
    /**
     * Only 0 and 1 are distinct cases. Every other value, negative too, runs va.c.
     */
    public final int selector;
    public final va target;

    /**
     * The string is kept as given, null included, and passed to whichever method runs.
     */
    public VaRunnableRouter(va vaTarget, String argOne, int selector) {
        this.selector = selector;
        this.target = vaTarget;
        this.argOne = argOne;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                va.b(this.target, this.argOne);
                return;
            case 1:
                va.a(this.target, this.argOne);
                return;
            default:
                va.c(this.target, this.argOne);
                return;
        }
    }
}
