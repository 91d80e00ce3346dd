package app.dispatch;

import com.inmobi.media.va;

/** Calls one of {@link va}'s static methods with a stored flag and string, chosen by {@code selector}. */
public final class VaBooleanRunnable implements Runnable {
    public final boolean argOne;
    public final String argTwo;
    /**
     * Only 0 runs va.b; every other value, negative included, runs va.a. Flag and string are
     * captured at construction, so later changes at the call site are not seen.
     */
    public final int selector;
    public final va target;

    public VaBooleanRunnable(va vaTarget, boolean flag, String argTwo, int selector) {
        this.selector = selector;
        this.target = vaTarget;
        this.argOne = flag;
        this.argTwo = argTwo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0: {
                va.b(this.target, this.argOne, this.argTwo);
                return;
            }
            default: {
                va.a(this.target, this.argOne, this.argTwo);
                return;
            }
        }
    }
}
