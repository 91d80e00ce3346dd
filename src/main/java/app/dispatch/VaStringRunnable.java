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
     * Arguments are kept in the order given. Swapping str and str2 at a call site changes what va
     * receives with no compile error, since both are String.
     */
    public VaStringRunnable(va vaTarget, String str, String str2, int i) {
        this.selector = i;
        this.target = vaTarget;
        this.argOne = str;
        this.argTwo = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0: {
                String first = this.argOne;
                String second = this.argTwo;
                va.b(this.target, first, second);
                return;
            }
            case 1: {
                String first = this.argOne;
                String second = this.argTwo;
                va.d(this.target, first, second);
                return;
            }
            case 2: {
                String first = this.argOne;
                String second = this.argTwo;
                va.f(this.target, first, second);
                return;
            }
            case 3: {
                String first = this.argOne;
                String second = this.argTwo;
                va.e(this.target, first, second);
                return;
            }
            case 4: {
                String first = this.argOne;
                String second = this.argTwo;
                va.a(this.target, first, second);
                return;
            }
            default: {
                String first = this.argOne;
                String second = this.argTwo;
                va.c(this.target, first, second);
                return;
            }
        }
    }
}
