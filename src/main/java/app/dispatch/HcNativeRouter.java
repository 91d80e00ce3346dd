/*
 * Adapts a Kotlin one-argument function to Hc's static callbacks. The target and selector are
 * fixed at construction. invoke casts its argument to InMobiNative and returns whatever the chosen
 * Hc method returns. An argument of another type throws ClassCastException, while null passes the
 * cast unchanged.
 */
package app.dispatch;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hc;

import kotlin.jvm.functions.Function1;

/** Passes an {@link InMobiNative} to one of {@link Hc}'s static callbacks, chosen by {@code selector}. */
public final class HcNativeRouter implements Function1 {
    /**
     * Mapping: 0 calls b, 1 e, 2 d, 3 c, 4 f, 5 a, 6 h; any other value calls g.
     */
    public final int selector;
    public final Hc target;

    public HcNativeRouter(Hc target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object inMobiNative) {
        switch (this.selector) {
            case 0:
                return Hc.b(this.target, (InMobiNative) inMobiNative);
            case 1:
                return Hc.e(this.target, (InMobiNative) inMobiNative);
            case 2:
                return Hc.d(this.target, (InMobiNative) inMobiNative);
            case 3:
                return Hc.c(this.target, (InMobiNative) inMobiNative);
            case 4:
                return Hc.f(this.target, (InMobiNative) inMobiNative);
            case 5:
                return Hc.a(this.target, (InMobiNative) inMobiNative);
            case 6:
                return Hc.h(this.target, (InMobiNative) inMobiNative);
            default:
                return Hc.g(this.target, (InMobiNative) inMobiNative);
        }
    }
}
