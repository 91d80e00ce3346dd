package app.dispatch;

import ai.evmeto.android.sdk.EvmetoBannerAd;

import android.graphics.Bitmap;

import feedad.PendingEntry;

import callback.ErrorCallback;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hc;
import com.inmobi.media.be;
import com.inmobi.media.ya;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

/**
 * Holds a target and two stored arguments; {@link #invoke} passes them, together with
 * the invocation argument, to one of three static callbacks chosen by {@code selector}.
 */
public final class AdCallbackRouter implements Function1 {
    public final Object target;
    public final Object argOne;
    public final Object argTwo;
    /**
     * 0 expects Hc, be and AdMetaInfo; 1 expects ya, String and ErrorCallback; any other value
     * expects EvmetoBannerAd, AtomicInteger and PendingEntry.
     */
    public final int selector;

    /**
     * Arguments must match the selector's case. Nothing is checked here, so a mismatch shows up
     * only as a ClassCastException inside invoke.
     */
    public AdCallbackRouter(Object target, Object argOne, Object argTwo, int selector) {
        this.selector = selector;
        this.target = target;
        this.argOne = argOne;
        this.argTwo = argTwo;
    }

    @Override
    public final Object invoke(Object value) {
        // A null stored argument or null value passes the casts unchanged.
        switch (selector) {
            case 0: {
                Hc holder = (Hc) target;
                be type = (be) argOne;
                AdMetaInfo info = (AdMetaInfo) argTwo;
                return Hc.a(holder, type, info, (InMobiNative) value);
            }
            case 1: {
                ya holder = (ya) target;
                String type = (String) argOne;
                ErrorCallback info = (ErrorCallback) argTwo;
                return ya.a(holder, type, info, (Throwable) value);
            }
            default: {
                EvmetoBannerAd holder = (EvmetoBannerAd) target;
                AtomicInteger counter = (AtomicInteger) argOne;
                PendingEntry info = (PendingEntry) argTwo;
                return EvmetoBannerAd.onImageLoaded(holder, counter, info, (Bitmap) value);
            }
        }
    }
}
