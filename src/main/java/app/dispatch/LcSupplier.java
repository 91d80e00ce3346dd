/*
 * Wraps a zero-argument call on an Lc as a Kotlin Function0; invoke returns the result of the
 * static Lc method the selector names.
 */
package app.dispatch;

import com.inmobi.media.Lc;

import kotlin.jvm.functions.Function0;

/** Returns the result of one of {@link Lc}'s static methods, chosen by {@code selector}. */
public final class LcSupplier implements Function0 {
    /**
     * Mapping: 0 calls c, 1 e, 2 b, 3 a; any other value calls d.
     */
    public final int selector;
    public final Lc target;

    public LcSupplier(Lc target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Lc.c(this.target);
            case 1:
                return Lc.e(this.target);
            case 2:
                return Lc.b(this.target);
            case 3:
                return Lc.a(this.target);
            default:
                return Lc.d(this.target);
        }
    }
}
