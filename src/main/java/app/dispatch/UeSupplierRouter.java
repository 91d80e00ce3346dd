/*
 * Wraps a call on a ue target as a Kotlin Function0. invoke passes the stored target to the static
 * ue method the selector names and returns its result, with eight choices in all.
 */
package app.dispatch;

import com.inmobi.media.ue;

import kotlin.jvm.functions.Function0;

/** Returns the result of one of {@link ue}'s static methods, chosen by {@code selector}. */
public final class UeSupplierRouter implements Function0 {
    /**
     * Mapping: 0 calls g, 1 c, 2 e, 3 h, 4 b, 5 a, 6 f; any other value calls d.
     */
    public final int selector;
    public final ue target;

    /**
     * Stores the target without a null check, so a null only reaches ue when invoke runs.
     */
    public UeSupplierRouter(ue ueTarget, int selector) {
        this.selector = selector;
        this.target = ueTarget;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ue.g(this.target);
            case 1:
                return ue.c(this.target);
            case 2:
                return ue.e(this.target);
            case 3:
                return ue.h(this.target);
            case 4:
                return ue.b(this.target);
            case 5:
                return ue.a(this.target);
            case 6:
                return ue.f(this.target);
            default:
                return ue.d(this.target);
        }
    }
}
