/*
 * Puts fourteen static Ll methods behind one Kotlin Function0. Each method takes the stored
 * target, and invoke returns whatever the chosen method returns. The selector order does not
 * follow the method names, so the table on the selector field is needed to know which one runs.
 */
package app.dispatch;

import com.inmobi.media.Ll;

import kotlin.jvm.functions.Function0;

/** Returns the result of one of {@link Ll}'s static methods, chosen by {@code selector}. */
public final class LlSupplier implements Function0 {
    /**
     * Mapping: 0 d, 1 i, 2 m, 3 j, 4 n, 5 k, 6 l, 7 h, 8 a, 9 e, 10 c, 11 f, 12 g; any other
     * value, negative included, calls b.
     */
    public final int selector;
    public final Ll target;

    public LlSupplier(Ll target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Ll.d(this.target);
            case 1:
                return Ll.i(this.target);
            case 2:
                return Ll.m(this.target);
            case 3:
                return Ll.j(this.target);
            case 4:
                return Ll.n(this.target);
            case 5:
                return Ll.k(this.target);
            case 6:
                return Ll.l(this.target);
            case 7:
                return Ll.h(this.target);
            case 8:
                return Ll.a(this.target);
            case 9:
                return Ll.e(this.target);
            case 10:
                return Ll.c(this.target);
            case 11:
                return Ll.f(this.target);
            case 12:
                return Ll.g(this.target);
            default:
                return Ll.b(this.target);
        }
    }
}
