package app.dispatch;

import com.inmobi.media.va;

/** Calls one of {@link va}'s static methods with two stored strings, chosen by {@code selector}. */
public final class VaStringRunnable implements Runnable {
    public final String argOne;
    public final String argTwo;
    /**
     * Cases 0 to 4 map to va.b, d, f, e and a; any other value runs va.c. Both strings are passed
     * in stored order, first then second.
     */
    public final int selector;
    public final va target;

    /**
     * Arguments are kept in the order given. Swapping argOne and argTwo at a call site changes what va
     * receives with no compile error, since both are String.
     */
    public VaStringRunnable(va vaTarget, String argOne, String argTwo, int selector) {
        this.selector = selector;
        this.target = vaTarget;
        this.argOne = argOne;
        this.argTwo = argTwo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0: {
                va.b(this.target, this.argOne, this.argTwo);
                return;
            }
            case 1: {
                va.d(this.target, this.argOne, this.argTwo);
                return;
            }
            case 2: {
                va.f(this.target, this.argOne, this.argTwo);
                return;
            }
            case 3: {
                va.e(this.target, this.argOne, this.argTwo);
                return;
            }
            case 4: {
                va.a(this.target, this.argOne, this.argTwo);
                return;
            }
            default: {
                va.c(this.target, this.argOne, this.argTwo);
                return;
            }
        }
    }
}
